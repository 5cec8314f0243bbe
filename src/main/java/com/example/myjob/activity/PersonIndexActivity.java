/*
 * Hosts the main three-tab screen, shows an unread count on the second tab, and can check for,
 * download and install an update. onCreate registers a receiver for "newMessage" broadcasts,
 * starts the push service, builds the tabs and badge, starts the version request on
 * HomePagePresenter and hands mHandler to RemoteService; NEW_MESSAGE messages on mHandler drive
 * the badge. When compareVersionCode gets a higher server code and the user agrees,
 * downloadApkThread streams the package to storage and posts DOWNLOAD progress and then
 * DOWNLOAD_FINISH to mHandler. The finish case calls installApk, which starts the installer only
 * if the file's signatures match the running app's.
 */
package com.example.myjob.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.example.myjob.R;
import com.example.myjob.activity.presenter.HomePagePresenter;
import com.example.myjob.activity.view.HomePageView;
import com.example.myjob.common.Constant;
import com.example.myjob.common.RemoteService;
import com.example.myjob.common.Url;
import com.example.myjob.common.Util;
import com.example.myjob.fragment.person.HomePageFragment;
import com.example.myjob.fragment.person.MeFragment;
import com.example.myjob.fragment.person.NoticeFragment;
import com.example.myjob.myjob.view.BadgeView;
import com.example.myjob.pushservice.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class PersonIndexActivity extends BaseActivity implements HomePageView, TabHost.OnTabChangeListener {
	private FragmentTabHost mTabHost;

	/**
	 * fragmentArray, indicatorImgs and indicatorTexts are index-aligned: tab i uses entry i of
	 * each, and indicatorTexts also supplies the tab tags compared in onCreate and onTabChanged.
	 */
	@SuppressWarnings("rawtypes")
	private Class fragmentArray[] = { HomePageFragment.class,
			NoticeFragment.class, MeFragment.class };

	private int indicatorImgs[] = { R.drawable.home_page_indicator_selector,
			R.drawable.notice_indicator_selector, R.drawable.me_indicator_selector };

	/**
	 * Filled by getTabView during initView; element 1 anchors the badge, so initView has to run
	 * before the BadgeView is built.
	 */
	private ImageView indicatorView[] = new ImageView[3];

	private String indicatorTexts[] = { "首页", "消息", "我的" };

	private BadgeView badgeView;

	private HomePagePresenter presenter;

	private Dialog mProgressDialog;
	private ProgressBar mProgress;

	/**
	 * mSavePath and progress are written by the download thread and read on the UI thread;
	 * installApk only runs after DOWNLOAD_FINISH, by which point mSavePath is set.
	 */
	private String mSavePath;
	private int progress;
	/**
	 * Set by the progress dialog's cancel button; the download loop checks it after each chunk and
	 * stops writing.
	 */
	private boolean cancelUpdate;

	/**
	 * True for two seconds after a first back press; a second press inside that window sends the
	 * task to the background.
	 */
	private boolean finish;

	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int NEW_MESSAGE = 3;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				installApk();
				break;
			case NEW_MESSAGE:
				// A count of 0 leaves the badge unchanged rather than hiding it; it is hidden when
				// the message tab is selected.
				if (msg.arg1 != 0) {
					badgeView.setText(msg.arg1 + "");
					badgeView.show();
				}
				break;
			default:
				break;
			}
		};
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("newMessage")) {
				RemoteService.ReceiveMessageToLocation(context, mHandler);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_master);

		IntentFilter intentFilter = new IntentFilter("newMessage");
		// Paired with unregisterReceiver in onDestroy.
		intentFilter.setPriority(100);
		registerReceiver(receiver, intentFilter);

		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(this, "api_key"));

		initView();

		badgeView = new BadgeView(this, indicatorView[1]);
		badgeView.setTextColor(Color.WHITE);
		badgeView.setBadgeBackgroundColor(Color.RED);
		badgeView.setTextSize(12);
		badgeView.setBadgeMargin(0, 0);
		
		presenter = new HomePagePresenter(this);

		if ("new_msg".equals(this.getIntent().getStringExtra("flag"))) {
			// Tab ids are the indicator texts, so "消息" selects the second tab; the tab change
			// also hides the badge.
			mTabHost.setCurrentTabByTag("消息");
		}

		presenter.startVersionCodeRequest();
		
		RemoteService.ReceiveMessageToLocation(this, mHandler);
	}

	private void initView() {
		mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.real_tab_content);
		for (int i = 0; i < 3; i++) {
			TabHost.TabSpec tabSpac = mTabHost.newTabSpec(indicatorTexts[i]).setIndicator(getTabView(i));
			mTabHost.addTab(tabSpac, fragmentArray[i], null);
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);
		}
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.setOnTabChangedListener(this);
	}

	private View getTabView(int index) {
		View view = View.inflate(this, R.layout.tab_item_layout, null);
		indicatorView[index] = (ImageView) view.findViewById(R.id.tab_img);
		indicatorView[index].setImageResource(indicatorImgs[index]);
		TextView indicatorText = (TextView) view.findViewById(R.id.tab_text);
		indicatorText.setText(indicatorTexts[index]);
		return view;
	}

	/**
	 * Returns 0 if the package lookup fails, so any positive server code then triggers the update
	 * prompt.
	 */
	private int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(
					"com.example.myjob", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	@Override
	public void compareVersionCode(int serviceCode) {
		int versionCode = getVersionCode();
		// Example: installed code 12 and server code 13 show the dialog; 13 against 13 shows
		// nothing. The negative button has no listener and only closes the dialog.
		if (versionCode < serviceCode) {
			new AlertDialog.Builder(this)
					.setTitle("软件更新")
					.setMessage("检测到软件有更新，立即更新吗")
					.setPositiveButton("现在更新",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									showDownloadProgressDialog();
								}
							}).setNegativeButton("稍后更新", null).show();
		}
	}

	/**
	 * mProgress is assigned before downloadAPK starts the thread, so DOWNLOAD messages find the
	 * bar already set.
	 */
	public void showDownloadProgressDialog() {
		View view = View.inflate(this, R.layout.update_progress_dialog, null);
		mProgress = (ProgressBar) view.findViewById(R.id.app_update_progress);

		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("正在更新")
				.setView(view)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancelUpdate = true;
					}
				});
		mProgressDialog = builder.create();
		mProgressDialog.show();

		downloadAPK();
	}

	private void downloadAPK() {
		new downloadApkThread().start();
	}

	/**
	 * Progress and completion reach the UI through mHandler. With no storage card it skips the
	 * download and goes straight to dismissing the dialog.
	 */
	private class downloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// 判断SD卡是否存在
				if (Util.isExitsSdcard()) {
					// 获得存储卡的路径
					mSavePath = Constant.APP_SDPATH + "/download";
					URL url = new URL(Url.ROOT_URL + "app/stxy.apk");
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					File file = new File(mSavePath);
					// 判断文件目录是否存在
					if (!file.exists()) {
						file.mkdirs();
					}
					// This name must match the one installApk builds from the same constant, or
					// installApk finds no file and returns.
					File apkFile = new File(mSavePath, "stxy_" + Constant.downloadFromApplicationId);
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// read returns -1 at end of stream, which posts DOWNLOAD_FINISH and leaves
						// the loop; a cancel leaves through the while condition without that
						// message, so nothing is installed.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			mProgressDialog.dismiss();
		}
	};

	@Override
	public void onTabChanged(String tabId) {
		if (tabId.equals("消息") && badgeView != null) {
			badgeView.hide();
		}
	}

	/**
	 * 安装APK文件
	 */
	private void installApk() {
		File apkfile = new File(mSavePath, "stxy_" + Constant.downloadFromApplicationId);
		// The file is deleted when its signatures differ from the running app's, so a mismatched
		// package is not offered for install.
		if (!apkfile.exists()) {
			return;
		}
		if (!hasSameSignatures(this, apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// ACTION_VIEW with the package-archive MIME type hands the file to the system installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * Returns true only when the archive can be read, has signatures, and the installed package's
	 * signature array equals it element by element in the same order; an unreadable archive, no
	 * signatures or a failed lookup all give false.
	 */
	public static boolean hasSameSignatures(Context context, File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(
				apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onBackPressed() {
		// The first press only shows a toast and arms the two-second window; the second press
		// moves the task to the back instead of finishing, so the activity stays alive.
		if (!finish) {
			toastMessage("再按一次，退出程序");
			finish = true;
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					finish = false;
				}
			}, 2000);
		} else {
			moveTaskToBack(true);
		}
	}
}
