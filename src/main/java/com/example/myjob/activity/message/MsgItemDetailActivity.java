/*
 * Shows one system message through the same msg_item_detail layout as the board detail screen.
 * onCreate reads the "id" extra and requests "message/system_message/" followed by it. The
 * callback maps the reply's "isNo" flag to a Message for hanlder. Once Constant.dealResponse
 * accepts the reply, the handler parses "result" into a MsgItemDetail with Gson and fills title,
 * time and content. initView must run before getData, since the handler hides rel_pro and writes
 * the text views.
 */
package com.example.myjob.activity.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.domin.MsgItemDetail;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgItemDetailActivity extends BaseActivity{
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_content;
	private RelativeLayout rel_pro;
	private int id;
	private MsgItemDetail detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_item_detail);
		MyApplication.getInstance().addActivity(this);
		Head head=new Head(this, "系统消息");
		mContext=this;
		mPageName="系统消息";
		head.initHead(true);
		// The starting intent must carry extras. An absent "id" gives 0, and
		// "message/system_message/0" is requested.
		id=getIntent().getExtras().getInt("id");
		initView();
		getData();
	}
	
	private void initView(){
		tv_title=(TextView) findViewById(R.id.msg_detail_title);//标题
		tv_time=(TextView) findViewById(R.id.msg_detail_time);//时间
		tv_content=(TextView) findViewById(R.id.msg_detail_content);//内容
		rel_pro=(RelativeLayout) findViewById(R.id.list_rel_pro);
	}
	
	private void getData(){
		NetUtil.HttpGetData("message/system_message/"+id, new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post!=null) {
						// A missing "isNo" throws JSONException, which is only logged. No message
						// is sent and the progress layout stays.
						String isNo=post.getString("isNo");
						Message msg=new Message();
						// "0" attaches the reply for parsing. "-1" sends arg1 -1, which only hides
						// the progress layout.
						if ("0".equals(isNo)) {//读取数据成功
							msg.arg1=0;
							msg.obj=post;
							
						}else if("-1".equals(isNo)){
							msg.arg1=-1;
						}
						hanlder.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			}
			});

		}
	/**
	 * Constructed with the activity on the main thread, so handleMessage can touch the views.
	 */
	private Handler hanlder=new Handler(){
		public void handleMessage(Message msg) {
			rel_pro.setVisibility(View.GONE);
			switch (msg.arg1) {
			case -1:
				break;
			case 0:
				JSONObject obj=(JSONObject) msg.obj;
				if(Constant.dealResponse(MsgItemDetailActivity.this, obj)){
					try {
						// The single detail object sits under "result". A missing key throws and
						// is only logged, leaving the views empty.
						JSONObject array=obj.getJSONObject("result");
						Gson gson=new Gson();
						detail=gson.fromJson(array.toString(), MsgItemDetail.class);
						completeView();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs only after detail has been parsed. The title comes from getMessageTitle, not a plain
	 * title field.
	 */
	private void completeView(){
		tv_content.setText(detail.getContent());
		tv_title.setText(detail.getMessageTitle());
		// String.valueOf turns the getDateCreated value into text, so a date that is not a String
		// can still be shown.
		tv_time.setText(String.valueOf(detail.getDateCreated()));
	}
}
