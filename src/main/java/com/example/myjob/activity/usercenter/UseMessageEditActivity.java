/*
 * Lets the signed-in user edit their profile and save it to the server. onCreate takes the profile
 * cached in Constant.user, or fetches it through NetUtil and handler1 when none is cached, and
 * initView then fills the form; initDateWheel builds the birth-date picker. Taps all go through
 * onClick, which opens the gender, birth-date, region and school pickers, or calls sub to check
 * the form and post it, with handler reporting the result. The avatar path runs take_photo, then
 * camera or gallery, then crop, and returns through onActivityResult to upload, which sends the
 * cropped bitmap as a file.
 */
package com.example.myjob.activity.usercenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.EditActivity;
import com.example.myjob.activity.RegionChoseActivity;
import com.example.myjob.activity.login.SchoolChooseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.Url;
import com.example.myjob.common.Util;
import com.example.myjob.common.action.MyGestureDetector;
import com.example.myjob.common.adapter.MyTextAdapter;
import com.example.myjob.common.adapter.wheel.DateArrayAdapter;
import com.example.myjob.common.adapter.wheel.DateNumericAdapter;
import com.example.myjob.common.domin.User;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.common.timepick.WheelMain;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

import wheel.OnWheelChangedListener;
import wheel.WheelView;

/**
 * Keeps the edit state that must survive between dialogs and child screens: schoolId and regionId
 * (0 meaning none chosen yet), timeTxt for the birth date, and the one popBottom popup that every
 * click and field touch closes first.
 */
