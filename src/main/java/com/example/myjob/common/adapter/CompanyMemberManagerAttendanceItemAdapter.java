/*
 * Fills each row of one job's attendance list with a member's photo, name, call button and
 * sign-in/out state, and lets a manager sign the member in or out or open the record for editing.
 * getView picks one of three states from the record's confirmed sign-in and sign-out times, and
 * the check button carries that state in a tag. A click updates the list and two outside counters
 * at once, then posts to the server. checkIn and checkOut pass a Runnable that the reply callback
 * posts to mHandler to undo that change when the reply is not a success. checkOut stores the
 * current time in Constant, and the click handler reads it right afterwards.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.companyCenter.CompanyMemberManagerAttendanceEditActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Url;
import com.example.myjob.common.domin.Attendance;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyMemberManagerAttendanceItemAdapter extends BaseAdapter {

	private Context context;
	private List<Attendance> attendanceList;
	/**
	 * Shared by every getView call and overwritten on each one, so it points at whichever row was
	 * bound last; click handlers read their own row's holder from the button tag instead.
	 */
	private ViewHolder viewHolder = null;
	private int jobId;

	/**
	 * Counter views outside the list whose text must parse as an integer; clicks add one and undo
	 * subtracts one, and parseInt throws if the text is not a number.
	 */
	private TextView checkInTextView;
	private TextView checkOutTextView;

	public CompanyMemberManagerAttendanceItemAdapter(Context context,
			int jobId, TextView checkIn, TextView checkOut) {
		super();
		this.context = context;
		this.jobId = jobId;
		this.checkInTextView = checkIn;
		this.checkOutTextView = checkOut;

	}

	/**
	 * The list is used directly, and the adapter's own removals and insertions change it; it must
	 * be set before getCount runs, or size() fails on null.
	 */
	public void setAttendanceList(List<Attendance> list) {
		attendanceList = list;

	}

	@Override
	public int getCount() {

		return attendanceList.size();
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Views are inflated and looked up only for a new row; a recycled row gets its holder back
		// from the view tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.company_member_manager_attendance_item, null);
			viewHolder = new ViewHolder();
			viewHolder.company_member_manager_attendance_item_user_photo_img = (ImageView) convertView
					.findViewById(R.id.company_member_manager_attendance_item_user_photo_img); // 签到人头像
			viewHolder.company_member_manager_attendance_item_user_name_txt = (TextView) convertView
					.findViewById(R.id.company_member_manager_attendance_item_user_name_txt);// 签到人名字
			viewHolder.company_member_manager_attendance_item_user_phone_img = (ImageView) convertView
					.findViewById(R.id.company_member_manager_attendance_item_user_phone_img);// 电话按钮
			viewHolder.company_member_manager_attendance_item_check_btn = (Button) convertView
					.findViewById(R.id.company_member_manager_attendance_item_check_btn);// 考勤
			viewHolder.company_member_manager_atendance_item_edit_btn = (Button) convertView
					.findViewById(R.id.company_member_manager_atendance_item_edit_btn);// 编辑
			viewHolder.company_member_manager_attendance_item_time_count_txt = (TextView) convertView
					.findViewById(R.id.company_member_manager_attendance_item_time_count_txt);// 分钟表格
			viewHolder.company_member_manager_attendance_total_work_time_txt = (TextView) convertView
					.findViewById(R.id.company_member_manager_attendance_total_work_time_txt);// 总时
			viewHolder.company_member_manager_attendance_item_check_time_txt = (TextView) convertView
					.findViewById(R.id.company_member_manager_attendance_item_check_time_txt);// 签到时间
			viewHolder.company_member_manager_atendance_item_edit_txt = (TextView) convertView
					.findViewById(R.id.company_member_manager_atendance_item_edit_txt);// 编辑(文字)

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// position indexes the live list, so it is only valid for the list as it stood when this
		// row was bound.
		final Attendance attendance = attendanceList.get(position);

		// 显示执行名
		viewHolder.company_member_manager_attendance_item_user_name_txt
				.setText(attendance.getFullName());
		// 显示头像
		ImageLoader imageLoader = NetUtil.getIMAGE_LOADER(context);
		// The photo path from the record is appended to the server root to form the image URL.
		imageLoader.displayImage(Url.ROOT_URL
				+ attendance.getProfilePhoto(),
				viewHolder.company_member_manager_attendance_item_user_photo_img,
				NetUtil.getLOAD_IMAGE());
		// 拨打电话
		viewHolder.company_member_manager_attendance_item_user_phone_img
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						/* 启动拨号程序 */
						Intent my_callIntent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + attendance.getMobile()));
						context.startActivity(my_callIntent);
					}
				});
		/**
		 * 显示签到签退情况
		 */
		// 签到签退都退了
		if (!attendance.getTimeConfirmedSignedIn().isEmpty()
				&& !attendance.getTimeConfirmedSignedOut().isEmpty()) {

			viewHolder.company_member_manager_attendance_item_check_btn
					.setVisibility(View.INVISIBLE);
			viewHolder.company_member_manager_attendance_item_time_count_txt
					.setVisibility(View.VISIBLE);
			viewHolder.company_member_manager_attendance_total_work_time_txt
					.setVisibility(View.VISIBLE);
			// Working minutes are split into hours and remaining minutes, e.g. 135 gives hour 2
			// and minute 15, shown as 2时15分; unboxing throws if the record holds null.
			Long workTime = attendance.getWorkingMinutes();
			long hour = workTime / 60;
			long minute = workTime - 60 * hour;
			viewHolder.company_member_manager_attendance_total_work_time_txt
					.setText(hour + "时" + minute + "分");
			viewHolder.company_member_manager_attendance_item_check_time_txt
					.setVisibility(View.VISIBLE);
			viewHolder.company_member_manager_attendance_item_check_time_txt
					.setText(attendance.getTimeConfirmedSignedIn() + "~"
							+ attendance.getTimeConfirmedSignedOut());

		}
		// 签到了未签退
		else if (!attendance.getTimeConfirmedSignedIn().isEmpty()
				&& attendance.getTimeConfirmedSignedOut().isEmpty()) {
			showCheckButton(viewHolder);
			viewHolder.company_member_manager_attendance_item_check_btn
					.setText("签退");
			viewHolder.company_member_manager_attendance_item_check_btn
					.setTag(R.id.tag_check, "checkOut"); // 用此来标签来标出出勤按钮的状态是签到还是签退的
			viewHolder.company_member_manager_attendance_item_check_time_txt
					.setVisibility(View.VISIBLE);
			viewHolder.company_member_manager_attendance_item_check_time_txt
					.setText(attendance.getTimeConfirmedSignedIn() + "~");
		}
		// 未签到
		else if (attendance.getTimeConfirmedSignedIn().isEmpty()
				&& attendance.getTimeConfirmedSignedOut().isEmpty()) {
			showCheckButton(viewHolder);
			viewHolder.company_member_manager_attendance_item_check_time_txt
					.setVisibility(View.INVISIBLE);
			viewHolder.company_member_manager_attendance_item_check_btn
					.setText("签到");
			viewHolder.company_member_manager_attendance_item_check_btn.setTag(
					R.id.tag_check, "checkIn"); // 用此来标签来标出出勤按钮的状态是签到还是签退的
		}
		// The holder goes on the button itself so the listener can reach this row's views even
		// after the shared field has moved on to another row.
		viewHolder.company_member_manager_attendance_item_check_btn.setTag(
				R.id.tag_viewholder, viewHolder);
		// 出勤
		viewHolder.company_member_manager_attendance_item_check_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag, not the field, gives the holder of the row whose button was
						// clicked.
						ViewHolder parentHolder = (ViewHolder) v.getTag(R.id.tag_viewholder);
						if (v.getTag(R.id.tag_check).equals("checkIn")) {

							
							checkIn(attendance.getUserId(), new Runnable() {
								@Override
								public void run() {
									// The undo puts the record back at its old index, capped at
									// the current size so the insert cannot go out of bounds; e.g.
									// removing index 2 from three rows leaves size 2, and min(2,
									// 2) appends it at the end.
									attendanceList.add(Math.min(position, attendanceList.size()), attendance);
									notifyDataSetChanged();
									// Reverses the optimistic increment made below once the server
									// refuses or fails the sign-in.
									checkInTextView.setText(String.valueOf(Integer.parseInt(checkInTextView.getText().toString()) - 1));
								}
							});
							// The row is dropped from the list right away, without waiting for the
							// server reply; a failed or refused reply puts it back. position is the
							// index captured when this row was bound.
							attendanceList.remove(position);
							notifyDataSetChanged();
							
							int count = Integer.parseInt(checkInTextView.getText().toString()) +1;
							
							checkInTextView.setText(String.valueOf(count));
							
						} else {
							
							
							// checkOut must run before the lines below, because it sets
							// Constant.CheckOutStringTime, which is copied into the record further
							// down.
							checkOut(attendance.getUserId(), new Runnable() {
								@Override
								public void run() {
									// Clearing the sign-out time makes the next bind show the row
									// as signed in but not out.
									attendance.setTimeConfirmedSignedOut("");
									notifyDataSetChanged();
									checkOutTextView.setText(String.valueOf(Integer.parseInt(checkOutTextView.getText().toString()) - 1));
								}
							});
							int count = Integer.parseInt(checkOutTextView.getText().toString()) +1;
							
							checkOutTextView.setText(String.valueOf(count));
							//隐藏签退按钮
							parentHolder.company_member_manager_attendance_item_check_btn
									.setVisibility(View.INVISIBLE);
							parentHolder.company_member_manager_attendance_item_time_count_txt
									.setVisibility(View.VISIBLE);
							parentHolder.company_member_manager_attendance_total_work_time_txt
									.setVisibility(View.VISIBLE);
								
							//计算签到至今的时间差 小时:分钟
							Calendar calendar =Calendar.getInstance();
							int curHour = calendar.get(Calendar.HOUR_OF_DAY);
							int curMinute = calendar.get(Calendar.MINUTE);
							String singedInTime = attendance.getTimeConfirmedSignedIn();
							
							// Elapsed time is counted from the next full hour after sign-in: e.g.
							// signed in 09:10 and now 11:55 gives singedInHour 10, countHour 1 and
							// countMinute 50 + 55 = 105.
							int singedInHour = Integer.parseInt(singedInTime.split(":")[0])+1;
							int singedInMinute = Integer.parseInt(singedInTime.split(":")[1]);
							
							
							//总时数
							int countHour = (curHour-singedInHour);
							//分钟数
							int countMinute = (60-singedInMinute)+curMinute;
							// Whole hours in the minute total move to the hour count; for 105
							// minutes addHour is 1, leaving 2 hours and 45 minutes. With minutes
							// under 60 nothing moves, e.g. 09:40 to 11:15 gives 1 hour 35 minutes.
							int addHour = countMinute/60;
							countHour += addHour;
							countMinute -= addHour*60;
							// The row's record takes the sign-out too, so that binding it again shows
							// it signed out.
							attendance.setTimeConfirmedSignedOut(Constant.CheckOutStringTime);
							// Stored as total minutes, e.g. 2 hours 45 minutes becomes 165, so a
							// later bind recomputes the same text in the first branch.
							attendance.setWorkingMinutes((long) (countHour * 60 + countMinute));
							
						
							parentHolder.company_member_manager_attendance_total_work_time_txt
									.setText(countHour + "时" + countMinute + "分");
							parentHolder.company_member_manager_attendance_item_check_time_txt
									.setVisibility(View.VISIBLE);
							parentHolder.company_member_manager_attendance_item_check_time_txt.setText(attendance.getTimeConfirmedSignedIn()+"~"+ attendance.getTimeConfirmedSignedOut());
							
						}

					}

				});
		// 编辑文本框
		viewHolder.company_member_manager_atendance_item_edit_txt
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						edit(attendance);
					}

				});
		// 编辑按钮
		viewHolder.company_member_manager_atendance_item_edit_btn
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						edit(attendance);
					}
				});

		return convertView;
	}

	/**
	 * A row still to be signed in or out: the check button shows and the work-time views don't.
	 */
	private void showCheckButton(ViewHolder holder) {
		holder.company_member_manager_attendance_item_check_btn
				.setVisibility(View.VISIBLE);
		holder.company_member_manager_attendance_item_time_count_txt
				.setVisibility(View.INVISIBLE);
		holder.company_member_manager_attendance_total_work_time_txt
				.setVisibility(View.INVISIBLE);
	}

	/**
	 * Copies the record's fields plus this adapter's jobId into extras under fixed string keys and
	 * opens the edit screen; renaming a key changes what the extras hold under that name.
	 */
	private void edit(Attendance attendance) {
		Bundle bundle = new Bundle();
		bundle.putString("photo", attendance.getProfilePhoto());
		bundle.putString("name", attendance.getFullName());
		bundle.putString("checkintime", attendance.getTimeConfirmedSignedIn());
		bundle.putString("checkouttime", attendance.getTimeConfirmedSignedOut());
		bundle.putFloat("salary", attendance.getPaid());// 任务应得的
		bundle.putLong("userid", attendance.getUserId());
		bundle.putInt("jobid", jobId);
		// 管理人员增加的或修改的
		bundle.putFloat("wageAdjusted", attendance.getWageAdjusted());
		bundle.putString("mobile", attendance.getMobile());
		bundle.putString("note", attendance.getNote());
		context.startActivity(new Intent(context,
				CompanyMemberManagerAttendanceEditActivity.class)
				.putExtras(bundle));
	}

	// 签到
	private void checkIn(Long userId, final Runnable undo) {
		// The request names the job from the constructor and the member clicked.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("JobId", jobId);
		params.put("UserId", userId);
		
		NetUtil.HttpPostData("company/job_sign_in", params, new HttpAsyncCallback() {
					
					@Override
					public void onSuccess(JSONObject post) {
						// isNo "0" is a reply to check, "-1" carries a message to show; the
						// Message goes to mHandler so the work runs on the handler's thread rather
						// than the callback's.
						Message msg;
						try {
							if (post != null) {
								String isNo = post.getString("isNo");
								msg = new Message();
								if ("0".equals(isNo)) {
									msg.arg1 = 0;
									msg.obj = post;
								} else if ("-1".equals(isNo)) {
									msg.arg1 = -1;
									msg.obj = post;
								}
								mHandler.sendMessage(msg);
								// A failed or refused call undoes what the click showed.
								if (!"0".equals(isNo) || post.optInt("jsonStatus") != 1) {
									mHandler.post(undo);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		// 刷新列表
		this.notifyDataSetChanged();
	}

	// 签退
	private void checkOut(Long userId, final Runnable undo) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("JobId", jobId);
		params.put("UserId", userId);
		// The sign-out time is taken on the device at click time, formatted as HH:mm, and kept in
		// static fields of Constant where other code can read it.
		SimpleDateFormat sim2 = new SimpleDateFormat(
				"HH:mm");
		Date date = new Date();
		Constant.CheckOutStringTime = sim2.format(date);
		Constant.CheckOutDateTime = date;
		NetUtil.HttpPostData("company/job_sign_out", params,
				new HttpAsyncCallback() {
					@Override
					public void onSuccess(JSONObject post) {
						Message msg;
						try {
							if (post != null) {
								String isNo = post.getString("isNo");
								msg = new Message();
								if ("0".equals(isNo)) {
									msg.arg1 = 0;
									msg.obj = post;
								} else if ("-1".equals(isNo)) {
									msg.arg1 = -1;
									msg.obj = post;
								}
								mHandler.sendMessage(msg);
								// Same rule as in checkIn: any reply other than isNo "0" with
								// jsonStatus 1 posts the undo.
								if (!"0".equals(isNo) || post.optInt("jsonStatus") != 1) {
									mHandler.post(undo);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * This Handler is bound to the looper of the thread that constructs the adapter. A reply
	 * (arg1 0) goes through Constant.dealResponse; no answer (arg1 -1) shows its reason.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 0: {
				JSONObject obj = (JSONObject) msg.obj;
				// The reply is first passed to Constant.dealResponse with the context; the results
				// array is read only when that returns true.
				if (Constant.dealResponse(context, obj)) {
					try {
						obj.getJSONArray("results");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			case -1:
				// optString gives an empty string when the reply has no msg, so the toast then
				// shows no text.
				Toast.makeText(context, ((JSONObject) msg.obj).optString("msg"), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Holds one row's looked-up views, attached to the row view as its tag, so each findViewById
	 * runs once per inflated row.
	 */
	class ViewHolder {

		ImageView company_member_manager_attendance_item_user_photo_img;
		TextView company_member_manager_attendance_item_user_name_txt;
		ImageView company_member_manager_attendance_item_user_phone_img;
		Button company_member_manager_attendance_item_check_btn;
		Button company_member_manager_atendance_item_edit_btn;
		TextView company_member_manager_attendance_item_time_count_txt;
		TextView company_member_manager_attendance_total_work_time_txt;
		TextView company_member_manager_attendance_item_check_time_txt;
		TextView company_member_manager_atendance_item_edit_txt;

	}

}
