/*
 * Static helpers for network status, image loading and starting requests. Each request method
 * prefixes its path with CONNECTION_URL, wraps it in HttpRunnable, HttpGetRunnable or HttpPostPic,
 * and starts a new thread. The method returns at once, and the result reaches the
 * HttpAsyncCallback on that thread. The image options and loader are kept in static fields and
 * built on first use.
 */
package com.example.myjob.common.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.example.myjob.R;
import com.example.myjob.common.Url;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.Map;

public class NetUtil {
	public static final String CONNECTION_URL = Url.ROOT_URL;
	private static DisplayImageOptions LOAD_IMAGE;
	private static ImageLoader IMAGE_LOADER;
	/**
	 * 判断当前网络是否可以使用
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		// Returns true as soon as any network reports CONNECTED; a missing manager or info array
		// counts as offline.
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info[] = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Built once and reused: the same drawable is shown while loading, for an empty uri and on
	 * failure. Images are cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel),
	 * and drawn with corners rounded by 5 px.
	 */
	public static DisplayImageOptions getLOAD_IMAGE() {
		if(LOAD_IMAGE == null) {
			LOAD_IMAGE = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.bianjijianlitouxiang)
					.showImageForEmptyUri(R.drawable.bianjijianlitouxiang)
					.showImageOnFail(R.drawable.bianjijianlitouxiang)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(5)).build();
		}
		return LOAD_IMAGE;
	}

	/**
	 * The singleton is fetched once, but each call builds a default configuration from context and
	 * passes it to init again.
	 */
	public static ImageLoader getIMAGE_LOADER(Context context) {
		if(IMAGE_LOADER==null){
			IMAGE_LOADER = ImageLoader.getInstance();
		}
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).build();
		IMAGE_LOADER.init(configuration);
		return IMAGE_LOADER;
	}

	public static final String IMAGES ="com.nostra13.example.universalimageloader.IMAGES";
	public static final String IMAGE_POSITION ="com.nostra13.example.universalimageloader.IMAGE_POSITION";
	
	/**
	 * 发送请求
	 * @param url
	 * @param param
	 * @param callBack
	 */
	public static void HttpPostData(String url,Map<String,Object> param,HttpAsyncCallback callBack){
		// The path is joined with no separator, e.g. "user/login" becomes ROOT_URL + "user/login",
		// so any needed slash must be in one of the two parts; each call starts its own thread.
		HttpRunnable httpRunnable = new HttpRunnable(CONNECTION_URL+url, param, callBack);
		new Thread(httpRunnable).start();
	}
	
	/**
	 * 发送文件
	 * @param url
	 * @param file
	 * @param callBack
	 */
	public static void HttpPostPic(String url,File file,HttpAsyncCallback callBack){
		// Passes the file, the full url and the callback to HttpPostPic and runs it on a new
		// thread.
		HttpPostPic httpPostPic = new HttpPostPic(file, CONNECTION_URL+url, callBack);
		new Thread(httpPostPic).start();
	}
	
	/**
	 * Get请求的封装
	 * @param url
	 * @param callBack
	 */
	public static void HttpGetData(String url,HttpAsyncCallback callBack){
		// Uses the constructor without parameters, so any query must already be in url.
		HttpGetRunnable httpRunnable = new HttpGetRunnable(CONNECTION_URL+url,  callBack);
		Log.i("请求的url", CONNECTION_URL+url);
		new Thread(httpRunnable).start();
	}
}
