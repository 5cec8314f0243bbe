/*
 * A feedback form: as the user types, a counter shows how many of 140 characters remain. The head
 * button validates the trimmed text and posts it to "message/feedback" under "Description". The
 * reply travels through handler2, which dismisses the progress dialog pd. On success it shows a
 * success toast and closes the screen; on failure it shows a failure toast.
 */
package com.example.myjob.activity.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class SettingTousuActivity extends BaseActivity{
	private EditText ed_content;
	private TextView edit_count;
	private Button sub;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_tousu_edit);
		MyApplication.getInstance().addActivity(this);
		Head h = new Head(this, "反馈意见","完成");
		h.initHead(true,true,R.string.next_title_03);
		h.getBtn().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sub();
			}
		});
		// Makes the head button visible explicitly after its listener is set.
		h.getBtn().setVisibility(View.VISIBLE);
		initView();
	}
	private void initView(){
		edit_count=(TextView) findViewById(R.id.edit_count);
		ed_content=(EditText) findViewById(R.id.setting_edit_content);
		// Must be attached after edit_count is found, because the watcher writes to it on every
		// change.
		ed_content.addTextChangedListener(mTextWatcher);
	}
	private void sub(){
		// Needs 1 to 140 characters, spaces and line breaks included, after trimming. Empty input
		// fails, while "good app" passes.
		String reg="^[\\s\\S]{1,140}$";
		// Trimmed before the length check, while the counter counts untrimmed text. For example,
		// 140 letters plus a trailing space shows -1 remaining yet still passes.
		String content=ed_content.getText().toString().trim();
		if(!content.matches(reg)){
			View view= getLayoutInflater().inflate(R.layout.shibai, null);
			ImageView iv=(ImageView) view.findViewById(R.id.shibaiimga);
			iv.setImageResource(R.drawable.shibai);
			TextView tv=(TextView) view.findViewById(R.id.shibaitext);
			tv.setText("内容请输入1");
			Toast toast=new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
			toast.show();
		}else{
			// Cancelable dialog that only handler2 dismisses, whatever the reply says.
			pd=ProgressDialog.show(this, "提交中..", "提交中..请稍后....", true, true);
			Map<String,Object> par = new HashMap<String, Object>();
			par.put("Description", content);
			String url="message/feedback";
			NetUtil.HttpPostData(url, par, new HttpAsyncCallback() {
				@Override
				public void onSuccess(JSONObject rqst) {
					if (rqst != null) {
						try {
							String isNo = rqst.getString("isNo") ;
							Message msg = new Message();
							// "0" reaches the handler as success; any other value or a missing
							// field reaches it as failure.
							if("0".equals(isNo)){
								msg.arg1 = 0;
								msg.obj = rqst;
								handler2.sendMessage(msg);
							}else {
								msg.arg1 = -1;
								handler2.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// what 0, arg1 -1, arg2 0. A missing "isNo" lands here and is shown as
							// the same failure toast as a non-"0" reply.
							handler2.sendMessage(handler2.obtainMessage(0, -1, 0));
						}
					}
				}
			});
		}
	}
	/**
	 * Opened in sub() and dismissed by handler2 on any message it receives.
	 */
	private ProgressDialog pd; 
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (pd != null)
				pd.dismiss();
			switch (msg.arg1) {
			case 0:
				JSONObject data = (JSONObject) msg.obj;
				// If Constant.dealResponse returns false, the dialog is closed but no toast is
				// shown and the screen stays open.
				if (Constant.dealResponse(SettingTousuActivity.this,data)) {
					View view= getLayoutInflater().inflate(R.layout.shibai, null);
					ImageView iv=(ImageView) view.findViewById(R.id.shibaiimga);
					iv.setImageResource(R.drawable.chenggong);
					TextView tv=(TextView) view.findViewById(R.id.shibaitext);
					tv.setText("产品经理认真查看中");
					Toast toast=new Toast(getApplicationContext());
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setView(view);
					toast.show();
					// The success toast was shown before the screen closes, and Toast is not tied
					// to this activity's window.
					onBackPressed();
					SettingTousuActivity.this.finish();
				}
				break;
			case -1:
				Toast.makeText(SettingTousuActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * onTextChanged stores the latest text in temp. Android calls it before afterTextChanged for
	 * the same edit, so temp is set by the time the count is read. editStart and editEnd are not
	 * read here.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
        
        private CharSequence temp;
        private int editStart ;
        private int editEnd ;

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }
        
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Counts the full, untrimmed text. For example, 130 characters display "10", and nothing
        // in this watcher stops the value from going below zero.
        public void afterTextChanged(Editable s) {
           // remaining characters out of 140
           edit_count.setText(""+(140-temp.length()));
        }
    };

}
