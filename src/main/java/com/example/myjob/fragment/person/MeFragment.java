/*
 * Shows the current user's profile: head image, name with mobile, and the assess, times and
 * balance figures. It acts as the MeFragmentView for MeFragmentPresenter. The presenter requests
 * the user data and calls back saveUserInfo and the display methods. Every click is routed to a
 * presenter method. A "userInfo_edit_success" broadcast redraws the image and name from UserProxy
 * without a new request. The receiver is registered in onActivityCreated and unregistered in
 * onDestroy.
 */
package com.example.myjob.fragment.person;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.myjob.R;
import com.example.myjob.activity.BaseFragment;
import com.example.myjob.activity.presenter.MeFragmentPresenter;
import com.example.myjob.activity.view.MeFragmentView;
import com.example.myjob.common.LoginUtil;
import com.example.myjob.common.StuinImageLoader;
import com.example.myjob.common.StuinViewLoader;
import com.example.myjob.common.Url;
import com.example.myjob.common.domin.User;
import com.example.myjob.model.UserProxy;

public class MeFragment extends BaseFragment implements MeFragmentView, View.OnClickListener{
	
	/**
	 * The root view is inflated once and reused each time the view is recreated, so the content
	 * already shown is kept.
	 */
	private View rootView;
	private MeFragmentPresenter presenter;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each UserProxy getter is passed "" and the result goes straight to the display
			// methods; the server is not asked again.
			if(intent.getAction().equals("userInfo_edit_success")){
				displayUserHeadImg(UserProxy.getInstance().getProfilePhoto(""));
				displayUserName(UserProxy.getInstance().getFullName(""), UserProxy.getInstance().getMobile(""));
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.me_fragment_layout,
				container, false);
		}
		// A reused root can still be attached to its old container, and Android throws
		// IllegalStateException when a view that already has a parent is added, so it is detached
		// first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		IntentFilter filter = new IntentFilter("userInfo_edit_success");
		// Registered here and unregistered in onDestroy; a receiver left registered after the
		// activity goes away is leaked.
		getActivity().registerReceiver(receiver, filter);//注册广播接收者
		
		findViewById(R.id.apply_record).setOnClickListener(this);
		findViewById(R.id.my_collection).setOnClickListener(this);
		findViewById(R.id.work_assess).setOnClickListener(this);
		findViewById(R.id.work_times).setOnClickListener(this);
		findViewById(R.id.user_balance).setOnClickListener(this);
		findViewById(R.id.user_img_bg).setOnClickListener(this);
		findViewById(R.id.me_setting_btn).setOnClickListener(this);
		findViewById(R.id.user_wallet).setOnClickListener(this);
		findViewById(R.id.my_subscribe).setOnClickListener(this);
		
		//presenter初始化
		presenter = new MeFragmentPresenter(this, new StuinViewLoader(getActivity()), this);
		//发送请求获取当前用户信息
		presenter.startUserMsgRequest();
	}
	
	@Override
	public void saveUserInfo(User user) {
		LoginUtil.initUserInfo(getActivity(), user);//获取了用户信息后要保存
	}

	@Override
	public void displayUserHeadImg(String imgUrl) {
		ImageView userImg = (ImageView) findViewById(R.id.user_img);
		if(imgUrl.startsWith("http://")){
			StuinImageLoader.loadHeadImage(imgUrl, userImg);
		}else{
			StuinImageLoader.loadHeadImage(Url.ROOT_URL + imgUrl, userImg);
		}
	}

	@Override
	public void displayUserName(String userName, String mobile) {
		//没有姓名时只展示手机号
		if(TextUtils.isEmpty(userName)){
			setText(mobile, R.id.user_name);
		}else if(!TextUtils.isEmpty(userName)) {
			// For example, name "Li" and mobile "123" show "Li | 123".
			setText(userName + " | " + mobile, R.id.user_name);
		}
	}

	@Override
	public void displayWorkAssessNum(String workAssess) {
		setText(workAssess, R.id.work_assess_num);
	}

	@Override
	public void displayWorkTimesNum(String workTimes) {
		setText(workTimes, R.id.work_times_num);
	}

	@Override
	public void displayBalanceNum(String balance) {
		//账户内余额
		setText(balance, R.id.work_account_num);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_setting_btn:
			presenter.displayUserSettingView();
			break;
			
		case R.id.user_img_bg:
			presenter.displayUserResumeView();
			break;
		case R.id.work_assess:
			presenter.displayWorkAssessView();
			break;
			
		case R.id.work_times:
			presenter.displayWorkTimesView();
			break;
			
		case R.id.user_balance:
		// The balance row and the wallet row both open the same balance view.
		case R.id.user_wallet:
			presenter.displayUserBalanceView();
			break;
			
		case R.id.apply_record:
			presenter.displayApplyRecordView();
			break;
			
		case R.id.my_collection:
			presenter.displayMyCollectionView();
			break;
			
		case R.id.my_subscribe:
			presenter.displayMySubscribeView();
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销广播接收者
		getActivity().unregisterReceiver(receiver);
	}
}
