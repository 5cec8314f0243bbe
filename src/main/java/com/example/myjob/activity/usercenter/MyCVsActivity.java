/*
 * Shows a person's résumé: personal details, a paged list of work-experience entries and, for an
 * applicant to a job, buttons to hire or send back the application. Without Intent extras it shows
 * Constant.user at once; with extras it first fetches the profile for the given id. Each request
 * goes through NetUtil.HttpPostData, whose callback turns the reply's "isNo" field into a Message
 * with arg1 0 or -1. That Message goes to handler for the profile, handler1 for experience pages
 * or hanlder3 for hire/reject, and the handler updates the views. completeView always ends by
 * requesting the first experience page, so the list loads only after the details are filled in.
 */
package com.example.myjob.activity.usercenter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Head;
import com.example.myjob.common.MyApplication;
import com.example.myjob.common.Url;
import com.example.myjob.common.adapter.JobExperienceAdapter;
import com.example.myjob.common.domin.User;
import com.example.myjob.common.domin.entity.Mycvs;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.myjob.view.ShoppingdetailListView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人简历
 */
public class MyCVsActivity extends BaseActivity {

	/**
	 * Id of the person shown: part of the "User/" profile URL and sent as UserId on hire or
	 * reject; stays 0 when there are no extras.
	 */
	private int id;
	/**
	 * Either Constant.user or the parsed profile reply; null until the reply arrives, which the
	 * reject button checks.
	 */
	private User user;
	/**
	 * Loading row shown by getMoreCvs; handler1 hides it on every reply it receives.
	 */
	private RelativeLayout rel;
	private LinearLayout bottom;

	// 按钮
	private RelativeLayout rel_apply;
	private RelativeLayout rel_refuse;

	private TextView tv_name, tv_sex, tv_age, more_cvs, tv_tall, tv_qq,
			tv_regionName, tv_tec, tv_email, tv_phone, tv_schoolName,
			tv_experience;// 姓名，性别，电话，邮箱，州这种，年龄，身高,qq,技术,学校
	private ShoppingdetailListView jobList;
	private JobExperienceAdapter adapter;
	private List<Mycvs> mycvs = new ArrayList<Mycvs>(); // 工作经验
	private ImageView headpic; // 头像
	private ScrollView sv;
	/**
	 * jobId is part of both the hire and the reject URL.
	 */
	private int jobId, statusId;
	private int typeId;

	/**
	 * Shown by send_request and dismissed by hanlder3 on any reply it receives.
	 */
	ProgressDialog pd;

