/*
 * A bottom popup where a company picks the city mode, term, wage unit or gender while publishing a
 * job. The layout passed to the constructor decides which list is inflated and wired to its
 * adapter; every adapter reads its rows from the shared presenter. A tap on a row writes the
 * chosen value back into that presenter, updates its view text and dismisses the popup. The two
 * city rows instead start a separate activity for a result.
 */
package com.example.myjob.activity.view.company_view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.companyCenter.JobPublishMultipleCityActivity;
import com.example.myjob.activity.companyCenter.JobPublishSingleCityActivity;
import com.example.myjob.activity.presenter.CompanyPublishJobPresenter;
import com.example.myjob.adapter.CityStrPopAdapter;
import com.example.myjob.adapter.GenderPopAdapter;
import com.example.myjob.adapter.TermPopAdapter;
import com.example.myjob.adapter.WageUnitPopAdapter;

/**
 * 发布职位时选择城市、结算方式、计费单位、性别的popupwindow
 * 
 *
 */
public class PublishJobPopupWindow extends PopupWindow {
	/**
	 * Shared with the adapters, so the rows shown and the values stored come from and go to the
	 * same presenter.
	 */
	private CompanyPublishJobPresenter presenter;
	/**
	 * Kept as an Activity rather than a Context because startActivityForResult and
	 * overridePendingTransition need one.
	 */
	private Activity context;
	
	/**
	 * One listener serves all four lists and tells them apart by the ListView id.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
			case R.id.city_list:
				// Only rows 0 and 1 react. The host activity gets the result back under request
				// code 80 for the single-city screen and 82 for the multiple-city screen.
				if(position == 0){
					Intent intent = new Intent(context,JobPublishSingleCityActivity.class);
					context.startActivityForResult(intent,80);
					context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					PublishJobPopupWindow.this.dismiss();
				}else if(position == 1){
					Intent intent = new Intent(context,JobPublishMultipleCityActivity.class);
					context.startActivityForResult(intent,82);
					context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					PublishJobPopupWindow.this.dismiss();
				}
				break;
			case R.id.term_list:
				// Ids are one-based while list positions are zero-based, so the first row
				// (position 0) stores term id 1.
				presenter.setTermId(position+1);
				presenter.setTermView(presenter.getTermItem(position));
				PublishJobPopupWindow.this.dismiss();
				break;
			case R.id.unit_list:
				// Same one-based mapping as the term list: position 1 stores wage unit id 2.
				presenter.setWageUnitId(position+1);
				presenter.setWageUnitView(presenter.getUnitItem(position));
				PublishJobPopupWindow.this.dismiss();
				break;
			case R.id.gender_list:
				// Position 0 stores and shows the literal "不限" rather than the presenter's row
				// text. Positions 1 and 2 store a fixed gender string but show the presenter's row
				// text. Any other position only dismisses the popup.
				if(position == 0){
					presenter.setGender("不限");
					presenter.setGenderView("不限");
				}else if(position == 1){
					presenter.setGender("男");
					presenter.setGenderView(presenter.getGenderItem(position));
				}else if(position == 2){
					presenter.setGender("女");
					presenter.setGenderView(presenter.getGenderItem(position));
				}
				PublishJobPopupWindow.this.dismiss();
				break;
			default:
				break;
			}
			
		}
	};
	
	/**
	 * The layout must contain cancel_btn and pop_layout, or the lookups below fail. A layout other
	 * than the four handled ones gets only the cancel button and no list.
	 */
	public PublishJobPopupWindow(Activity context,CompanyPublishJobPresenter presenter,int layout) {
		this.presenter=presenter;
		this.context=context;
		View view = View.inflate(context, layout, null);
		View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PublishJobPopupWindow.this.dismiss();
			}
		};
		TextView cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(clickListener);
		
		// Exactly one list is wired for a given layout, so the shared listener only ever sees that
		// list's id.
		switch (layout) {
		case R.layout.publish_job_city_pop_layout:
			ListView cityList = (ListView) view.findViewById(R.id.city_list);
			CityStrPopAdapter cityAdapter = new CityStrPopAdapter(context,presenter);
			cityList.setAdapter(cityAdapter);
			
			cityList.setOnItemClickListener(itemClickListener);
			break;
		case R.layout.publish_job_term_pop_layout:
			ListView termList = (ListView) view.findViewById(R.id.term_list);
			TermPopAdapter termAdapter = new TermPopAdapter(context,presenter);
			termList.setAdapter(termAdapter);
			
			termList.setOnItemClickListener(itemClickListener);
			break;
		case R.layout.publish_job_unit_pop_layout:
			ListView unitList = (ListView) view.findViewById(R.id.unit_list);
			WageUnitPopAdapter unitAdapter = new WageUnitPopAdapter(context,presenter);
			unitList.setAdapter(unitAdapter);
			
			unitList.setOnItemClickListener(itemClickListener);
			break;
		case R.layout.publish_job_gender_pop_layout:
			//显示性别列表
			ListView genderList = (ListView) view.findViewById(R.id.gender_list);
			GenderPopAdapter adapter = new GenderPopAdapter(context,presenter);
			genderList.setAdapter(adapter);
			
			genderList.setOnItemClickListener(itemClickListener);
			break;
		default:
			break;
		}
		
		//设置外部控件
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//点击空白位置能否隐藏popupwindow 
		setFocusable(true);
		//设置动画效果
		setAnimationStyle(R.style.AnimBottom);
		//设置pop背景颜色
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#f8f8f8"));
		setBackgroundDrawable(dw);
		//设置shang上部分点击空白隐藏
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// The top of pop_layout inside the root view marks where the visible panel starts.
				// A release above it counts as a tap on the blank area.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int)event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y < height){
						PublishJobPopupWindow.this.dismiss();
					}
				}
				// Returning true consumes every touch on the root view, not just the ones that
				// dismiss.
				return true;
			}
		});
	}

}
