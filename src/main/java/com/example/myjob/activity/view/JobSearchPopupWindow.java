/*
 * Provides one popup window that is reused for four job-search panels, choosing its content by the
 * layout id passed to the constructor. The area, latest-publish and station layouts each get a
 * list bound to a presenter-backed adapter and the caller's item-click listener. The filter layout
 * instead wires gender and term buttons whose chosen positions are read from and written to the
 * presenter. Each recognised layout fills the screen over a translucent grey backdrop and closes
 * when a touch is lifted below the top of the inner panel. The filter's complete button resets
 * paging to page 1 and starts a new search before closing.
 */
package com.example.myjob.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.JobSearchResultPresenter;
import com.example.myjob.adapter.JobAreaDialogAdapter;
import com.example.myjob.adapter.JobLatestPublishDialogAdapter;
import com.example.myjob.adapter.JobStationDialogAdapter;

/**
 * 职位搜索页面的多个popupwindow共用同一个popupwindow
 */
public class JobSearchPopupWindow extends PopupWindow implements RefreshAdapterView{

	/**
	 * Shared presenter that supplies adapter data, holds the filter selections and runs the
	 * search; the popup only reads and updates its state.
	 */
	private JobSearchResultPresenter presenter; 
	/**
	 * Assigned only in the three list branches; the filter layout leaves it null, so refreshView
	 * is meant for list popups.
	 */
	private BaseAdapter adapter;
	/**
	 * Gender choice views, looked up only for the filter layout; their selection positions are 2
	 * for no limit, 1 for male and 0 for female.
	 */
	private TextView genderNoLimite, genderMale, genderFemale;
	/**
	 * Term choice views, also filter-only, mapped to positions 0 no limit, 1 day, 2 week, 3 month
	 * and 4 work over.
	 */
	private TextView termNoLimite, termDay, termWeek, termMonth, termWorkOver;

