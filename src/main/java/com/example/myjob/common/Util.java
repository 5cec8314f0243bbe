/*
 * Static helpers; the only state is the precompiled SERVER_DATE pattern. The date helpers form a
 * chain: getTime turns a server date string into epoch milliseconds as a string, and
 * getStandardDate or getDate turns such a string into a relative label or a fixed format. Each
 * returns its input unchanged when it cannot parse it. updateDays keeps the day wheel of a date
 * picker in step with the year and month wheels. The rest wrap platform calls for the device id, a
 * loading dialog, the soft keyboard, storage state and dp conversion.
 */
package com.example.myjob.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.adapter.wheel.DateNumericAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wheel.WheelView;

/**
 * Static helpers shared by the screens: device id, loading dialog, soft keyboard, sd card, sizes,
 * dates and the wheel date picker.
 */
public class Util {

	/**
	 * The date and time at the start of a server date, "2014-12-17 10:00:00" or
	 * "2014-12-17T10:00:00.000"; the time is optional.
	 */
	private static final Pattern SERVER_DATE = Pattern
			.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?");

	/**
	 * 设备唯一标识
	 */
	public static String getDeviceUid(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 得到自定义的加载对话框
	 * 
	 * @param context
	 * @param msg
	 * @return
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.progress_dialog_layout, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView loadingImg = (ImageView) v.findViewById(R.id.loading_img);
		TextView loadingText = (TextView) v.findViewById(R.id.loading_text);
		// The animation starts now, before the caller shows the returned dialog.
		loadingImg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_anim));
		loadingText.setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		loadingDialog.setContentView(layout);
		return loadingDialog;
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 打开软键盘
	 */
	public static void openKeybord(final EditText editText, Context context) {
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		editText.requestFocus();
		// Called from onCreate, before the field is in a window; a posted runnable runs once it is.
		editText.post(new Runnable() {
			@Override
			public void run() {
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	/**
	 * 触摸滚动视图时隐藏软键盘
	 */
	public static void softInputTouchListener(final Activity activity, ScrollView scrollView) {
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				View focus = activity.getCurrentFocus();
				if (focus != null) {
					hideSoftInput(focus, activity);
				}
				// Returning false lets the scroll view still scroll on the same touch.
				return false;
			}
		});
	}

	/**
	 * sd卡是否存在
	 */
	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 服务器的时间转为毫秒数，无法识别时原样返回
	 * 
	 * @param dateCreated
	 * @return
	 */
	public static String getTime(String dateCreated) {
		// A null input gives a null matcher and is returned unchanged as null.
		Matcher m = dateCreated == null ? null : SERVER_DATE.matcher(dateCreated);
		// find() with the ^ anchor needs only the start of the string to match, so trailing text
		// such as ".000" is ignored.
		if (m == null || !m.find()) {
			return dateCreated;
		}
		Calendar calendar = Calendar.getInstance();
		// clear() resets the fields filled from the current time, so milliseconds and any unset
		// fields are 0.
		calendar.clear();
		// Calendar months start at 0, hence the -1, so a month group of "12" becomes 11. Missing
		// hour, minute or second groups become 0, and the time is read in the default time zone.
		calendar.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
				m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
				m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
				m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
		return String.valueOf(calendar.getTimeInMillis());
	}

	/**
	 * 毫秒数转为距今的时间：刚刚、N分钟前、N小时前、N天前，一个月以上显示日期
	 * 
	 * @param time
	 * @return
	 */
	public static String getStandardDate(String time) {
		long millis;
		try {
			millis = Long.parseLong(time);
		} catch (NumberFormatException e) {
			return time;
		}
		// Integer division floors to whole minutes. A time in the future gives a negative count,
		// which shows as 刚刚.
		long minutes = (System.currentTimeMillis() - millis) / 60000;
		// Example: 150 minutes is at least 60 and below 1440, so it shows 150 / 60 = 2小时前. 50 000
		// minutes is past the 43 200 limit (30 days) and falls through to the date.
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		// Times older than 30 days are shown as a date in the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
	}

	/**
	 * 毫秒数转为 yyyy-MM-dd HH:mm
	 * 
	 * @param time
	 * @return
	 */
	public static String getDate(String time) {
		try {
			// A non-numeric input, including null, throws NumberFormatException and is returned as
			// is.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	/**
	 * 年月日转为 yyyy-MM-dd，月从1开始
	 */
	public static String formatDateToString(int year, int month, int day) {
		// Zero-pads the year to four digits and the month and day to two; the month is printed as
		// given, with no shift.
		return String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day);
	}

	/**
	 * 根据生日计算周岁
	 * 
	 * @param birthday
	 * @return
	 */
	public static int getAgeByBirthday(Date birthday) {
		Calendar now = Calendar.getInstance();
		// A birthday later than now throws; a birthday at this exact moment or earlier passes.
		if (now.getTime().before(birthday)) {
			throw new IllegalArgumentException("出生日期晚于今天");
		}
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		// The age drops by one when this year's birthday has not come yet. Example: for someone
		// born on day 20 of month 6, on day 19 of month 6 the plain year difference is one too
		// high.
		if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
				|| (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
						&& now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}

	/**
	 * 按选中的年月更新日的滚轮。年的滚轮从今年往前60年开始，月的滚轮从1月开始
	 */
	public static void updateDays(Context context, WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// The day is set to 1 first, so moving the year and month cannot roll over from a day the
		// target month lacks, such as the 31st into a 30-day month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Year item 0 is sixty years before this year, and item 60 is this year.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 60 + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// For example, February of a leap year gives 29.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(context, 1, maxDays, today - 1));
		// The chosen day is clamped to the new month: with day 31 chosen, switching to a 30-day
		// month selects day 30.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1);
	}
}
