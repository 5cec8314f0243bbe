package com.example.myjob.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * SharedPrefrence 工具类
 */
public class SharedPrefrenceUtil {
    /**
     * 取出一个指定的sharedpreference
     *
     * @param context 当前的上下文
     * @param table   sharedpreference表名
     * @param title   sharedpreference的序号标签
     */
    public static String getSharedPreferences(Context context, String table, String title, String defaultValue) {
        // The file named by table is opened in MODE_PRIVATE and created on first access if it does
        // not exist. getString returns defaultValue when the key is missing. It throws
        // ClassCastException if the key was stored as another type.
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        return pre.getString(title, defaultValue);
    }

    /**
     * 取出一个指定的sharedpreference
     *
     * @param context 当前的上下文
     * @param table   sharedpreference表名
     * @param title   sharedpreference的序号标签
     */
    public static int getIntSharedPreferences(Context context, String table, String title, int defaultValue) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        // getInt throws ClassCastException if this key was last written by a setter of another
        // type, for example setSharedPreferences with a string.
        return pre.getInt(title, defaultValue);
    }

    /**
     * 取出一个指定的sharedpreference
     *
     * @param context 当前的上下文
     * @param table   sharedpreference表名
     * @param title   sharedpreference的序号标签
     */
    public static float getFloatSharedPreferences(Context context, String table, String title, float defaultValue) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        return pre.getFloat(title, defaultValue);
    }

    /**
     * 取出一个指定的sharedpreference
     *
     * @param context 当前的上下文
     * @param table   sharedpreference表名
     * @param title   sharedpreference的序号标签
     */
    public static boolean getBooleanSharedPreferences(Context context, String table, String title, boolean defaultValue) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        return pre.getBoolean(title, defaultValue);
    }

    /**
     * 设置一个指定的sharedpreference
     *
     * @param context 当前的上下文
     * @param table   sharedpreference表名
     * @param title   sharedpreference的序号标签
     * @param content sharedpreference的值
     */
    public static void setBooleanSharedPreferences(Context context, String table, String title, boolean content) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        Editor editor = pre.edit();
        editor.putBoolean(title, content);
        // commit() writes to disk synchronously before returning, so a read straight after this
        // call sees the new value. It also blocks the calling thread for the write.
        editor.commit();
    }


    /**
     * 设置一个指定的sharedpreference
     *
     * @param context 当前的上下文
     * @param table   sharedpreference表名
     * @param title   sharedpreference的序号标签
     * @param content sharedpreference的值
     */
    public static void setSharedPreferences(Context context, String table, String title, String content) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        Editor editor = pre.edit();
        editor.putString(title, content);
        editor.commit();
    }

    /**
     * 设置一个指定的sharedpreference
     *
     * @param context 当前的上下文
     * @param table   sharedpreference表名
     * @param title   sharedpreference的序号标签
     * @param content sharedpreference的值
     */
    public static void setIntSharedPreferences(Context context, String table, String title, int content) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        Editor editor = pre.edit();
        editor.putInt(title, content);
        editor.commit();
    }

    /**
     * 设置一个指定的sharedpreference
     *
     * @param context 当前的上下文
     * @param table   sharedpreference表名
     * @param title   sharedpreference的序号标签
     * @param content sharedpreference的值
     */
    public static void setFloatSharedPreferences(Context context, String table, String title, float content) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        Editor editor = pre.edit();
        editor.putFloat(title, content);
        editor.commit();
    }

    /**
     * 写入首次启动标记
     */
    public static void IsfirstTime(Context context) {
        // The table "test" and key "isFirstTime" are fixed here. Readers must use the same pair
        // and compare against the string "1", because the flag is not stored as a boolean or int.
        SharedPreferences mySharedPreferences =
                context.getSharedPreferences("test", Context.MODE_PRIVATE);
        Editor editor = mySharedPreferences.edit();
        editor.putString("isFirstTime", "1");
        editor.commit();

    }

    /**
     * 清除指定的SharedPreferences
     *
     * @param context 当前SharedPreferences所在的上下文
     * @param table   清除的SharedPreferences的名称
     */
    public static void clearSharedPreferences(Context context, String table) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        Editor editor = pre.edit();
        // clear() removes every key in the table, not only the keys this class wrote.
        editor.clear();
        editor.commit();
    }

    /**
     * 判断指定的SharedPreferences的某个标签是否为空的
     *
     * @param context 当前SharedPreferences所在的上下文
     * @param table   SharedPreferences的名称
     * @param title   SharedPreferences的键名
     */
    public static boolean judgeEmptySharedPreferences(Context context, String table, String title) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        // A missing key and a key stored as "" both count as empty, because "" is the default
        // passed to getString.
        if (pre.getString(title, "").equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断指定的SharedPreferences的某个标签是否为空的或者null
     *
     * @param context 当前SharedPreferences所在的上下文
     * @param table   SharedPreferences的名称
     * @param title   SharedPreferences的键名
     */
    public static boolean judgeEmptyUnllSharedPreferences(Context context, String table, String title) {
        SharedPreferences pre = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        // The value is read twice. A missing key and a stored "" both return true, as in
        // judgeEmptySharedPreferences.
        if (pre.getString(title, "") == null || pre.getString(title, "").equals("")) {
            return true;
        } else {
            return false;
        }
    }
}
