/*
 * Shows a job seeker's résumé screen: the signed-in user's own profile, or another user's profile
 * when an id arrives in the launching extras. Profile data is fetched with NetUtil POSTs whose
 * callbacks wrap the JSON reply in a Message for one of two Handlers, so parsing into User and
 * updating views happen on the thread that built the activity. handler1 serves the own-profile
 * load and paged "more CVs" requests, and handler serves the other-user load and the profile
 * update submitted by sub(). The avatar flow chains camera or gallery, then the system crop, then
 * a multipart upload, through onActivityResult request codes.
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
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.RegionChoseActivity;
import com.example.myjob.activity.companyCenter.ApplyJobUserActivity;
import com.example.myjob.activity.login.SchoolChooseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.Url;
import com.example.myjob.common.adapter.JobExperienceAdapter;
import com.example.myjob.common.domin.User;
import com.example.myjob.common.domin.entity.Mycvs;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.common.timepick.WheelMain;
import com.example.myjob.myjob.view.ShoppingdetailListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 用户详细信息完善
 */
public class UseMessageActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Built in onCreate with the pattern yyyy-MM-dd in the device locale.
	 */
	DateFormat dateFormat;
	private Head head;
	private TextView tv_high, tv_qq, tv_email,
			tv_phone, tv_age, tv_major;
	/**
	 * initView and completeView bind each edit_ field to the same view id as its tv_ partner (for
	 * example both name fields use usercenter_edit_name), so each pair refers to one TextView.
	 */
	private TextView edit_name, edit_high, edit_qq, edit_email, edit_phone,
			edit_major;
	private TextView tv_name;
	private TextView tv_school, tv_address;
	private TextView usercenter_edit_age;
	/**
	 * Zero means nothing chosen yet; sub() refuses to submit while either is 0.
	 */
	private int schoolId = 0, regionId = 0;
	private RelativeLayout rel_pic, rel_school, rel_address,
			rel_experience, user_contently;
	private int id;
	// 职位ID;
	// 职位类型
	private int typeId, jobId;
	private RadioGroup rg;
	private RadioButton rd_g, rd_m;
	private ImageView tv_sex;
	private TextView user_content;
	/**
	 * Sent as WorkExperience by sub(); filled from the loaded User and replaced by the "msg" extra
	 * of a REQUEST_EDIT result.
	 */
	private String workExperience = "";
	private Button timeselect;
	/**
	 * Date of birth text sent as DateOfBirth; taken from the loaded User.
	 */
	private String timeTxt = "";
	// 更换头像部分的控件及对象
	private File tempFile;

	private ImageView mFace;

	private Bitmap bitmap;

	/**
	 * Set true by editMsg and false by completeView; the school picker opens only while it is
	 * true.
	 */
	private boolean isedit = false;

	// 用于保存手机的照片 路径
	private static final String PHOTO_FILE_NAME = "temp_photo.jpg";

	// 请求码
	private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	/**
	 * Request codes for the avatar chain; onActivityResult switches on them after checking the
	 * Constant request codes.
	 */
	private static final int PHOTO_REQUEST_CUT = 3;// 结果

	WheelMain wheelMain;
	private User user;
	/**
	 * Created by sub() before posting and dismissed by handler on every message it handles.
	 */
	ProgressDialog pd;
	private TextView my_cvs_job_s;
	private ShoppingdetailListView jobList;
	/**
	 * CV entries shown by jobList through adapter; grows by one page per successful "more"
	 * request.
	 */
	private List<Mycvs> mycvs = new ArrayList<Mycvs>();
	private JobExperienceAdapter adapter;
	private TextView more_cvs;
	/**
	 * True means the next tap on more_cvs loads another page; false means the next tap collapses
	 * the list back to empty.
	 */
	private boolean cvsflag = true;
	// 区分是自己，还是别人的信息
	private String qxflag = "2";
	//当前页数和页码大小
	private int page=1;
	private int pageSize=5;
	/**
	 * Chooses the mode from the launching extras, then builds the CV list; initView must run
	 * before initList because initList writes to more_cvs, which initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_usermsg_new);
		// 输入法不遮住输入内容显示出来
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		head = new Head(this, "个人简历");
		mContext = this;
		mPageName = "个人简历";
		head.initHead(true);
		my_cvs_job_s = (TextView) findViewById(R.id.my_cvs_job_s);
		mycvs = new ArrayList<Mycvs>();
		head.getBtn().setText("编辑");
		head.getBtn().setOnClickListener(this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Bundle bundle = this.getIntent().getExtras();
		jobList = (ShoppingdetailListView)findViewById(R.id.my_cvs_job_items);
		// No extras: show the cached Constant.user at once and refresh it from the server; with
		// extras: read the other user's id, the back-navigation flag and the job ids, then fetch
		// that profile through getData2.
		if (bundle == null) {
			user = Constant.user;
			getData();
			head.getBtn().setVisibility(View.VISIBLE);
			if (user == null) {
				getData();
				initView();
			} else {
				initView();
			}
		} else {
			initView();
			id = bundle.getInt("id");
			qxflag = bundle.getString("qxflag");
			typeId = bundle.getInt("typeId");
			jobId = bundle.getInt("jobId");
			getData2();
		}
		// At this point mycvs has just been replaced by an empty list, so this call shows the
		// empty-state label and disables the "more" control.
		initList();

	}

	/**
	 * Reloads the signed-in profile through getData every time the activity returns to the
	 * foreground, such as after the edit screen closes.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		getData();
	}

	/**
	 * 初始化项目.
	 */
	private void initList() {
		// A null or empty list shows my_cvs_job_s and blanks and disables more_cvs; otherwise a
		// fresh JobExperienceAdapter is attached to jobList.
		if (mycvs == null || mycvs.size() == 0) {
			my_cvs_job_s.setVisibility(View.VISIBLE);
			more_cvs.setText("");
			more_cvs.setEnabled(false);
		} else {
			my_cvs_job_s.setVisibility(View.GONE);
			adapter = new JobExperienceAdapter(this);
			adapter.setJobList(mycvs);
			jobList.setAdapter(adapter);
		}
	}
	/**
	 * 获取更多记录
	 */
	private void getMoreCvs() {
		// Requests page number page of size pageSize for the current user; with page 1 and
		// pageSize 5 the body is PageIndex 1 and PageSize 5.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("PageIndex", page);
		param.put("PageSize", pageSize);
		NetUtil.HttpPostData("user/more_cvs/"+user.getUserId(), param, new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				if (post != null) {
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						// An isNo of "0" forwards the reply to handler1 with arg1 3; other values
						// send nothing.
						if ("0".equals(isNo)) {
							msg.arg1 = 3;
							msg.what = 3;
							msg.obj = post;
							handler1.sendMessage(msg);
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});

	}
	/**
	 * 获取数据 post访问服务器
	 */
	private void getData() {
		// Posts to "User" with RequireCVs set; isNo "0" is sent to handler1 with arg1 0, "-1" with
		// arg1 -1, and any other value or a JSONException sends nothing.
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
							handler1.sendMessage(msg);
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
							msg.obj = post;
							handler1.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * 消息处理
	 */
	private Handler handler1 = new Handler() {
		// Dispatches on arg1, not what: 0 parses and shows the signed-in user, -1 toasts the
		// server's "msg" field, 3 appends a page of CVs.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:// ：表示获取用户的信息
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(UseMessageActivity.this, obj)) {
					Gson gson = new Gson();
					// The whole reply object is mapped onto User, so profile fields are read from
					// the top level of the response; the result also replaces the shared
					// Constant.user.
					user = gson.fromJson(obj.toString(), User.class);
					Constant.user = user;
					initView();
				}
				break;
			case -1:// ：获取用户的信息失败
				Toast.makeText(getApplicationContext(), ((JSONObject) msg.obj).optString("msg"),
						Toast.LENGTH_LONG).show();
				break;
			case 3:// ：获取更多简历部分

				JSONObject obj2 = (JSONObject) msg.obj;
				if (Constant.dealResponse(UseMessageActivity.this, obj2)) {

					Gson gson = new Gson();
					Log.i("page:",page+"aaaaaaaaaaaa");
					
					try {
						JSONArray array = obj2.getJSONArray("results");
						// An empty results array means paging is done: the control reads 收起 and
						// cvsflag flips so the next tap collapses instead of fetching.
						if(array.length()==0){
							Toast.makeText(getApplicationContext(), "没有更多简历了", Toast.LENGTH_LONG).show();
							more_cvs.setText("收起");
							cvsflag=false;
							// Leaves the switch, skipping both the page increment and the adapter
							// refresh.
							break;
						}else{
							// page advances only after a non-empty page, so page 1 returning 5
							// items makes the next request ask for page 2, while an empty reply
							// leaves it unchanged.
							page++;
						}
						for (int i = 0; i < array.length(); i++) {
							JSONObject item = array.getJSONObject(i);
							Mycvs model = gson.fromJson(item.toString(),
									Mycvs.class);
							mycvs.add(model);
						}
						// Items are appended to mycvs in array order before the adapter is told to
						// redraw.
						adapter.setJobList(mycvs);
						adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	/**
	 * 初始化视图并显示用户信息
	 */
	private void initView() {
		// Looks up every view, wires the more_cvs tap handler, then fills the fields from user
		// when one is present; with user null only the lookups and wiring happen.
		rel_pic = (RelativeLayout) findViewById(R.id.usercenter_msg_pic);
		edit_name = (TextView) findViewById(R.id.usercenter_edit_name);
		usercenter_edit_age = (TextView) findViewById(R.id.usercenter_edit_age);
		user_content = (TextView) findViewById(R.id.user_content);
		user_contently=(RelativeLayout) findViewById(R.id.user_contently);
		edit_high = (TextView) findViewById(R.id.usercenter_edit_high);
		tv_sex = (ImageView) findViewById(R.id.tv_sex);
		edit_qq = (TextView) findViewById(R.id.usercenter_edit_qq);
		edit_email = (TextView) findViewById(R.id.usercenter_edit_email);
		edit_phone = (TextView) findViewById(R.id.usercenter_edit_phone);
		edit_major = (TextView) findViewById(R.id.usercenter_edit_major);
		tv_name = (TextView) findViewById(R.id.usercenter_edit_name);
		tv_high = (TextView) findViewById(R.id.usercenter_edit_high);
		tv_age = (TextView) findViewById(R.id.usercenter_edit_age);
		tv_address = (TextView) findViewById(R.id.usercenter_tv_address);
		tv_qq = (TextView) findViewById(R.id.usercenter_edit_qq);
		tv_email = (TextView) findViewById(R.id.usercenter_edit_email);
		tv_phone = (TextView) findViewById(R.id.usercenter_edit_phone);
		tv_school = (TextView) findViewById(R.id.usercenter_tv_school);
		mFace = (ImageView) findViewById(R.id.usercenter_msg_imapic);
		tv_major = (TextView) findViewById(R.id.usercenter_edit_major);
		more_cvs = (TextView) findViewById(R.id.my_cvs_job_more);
		// Toggles between fetching the next page and collapsing, driven by cvsflag.
		more_cvs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(cvsflag){
					getMoreCvs();
				}else{
					// Collapsing swaps in a new empty list and resets page to 1, so the next
					// "more" tap starts again from the first page.
					mycvs = new ArrayList<Mycvs>();
					page=1;
					more_cvs.setText("更多");
					adapter.setJobList(mycvs);
					adapter.notifyDataSetChanged();
					cvsflag=true;
				}
			}
		});
		if (user != null) {
			/* 姓名 */
			tv_name.setText(user.getFullName());
			Log.i("sexxxxxxxxxx", user.getGender());
			// Gender 男 selects the nan drawable, 女 the nv drawable, and anything else the bg
			// drawable.
			if ("男".equals(user.getGender())) {
				Log.i("sexxxxxxxx1111111xx", user.getGender());
				tv_sex.setBackgroundResource(R.drawable.nan);
			} else if ("女".equals(user.getGender())) {
				Log.i("sexxxxxxxxxx", user.getGender());
				tv_sex.setBackgroundResource(R.drawable.nv);
			} else {
				tv_sex.setBackgroundResource(R.drawable.bg);
			}
			/* 身高 */
			if (!"0".equals(user.getTall())
					&& !"".equals(user.getTall())) {
				// Height is shown with a cm suffix unless it is "0" or empty, in which case the
				// field is blanked; 175 becomes 175cm.
				tv_high.setText(user.getTall() + "cm");
			} else {
				tv_high.setText("");
			}
			/* 年龄 */
			if (!"0".equals(user.getAge()) && !"".equals(user.getAge())
					&& user.getAge() != 0) {
				// An age of 0 leaves the field empty; 21 is shown as 21岁.
				usercenter_edit_age.setText(user.getAge() + "岁");
			} else {
				usercenter_edit_age.setText("");
			}
			// Starts a new empty CV list each time a user is displayed.
			mycvs = new ArrayList<Mycvs>();
			// Empty experience text shows a placeholder message instead.
			if (user.getWorkExperience().length() == 0) {
				user_content.setText("正在努力完善中...");
			} else {
				user_content.setText(user.getWorkExperience());
			}
			tv_address.setText(user.getRegionName());
			tv_qq.setText(user.getQq());
			tv_email.setText(user.getEmail());
			tv_phone.setText(user.getMobile());
			tv_school.setText(user.getSchoolName());
			tv_major.setText(user.getMajor());
			timeTxt = user.getDateOfBirth();
			workExperience = user.getWorkExperience();
			// RegionId arrives as text and is parsed to an int; absent ids leave schoolId and
			// regionId at their current values.
			if (!"".equals(user.getSchoolId())) {
				schoolId = user.getSchoolId();
			}
			if (user.getRegionId() != null && !"".equals(user.getRegionId())) {
				regionId = Integer.parseInt(user.getRegionId());
			}

			// 加载用户头像
			ImageLoader loader = NetUtil.getIMAGE_LOADER(this);
			// The photo path from the profile is appended to Url.ROOT_URL and loaded into mFace
			// asynchronously with the shared loader options.
			loader.displayImage(Url.ROOT_URL
					+ user.getProfilePhoto(), mFace, NetUtil.getLOAD_IMAGE());
		}
	}

	/**
	 * Same request as getData but for the user id taken from the extras and routed to handler with
	 * arg1 2 on success or -1 on failure.
	 */
	private void getData2() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("RequireCVs", true);
		NetUtil.HttpPostData("User/" + id, param, new HttpAsyncCallback() {
			@Override
			public void onSuccess(JSONObject post) {
				if (post != null) {
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 2;
							msg.what = 2;
							msg.obj = post;
							handler.sendMessage(msg);
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
							msg.obj = post;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Handles both the other-user load and the profile update; the progress dialog is dismissed
	 * before any branch runs.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (pd != null) {
				pd.dismiss();
			}

			switch (msg.arg1) {
			case 0:// ：提交信息成功
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(UseMessageActivity.this, obj)) {
					Gson gson = new Gson();
					// arg1 0 comes from sub(): the updated profile replaces Constant.user and the
					// screen returns to display mode.
					user = gson.fromJson(obj.toString(), User.class);
					Constant.user = user;
					completeView();
				}
				break;
			case 2:// ：获取用户信息
				JSONObject obj2 = (JSONObject) msg.obj;
				if (Constant.dealResponse(UseMessageActivity.this, obj2)) {
					Gson gson = new Gson();
					// arg1 2 comes from getData2: the viewed profile is kept only in this activity
					// and Constant.user is left alone.
					user = gson.fromJson(obj2.toString(), User.class);
					completeView();
				}
				break;
			case -1:// ：获取用户信息失败
				Toast.makeText(getApplicationContext(), ((JSONObject) msg.obj).optString("msg"),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * 页面控件点击监听事件
	 */
	@Override
	public void onClick(View v) {
		// Routes taps by view id; the header button registered in onCreate uses this listener too.
		switch (v.getId()) {
		case R.id.usercenter_msg_pic:// 用户头像设置(头像上传服务器)
			take_photo();
			break;
		case R.id.head_r_tv:
			startActivity(new Intent(this,UseMessageEditActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.head_back:// 返回按钮
			// qxflag "1" returns to ApplyJobUserActivity carrying jobId and typeId; any other
			// value goes to UserCenterIndexActivity.
			if(qxflag.equals("1")){
				Bundle bundle = new Bundle();
				bundle.putInt("jobId", jobId);
				bundle.putInt("typeId", typeId);
				startActivity(new Intent(this, ApplyJobUserActivity.class).putExtras(bundle));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}else{
				startActivity(new Intent(this, UserCenterIndexActivity.class));
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;

		case R.id.usercenter_rela_address:// 选择地址
			Intent intent = new Intent(this, RegionChoseActivity.class);
			startActivityForResult(intent, Constant.REQUEST_REGION);
			break;
		case R.id.usercenter_rel_school:
			// The school picker opens only in edit mode; its result is read in onActivityResult
			// under REQUEST_SCHOOL.
			if (isedit) {
				startActivityForResult(new Intent(this,
						SchoolChooseActivity.class),
						Constant.REQUEST_SCHOOL);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		case R.id.user_center_yulan_btn:

			startActivity(new Intent(this, MyCVsActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 编辑模式、初始化视图.
	 */
	private void editMsg() {
		// Copies the current user into the edit fields, shows the gender radio group and the date
		// button, hides the display-only views and relabels the header button 保存.
		edit_name.setText(user.getFullName());
		rg.setVisibility(View.VISIBLE);
		// A gender other than 男 or 女 leaves both radio buttons as they were.
		if (user.getGender().equals("男")) {
			rd_m.setChecked(true);
		} else if (user.getGender().equals("女")) {
			rd_g.setChecked(true);
		}
		edit_high.setText(user.getTall());
		timeselect.setVisibility(View.VISIBLE);
		isedit = true;
		edit_qq.setText(user.getQq());
		edit_email.setText(user.getEmail());
		edit_phone.setText(user.getMobile());
		edit_name.setVisibility(View.VISIBLE);
		edit_high.setVisibility(View.VISIBLE);
		edit_major.setText(user.getMajor());
		timeselect.setVisibility(View.VISIBLE);
		edit_qq.setVisibility(View.VISIBLE);
		edit_email.setVisibility(View.VISIBLE);
		edit_phone.setVisibility(View.VISIBLE);
		edit_major.setVisibility(View.VISIBLE);
		tv_name.setVisibility(View.GONE);
		tv_sex.setVisibility(View.GONE);
		tv_high.setVisibility(View.GONE);
		tv_age.setVisibility(View.GONE);
		tv_qq.setVisibility(View.GONE);
		tv_email.setVisibility(View.GONE);
		tv_phone.setVisibility(View.GONE);
		tv_major.setVisibility(View.GONE);
		head.getBtn().setText("保存");
	}

	/**
	 * 保存、跟新视图.
	 */
	private void completeView() {
		// Re-binds the same view ids as initView and switches back to display mode with the
		// current user values and the header label 编辑.
		rel_pic = (RelativeLayout) findViewById(R.id.usercenter_msg_pic);
		edit_name = (TextView) findViewById(R.id.usercenter_edit_name);
		usercenter_edit_age = (TextView) findViewById(R.id.usercenter_edit_age);
		user_content = (TextView) findViewById(R.id.user_content);
		edit_high = (TextView) findViewById(R.id.usercenter_edit_high);
		tv_sex = (ImageView) findViewById(R.id.tv_sex);
		edit_qq = (TextView) findViewById(R.id.usercenter_edit_qq);
		edit_email = (TextView) findViewById(R.id.usercenter_edit_email);
		edit_phone = (TextView) findViewById(R.id.usercenter_edit_phone);
		edit_major = (TextView) findViewById(R.id.usercenter_edit_major);
		tv_name = (TextView) findViewById(R.id.usercenter_edit_name);
		tv_high = (TextView) findViewById(R.id.usercenter_edit_high);
		tv_age = (TextView) findViewById(R.id.usercenter_edit_age);
		tv_address = (TextView) findViewById(R.id.usercenter_tv_address);
		tv_qq = (TextView) findViewById(R.id.usercenter_edit_qq);
		tv_email = (TextView) findViewById(R.id.usercenter_edit_email);
		tv_phone = (TextView) findViewById(R.id.usercenter_edit_phone);
		tv_school = (TextView) findViewById(R.id.usercenter_tv_school);
		mFace = (ImageView) findViewById(R.id.usercenter_msg_imapic);
		tv_major = (TextView) findViewById(R.id.usercenter_edit_major);

		// Because each edit_/tv_ pair is one view, the VISIBLE calls below override these GONE
		// calls for those shared views.
		edit_name.setVisibility(View.GONE);
		edit_high.setVisibility(View.GONE);
		edit_qq.setVisibility(View.GONE);
		edit_email.setVisibility(View.GONE);
		edit_phone.setVisibility(View.GONE);
		edit_major.setVisibility(View.GONE);

		tv_name.setVisibility(View.VISIBLE);
		tv_sex.setVisibility(View.VISIBLE);
		tv_high.setVisibility(View.VISIBLE);
		tv_qq.setVisibility(View.VISIBLE);
		tv_email.setVisibility(View.VISIBLE);
		tv_phone.setVisibility(View.VISIBLE);
		tv_major.setVisibility(View.VISIBLE);
		isedit = false;
		if (user != null) {
			/* 姓名 */
			tv_name.setText(user.getFullName());

			/* 身高 */
			tv_high.setText(user.getTall() + "cm");
			/* 年龄 */
			if (user.getAge() != 0) {
				// Age is shown only when non-zero, e.g. 21 becomes 21岁; height is always given the
				// cm suffix here.
				tv_age.setText(user.getAge() + "岁");
			} else {
				tv_age.setText("");
			}
			tv_address.setText(user.getRegionName());
			/* Q Q */
			tv_qq.setText(user.getQq());
			/* 邮箱 */
			tv_email.setText(user.getEmail());
			/* 电话 */
			tv_phone.setText(user.getMobile());
			/* 学校 */
			tv_school.setText(user.getSchoolName());
			tv_major.setText(user.getMajor());
			ImageLoader loader = NetUtil.getIMAGE_LOADER(this);
			loader.displayImage(Url.ROOT_URL
					+ user.getProfilePhoto(), mFace, NetUtil.getLOAD_IMAGE());
		}
		// Restores the header button text so the next tap reads as edit.
		head.getBtn().setText("编辑");
	}

	/**
	 * 提交信息
	 */
	private void sub() {
		// Reads the trimmed edit fields, validates them in order and posts the full profile to
		// "user/update"; only the first failing check shows a toast and nothing is sent then.
		String name = edit_name.getText().toString().trim();
		String qq = edit_qq.getText().toString().trim();
		String email = edit_email.getText().toString().trim();
		String phone = edit_phone.getText().toString().trim();
		String tall = edit_high.getText().toString().trim();
		String major = edit_major.getText().toString().trim();
		String sex;
		// Phone is checked first, before any other field.
		if ("".equals(phone)) {
			Toast.makeText(getApplicationContext(), "请输入电话号码", Toast.LENGTH_LONG)
					.show();
		} else {
			
			// Neither radio button checked falls back to 男.
			switch (rg.getCheckedRadioButtonId()) {
			case R.id.post_comman_rd_sex_l:
				sex = "男";
				break;
			case R.id.post_comman_rd_sex_r:
				sex = "女";
				break;
			default:
				sex = "男";
				break;
			}
			/* 验证身高是否存在 */
			if ("".equals(tall)) {

				// Checks run in the order height, name, region, school; a regionId or schoolId of
				// 0 counts as not chosen.
				Toast.makeText(getApplicationContext(), "请输入身高",
						Toast.LENGTH_LONG).show();
			}
			/* 验证名称 */
			else if ("".equals(name)) {
				Toast.makeText(getApplicationContext(), "请输入名字",
						Toast.LENGTH_LONG).show();
			} else if (regionId == 0) {
				Toast.makeText(getApplicationContext(), "请选择区域",
						Toast.LENGTH_LONG).show();
			} else if (schoolId == 0) {
				Toast.makeText(getApplicationContext(), "请选择学校",
						Toast.LENGTH_LONG).show();

			} else {
				// Cancelable indeterminate dialog; handler dismisses it when the reply message
				// arrives.
				pd = ProgressDialog.show(UseMessageActivity.this, "提交中..",
						"提交中..请稍后....", true, true);
				Map<String, Object> param = new HashMap<String, Object>();
				System.out.println("Mobile:" + phone);
				System.out.println("SchoolId:" + schoolId);
				System.out.println("FullName:" + name);
				System.out.println("DateOfBirth:" + timeTxt);
				System.out.println("Gender:" + sex);
				System.out.println("Tall:" + tall);
				System.out.println("RegionId:" + regionId);
				System.out.println("QQ:" + qq);
				System.out.println("Email:" + email);
				System.out.println("Major:" + major);
				System.out.println("WorkExperience:" + workExperience);

				// RequireCVs is sent so the reply has the same shape as the profile loads and can
				// be parsed as a User in handler case 0.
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
				param.put("WorkExperience", workExperience);
				param.put("RequireCVs", true);
				// isNo "0" hands the reply to handler with arg1 0 to refresh the view; other
				// replies send no message.
				NetUtil.HttpPostData("user/update", param,
						new HttpAsyncCallback() {
							@Override
							public void onSuccess(JSONObject post) {
								if (post != null) {
									try {
										String isNo = post.getString("isNo");
										Message msg = new Message();
										if ("0".equals(isNo)) {
											msg.arg1 = 0;
											msg.obj = post;
											handler.sendMessage(msg);
										} else if ("-1".equals(isNo)) {
											msg.arg1 = -1;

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

	/**
	 * 选择头像拍照还是相册获取
	 */
	private void take_photo() {
		// Item 0 starts the camera and item 1 the gallery picker; both end in onActivityResult.
		new AlertDialog.Builder(UseMessageActivity.this)
				.setTitle("上傳頭像")
				.setItems(new String[] { "拍照", "相册" },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {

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
						}).show();
	}

	/**
	 * 上传用户头像
	 */
	public void upload() {
		try {

			// Encodes the cropped bitmap as JPEG at quality 100 into memory, then Base64 encodes
			// those bytes.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

			byte[] b = out.toByteArray();

			byte[] encode = Base64.encode(b, Base64.DEFAULT);
			String fileName = new String(encode);

			// 向服务器提交
			Map<String, String> params = new HashMap<String, String>();
			// Writes the same JPEG to a fixed touxiang.jpg in the app cache, so each upload
			// overwrites the previous file.
			String savepath = getCacheDir().getPath();
			String filename = savepath + "/touxiang.jpg";
			File file = new File(filename);
			file.createNewFile();
			FileOutputStream fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			System.out.println("FIle" + file.getAbsolutePath());
			AjaxParams ajaxParams = new AjaxParams();
			// The image goes as multipart field f1 to user/upload_profile with the stored token as
			// the Authorization header.
			ajaxParams.put("f1", file);
			FinalHttp fp = new FinalHttp();
			fp.addHeader("Authorization", Constant.token);
			fp.post(Url.ROOT_URL + "user/upload_profile", ajaxParams,
					new AjaxCallBack<Object>() {
						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							System.out.println("返回值:" + t.toString());
							try {
								JSONObject obj = new JSONObject(t.toString());
								// The new profilePhoto path from the reply is stored on user and
								// Constant.user; mFace already shows the cropped bitmap.
								user.setProfilePhoto(obj
										.getString("profilePhoto"));
								Constant.user = user;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							System.out.println("错误的信息:" + strMsg);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从相册中取
	 */
	public void gallery() {
		// ACTION_PICK with an image MIME type lets the user choose an existing picture; the result
		// comes back under PHOTO_REQUEST_GALLERY.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);

	}

	/**
	 * 拍照获取相片 调用系统的相机
	 */
	public void camera() {
		// When external storage is mounted the camera writes the full picture to temp_photo.jpg
		// there; onActivityResult reads that same path before cropping.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),PHOTO_FILE_NAME)));
		}

		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	/**
	 * 结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The three Constant request/response pairs are checked independently, each updating its
		// own field, before the photo request codes are handled.
		if (requestCode == Constant.REQUEST_SCHOOL
				&& resultCode == Constant.RESPONSED_SCHOOL) {
			String schoolName = data.getExtras().getString("schoolName");
			schoolId = data.getExtras().getInt("schoolId");
			tv_school.setText(schoolName);
		}

		if (requestCode == Constant.REQUEST_REGION
				&& resultCode == Constant.RESPONSED_REGION) {
			String regionName = data.getExtras().getString("regionName");
			regionId = data.getExtras().getInt("regionId");
			tv_address.setText(regionName);
		}
		if (requestCode == Constant.REQUEST_EDIT
				&& resultCode == Constant.RESPONSED_EDIT) {
			workExperience = data.getExtras().getString("msg");
		}
		// The photo cases check only the request code, not resultCode.
		switch (requestCode) {
		case PHOTO_REQUEST_GALLERY:
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
				// A null data intent from the gallery skips cropping.
				tempFile = new File(uri.getPath());
				crop(uri);
			}

			break;
		case PHOTO_REQUEST_CAMERA:
			// 从相机返回的数据
			if (hasSdcard()) {
				// Rebuilds the same external path camera() passed as EXTRA_OUTPUT and sends it to
				// the crop step.
				tempFile = new File(Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				crop(Uri.fromFile(tempFile));
			} else {
				toastMessage("未找到存储卡，无法存储照片！");
			}
			break;
		case PHOTO_REQUEST_CUT:
			// 从剪切图片返回的数据
			try {
				// The cropped image comes back as the "data" parcelable because crop() asks for
				// return-data; exceptions here are printed rather than thrown.
				bitmap = data.getParcelableExtra("data");
				mFace.setImageBitmap(bitmap);
				upload();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪头像
	 */
	private void crop(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Starts the crop activity on the chosen image with a 1:1 crop box and face detection
		// turned off.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);

		intent.putExtra("aspectY", 1);

		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 250);
		// Output is requested at 250 by 250 pixels, matching the 1:1 aspect set above.
		intent.putExtra("outputY", 250);

		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		// return-data asks for the bitmap in the result intent, which the PHOTO_REQUEST_CUT case
		// reads as the "data" extra.
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 检查设备是否存在SDCard的工具方法
	 */
	private boolean hasSdcard() {
		// True only for MEDIA_MOUNTED; any other state, including read-only, returns false.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 有存储的SDCard
			return true;
		} else {
			return false;
		}
	}

}
