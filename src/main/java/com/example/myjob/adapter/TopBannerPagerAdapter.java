/*
 * Pages the home banners from HomeFragPresenter in a ViewPager. Each page is a new stretched
 * ImageView loaded from Url.ROOT_URL plus the banner's image path, and a tap opens a screen chosen
 * by the banner's type. Pages are built in instantiateItem and removed in destroyItem, with no
 * view reuse.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.activity.job.JobIndexBannerActivity;
import com.example.myjob.activity.presenter.HomeFragPresenter;
import com.example.myjob.common.StuinImageLoader;
import com.example.myjob.common.Url;
import com.example.myjob.common.domin.IndexImages;

/**
 * 首页大图标
 * 
 *
 */
public class TopBannerPagerAdapter extends PagerAdapter{
	
	private Context context;
	private HomeFragPresenter presenter;
	
	public TopBannerPagerAdapter(Context context,HomeFragPresenter presenter){
		
		this.context=context;
		this.presenter=presenter;
	
	}

	@Override
	public int getCount() {
		return this.presenter.getBannerCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough here.
		return view==(View)object;
	}
	
	//只返回了ImageView
	@Override
	public Object instantiateItem(ViewGroup container, int position) {		
		ImageView imageView=new ImageView(this.context);
		
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		final IndexImages banner = this.presenter.getBannerItem(position);
		
		// The image path is appended to the API root, so getImagePath must be a relative
		// path.
		StuinImageLoader.loadBannerImage(Url.ROOT_URL+banner.getImagePath(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch(banner.getTypeId()){//跳转到对应的页面
				case 1:					
					Bundle b = new Bundle(); 
					b.putString("link",banner.getNavImagePath());
					Intent intent = new Intent();
					intent.setClass(context, JobIndexBannerActivity.class);
					intent.putExtras(b);
					context.startActivity(intent);
					break;
				case 2:
					Uri uri = Uri.parse(banner.getLink());  
					if (uri.toString().startsWith("http://")) {  
						Intent it = new Intent(Intent.ACTION_VIEW, uri);  
						context.startActivity(it); 
					} 
					break;
				case 3:					
					Intent it = new Intent();					
					it.setClass(context, JobDetailActivity.class);
					it.putExtra("jobId", banner.getJobId());
					context.startActivity(it);
					break;
				}
				
			}
		});
		// The view must be added to the container here, because the pager does not attach the
		// returned object itself.
		container.addView(imageView); 
		return imageView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);		
	}
}
