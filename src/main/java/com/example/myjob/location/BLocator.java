/*
 * Wraps one Baidu LocationClient set to high-accuracy mode, bd09ll coordinates, a 500 ms scan
 * span, and address plus device direction in results. getInstance lazily builds one shared
 * instance from the application object. bindService attaches a single listener and starts the
 * client. requestLocation asks for an immediate fix only while the client is started, and
 * unbindService stops it, so a bind must come before any request.
 */
package com.example.myjob.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.myjob.MainApplication;

public class BLocator {

    private Context mContext;
    private LocationClient mLocationClient;
    private LocationClientOption mClientOption;
    private BDLocationListener mListener;

    private static BLocator mInstance;

    /**
     * With a null context no option or client is created, so requestLocation returns false and
     * unbindService does nothing.
     */
    public BLocator(Context context) {
        if (context != null) {
            mContext = context;
            mClientOption = getLocationOption();
            mLocationClient = new LocationClient(mContext, mClientOption);
        }
    }

    /**
     * The first call builds the instance from the application object, and later calls return that
     * same instance, so every screen shares one client and one listener slot.
     */
    public static BLocator getInstance() {
        if (mInstance == null) {
            mInstance = new BLocator(MainApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * 有异步回调的request
     *
     * @param listener
     */
    public void bindService(BDLocationListener listener) {
        // The previous listener is unregistered first so that only the latest caller receives
        // fixes.
        if (mListener != null) {
            mLocationClient.unRegisterLocationListener(mListener);
        }
        mListener = listener;
        mLocationClient.registerLocationListener(mListener);
        // Starting the client is what lets requestLocation and unbindService act, because both
        // check isStarted.
        mLocationClient.start();
    }

    /**
     * 立刻request一次
     */
    public boolean requestLocation() {
        boolean returnValue = false;
        // Returns false before any bindService or after unbindService, because the client is then
        // not started.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
            returnValue = true;//可以定位
            Log.d("onTest", "requestLocation");
        }
        return returnValue;
    }

    public void unbindService() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    private LocationClientOption getLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");
        //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        option.setScanSpan(500);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        return option;
    }

}
