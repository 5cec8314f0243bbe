/*
 * Shows one notice-board entry. onCreate reads the "id" extra, builds the header and the view
 * references, then getData requests "message/board/" followed by that id. The network callback
 * turns the reply's "isNo" flag into a Message and sends it to hanlder. The handler hides the
 * progress layout and, once Constant.dealResponse accepts the reply, parses "result" into a
 * MsgBoardDetail with Gson and fills the three text views. initView must run before getData
 * because the handler uses rel_pro and the text views.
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
import com.example.myjob.common.domin.MsgBoardDetail;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBoardDetailActivity extends BaseActivity{
	private TextView tv_title;
	private TextView tv_time;
	private TextView tv_content;
	private RelativeLayout rel_pro;
	private int id;
	private MsgBoardDetail detail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_item_detail);
		MyApplication.getInstance().addActivity(this);
		Head head=new Head(this, "公告");
		mContext=this;
		mPageName="公告";
		head.initHead(true);
		// The starting intent must carry extras. If the "id" key is absent, getInt yields 0 and
		// "message/board/0" is requested.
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
		NetUtil.HttpGetData("message/board/"+id, new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post!=null) {
						// getString throws JSONException when "isNo" is missing. The catch below
						// only logs it, so no message is sent and the progress layout stays
						// visible.
						String isNo=post.getString("isNo");
						Message msg=new Message();
						// Only "0" attaches the reply. "-1" sends arg1 -1, for which the handler
						// only hides the progress layout.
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
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch the views.
	 */
	private Handler hanlder=new Handler(){
		public void handleMessage(Message msg) {
			// Hidden before the switch, so the spinner goes away for "-1" as well as for success.
			rel_pro.setVisibility(View.GONE);
			switch (msg.arg1) {
			case -1:
				break;
			case 0:
				JSONObject obj=(JSONObject) msg.obj;
				if(Constant.dealResponse(MsgBoardDetailActivity.this, obj)){
					try {
						// The detail endpoint returns a single object under "result", unlike the
						// list endpoint's "results" array.
						JSONObject array=obj.getJSONObject("result");
						Gson gson=new Gson();
						detail=gson.fromJson(array.toString(), MsgBoardDetail.class);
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
	 * Called only after detail has been assigned from the parsed reply.
	 */
	private void completeView(){
		tv_content.setText(detail.getContent());
		tv_title.setText(detail.getTitle());
		tv_time.setText(detail.getDatePublished());
	}
}
