/*
 * Shows the signed-in user's photo, full name and mobile number, and links to the message, job
 * list and wallet screens, each opened with a left-push animation. onStart draws at once from the
 * shared Constant.user when it is set. getData runs in onCreate and again in onRestart; it posts
 * to User and hands a reply with isNo 0 to handler on the main thread. handler turns the JSON into
 * a User with Gson, stores it through LoginUtil and in Constant.user, and redraws.
 */
package com.example.myjob.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.Url;
import com.example.myjob.common.domin.User;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心页面控制类
 */
public class UserCenterIndexActivity extends BaseActivity{
	
	private ImageView pic;
	private TextView name;
	private TextView mobile;
	private RelativeLayout rel_msg;
	
	private RelativeLayout rel_joblist;
	private RelativeLayout rel_cash;
	
	/**
	 * Last known user; completeView reads it, so it must be non-null before that call.
	 */
	private User user;
	Head head;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		
		head = new Head(this, "管理");
		mContext = this;
    	mPageName = "个人管理";
		head.initHead(false);
		
		pic = (ImageView)findViewById(R.id.user_center_pic);
		name = (TextView)findViewById(R.id.user_center_name);
		mobile = (TextView)findViewById(R.id.user_center_mobile);
		
		rel_msg = (RelativeLayout)findViewById(R.id.usercenter_rela_msg);
		rel_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent1 = new Intent(UserCenterIndexActivity.this,UseMessageActivity.class);
				
				startActivity(intent1);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		
		rel_joblist = (RelativeLayout)findViewById(R.id.user_center_rel_joblist);
		rel_joblist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent1 = new Intent(UserCenterIndexActivity.this,MyJobListActivity.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		
		rel_cash = (RelativeLayout)findViewById(R.id.user_center_rel_cash);
		rel_cash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(UserCenterIndexActivity.this,UserWalletActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		
		this.getData();
		
	}

	@Override
	protected void onRestart() {
		super.onRestart();		
		// Refetches after returning from a linked screen so the header again reflects the server.
		this.getData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The shared copy replaces the local one only when present, so a user already loaded here
		// is kept if Constant.user is null.
		if(Constant.user != null){
			user = Constant.user;
		}
		
		if(user != null){
			this.completeView();
		}
		
	}

	/**
	 * 获取数据
	 */
    private void getData(){
    	Map<String,Object> param = new HashMap<String,Object>();
    	param.put("RequireCVs", true);
    	NetUtil.HttpPostData("User", param, new HttpAsyncCallback(){

			@Override
			public void onSuccess(JSONObject post) {
				if(post != null){
					String isNo;
					try{
						isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
		                    msg.arg1 = 0;
		                    msg.obj=post;
		                    handler.sendMessage(msg);
		                } else if ("-1".equals(isNo)) {
		                    msg.arg1 = -1;
		                } 
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
			}
    	});
    }
    
   /**
    * Created while the activity is constructed on the main thread, so handleMessage runs there and
    * can update views; only arg1 0 carries data.
    */
   private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj=(JSONObject)msg.obj;
				if (Constant.dealResponse(UserCenterIndexActivity.this, obj)){
					//获取成功，保存用户信息
					Gson gson = new Gson();
					// Gson fills User fields from matching top-level keys of the whole response;
					// keys with no matching field are ignored.
					user = gson.fromJson(obj.toString(), User.class);
					LoginUtil.initUserInfo(UserCenterIndexActivity.this, user);	
					// Stored in the shared field so the next onStart can draw without waiting for
					// the network.
					Constant.user = user;
					completeView();
				}
				break;
			default:
				break;
			}
		}
	};

	private void completeView() {
		ImageLoader imgLoader = NetUtil.getIMAGE_LOADER(this);
		imgLoader.displayImage(Url.ROOT_URL + user.getProfilePhoto(), pic,NetUtil.getLOAD_IMAGE());
			if (user.getFullName().equals("")) {
				name.setText("");
			} else {
				name.setText(user.getFullName());
			}
			mobile.setText(user.getMobile());
	}
}
