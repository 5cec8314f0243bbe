/*
 * Home screen activity that shows a region-specific banner carousel, category buttons, and a
 * recommended-jobs list, and checks for a newer app version that it can download and install. init
 * wires the views and creates the presenter, which fetches the version code and the recommended
 * jobs and reports back through the JobIndexView callbacks. Network callbacks parse nothing
 * themselves; they post Messages to handlers that process the JSON on the main thread. onStart
 * starts a single-thread scheduler that advances the carousel every 4 seconds and requests the
 * recommendations, and onStop shuts it down. Choosing a region in the region picker reloads both
 * the banners and the recommendations.
 */
package com.example.myjob.activity.job;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.PersonIndexActivity;
import com.example.myjob.activity.presenter.JobIndexPresenter;
import com.example.myjob.activity.view.JobIndexView;
import com.example.myjob.adapter.RecommendJobAdapter;
import com.example.myjob.common.Constant;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Url;
import com.example.myjob.common.domin.IndexImages;
import com.example.myjob.common.domin.User;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.location.RootRegionActivity;
import com.example.myjob.model.JobModel;
import com.example.myjob.model.UserProxy;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  @Des    首页
 */
@Deprecated
public class JobIndexActivity extends BaseActivity implements View.OnClickListener,JobIndexView,AdapterView.OnItemClickListener{
	/**
	 * Filled either from Constant.user in init or from the parsed "User" response in handler2,
	 * which also writes it back to Constant.user.
	 */
	private User user;
	private ViewPager viewPager;
	/**
	 * Built by initslides with one ImageView per entry of urls, so both lists have the same
	 * length; MyAdapter takes its count from urls and its pages from this list.
	 */
	private List<ImageView> imageViews;
	/**
	 * Replaced with a new list on each banner response before the results are parsed into it.
	 */
	private List<IndexImages> urls;
	private ScrollView scrollView;

    //推荐列表
    private ListView recommend_job_list;
    private RecommendJobAdapter recommendJobAdapter;
    private JobIndexPresenter presenter;

	private ProgressBar rel;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Screen width in pixels, read once in onCreate and used to size the banner pager.
	 */
	private int windowWidth;
    
