/*
 * A bottom popup with a DatePicker for choosing a date of birth. The picker starts 18 years before
 * today. Each change stores the year, month and day as zero-padded strings. On OK it builds a
 * yyyy-MM-dd date, passes it to EditUserInfoPresenter, then parses it back to work out the age and
 * has the presenter show it.
 */
package com.example.myjob.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.EditUserInfoPresenter;
import com.example.myjob.common.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditUserAgeTimePickerPopupWindow extends PopupWindow {

    /**
     * Null until the user changes the picker. The OK handler uses yearNum being null to mean the
     * initial date was never changed.
     */
    private String yearNum, monthNum, dayNum;
    private String date;

    private EditUserInfoPresenter presenter;

    /**
     * Captured when the popup is built, so the OK fallback date is 18 years before construction
     * time rather than before the click.
     */
    private Calendar calendar;

    public EditUserAgeTimePickerPopupWindow(Context context, EditUserInfoPresenter presenter) {
        this.presenter = presenter;

        View view = View.inflate(context, R.layout.time_picker_layout, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_Picker);
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // 设置DatePicker的初始化日期
        datePicker.init(year - 18, month, day, new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                yearNum = String.valueOf(year);
                // monthOfYear is 0-based, so one is added before padding. For example, monthOfYear
                // 2 gives "03", and day 5 gives "05".
                if (monthOfYear + 1 < 10)
                    monthNum = "0" + String.valueOf(monthOfYear + 1);
                else
                    monthNum = String.valueOf(monthOfYear + 1);
                if (dayOfMonth < 10)
                    dayNum = "0" + String.valueOf(dayOfMonth);
                else
                    dayNum = String.valueOf(dayOfMonth);
            }
        });

        view.findViewById(R.id.cancel_btn).setOnClickListener(clickListener);
        view.findViewById(R.id.ok_btn).setOnClickListener(clickListener);

        // 设置外部可点击
        this.setOutsideTouchable(true);

        // 设置弹出窗体的背景
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#f8f8f8"));
        this.setBackgroundDrawable(drawable);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setContentView(view);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setAnimationStyle(R.style.AnimBottom);

    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok_btn:
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    dismiss();
                    // 未选择日期时使用选择器的初始日期
                    if (yearNum == null) {
                        // The shared calendar is cloned so subtracting 18 years here does not
                        // change the stored instance for later clicks. The result matches the date
                        // the picker started on.
                        Calendar initial = (Calendar) calendar.clone();
                        initial.add(Calendar.YEAR, -18);
                        date = sdf.format(initial.getTime());
                    }
                    else if (yearNum != null) {
                        date = yearNum + "-" + monthNum + "-" + dayNum;
                    }
                    presenter.setDateOfBirth(date);
                    // 拿到生日后根据生日计算出年龄, 并展示年龄
                    try {

                        // The date string is parsed back with the same yyyy-MM-dd pattern. If
                        // parsing or the age calculation throws, the trace is printed and no age
                        // is shown, but the birth date has already been passed to the presenter.
                        Date d = sdf.parse(date);

                        int age = Util.getAgeByBirthday(d);
                        presenter.showUserAgeView(age);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.cancel_btn:
                    dismiss();
                    break;
            }

        }
    };

}