public class UseMessageEditActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout rel_pic, rel_address, rel_school, rel_experience;
	private Head head;
	private EditText usercenter_tv_name;
	private TextView usercenter_edit_phone,tv_age;
	private TextView usercenter_tv_address, usercenter_tv_school;
	private LayoutInflater inflate;
	private ScrollView scrollView1;
	private RelativeLayout post_job_search_gender,RelayAge;
	private ImageView tv_sex;
	private TextView usercenter_tv_sex;
	private EditText usercenter_edit_qq, usercenter_edit_email, usercenter_edit_high,usercenter_content,usercenter_edit_major;

	/**
	 * 0 means no school picked; set from the loaded user or from the school chooser's result, and
	 * sent as SchoolId.
	 */
	private int schoolId = 0;
	/**
	 * Set from the user's RegionId or from the region chooser; sub refuses to submit while it is
	 * still 0.
	 */
	private int regionId = 0;
	private String workExperience = "";
	/**
	 * Birth date sent as DateOfBirth; starts as the stored value and is replaced only when the
	 * date wheel is confirmed.
	 */
	private String timeTxt = "";


	private User user;
	
	private boolean isedit = false;
	
	private EditText detail;
	private boolean hideflag = false;

	GestureDetector gestureDetector = null;
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	private ImageView mFace;			//头像
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

	/**
	 * These request codes route results in onActivityResult: the camera and gallery results both
	 * lead to a crop, and only the crop result carries the bitmap.
	 */
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	
	/**
	 * Points at the photo source, either the picked gallery path or the camera's temp file, just
	 * before cropping.
	 */
	private File tempFile;
	/**
	 * Cropped avatar from the crop screen; upload reads it, so it must be set before upload runs.
	 */
	private Bitmap bitmap;
	/**
	 * Created in sub just before the update request and dismissed by handler whenever a result
	 * message arrives.
	 */
	ProgressDialog pd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_usermsg_eidt);
		// The keyboard starts hidden, and the window resizes when it opens so the scroll view
		// stays reachable.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		head = new Head(this, "编辑简历");
		mContext = this;
		mPageName = "编辑简历";
		head.initHead(true);
		head.getBtn().setVisibility(View.VISIBLE);
		head.getBtn().setText("完成");
		head.getBtn().setOnClickListener(this);

		// Cached profile shared with other screens; null means it must be fetched before the form
		// can be filled.
		user = Constant.user;
		
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		// Scroll touches go to the gesture detector; the listener reads the field only when a
		// touch arrives, so assigning it on the statement just after is early enough.
		scrollView1.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		gestureDetector = new GestureDetector(this, new MyGestureDetector(this, scrollView1));
		// With no cached user, initView waits until handler1 receives the fetched profile;
		// initDateWheel runs in both cases because it needs only the layout.
		if (user == null) {
			getData();
		}else{
			initView();
		}
		initDateWheel();
	}
	private RelativeLayout workDateLayout;
	private TextView wheelCancel,wheelSure;
	private WheelView month, year, day;
	private DateNumericAdapter dateNumericAdapter;
	private DateArrayAdapter dateArrayAdapter;
	/**
	 * 初始化时间选择框
	 */
	private void initDateWheel() {
		workDateLayout = (RelativeLayout) findViewById(R.id.work_date_layout);
		wheelCancel = (TextView) findViewById(R.id.wheel_cancel);
		wheelSure = (TextView) findViewById(R.id.wheel_sure);
		wheelCancel.setOnClickListener(this);
		wheelSure.setOnClickListener(this);
		month = (WheelView) findViewById(R.id.month);
		year = (WheelView) findViewById(R.id.year);
		day = (WheelView) findViewById(R.id.day);
	
		// day
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Util.updateDays(UseMessageEditActivity.this, year, month, day);
			}
		};
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		// The year wheel spans curYear-60 through curYear, 61 items, so index i stands for year
		// curYear-60+i; item 42 preselects curYear-18.
		year.setViewAdapter(new DateNumericAdapter(this, curYear - 60, curYear, 10));
		year.setCurrentItem(42);
		year.addChangingListener(listener);
		// month
		int curMonth = calendar.get(Calendar.MONTH);
		// Month indexes 0 to 11 match Calendar.MONTH, so the current month can be preselected
		// directly; wheel_sure adds 1 to get the calendar month.
		String months[] = new String[] { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
		month.setViewAdapter(new DateArrayAdapter(this, months, curMonth));
		month.setCurrentItem(curMonth);
		month.addChangingListener(listener);
		// day
		Util.updateDays(UseMessageEditActivity.this, year, month, day);
		day.setCurrentItem(calendar.get(Calendar.DATE) - 1);
		// 设置轮子的背景
		year.setWheelBackground(R.drawable.wheel_bg_region);
		year.setWheelForeground(R.drawable.wheel_val_region);
		year.setDrawShadows(false);
		month.setWheelBackground(R.drawable.wheel_bg_region);
		month.setWheelForeground(R.drawable.wheel_val_region);
		month.setDrawShadows(false);
		day.setWheelBackground(R.drawable.wheel_bg_region);
		day.setWheelForeground(R.drawable.wheel_val_region);
		day.setDrawShadows(false);

	}

	/**
	 * Created on the main thread together with the activity, so the profile is parsed and initView
	 * runs there; arg1 0 carries the JSON and -1 shows the failure toast.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				// Only when Constant.dealResponse returns true is the JSON turned into a User and
				// cached globally.
				if (Constant.dealResponse(UseMessageEditActivity.this, obj)) {
					Gson gson = new Gson();
					user = gson.fromJson(obj.toString(), User.class);
					Constant.user = user;
					initView();
				}
				break;
			case -1:
				toastMessage("获取资料失败");
				break;
			}
		}
	};
	
	WheelMain wheelMain;
	/**
	 * Posts to the User endpoint with RequireCVs set; the reply's isNo picks the message: "0"
	 * forwards the whole JSON, "-1" reports failure, and any other value or a null reply sends
	 * nothing, so the form stays empty.
	 */
	private void getData() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("RequireCVs", true);
		NetUtil.HttpPostData("User", param, new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				if (post != null) {
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
							UseMessageEditActivity.this.handler1.sendMessage(msg);
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
							UseMessageEditActivity.this.handler1.sendMessage(msg);
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// obtainMessage(0, -1, 0) sets what=0, arg1=-1 and arg2=0, so an
						// unreadable isNo lands in the failure branch.
						UseMessageEditActivity.this.handler1.sendMessage(UseMessageEditActivity.this.handler1.obtainMessage(0, -1, 0));
					}
				}
			}
		});

	}

	/**
	 * Result handler for sub: it dismisses the progress dialog first, then on success caches the
	 * returned user and leaves the screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(pd != null){
				pd.dismiss();
			}
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(UseMessageEditActivity.this, obj)) {
					Gson gson = new Gson();
					user = gson.fromJson(obj.toString(), User.class);
					Constant.user = user;
					// 从报名界面前来
					String flagFrom = getIntent().getStringExtra("flag");

					// When started with flag fromEnrollJob, the caller gets RESULT_OK with
					// updateMsg=success; any other caller is returned to through a normal back
					// press.
					if ("fromEnrollJob".equals(flagFrom)) {
						Intent intent = new Intent();
						intent.putExtra("updateMsg", "success");
						setResult(RESULT_OK, intent);
						UseMessageEditActivity.this.finish();
					} else {
						onBackPressed();
					}
				}
				break;
			case -1:
				toastMessage("提交失败");
				break;
			}
		}
	};
	
	/**
	 * The list rows are built from this array, so a clicked position indexes straight back into
	 * it.
	 */
	private String[] genders = {"男","女"};
	private String Gender;
	private PopupWindow popBottom;
	/**
	 * 选择性别
	 */
	private void initGender(){
		View view = inflate.inflate(R.layout.job_search_genderselect, null);
		ListView listView = (ListView) view.findViewById(R.id.job_search_gender_list);
		MyTextAdapter ad = new MyTextAdapter(this, R.layout.text_blue, genders);
		listView.setAdapter(ad);
		ad.setmOnItemClickListener(new MyTextAdapter.OnItemClickListener() {
			public void onItemClick(int position) {
				Gender = genders[position];
				usercenter_tv_sex.setText(genders[position]);
				if(popBottom != null){
					popBottom.dismiss();
				}
			}
		});
		TextView cancel = (TextView) view.findViewById(R.id.job_search_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popBottom != null){
					popBottom.dismiss();
				}
			}
		});
		// Any popup still open is closed before popBottom is replaced by the new one.
		if(popBottom != null){
			popBottom.dismiss();
		}
		startPopBpttom(view);
	}
	
	/**
	 * 底部弹出选择框
	 * @param contentview
	 */
	private void startPopBpttom(View contentview) {
		// A freshly built window is not showing yet, so the else branch runs and places it at the
		// phone field's screen x, 200 px above its top; it takes no focus but closes on outside
		// touches.
		popBottom = new PopupWindow(contentview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		popBottom.setAnimationStyle(R.style.AnimBottom);
		popBottom.setFocusable(false);
		popBottom.setOutsideTouchable(true);
		if (popBottom.isShowing()) {
			popBottom.dismiss();
		} else {
			int[] location = new int[2];
			usercenter_edit_phone.getLocationOnScreen(location);
			popBottom.showAtLocation(usercenter_edit_phone, Gravity.NO_GRAVITY, location[0], location[1] - 200);
		}

	}

	/**
	 * Binds the form views and, when a user is present, copies its values in; it also seeds
	 * schoolId, regionId, timeTxt and workExperience, which sub submits.
	 */
	private void initView() {
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		inflate = LayoutInflater.from(this);
		rel_pic = (RelativeLayout) findViewById(R.id.usercenter_msg_pic);
		rel_pic.setOnClickListener(this);
		
		RelayAge = (RelativeLayout)findViewById(R.id.RelayAge);
		RelayAge.setOnClickListener(this);
		
		usercenter_tv_name = (EditText) findViewById(R.id.usercenter_tv_name);
		// Touching a text field closes the popup and the date picker, and returning false lets the
		// field still take the touch and focus.
		usercenter_tv_name.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(popBottom != null){
					popBottom.dismiss();
				}
				workDateLayout.setVisibility(View.GONE);
				return false;
			}
		});
		post_job_search_gender = (RelativeLayout)findViewById(R.id.post_job_search_gender);
		post_job_search_gender.setOnClickListener(this);
		
		usercenter_edit_high = (EditText) findViewById(R.id.usercenter_edit_high);
		usercenter_edit_high.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(popBottom != null){
					popBottom.dismiss();
				}
				workDateLayout.setVisibility(View.GONE);
				return false;
			}
		});
		
		usercenter_content =(EditText)findViewById(R.id.usercenter_content);
		usercenter_content.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popBottom != null){
					popBottom.dismiss();
				}
				workDateLayout.setVisibility(View.GONE);
				return false;
			}
		});
		
		
		usercenter_edit_major = (EditText) findViewById(R.id.usercenter_edit_major);
		usercenter_edit_major.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popBottom != null){
					popBottom.dismiss();
				}
				workDateLayout.setVisibility(View.GONE);
				return false;
			}
		});

		usercenter_edit_qq = (EditText) findViewById(R.id.usercenter_edit_qq);
		usercenter_edit_qq.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popBottom != null){
					popBottom.dismiss();
				}
				workDateLayout.setVisibility(View.GONE);
				return false;
			}
		});
		usercenter_edit_email = (EditText) findViewById(R.id.usercenter_edit_email);
		usercenter_edit_email.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popBottom != null){
					popBottom.dismiss();
				}
				workDateLayout.setVisibility(View.GONE);
				return false;
			}
		});
		usercenter_edit_phone = (TextView) findViewById(R.id.usercenter_edit_phone);
		usercenter_tv_address = (TextView) findViewById(R.id.usercenter_tv_address);
		usercenter_tv_sex = (TextView) findViewById(R.id.usercenter_tv_sex);
		tv_age = (TextView) findViewById(R.id.textage);
		usercenter_tv_school = (TextView) findViewById(R.id.usercenter_tv_school);
		rel_address = (RelativeLayout) findViewById(R.id.usercenter_rela_address);
		rel_address.setOnClickListener(this);
		tv_age = (TextView) findViewById(R.id.textage);
		mFace = (ImageView) findViewById(R.id.usercenter_msg_imapic);
		rel_school = (RelativeLayout) findViewById(R.id.usercenter_rel_school);
		rel_school.setOnClickListener(this);

		if (user != null) {
			usercenter_tv_name.setText(user.getFullName());
			usercenter_tv_sex.setText(user.getGender());
			// A stored height of "0" or empty is shown as a blank field rather than as 0.
			if ("0".equals(user.getTall()) || "".equals(user.getTall())) {
				usercenter_edit_high.setText("");
			} else {
				usercenter_edit_high.setText(user.getTall() );
			}
			//年龄计算
			if ("0".equals(user.getDateOfBirth()) || "".equals(user.getDateOfBirth()) || user.getDateOfBirth() == null) {
				try{
					tv_age.setText("");
					SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
					Date d = sim.parse(user.getDateOfBirth());
					int  y1 = Calendar.getInstance().get(Calendar.YEAR) - d.getYear();
					tv_age.setText(y1);
				}catch(Exception e){
					if (user.getAge() == 0) {
						tv_age.setText("");
					} else {
						tv_age.setText(user.getAge() + "");
					}
				}
			} else {
				if (user.getAge() == 0) {
					tv_age.setText("");
				} else {
					tv_age.setText(user.getAge() + "");
				}
			}
			usercenter_content.setText(user.getWorkExperience());
			usercenter_tv_address.setText(user.getRegionName());
			usercenter_edit_qq.setText(user.getQq());
			usercenter_edit_email.setText(user.getEmail());
			usercenter_edit_phone.setText(user.getMobile());
			usercenter_tv_school.setText(user.getSchoolName());
			usercenter_edit_major.setText(user.getMajor());
			
			
			// Seeding these from the profile means an untouched field is sent back with its old
			// value on submit.
			timeTxt = user.getDateOfBirth();
			workExperience = user.getWorkExperience();
			if (!"".equals(user.getSchoolId())) {
				schoolId = user.getSchoolId();
			}
			// RegionId arrives as text; a non-numeric value makes parseInt throw here.
			if (user.getRegionId() != null && !"".equals(user.getRegionId())) {
				regionId = Integer.parseInt(user.getRegionId());
			}
			
			// 设置图标
			ImageLoader loader = NetUtil.getIMAGE_LOADER(this);
			loader.displayImage(Url.ROOT_URL + user.getProfilePhoto(), mFace, NetUtil.getLOAD_IMAGE());
		}
	}

	@Override
	public void onClick(View v) {
		// Every click first closes the popup, the date picker and the keyboard, so each action
		// starts from a clear screen; the gender and age cases then reopen their own picker.
		if(popBottom != null){
			popBottom.dismiss();
		}
		workDateLayout.setVisibility(View.GONE);
		Util.hideSoftInput(scrollView1, this);
		switch (v.getId()) {
		case R.id.usercenter_msg_pic:		//更改头像
			take_photo();
			break;	
		case R.id.head_r_tv:
			sub();
			break;
		case R.id.head_back:
			// The back button in the header opens UseMessageActivity with a slide transition.
			startActivity(new Intent(this, UseMessageActivity.class));
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.usercenter_rela_address:
			Bundle bundle1 = new Bundle();
			bundle1.putString("url", "entity/activity_job_position");
			bundle1.putString("allflag", "2");
			// Region chooser with request code 40; onActivityResult expects result code 40 with
			// extras name and id.
			startActivityForResult(new Intent(this, RegionChoseActivity.class).putExtras(bundle1), 40);
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.usercenter_rel_school:
			startActivityForResult(new Intent(this, SchoolChooseActivity.class), Constant.REQUEST_SCHOOL);
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.usercenter_rel_experience:	
			// The experience editor opens only while isedit is true and is seeded with the stored
			// experience text.
			if (isedit) {
				Bundle bundle = new Bundle();
				bundle.putString("content", user.getWorkExperience());
				startActivityForResult(new Intent(this, EditActivity.class).putExtras(bundle), Constant.REQUEST_EDIT);
				this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
			break;
		case R.id.user_center_yulan_btn:
			startActivity(new Intent(this, MyCVsActivity.class));
			this.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.post_job_search_gender:		//选择性别
			// Runs 100 ms later on the main looper, after the keyboard hide asked for at the start
			// of onClick.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					initGender();
				}
			}, 100);
			break;
		case R.id.RelayAge:
			if(popBottom != null){
				popBottom.dismiss();
			}
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					workDateLayout.setVisibility(View.VISIBLE);
				}
			}, 100);
			
			break;
		case R.id.wheel_cancel:
			workDateLayout.setVisibility(View.GONE);
			break;
		// Year index 42 gives y1 = curYear-60+42 = curYear-18 and an age of 60-42 = 18; month
		// index 0 and day index 14 give m=1 and d=15. The age comes from the year alone, not the
		// day of the year.
		case R.id.wheel_sure:	
			int y = year.getCurrentItem();
			int m = month.getCurrentItem() + 1;
			int d = day.getCurrentItem() + 1;
			int y1 = Calendar.getInstance().get(Calendar.YEAR) + year.getCurrentItem() - 60;
			timeTxt = Util.formatDateToString(y1, m, d);
			tv_age.setText((60 - y) + "");			// 更新年龄
			workDateLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * 提交修改后的资料
	 */
	private void sub() {
		if (usercenter_tv_name == null) return;
		String name = usercenter_tv_name.getText().toString().trim();
		String sex = usercenter_tv_sex.getText().toString().trim();
		String qq = usercenter_edit_qq.getText().toString().trim();
		String email = usercenter_edit_email.getText().toString().trim();
		String phone = usercenter_edit_phone.getText().toString().trim();
		String tall = usercenter_edit_high.getText().toString().trim();
		String major = usercenter_edit_major.getText().toString().trim();
	
		if ("".equals(name)) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.shibai, null);
			ImageView image = (ImageView) layout.findViewById(R.id.shibaiimga);
			image.setImageResource(R.drawable.shibai);
			TextView text = (TextView) layout.findViewById(R.id.shibaitext);
			text.setText("请输入姓名");
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		} else if("".equals(phone)){
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.shibai, null);
			ImageView image = (ImageView) layout.findViewById(R.id.shibaiimga);
			image.setImageResource(R.drawable.shibai);
			TextView text = (TextView) layout.findViewById(R.id.shibaitext);
			text.setText("请输入电话号码");
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		}else if (regionId == 0) {
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.shibai, null);
			ImageView image = (ImageView) layout.findViewById(R.id.shibaiimga);
			image.setImageResource(R.drawable.shibai);
			TextView text = (TextView) layout.findViewById(R.id.shibaitext);
			text.setText("请选择区域");
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();
		} else if (sex.equals("")) {

			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.shibai, null);
			ImageView image = (ImageView) layout.findViewById(R.id.shibaiimga);
			image.setImageResource(R.drawable.shibai);
			TextView text = (TextView) layout.findViewById(R.id.shibaitext);
			text.setText("请选择性别");
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(layout);
			toast.show();

		} else {
			Map<String, Object> param = new HashMap<String, Object>();
			System.out.println("Mobile:"+phone);
			System.out.println("SchoolId:"+schoolId);
			System.out.println("FullName:"+name);
			System.out.println("DateOfBirth:"+timeTxt);
			System.out.println("Gender:"+sex);
			System.out.println("Tall:"+tall);
			System.out.println("RegionId:"+regionId);
			System.out.println("QQ:"+qq);
			System.out.println("Email:"+email);
			
			if(!email.equals("") && !email.matches("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_-])+(\\.[a-zA-Z0-9_-])+")){
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.shibai, null);
				ImageView image = (ImageView) layout.findViewById(R.id.shibaiimga);
				image.setImageResource(R.drawable.shibai);
				TextView text = (TextView) layout.findViewById(R.id.shibaitext);
				text.setText("邮箱格式错误");
				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setView(layout);
				toast.show();
				return;
			}
			
			
			System.out.println("Major:"+major);
			System.out.println("WorkExperience:"+workExperience);
			param.put("Mobile", phone);
			param.put("SchoolId", schoolId);
			param.put("FullName", name);
			param.put("DateOfBirth", timeTxt);
			param.put("Gender", sex);
			param.put("Tall", tall);
			param.put("RegionId", regionId);
			param.put("QQ", qq);
			param.put("Email", email);
			param.put("Major", major);
			// WorkExperience is read straight from the content field, so this text, and not the
			// workExperience field, is what gets sent.
			param.put("WorkExperience", usercenter_content.getText().toString());
			param.put("RequireCVs", true);

			// Indeterminate and cancelable; handler dismisses it when any result message arrives.
			pd = ProgressDialog.show(this, "提交中..", "提交中..请稍后....", true, true);
			NetUtil.HttpPostData("user/update", param, new HttpAsyncCallback() {

				@Override
				public void onSuccess(JSONObject post) {
					if (post != null) {
						try {
							String isNo = post.getString("isNo");
							Message msg = new Message();
							if ("0".equals(isNo)) {
								msg.arg1 = 0;
								msg.obj = post;
								UseMessageEditActivity.this.handler.sendMessage(msg);
							} else if ("-1".equals(isNo)) {
								msg.arg1 = -1;
								UseMessageEditActivity.this.handler.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Same encoding as in getData: arg1=-1 sends a bad isNo to the failure
							// toast.
							UseMessageEditActivity.this.handler.sendMessage(UseMessageEditActivity.this.handler.obtainMessage(0, -1, 0));
						}
					}
				}
			});
		}
	}

	
	/**
	 * 上传头像
	 */
	private void take_photo(){
		// The item index picks the source: 0 opens the camera, 1 the gallery.
		new AlertDialog.Builder(this)
		.setTitle("上传图像")
		.setItems(new String[]{"拍照","相册"}, 
                new DialogInterface.OnClickListener() {
                    
                    public void onClick(DialogInterface dialog, int which) {
                                    System.out.println(which);
                            switch (which) {
                            case 0:
                                    camera();
                                    break;
                            case 1:
                                    gallery();
                                    break;
                            }
                    }
            })
		.show();
	}
	
	/**
	 * Writes the cropped bitmap as a JPEG at quality 100 to touxiang.jpg in the cache directory
	 * and posts it as multipart field f1 to user/upload_profile with the Authorization token; a
	 * reply's profilePhoto path is stored on user and on the global cache. Any exception is only
	 * printed.
	 */
	public void upload(){
		try {
			 ByteArrayOutputStream out = new ByteArrayOutputStream();
			 bitmap.compress(Bitmap.CompressFormat.JPEG,100, out);
			 out.flush();
			 out.close();
			 byte[] encode = Base64.encode(out.toByteArray(), Base64.DEFAULT);
			 String data = new String(encode);
			 Map<String, Object> param = new HashMap<String, Object>();
			 File f = new File(getCacheDir(), "touxiang.jpg");
			 f.createNewFile();
			 FileOutputStream output;
			 output = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
			System.out.println("FIle"+f.getAbsolutePath());
			AjaxParams params = new AjaxParams();
			params.put("f1", f);
			FinalHttp fh = new FinalHttp();
			fh.addHeader("Authorization", Constant.token);
			fh.post(Url.ROOT_URL + "user/upload_profile", params, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					System.out.println("返回值:"+t.toString());
					try{
						JSONObject obj = new JSONObject(t.toString());
						user.setProfilePhoto(obj.getString("profilePhoto"));
						Constant.user = user;
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					System.out.println("错误的信息:"+strMsg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void gallery() {
		// 激活系统图库，选择一张图片
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_GALLERY
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}
	
	/**
	 * With storage mounted, the camera writes its picture to temp_photo.jpg on external storage;
	 * onActivityResult reads that same file, so the two names must stay in step.
	 */
	public void camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The school and region branches read their extras from data, and each runs only when its
		// own request and result codes both match.
		if (requestCode == Constant.REQUEST_SCHOOL && resultCode == Constant.RESPONSED_SCHOOL) {// 学校
			String schoolName = data.getExtras().getString("schoolName");
			schoolId = data.getExtras().getInt("schoolId");
			usercenter_tv_school.setText(schoolName);
		}
		if (requestCode == 40 && resultCode == 40) {// 区域
			String Name = data.getExtras().getString("name");
			regionId = data.getExtras().getInt("id");
			usercenter_tv_address.setText(Name);
		}
		if (requestCode == Constant.REQUEST_EDIT && resultCode == Constant.RESPONSED_EDIT) {// 工作经历
			workExperience = data.getExtras().getString("msg");
		}
	       // The picked Uri is handed to crop; a cancelled pick gives null data and nothing
	       // happens.
	       if(requestCode == PHOTO_REQUEST_GALLERY){
	    	   if (data != null) {
					// 得到图片的全路径
					Uri uri = data.getData();
					tempFile = new File(uri.getPath());
					crop(uri);
				}
	       }else if(requestCode ==PHOTO_REQUEST_CAMERA){ // 拍照获取图像
		    // The camera picture is read from the file named in camera(), not from data, and is
		    // cropped only while storage is mounted.
		    if (hasSdcard()) {
		     tempFile = new File(Environment.getExternalStorageDirectory(),PHOTO_FILE_NAME);
		     crop(Uri.fromFile(tempFile));
		    } else {
		     toastMessage("未找到存储卡，无法存储照片！");
		    }
	       } else if (requestCode == PHOTO_REQUEST_CUT) { // 从剪切图片返回的数据
		    // The crop returns the bitmap in the data extra because return-data is true; a null
		    // data on cancel throws here and is caught, leaving the avatar as it was.
		    try {
		    bitmap = data.getParcelableExtra("data");
		    mFace.setImageBitmap(bitmap);
		    upload();
		    } catch (Exception e) {
		    e.printStackTrace();
		   }
		  }
		// The superclass sees every result after the branches above have handled theirs.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	  * 剪切图片
	  */
	 private void crop(Uri uri) {

	  // Asks a crop activity for a square 1:1 crop scaled to 250x250 and returned inline as bitmap
	  // data, answered under PHOTO_REQUEST_CUT.
	  Intent intent = new Intent("com.android.camera.action.CROP");
	  intent.setDataAndType(uri, "image/*");
	  // 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
	  intent.putExtra("crop", "true");
	  // aspectX aspectY 是宽高的比例
	  intent.putExtra("aspectX", 1);
	  intent.putExtra("aspectY", 1);
	  // outputX,outputY 是剪切图片的宽高
	  intent.putExtra("outputX", 250);
	  intent.putExtra("outputY", 250);
	  intent.putExtra("outputFormat", "JPEG");// 返回格式
	  intent.putExtra("noFaceDetection", true);
	  intent.putExtra("return-data", true);
	  startActivityForResult(intent, PHOTO_REQUEST_CUT);
	 }
	 /**
	  * 判断sdcard是否被挂载
	  */
	 private boolean hasSdcard() {
	  // Only MEDIA_MOUNTED counts; a read-only or missing card returns false.
	  if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	   return true;
	  } else {
	   return false;
	  }
	 }
	
}
