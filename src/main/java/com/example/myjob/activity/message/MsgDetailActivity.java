/*
 * Shows one system message. onCreate reads the "id" extra, and getData requests a path made of
 * "message/system_message" followed by the id. A non-null reply is stored in msgContent, and
 * updateUI is posted to handler. updateUI copies "Title", "DateCreated" and "Content" into the
 * text views, then swaps the progress bar for the detail view. The reply is read field by field,
 * without an "isNo" check or Gson.
 */
package com.example.myjob.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailActivity extends BaseActivity{
	private int id;
	private View detailView;
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_content;
	private ProgressBar progressBar;
	/**
	 * Made at construction on the main thread. Posting updateUI to it moves the view updates onto
	 * that thread.
	 */
	private Handler handler=new Handler();
	/**
	 * Set by the network callback and read by updateUI. It stays null until a non-null reply
	 * arrives.
	 */
	private JSONObject msgContent=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		MyApplication.getInstance().addActivity(this);
		Head head=new Head(this, "系统消息");
		mContext=this;
		mPageName="系统消息";
		head.initHead(true);
		id = getIntent().getExtras().getInt("id");
		initView();
		getData();
	}
	
	private void initView(){
		detailView=findViewById(R.id.msg_detail_view);
		tv_title=(TextView) findViewById(R.id.msg_title);//标题
		tv_time=(TextView) findViewById(R.id.msg_time);//时间
		tv_content=(TextView) findViewById(R.id.msg_content);//内容
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
	}
	
	private void getData(){
		NetUtil.HttpGetData("message/system_message"+id, new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				if (post!=null) {
					msgContent=post;
					handler.post(updateUI);
				}
			}
			
			});

		}
	Runnable updateUI=new Runnable(){

		@Override
		public void run() {
			try {
				tv_title.setText(msgContent.getString("Title"));
				tv_time.setText(msgContent.getString("DateCreated"));
				// Two full-width spaces are prefixed to indent the paragraph.
				tv_content.setText("　　"+msgContent.getString("Content"));
				detailView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}};
}
