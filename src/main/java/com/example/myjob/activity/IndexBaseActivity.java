package com.example.myjob.activity;

import android.app.TabActivity;

/**
 * 首页标签页的基类: 各标签的内容是一个个activity
 */
@SuppressWarnings("deprecation")
public class IndexBaseActivity extends TabActivity {
}