    /* 下载保存路径*/
    private String mSavePath;
    /* 记录进度条数量*/
    private int progress;
    /* 是否取消更新*/
    private boolean cancelUpdate = false;
    private ProgressBar mProgress;
    private Dialog mProgressDialog;
    
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
	/**
	 * Set only from the region picker result; the other requests read the region from UserProxy.
	 */
	private int regionId;
    
    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, the
     * main thread; the download thread posts DOWNLOAD after each chunk and DOWNLOAD_FINISH once
     * the stream ends.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // 正在下载
            case DOWNLOAD:
                // 设置进度条
                mProgress.setProgress(progress);
                break;
            case DOWNLOAD_FINISH:
                // 安装文件
                installApk();
                break;
            default:
                break;
            }
        };
    };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_job);

        // Reads the display width so the carousel can be scaled to it in initslides.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		windowWidth = outMetrics.widthPixels;

        mContext = this;
        mPageName = "导航首页";

        init();
	}
    
	private void init() {

        findViewById(R.id.paidanBtn).setOnClickListener(this);
        findViewById(R.id.cuxiaoBtn).setOnClickListener(this);
        findViewById(R.id.liyiBtn).setOnClickListener(this);
        findViewById(R.id.jiajiaoBtn).setOnClickListener(this);
        findViewById(R.id.fuwuyuanBtn).setOnClickListener(this);
        findViewById(R.id.huawuyuanBtn).setOnClickListener(this);
        findViewById(R.id.shixiBtn).setOnClickListener(this);
        findViewById(R.id.moreBtn).setOnClickListener(this);
        findViewById(R.id.searchViewBtn).setOnClickListener(this);

		scrollView = (ScrollView) findViewById(R.id.home_page_scroll_view);
		TextView regionName = (TextView) findViewById(R.id.region_name);
        recommend_job_list = (ListView)findViewById(R.id.recommend_job_list);
		regionName.setText(UserProxy.getInstance().getRegionName("宁波"));
        regionName.setOnClickListener(this);

        // The activity is passed as the JobIndexView, so the version-code result comes back
        // through compareVersionCode and list results through refreshListView and showEmptyView.
        presenter = new JobIndexPresenter(this,new StuinViewLoader(JobIndexActivity.this),this);
        presenter.startVersionCodeRequest();

		// 推荐列表的条目来自本页的presenter
		recommendJobAdapter = new RecommendJobAdapter(this, null) {
			public int getCount() { return presenter.getRecommendJobCount(); }
			public JobModel getItem(int position) { return presenter.getRecommendItem(position); }
		};
		// The list depends on the presenter having data; refreshListView calls
		// notifyDataSetChanged so the overridden getCount and getItem are read again.
		recommend_job_list.setAdapter(recommendJobAdapter);
        recommend_job_list.setOnItemClickListener(this);

        // The stored region id defaults to "1" and is parsed as an int; Integer.parseInt throws if
        // the stored text is not numeric.
        getData(Integer.parseInt(UserProxy.getInstance().getRegionId("1")));
		// A user already held in Constant.user is reused, and the user request runs only when none
		// is held.
		if(Constant.user != null){
			user = Constant.user;
		}else{
			getData2();
		}
	}
        
    /** 获取当前程序安装的版本号 */
    private int getVersionCode() {
        // Stays 0 if the package lookup fails, so any positive server version then counts as newer
        // in compareVersionCode.
        int versionCode = 0;
        try {
            // 获取软件版本号
            versionCode = getPackageManager().getPackageInfo("com.example.myjob", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }	

	@Override
	public void onClick(View v) {
		// Each category button passes a fixed numeric code and label to the presenter: 1 to 7 for
		// the listed categories and 11 for "more".
		switch(v.getId()){
			case R.id.region_name:
				Intent intent = new Intent(this,RootRegionActivity.class);
				// Request code 70 is the one onActivityResult checks to recognise the region
				// picker's result.
				startActivityForResult(intent, 70);
				break;
            case R.id.searchViewBtn:
                presenter.displayHeadSearchResultView();
                break;
            case R.id.paidanBtn:
                presenter.displaySearchResultView(1, "派单");
				break;
            case R.id.cuxiaoBtn:
                presenter.displaySearchResultView(2, "促销");
                break;
            case R.id.liyiBtn:
                presenter.displaySearchResultView(3, "礼仪");
                break;
            case R.id.jiajiaoBtn:
                presenter.displaySearchResultView(4, "家教");
                break;
            case R.id.fuwuyuanBtn:
                presenter.displaySearchResultView(5, "服务员");
                break;
            case R.id.huawuyuanBtn:
                presenter.displaySearchResultView(6, "话务员");
                break;
            case R.id.shixiBtn:
                presenter.displaySearchResultView(7, "实习");
                break;
            case R.id.moreBtn:
                presenter.displaySearchResultView(11, "更多");
                break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 9 from the region picker is handled; any other result leaves the region
		// and data unchanged.
		if(requestCode == 70 && resultCode == 9){
			//回填地区
			setText(data.getStringExtra("name"), R.id.region_name);
            // If the picker sent no "id", the region stored in UserProxy, or 1, is used instead.
            regionId = data.getIntExtra("id", Integer.parseInt(UserProxy.getInstance().getRegionId("1")));
            // The presenter receives the new region before the request so that the recommendations
            // match the chosen region.
            presenter.setRegionId(regionId);

            //请求推荐兼职列表后台接口
            presenter.startRecommendRequest();
			//重新改变轮播图
			getData(regionId);
		}
	}

	/**
	 * 初始化用户数据
	 */
	private void getData2(){
		// Asks the "User" endpoint for the current user and requests their CVs with the flag.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("RequireCVs", true);
		NetUtil.HttpPostData("User", param, new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				if(post != null){
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						// Only an isNo of "0" is forwarded to handler2, with the whole response as
						// msg.obj.
						if("0".equals(isNo)){
							msg.arg1 = 4;
							msg.what = 4;
							msg.obj = post;
							handler2.sendMessage(msg);
						}else if("-1".equals(isNo)){
							msg.arg1 = -1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	private Handler handler2 = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dispatches on arg1 rather than what; getData2 sets both to 4.
			switch (msg.arg1) {
			case 4:
				//处理自己的信息
				JSONObject obj = (JSONObject) msg.obj;
				// The user is parsed and stored globally only when Constant.dealResponse accepts
				// the response.
				if(Constant.dealResponse(JobIndexActivity.this, obj)){
					Gson gson = new Gson();
					user = gson.fromJson(obj.toString(), User.class);
					Constant.user = user;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取广告图片
	 */
	private void getData(int regionId) {
		// Looked up again on each call so that hanlder can hide it when the banner response
		// arrives.
		rel = (ProgressBar) findViewById(R.id.progressBar1);
		// The region id is appended to the path; for example, region 3 requests
		// "advertising/get_home_page_advertising_v3/3".
		NetUtil.HttpGetData("advertising/get_home_page_advertising_v3/"+regionId, new HttpAsyncCallback() {

			@Override
			public void onSuccess(JSONObject post) {
				try {
					if (post != null) {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						if ("0".equals(isNo)) {
							msg.arg1 = 0;
							msg.obj = post;
						} else if ("-1".equals(isNo)) {
							msg.arg1 = -1;
						}
						// The message carries arg1 0 with the response for success and arg1 -1 for
						// failure, and it is sent in either case.
						hanlder.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			// The progress bar is hidden for every response before its result is examined.
			rel.setVisibility(View.GONE);
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				urls = new ArrayList<IndexImages>();
				if (Constant.dealResponse(JobIndexActivity.this, obj)) {
					try {
						JSONArray array = obj.getJSONArray("results");
						// Each entry of "results" becomes one IndexImages, in server order, which
						// becomes the page order in the carousel.
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = array.getJSONObject(i);
							Gson gson = new Gson();
							IndexImages school = gson.fromJson(obj1.toString(), IndexImages.class);
							urls.add(school);
						}
					    // Called only after all entries have parsed; a JSONException partway
					    // through skips the rebuild.
					    initslides();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		};
	};

	/**
	 * 添加数据
	 */
	@SuppressWarnings("static-access")
	private void initslides() {
		// Rebuilds every banner view from urls and installs a new adapter, so calling it again
		// replaces the previous carousel entirely.
		imageViews = new ArrayList<ImageView>();
		System.out.println("幻灯片长度是："+urls.size());
		//添加图片
		for (int i = 0; i < urls.size(); i++) {
			ImageView imageView = new ImageView(JobIndexActivity.this);
			final IndexImages url = urls.get(i);
			ImageLoader loader = NetUtil.getIMAGE_LOADER(JobIndexActivity.this);
			loader.displayImage(Url.ROOT_URL+url.getImagePath(), imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			// The type decides the tap action: 1 opens JobIndexBannerActivity with the nav image
			// path as "link", 2 opens the link in a browser, 3 opens JobDetailActivity for the job
			// id, and any other type gets no click listener.
			int typeId = url.getTypeId();

			if(typeId == 1){
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putString("link", url.getNavImagePath());
						Intent intent = new Intent();
						intent.setClass(JobIndexActivity.this,JobIndexBannerActivity.class);
						intent.putExtras(b);
						startActivity(intent);
					}
				});
			}else if(typeId == 2){
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse(url.getLink());
						if(uri.toString().startsWith("http://")){
							Intent it = new Intent(Intent.ACTION_VIEW,uri);
							startActivity(it);
						}
					}
				});
			}else if(typeId == 3){
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(JobIndexActivity.this,JobDetailActivity.class);
						intent.putExtra("jobId", url.getJobId());
						startActivity(intent);
					}
				});
			}
			imageViews.add(imageView);
		}

		viewPager = (ViewPager) findViewById(R.id.vp);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
		layoutParams.width = windowWidth;
		// The height keeps a 640:236 ratio using integer arithmetic; for example, a 1080-pixel
		// width gives 1080*236/640 = 398 pixels.
		layoutParams.height = windowWidth * 236/640;
		viewPager.setLayoutParams(layoutParams);
		viewPager.setAdapter(new MyAdapter());

		final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		// The indicator follows the pager, and snap mode makes it move only when a page change
		// completes.
		indicator.setViewPager(viewPager);
		indicator.setSnap(true);
	}

	/**
	 * Shared between the scheduler thread, which advances it, and the main-thread handler, which
	 * applies it to the pager.
	 */
	private int currentItem = 0;
	private class ScrollTask implements Runnable{
		@Override
		public void run() {
			// 轮播图尚未加载时跳过本次切换
			if (viewPager == null || imageViews == null || imageViews.isEmpty()) {
				return;
			}
			synchronized (viewPager) {
				// Wraps around the banner count; with 3 banners the sequence runs 0, 1, 2, 0.
				currentItem = (currentItem+1)%imageViews.size();
				// The page cannot be changed from the scheduler thread, so a message is posted to
				// the main-thread handler, which applies currentItem.
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			viewPager.setCurrentItem(currentItem);
		};
	};

	/**
	 * Each page is the prebuilt ImageView itself, so instantiateItem returns the view and
	 * isViewFromObject compares by identity.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// No page state is saved, so after recreation the carousel depends on the next banner
			// response.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

    /** 初始化view传入的数据
     *
     * 传入数据到adapter中
     */
    private void presenterStartNetRequestInvoke() {

        // Uses the stored region, defaulting to "1", so each onStart reloads recommendations for
        // the region last saved in UserProxy.
        presenter.setRegionId(Integer.parseInt(UserProxy.getInstance().getRegionId("1")));
        presenter.startRecommendRequest();

    }

	@Override
	protected void onStart() {
		// 每隔4s切换一张图片
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// A new executor is created on every start because onStop shuts down the previous one and
		// a shut-down executor cannot be reused; the first advance comes after 1 second and then
		// every 4 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4, TimeUnit.SECONDS);

        presenterStartNetRequestInvoke();
		// Refreshes the region label from UserProxy, with "宁波" as the fallback name.
		setText(UserProxy.getInstance().getRegionName("宁波"), R.id.region_name);
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// 停止轮播
		scheduledExecutorService.shutdown();
		super.onStop();
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The clicked row's job is taken from the presenter, the same source the adapter's getItem
        // reads.
        presenter.displayJobDetailView(presenter.getRecommendItem(position).getJobId());

    }

    @Override
    public void refreshTopView() {

    }

    @Override
    public void refreshListView() {
        // The adapter reads its count and items from the presenter, so this only makes the list
        // re-read them.
        recommendJobAdapter.notifyDataSetChanged();
    }

    @Override
    public void scrollPageToTop() {

        scrollView.smoothScrollTo(0,0);
    }

    @Override
    public void showEmptyView(boolean dateEmpty) {

        // The empty placeholder is shown exactly when the presenter reports that there is no data.
        if(!dateEmpty){
            findViewById(R.id.empty_view).setVisibility(View.GONE);
        }else{
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void compareVersionCode(int serviceCode) {

        // The update prompt appears only when the installed version is strictly lower than the
        // server's; "稍后更新" closes it with no further action.
        if (getVersionCode() < serviceCode) {
            new AlertDialog.Builder(JobIndexActivity.this).setTitle("软件更新").setMessage("检测到软件有更新，立即更新吗")
                    .setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // 显示下载对话框
                            showDownloadProgressDialog();
                        }
                    }).setNegativeButton("稍后更新", null).show();
        }

    }

    /**
     * Builds the progress dialog before starting the download, because the download thread's
     * progress updates set mProgress and its end dismisses mProgressDialog.
     */
    public void showDownloadProgressDialog() {
        // 构造软件下载对话框
        View view = View.inflate(JobIndexActivity.this,R.layout.update_progress_dialog,null);
        mProgress = (ProgressBar) view.findViewById(R.id.app_update_progress);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(JobIndexActivity.this).setTitle("正在更新")
                .setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // 设置取消状态
                                cancelUpdate = true;
                            }
                        });
        // Kept in a field so that the download thread can dismiss the dialog once the transfer
        // ends.
        mProgressDialog = builder.create();
        mProgressDialog.show();
        // 下载文件
        downloadAPK();
    }
    
    private void downloadAPK() {
        // The transfer runs on its own thread and reports back only through mHandler and the
        // shared fields.
        new downloadApkThread().start();
    }
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // The save directory lives under external storage; installApk rebuilds the
                    // same path from mSavePath.
                    mSavePath = sdpath + "Stuin/download";
                    URL url = new URL(Url.ROOT_URL + "app/stxy.apk");
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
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
                    // The file name is built from Constant.downloadFromApplicationId, and
                    // installApk must build the same name to find the file.
                    File apkFile = new File(mSavePath, "stxy_" + Constant.downloadFromApplicationId);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        // Each pass reads up to 1024 bytes and posts a progress update; a read of
                        // 0 or less posts DOWNLOAD_FINISH and leaves the loop, while a cancel ends
                        // the loop without it, so a cancelled download never reaches installApk.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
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
        };
    };
    
    
    /**
     * 安装apk文件
     */
    private void installApk() {
        // Called on the main thread through mHandler; it rebuilds the download path and returns
        // silently if the file is missing.
        File apkfile = new File(mSavePath, "stxy_" + Constant.downloadFromApplicationId);
        if (!apkfile.exists()) {
            return;
        }
        // A file whose signing certificates differ from the installed app's is deleted and not
        // offered for install.
        if (!PersonIndexActivity.hasSameSignatures(mContext, apkfile)) {
            apkfile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }


}
