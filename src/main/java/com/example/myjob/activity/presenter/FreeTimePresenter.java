/*
 * Collects a weekly free-time grid and submits it. There are 21 setters, one per day for morning,
 * afternoon and night, and all of them store their values on a single FreeTimeAPI.
 * startCommitFreeTime sends that request behind a progress dialog. Success closes the free-time
 * view, and a status -2 failure opens the re-login view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.FreeTimeView;
import com.example.myjob.activity.view.ProgressDialogView;
import com.example.myjob.activity.view.ReLaunchView;
import com.example.myjob.http.StuinException;
import com.example.myjob.http.StuinHttpPostAPI;
import com.example.myjob.http.api.FreeTimeAPI;

/**
 * 闲余时间设置的Presenter类
 */
public class FreeTimePresenter implements StuinHttpPostAPI.RequestCallBack{

	private ReLaunchView reLaunchView;
	private FreeTimeView view;
	private ProgressDialogView dialogView;
	/**
	 * Created once in the constructor, so every setter writes into the same request object that
	 * startCommitFreeTime sends.
	 */
	private FreeTimeAPI freeTimeAPI;
	
	public FreeTimePresenter(ReLaunchView reLaunchView,FreeTimeView view,ProgressDialogView dialogView){
		this.reLaunchView = reLaunchView;
		this.view = view;
		this.dialogView = dialogView;
		this.freeTimeAPI = new FreeTimeAPI();
	}
	
	/**
	 * 发射提交闲余时间的请求
	 */
	public void startCommitFreeTime(){
		// The dialog is dismissed on both success and failure.
		dialogView.showDialog("加载中...");
		// Call the setters before this, because the request is sent as soon as it is invoked.
		freeTimeAPI.asyncPostInvoke(this);
	}
	
	@Override
	public void onSuccess(StuinHttpPostAPI<?> api) {
		dialogView.dismissDialog();
		// The dialog closes before the check, and only the free-time request finishes the view.
		if(api == freeTimeAPI){
			view.finishFreeTimeView();
		}
		
	}

	@Override
	public void onFailed(Exception ex, String errorMsg) {
		dialogView.dismissDialog();
		if(ex instanceof StuinException){
			// Other failures only close the dialog: the view stays open and errorMsg is not
			// displayed.
			if(((StuinException) ex).getJsonStatus() == -2){
				//用户未登录或者session过期时需要重新登录
				reLaunchView.loadReLaunchView();
			}
		}
		
	}
	
	/**周一上午闲余时间*/
	public void setMonMorning(String monMorning){
		// Each setter passes its string unchanged to the matching FreeTimeAPI setter. The
		// presenter does not validate the value.
		freeTimeAPI.setMonMorning(monMorning);
	}
	
	/**周一下午闲余时间*/
	public void setMonAfternoon(String monAfternoon){
		freeTimeAPI.setMonAfternoon(monAfternoon);
	}
	
	/**周一晚上闲余时间*/
	public void setMonNight(String monNight){
		freeTimeAPI.setMonNight(monNight);
	}
	
	/**周二上午闲余时间*/
	public void setTueMorning(String tueMorning){
		freeTimeAPI.setTueMorning(tueMorning);
	}
	
	/**周二下午闲余时间*/
	public void setTueAfternoon(String tueAfternoon){
		freeTimeAPI.setTueAfternoon(tueAfternoon);
	}
	
	/**周二晚上闲余时间*/
	public void setTueNight(String tueNight){
		freeTimeAPI.setTueNight(tueNight);
	}
	
	/**周三上午闲余时间*/
	public void setWedMorning(String wedMorning){
		freeTimeAPI.setWedMorning(wedMorning);
	}
	
	/**周三下午闲余时间*/
	public void setWedAfternoon(String wedAfternoon){
		freeTimeAPI.setWedAfternoon(wedAfternoon);
	}
	
	/**周三晚上闲余时间*/
	public void setWedNight(String wedNight){
		freeTimeAPI.setWedNight(wedNight);
	}
	
	/**周四上午闲余时间*/
	public void setThuMorning(String thuMorning){
		freeTimeAPI.setThuMorning(thuMorning);
	}
	
	/**周四下午闲余时间*/
	public void setThuAfternoon(String thuAfternoon){
		freeTimeAPI.setThuAfternoon(thuAfternoon);
	}
	
	/**周四晚上闲余时间*/
	public void setThuNight(String thuNight){
		freeTimeAPI.setThuNight(thuNight);
	}
	
	/**周五上午闲余时间*/
	public void setFriMorning(String friMorning){
		freeTimeAPI.setFriMorning(friMorning);
	}
	
	/**周五下午闲余时间*/
	public void setFriAfternoon(String friAfternoon){
		freeTimeAPI.setFriAfternoon(friAfternoon);
	}
	
	/**周五晚上闲余时间*/
	public void setFriNight(String friNight){
		freeTimeAPI.setFriNight(friNight);
	}
	
	/**周六上午闲余时间*/
	public void setSatMorning(String satMorning){
		freeTimeAPI.setSatMorning(satMorning);
	}
	
	/**周六下午闲余时间*/
	public void setSatAfternoon(String satAfternoon){
		freeTimeAPI.setSatAfternoon(satAfternoon);
	}
	
	/**周六晚上闲余时间*/
	public void setSatNight(String satNight){
		freeTimeAPI.setSatNight(satNight);
	}
	
	/**周日上午闲余时间*/
	public void setSunMorning(String sunMorning){
		freeTimeAPI.setSunMorning(sunMorning);
	}
	
	/**周日下午闲余时间*/
	public void setSunAfternoon(String sunAfternoon){
		freeTimeAPI.setSunAfternoon(sunAfternoon);
	}
	
	/**周日晚上闲余时间*/
	public void setSunNight(String sunNight){
		freeTimeAPI.setSunNight(sunNight);
	}

}