	/**
	 * Handles the profile response: arg1 0 means success, -1 that no answer came, whose reason
	 * shows.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(MyCVsActivity.this, obj)) {
					Gson gson = new Gson();
					// The whole reply object is mapped onto User by Gson, so profile fields are
					// read from the top level of the response.
					user = gson.fromJson(obj.toString(), User.class);
					completeView();
				}
				break;

			case -1:
				Toast.makeText(getApplicationContext(), ((JSONObject) msg.obj).optString("msg"),
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Handles a page of work-experience entries. The spinner row is always hidden first. The first
	 * page, even an empty one, makes the list; after it, page only advances when a non-empty page
	 * arrives, so an empty page can be requested again.
	 */
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			rel.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(MyCVsActivity.this, obj)) {
					Gson gson = new Gson();

					try {
						// A reply without a "results" array throws here; the exception is only
						// logged, and the more link stays hidden as getMoreCvs left it.
						JSONArray array = obj.getJSONArray("results");
						if (array.length() == 0 && adapter != null) {
							Toast.makeText(getApplicationContext(), "没有更多简历了",
									Toast.LENGTH_LONG).show();
							more_cvs.setVisibility(View.GONE);
						} else {
							more_cvs.setVisibility(View.VISIBLE);
							// Example: page starts at 1 with pageSize 6; a non-empty reply to
							// PageIndex 1 moves page to 2, so the next tap on the more link sends
							// PageIndex 2.
							page++;
							for (int i = 0; i < array.length(); i++) {
								JSONObject obj1 = array.getJSONObject(i);
								Mycvs cvs = gson.fromJson(obj1.toString(),
										Mycvs.class);
								// mycvs is never cleared, so it keeps every entry loaded so far
								// and the adapter is always handed all of them.
								mycvs.add(cvs);
							}
							// The first page makes the list (or "没有工作经验"); later pages extend it.
							if (adapter == null) {
								initList();
							} else {
								adapter.setJobList(mycvs);
								adapter.notifyDataSetChanged();
							}

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case -1:
				// Shows the more link again so the same page can be requested again, since page
				// was not advanced.
				more_cvs.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * page is the next PageIndex to request, starting at 1; pageSize is the entry count asked for
	 * on every request.
	 */
	private int page = 1, pageSize = 6;

	// handler3 负责通过与拒绝申请
	private Handler hanlder3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the switch, so the dialog closes whatever the outcome.
			if (pd != null) {
				pd.dismiss();
			}
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if (Constant.dealResponse(getApplicationContext(), obj)) {
					MyCVsActivity.this.onBackPressed();
					// The toast uses the application context, so it still appears after this
					// activity has finished.
					MyCVsActivity.this.finish();
					Toast.makeText(getApplicationContext(), "提交成功",
							Toast.LENGTH_LONG).show();
				}
				break;
			case -1:
				JSONObject obj1 = (JSONObject) msg.obj;
				try {
					// If the reply has no "msg", getString throws, nothing is shown and the
					// exception is only logged.
					Toast.makeText(getApplicationContext(),
							obj1.getString("msg"), Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_cvs);
		MyApplication.getInstance().addActivity(this);
		Head head = new Head(this, "个人简历");

		mContext = MyCVsActivity.this;
		mPageName = "个人简历";

		head.initHead(true);
		Bundle bundle = getIntent().getExtras();

		// Must come before both branches, because completeView and the handlers write into the
		// views found here.
		initView();
		if (null == bundle) {
			user = Constant.user;
			completeView();
		} else {
			id = bundle.getInt("id");
			typeId = bundle.getInt("typeId");
			jobId = bundle.getInt("jobId");
			statusId = bundle.getInt("statusId");
			// Only statusId 1 reveals the hire/reject bar that initView hid.
			if (statusId == 1) {
				bottom.setVisibility(View.VISIBLE);
			}
			getData();
		}
	}

	/** 初始化布局 */
	private void initView() {
		tv_name = (TextView) this.findViewById(R.id.my_cvs_name);
		tv_sex = (TextView) this.findViewById(R.id.my_cvs_sex);
		tv_age = (TextView) this.findViewById(R.id.my_cvs_age);

		jobList = (ShoppingdetailListView) this
				.findViewById(R.id.my_cvs_job_items);
		rel = (RelativeLayout) this.findViewById(R.id.my_cvs_more_rel);
		more_cvs = (TextView) this.findViewById(R.id.my_cvs_job_more);
		tv_tall = (TextView) this.findViewById(R.id.my_cvs_tall);

		tv_schoolName = (TextView) findViewById(R.id.my_cvs_tv_school);
		tv_tec = (TextView) findViewById(R.id.my_cvs_tv_tec);
		tv_regionName = (TextView) findViewById(R.id.my_cvs_tv_regionName);
		tv_qq = (TextView) findViewById(R.id.my_cvs_tv_qq);
		tv_email = (TextView) findViewById(R.id.my_cvs_tv_email);
		tv_phone = (TextView) findViewById(R.id.my_cvs_tv_phone);
		tv_experience = (TextView) findViewById(R.id.my_cvs_tv_worexperience);
		headpic = (ImageView) findViewById(R.id.usercenter_msg_imapic);
		sv = (ScrollView) findViewById(R.id.scrollView1);
		bottom = (LinearLayout) findViewById(R.id.my_cvs_bottom);
		bottom.setVisibility(View.GONE);
		// 通过与拒绝申请
		rel_apply = (RelativeLayout) this.findViewById(R.id.my_cvs_rel_apply);
		rel_refuse = (RelativeLayout) this.findViewById(R.id.my_cvs_rel_refuse);

		rel_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiring has no confirmation step, unlike rejecting below.
				send_request("company/job_hire/" + jobId, id);
			}
		});

		rel_refuse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog text needs the applicant's name, so nothing happens until the profile
				// has been loaded.
				if (user == null) {
					return;
				}
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						MyCVsActivity.this);
				dialog.setTitle("提示：");
				dialog.setMessage("您确定要退回 " + user.getFullName() + " 申请");
				// Not cancelable, so only its two buttons can close it.
				dialog.setCancelable(false);
				dialog.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								send_request("company/job_reject/" + jobId, id);
							}
						})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
			}
		});

		more_cvs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getMoreCvs();
			}
		});
		// Posted 200 ms later so the ScrollView has been measured; it scrolls by the difference
		// between its measured and laid-out heights.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sv.scrollTo(0, sv.getMeasuredHeight() - sv.getHeight());
			}
		}, 200);
	}

	// 获取用户资料
	private void getData() {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("RequireCVs", true);
		NetUtil.HttpPostData("User/" + id, param, new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				// A null reply, or an "isNo" other than "0" or "-1", sends no message, so the
				// details are never filled in.
				if (null != post) {
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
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

	// 请求更多简历(jobList)
	private void getMoreCvs() {
		Map<String, Object> param = new HashMap<String, Object>();
		// Hides the more link so it can't be tapped again until handler1 answers and decides
		// whether it comes back.
		rel.setVisibility(View.VISIBLE);
		more_cvs.setVisibility(View.GONE);
		param.put("PageIndex", page);
		param.put("PageSize", pageSize);
		// Needs a non-null user, since the URL is built from its user id.
		NetUtil.HttpPostData("user/more_cvs/" + user.getUserId(), param,
				new HttpAsyncCallback() {
					@Override
					public void onSuccess(JSONObject post) {
						if (null != post) {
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

	// 完善个人简历
	private void completeView() {
		ImageLoader IMAGE_LOADER = NetUtil.getIMAGE_LOADER(this);
		if (user != null) {
			tv_name.setText(user.getFullName());
			tv_sex.setText(user.getGender());
			// A height of "0" or "" shows blank; otherwise, for example, "175" shows as "175cm".
			if ("0".equals(user.getTall()) || "".equals(user.getTall()))
				tv_tall.setText("");// 身高
			else
				tv_tall.setText(user.getTall() + "cm");// 身高
			// 年龄为0时不显示
			if (user.getAge() == 0) {
				tv_age.setText("");
			} else {
				tv_age.setText(user.getAge() + "岁");
			}
			tv_tec.setText(user.getMajor());
			tv_regionName.setText(user.getRegionName());
			tv_qq.setText(user.getQq());
			tv_email.setText(user.getEmail());
			tv_phone.setText(user.getMobile());
			tv_schoolName.setText(user.getSchoolName());
			tv_experience.setText("        " + user.getWorkExperience());// 抬头，显示好看状
			// The photo URL is Url.ROOT_URL followed by the profile's photo path.
			IMAGE_LOADER.displayImage(Url.ROOT_URL
					+ user.getProfilePhoto(), headpic, NetUtil.getLOAD_IMAGE());
		}
		// The first page of work experience, then initList.
		getMoreCvs();
	}

	/**
	 * 初始化列表(工作经验)
	 */
	private void initList() {
		// Reached only while adapter is null, that is, for the first page; with no entries the
		// more link becomes a disabled "没有工作经验" label and adapter stays null.
		if (mycvs == null || mycvs.size() == 0) {
			more_cvs.setText("没有工作经验");
			more_cvs.setEnabled(false);
		} else {
			// Once the adapter exists, handler1 appends later pages to it instead of calling
			// initList.
			adapter = new JobExperienceAdapter(this);
			adapter.setJobList(mycvs);
			jobList.setAdapter(adapter);
		}
	}

	// 从查看申请者来通过或者拒绝申请
	private void send_request(String url, int userId) {
		Map<String, Object> param = new HashMap<String, Object>();
		// Indeterminate and cancelable; cancelling only closes the dialog, and hanlder3 still acts
		// on the reply when it arrives.
		pd = ProgressDialog.show(this, "提交中..", "提交中..请稍后....", true, true);
		// UserId is the id field read from the launching extras.
		param.put("UserId", id);
		NetUtil.HttpPostData(url, param, new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				if (null != post) {
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
							hanlder3.sendMessage(msg);
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
							msg.obj = post;
							hanlder3.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