	/**
	 * Only the four layout ids handled below get an adapter or listeners and an explicit size; any
	 * other id is still shown as content, but with none of that wiring.
	 */
	public JobSearchPopupWindow(Context context, JobSearchResultPresenter presenter, 
			int layoutId, AdapterView.OnItemClickListener itemOnClickListener) {
		this.presenter = presenter;
		final View view = View.inflate(context, layoutId, null);
		switch (layoutId) {
		case R.layout.job_search_area_pop_layout:
			ListView areaListView = (ListView) view.findViewById(R.id.job_search_area_list);
			adapter = new JobAreaDialogAdapter(context,presenter);
			// Only the area list registers this popup with the presenter, so presenter-driven
			// refreshView calls reach the area adapter alone.
			presenter.setRefreshAdapterView(this);
			areaListView.setAdapter(adapter);
			areaListView.setOnItemClickListener(itemOnClickListener);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			break;
		case R.layout.job_search_latest_publish_pop_layout:
			ListView latestListView = (ListView) view.findViewById(R.id.job_latest_publish_list);
			adapter = new JobLatestPublishDialogAdapter(context,presenter);
			latestListView.setAdapter(adapter);
			latestListView.setOnItemClickListener(itemOnClickListener);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			break;
		// No adapter or item listener here; every selection goes through filteClickListener and is
		// stored in the presenter.
		case R.layout.job_search_filte_pop_layout:
			genderNoLimite = (TextView) view.findViewById(R.id.gender_no_limit);
			genderMale = (TextView) view.findViewById(R.id.gender_male);
			genderFemale = (TextView) view.findViewById(R.id.gender_female);
			termNoLimite = (TextView) view.findViewById(R.id.term_no_limit);
			termDay = (TextView) view.findViewById(R.id.term_day);
			termWeek = (TextView) view.findViewById(R.id.term_week);
			termMonth = (TextView) view.findViewById(R.id.term_month);
			termWorkOver = (TextView) view.findViewById(R.id.term_work_over);
			
			//添加监听事件
			genderNoLimite.setOnClickListener(filteClickListener);
			genderMale.setOnClickListener(filteClickListener);
			genderFemale.setOnClickListener(filteClickListener);
			termDay.setOnClickListener(filteClickListener);
			termMonth.setOnClickListener(filteClickListener);
			termNoLimite.setOnClickListener(filteClickListener);
			termWeek.setOnClickListener(filteClickListener);
			termWorkOver.setOnClickListener(filteClickListener);
			
			//初始化已选择后的颜色
			switch (presenter.getGenderSelectPosition()) {
			case 0:
				genderFemale.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				break;
			case 1:
				genderMale.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				break;
			case 2:
				genderNoLimite.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				break;
			default:
				break;
			}
			// Same for term: a stored position of 3 highlights the month view, and any value
			// outside 0 to 4 highlights nothing.
			switch (presenter.getTermSelectPosition()) {
			case 0:
				termNoLimite.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				break;
			case 1:
				termDay.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				break;
			case 2:
				termWeek.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				break;
			case 3:
				termMonth.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				break;
			case 4:
				termWorkOver.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				break;
			default:
				break;
			}
			
			
			// Clear and complete share the same listener, which tells them apart by view id.
			View clearBtn = view.findViewById(R.id.clear_condition_btn);
			clearBtn.setOnClickListener(filteClickListener);
			
			View completeBtn = view.findViewById(R.id.filte_complete_btn);
			completeBtn.setOnClickListener(filteClickListener);
			
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			break;
			
		case R.layout.job_stations_dialog_layout:
			ListView stationListView = (ListView) view.findViewById(R.id.job_stations_list);
			adapter = new JobStationDialogAdapter(context, presenter);
			stationListView.setAdapter(adapter);
			stationListView.setOnItemClickListener(itemOnClickListener);
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			break;
		}
		// Runs after the switch, so the inflated view becomes the content whichever branch, if
		// any, matched.
		setContentView(view);
		// Makes the popup take input focus from the window beneath it while it is shown.
		setFocusable(true);
		// Semi-transparent light grey backdrop (alpha 0x88), visible wherever the inner panel does
		// not cover the full-screen popup.
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#88cccccc"));
		setBackgroundDrawable(dw);
		// Implements tap-to-close on the root view, using the top edge of the inner panel as the
		// boundary.
		view.setOnTouchListener(new OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//弹出内容的顶部位置，抬起时位于其下方则关闭
				int height = view.findViewById(R.id.job_search_pop).getTop();
				// Touch y in the root view's coordinates; for example, with the panel top at 300,
				// lifting at y 450 dismisses, while lifting at y 120 keeps the popup open.
				int y=(int) event.getY();
				// Only the lift counts, so a gesture that starts in one region and ends in the
				// other is judged by where it ends.
				if(event.getAction()==MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				// Returning true for ACTION_DOWN is what lets this listener receive the later
				// ACTION_UP.
				return true;
			}
		});
	}
	
	/**
	 * Called through RefreshAdapterView when the presenter's data changes; it only tells the
	 * current adapter to redraw.
	 */
	public void refreshView() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * One listener serves every filter button. For a choice, it first resets that group to the
	 * unselected background, then highlights the tapped view and stores both the value and the
	 * position in the presenter; the two are equal in every case.
	 */
	private OnClickListener filteClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//清除条件设置按钮
			case R.id.clear_condition_btn:
				initGenderBtn(R.drawable.job_search_filte_text_bg_unselected);
				initTermBtn(R.drawable.job_search_filte_text_bg_unselected);
				/* 恢复默认的不限选择 */
				termNoLimite.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				genderNoLimite.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				// Asks the presenter to reset its term and gender state; the views above are
				// repainted to no limit independently of that call.
				presenter.initTermOrGender();
				break;
				
			//完成设置按钮
			case R.id.filte_complete_btn:
				// The flag and page resets come before startSearchRequest so the request sees
				// them, with the page forced to 1.
				presenter.setPullDown(true);
				presenter.initPageIndex();
				presenter.setPageIndex(1);
				presenter.startSearchRequest();
				// 执行popupwindow的dismiss方法
				dismiss();
				break;
			//以下选择时的处理
			/* 性别不限 */
			case R.id.gender_no_limit:
				// Gender no limit is stored as 2, both as the value and as the highlight position
				// that the constructor reads back.
				initGenderBtn(R.drawable.job_search_filte_text_bg_unselected);
				genderNoLimite.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				presenter.setGender(2);
				presenter.setGenderSelectPosition(2);
				break;
			/* 男性 */
			case R.id.gender_male:
				initGenderBtn(R.drawable.job_search_filte_text_bg_unselected);
				genderMale.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				presenter.setGender(1);
				presenter.setGenderSelectPosition(1);
				break;
			/* 女性 */
			case R.id.gender_female:
				initGenderBtn(R.drawable.job_search_filte_text_bg_unselected);
				genderFemale.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				presenter.setGender(0);
				presenter.setGenderSelectPosition(0);
				break;
			/* 期限不限*/
			case R.id.term_no_limit:
				// Term no limit is stored as 0; day, week, month and work over follow as 1 to 4,
				// matching the constructor's switch.
				initTermBtn(R.drawable.job_search_filte_text_bg_unselected);
				termNoLimite.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				presenter.setTermId(0);
				presenter.setTermSelectPosition(0);
				break;
			/* 期限天*/
			case R.id.term_day:
				initTermBtn(R.drawable.job_search_filte_text_bg_unselected);
				termDay.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				presenter.setTermId(1);
				presenter.setTermSelectPosition(1);
				break;
			/* 期限周*/
			case R.id.term_week:
				initTermBtn(R.drawable.job_search_filte_text_bg_unselected);
				termWeek.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				presenter.setTermId(2);
				presenter.setTermSelectPosition(2);
				break;
			/* 期限月*/
			case R.id.term_month:
				initTermBtn(R.drawable.job_search_filte_text_bg_unselected);
				termMonth.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				presenter.setTermId(3);
				presenter.setTermSelectPosition(3);
				break;
			/* 期限做完*/
			case R.id.term_work_over:
				initTermBtn(R.drawable.job_search_filte_text_bg_unselected);
				termWorkOver.setBackgroundResource(R.drawable.job_search_filte_text_bg_selected);
				presenter.setTermId(4);
				presenter.setTermSelectPosition(4);
				break;
			
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Paints all three gender views with resId; callers pass the unselected drawable before
	 * highlighting one. It relies on the filter layout having assigned these views.
	 */
	public void initGenderBtn(int resId){
		genderNoLimite.setBackgroundResource(resId);
		genderMale.setBackgroundResource(resId);
		genderFemale.setBackgroundResource(resId);
	}
	
	/**
	 * Term counterpart of initGenderBtn, covering all five term views.
	 */
	public void initTermBtn(int resId) {
		termNoLimite.setBackgroundResource(resId);
		termDay.setBackgroundResource(resId);
		termWeek.setBackgroundResource(resId);
		termMonth.setBackgroundResource(resId);
		termWorkOver.setBackgroundResource(resId);
	}
}
