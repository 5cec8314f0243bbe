/*
 * Collects a complaint for a job: the header button validates the text and posts it with the
 * StatusId taken from the intent extras. The network callback turns the response into a Message
 * for handler2, which dismisses the progress dialog and, on a success code accepted by
 * Constant.dealResponse, shows a toast and closes the screen.
 */
package com.example.myjob.activity.job;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉
 */
public class TousuActivity extends BaseActivity{
	
	private int jobid;
	private int typeid;
	private int statusid;
	/**
	 * Holds the request body; StatusId is put once in onCreate and Description is overwritten on
	 * each submit.
	 */
	Map<String, Object> param=new HashMap<String, Object>();
	private ProgressDialog pd;
	private EditText ed_content;
	private  Button sub;
	
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and can
	 * touch the dialog and toasts.
	 */
	private Handler handler2 = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(pd!=null){
				pd.dismiss();
			}
			int arg1 = msg.arg1;
			// Only arg1 0 is acted on; -1 just dismisses the dialog.
			switch (arg1) {
			case 0:
				JSONObject obj =(JSONObject) msg.obj;
				if(Constant.dealResponse(TousuActivity.this, obj)){
					
					Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_LONG).show();
					
					TousuActivity.this.onBackPressed();
					TousuActivity.this.finish();
				}
				
				
				break;

			default:
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tousu_edit);
		MyApplication.getInstance().addActivity(this);
		Head head=new Head(TousuActivity.this, "投诉意见", "完成");
		head.initHead(true);
		// The extras must be present, since the getInt calls below read from this bundle.
		Bundle bundle=getIntent().getExtras();
		head.initHead(true, true,R.string.next_title_03);
		head.getBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sub();
				
			}
		});
		jobid=bundle.getInt("jobId");
		statusid=bundle.getInt("StatusId");
		param.put("StatusId", statusid);
	   initView();
	}

	private void initView() {
		ed_content =(EditText) findViewById(R.id.setting_edit_content);
		
	}
	private void sub() {
		// Allows 1 to 140 characters, including spaces and line breaks. For example, "a b" passes,
		// but an empty string and a 141-character string are rejected.
		String reg="^[\\s\\S]{1,140}$";
		// Trimming happens before the check, so text of only spaces becomes empty and is rejected.
		String content=ed_content.getText().toString().trim();
		if(!content.matches(reg)){
			//提示输入正确的字符
			
			Toast.makeText(getApplicationContext(), "内容请输入1-140字", Toast.LENGTH_LONG).show();
		}else{
			//调用接口
		  pd=ProgressDialog.show(TousuActivity.this, "提交中..","提交中..请稍后....", true,true);
		  param.put("Description", content);
		  NetUtil.HttpPostData("user/job_complain/", param, new HttpAsyncCallback() {
			
			@Override
			public void onSuccess(JSONObject post) {
				// On a null response nothing reaches the handler, so the dialog stays until
				// cancelled.
				if(post!=null){
					try {
						
						// A missing isNo throws JSONException, which is printed and sends no
						// message.
						String isNo = post.getString("isNo");
						Message msg=new Message();
						
						// "0" forwards the whole response for dealResponse, "-1" sends no object,
						// and any other value sends nothing.
						if("0".equals(isNo)){
							msg.arg1=0;
							msg.obj=post;
							handler2.sendMessage(msg);
							
						}else if("-1".equals(isNo)){
							msg.arg1=-1;
							handler2.sendMessage(msg);
						}
						
						
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
			
		}
		
	}

}
