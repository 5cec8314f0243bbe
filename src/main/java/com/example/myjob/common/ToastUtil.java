/*
 * Shows a short, centred toast whose content is a custom layout holding an icon and a message,
 * instead of the default text toast.
 */
package com.example.myjob.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;

public class ToastUtil {


    /**
     * 弹出自定义Toast
     * @param context
     * @param toastMsg
     * @param imageResid
     */
    public static void showCustomToast(Context context, String toastMsg, int imageResid) {
        // A fresh view is inflated on each call, so every toast gets its own image and text;
        // imageResid must be a drawable resource id.
        View view = View.inflate(context, R.layout.shibai, null);
        ImageView image = (ImageView)view.findViewById(R.id.shibaiimga);
        image.setImageResource(imageResid);
        TextView text = (TextView)view.findViewById(R.id.shibaitext);
        text.setText(toastMsg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
