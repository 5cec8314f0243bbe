package com.example.myjob.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.myjob.common.net.NetUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows network images through the ImageLoader that MainApplication configures (NetUtil
 * getIMAGE_LOADER). Call on the main thread.
 */
public class StuinImageLoader {

	private static DisplayImageOptions bannerOptions;

	/**
	 * 加载广告图
	 * 
	 * @param url
	 * @param imageView
	 */
	public static void loadBannerImage(String url, ImageView imageView) {
		// The options are built once on first use and then shared. RGB_565 uses two bytes a pixel
		// instead of four, which halves the cached banners.
		if (bannerOptions == null) {
			bannerOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions);
	}

	/**
	 * 加载头像，与NetUtil的头像一样以bianjijianlitouxiang占位
	 * 
	 * @param url
	 * @param imageView
	 */
	public static void loadHeadImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, NetUtil.getLOAD_IMAGE());
	}
}
