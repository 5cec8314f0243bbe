/*
 * Shows a banner image fetched from the server path passed in the launching intent, and closes
 * when the surrounding layout is tapped.
 */
package com.example.myjob.activity.job;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.Url;
import com.example.myjob.common.net.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class JobIndexBannerActivity extends BaseActivity{
	
	private ImageView index_banner_imager_view_iv;
	private RelativeLayout index_banner_imager_view_ll;
	private String link;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_banner_imager_view);
		MyApplication.getInstance().addActivity(this);
		// The launching intent must carry extras holding a "link" string, which is read before
		// initView because the image address is built from it.
		link = this.getIntent().getExtras().getString("link");
		initView();
	}

	private void initView() {
		index_banner_imager_view_iv = (ImageView) findViewById(R.id.index_banner_imager_view_iv);
		ImageLoader loader = NetUtil.getIMAGE_LOADER(JobIndexBannerActivity.this);
		// The address is Url.ROOT_URL with link appended as is, so any separator between them must
		// already be in one of the two; the shared loader fills the view asynchronously.
		loader.displayImage(Url.ROOT_URL+link, index_banner_imager_view_iv,NetUtil.getLOAD_IMAGE());
		index_banner_imager_view_ll = (RelativeLayout) findViewById(R.id.index_banner_imager_view_ll);
		// Tapping anywhere on the layout finishes the activity, returning to the screen that
		// started it.
		index_banner_imager_view_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JobIndexBannerActivity.this.finish();
			}
		});
	}

}
