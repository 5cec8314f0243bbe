/*
 * Lets the user mark free periods on a grid of 21 check boxes, seven days by morning, afternoon
 * and evening, seeded from a User passed in the launching Intent. Each toggle goes straight to
 * FreeTimePresenter as the string "true" or "false", so the presenter holds the pending choices
 * while the screen is open. The submit button passes control to the presenter through
 * startCommitFreeTime. When finishFreeTimeView is called through the FreeTimeView interface, the
 * activity copies the boxes into the User and returns it to its caller. onCreate must run first,
 * because every handler reads the presenter, user and box fields it sets.
 */
package com.example.myjob.activity.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.FreeTimePresenter;
import com.example.myjob.activity.view.FreeTimeView;
import com.example.myjob.common.domin.User;

/**
 * 空闲时间作息
 */
public class FreeTimeActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, FreeTimeView{
	
	/**
	 * Received under the extra "user" in onCreate; finishFreeTimeView overwrites its slot fields
	 * and returns it under the same key.
	 */
	private User user;
	/**
	 * Collects each slot change and runs the submit; this activity is passed in all three
	 * constructor arguments.
	 */
	private FreeTimePresenter presenter;
	
	/**
	 * Rows are days, from one for Monday to seven for Sunday; Mor/After/Eve are the three periods,
	 * matching the User getter each box is seeded from.
	 */
	private CheckBox oneMor,oneAfter,oneEve;
	private CheckBox twoMor,twoAfter,twoEve;
	private CheckBox threeMor,threeAfter,threeEve;
	private CheckBox fourMor,fourAfter,fourEve;
	private CheckBox fiveMor,fiveAfter,fiveEve;
	private CheckBox sixMor,sixAfter,sixEve;
	private CheckBox sevenMor,sevenAfter,sevenEve;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.free_time_layout);
		backActivity();
		setHeadBarText("空闲时间");
		
		// Created before the boxes are seeded, because setChecked below can fire onCheckedChanged,
		// which calls into the presenter.
		presenter = new FreeTimePresenter(this, this, this);
		// The launching Intent must carry a serializable User under "user", since every setChecked
		// below dereferences it.
		user = (User) getIntent().getSerializableExtra("user");
		oneMor = (CheckBox) findViewById(R.id.one_mor);
		oneAfter = (CheckBox) findViewById(R.id.one_after);
		oneEve = (CheckBox) findViewById(R.id.one_eve);
		
		twoMor = (CheckBox) findViewById(R.id.two_mor);
		twoAfter = (CheckBox) findViewById(R.id.two_after);
		twoEve = (CheckBox) findViewById(R.id.two_eve);
		
		threeMor = (CheckBox) findViewById(R.id.three_mor);
		threeAfter = (CheckBox) findViewById(R.id.three_after);
		threeEve = (CheckBox) findViewById(R.id.three_eve);
		
		fourMor = (CheckBox) findViewById(R.id.four_mor);
		fourAfter = (CheckBox) findViewById(R.id.four_after);
		fourEve = (CheckBox) findViewById(R.id.four_eve);
		
		fiveMor = (CheckBox) findViewById(R.id.five_mor);
		fiveAfter = (CheckBox) findViewById(R.id.five_after);
		fiveEve = (CheckBox) findViewById(R.id.five_eve);
		
		
		sixMor = (CheckBox) findViewById(R.id.six_mor);
		sixAfter = (CheckBox) findViewById(R.id.six_after);
		sixEve = (CheckBox) findViewById(R.id.six_eve);
		
		sevenMor = (CheckBox) findViewById(R.id.seven_mor);
		sevenAfter = (CheckBox) findViewById(R.id.seven_after);
		sevenEve = (CheckBox) findViewById(R.id.seven_eve);
		
		
		// Listeners go on before the seeding below, so the seeding itself reaches the presenter.
		// CompoundButton.setChecked notifies only when it changes a box's state, so only boxes
		// whose loaded value differs from the layout's starting state report to the presenter.
		oneMor.setOnCheckedChangeListener(this);
		oneAfter.setOnCheckedChangeListener(this);
		oneEve.setOnCheckedChangeListener(this);
		twoMor.setOnCheckedChangeListener(this);
		twoAfter.setOnCheckedChangeListener(this);
		twoEve.setOnCheckedChangeListener(this);
		threeMor.setOnCheckedChangeListener(this);
		threeAfter.setOnCheckedChangeListener(this);
		threeEve.setOnCheckedChangeListener(this);
		fourMor.setOnCheckedChangeListener(this);
		fourAfter.setOnCheckedChangeListener(this);
		fourEve.setOnCheckedChangeListener(this);
		fiveMor.setOnCheckedChangeListener(this);
		fiveAfter.setOnCheckedChangeListener(this);
		fiveEve.setOnCheckedChangeListener(this);
		sixMor.setOnCheckedChangeListener(this);
		sixAfter.setOnCheckedChangeListener(this);
		sixEve.setOnCheckedChangeListener(this);
		sevenMor.setOnCheckedChangeListener(this);
		sevenAfter.setOnCheckedChangeListener(this);
		sevenEve.setOnCheckedChangeListener(this);
			
		// Example: if the layout starts this box unchecked and getMonMorning() is true, this call
		// fires onCheckedChanged and the presenter gets setMonMorning("true"); if it is false, no
		// call is made.
		oneMor.setChecked(user.getMonMorning());
		oneAfter.setChecked(user.getMonAfternoon());
		oneEve.setChecked(user.getMonNight());
		
		twoMor.setChecked(user.getTueMorning());
		twoEve.setChecked(user.getTueNight());
		twoAfter.setChecked(user.getTueAfternoon());
		
		threeMor.setChecked(user.getWedMorning());
		threeAfter.setChecked(user.getWedAfternoon());
		threeEve.setChecked(user.getWedNight());
		
		fourMor.setChecked(user.getThuMorning());
		fourAfter.setChecked(user.getThuAfternoon());
		fourEve.setChecked(user.getThuNight());
		
		fiveMor.setChecked(user.getFriMorning());
		fiveAfter.setChecked(user.getFriAfternoon());
		fiveEve.setChecked(user.getFriNight());
		
		sixMor.setChecked(user.getSatMorning());
		sixAfter.setChecked(user.getSatAfternoon());
		sixEve.setChecked(user.getSatNight());
		
		sevenMor.setChecked(user.getSunMorning());
		sevenAfter.setChecked(user.getSunAfternoon());
		sevenEve.setChecked(user.getSunNight());
		
		// The submit button is the only view given this activity as click listener, so onClick
		// needs no id check.
		findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			switch (buttonView.getId()) {
			case R.id.one_mor:
				presenter.setMonMorning("true");
				break;
			case R.id.two_mor:
				presenter.setTueMorning("true");
				break;
			case R.id.three_mor:
				presenter.setWedMorning("true");
				break;
			case R.id.four_mor:
				presenter.setThuMorning("true");
				break;
			case R.id.five_mor:
				presenter.setFriMorning("true");
				break;
			case R.id.six_mor:
				presenter.setSatMorning("true");
				break;
			case R.id.seven_mor:
				presenter.setSunMorning("true");
				break;
			case R.id.one_after:
				presenter.setMonAfternoon("true");
				break;
			case R.id.two_after:
				presenter.setTueAfternoon("true");
				break;
			case R.id.three_after:
				presenter.setWedAfternoon("true");
				break;
			case R.id.four_after:
				presenter.setThuAfternoon("true");
				break;
			case R.id.five_after:
				presenter.setFriAfternoon("true");
				break;
			case R.id.six_after:
				presenter.setSatAfternoon("true");
				break;
			case R.id.seven_after:
				presenter.setSunAfternoon("true");
				break;
			case R.id.one_eve:
				presenter.setMonNight("true");
				break;
			case R.id.two_eve:
				presenter.setTueNight("true");
				break;
			case R.id.three_eve:
				presenter.setWedNight("true");
				break;
			case R.id.four_eve:
				presenter.setThuNight("true");
				break;
			case R.id.five_eve:
				presenter.setFriNight("true");
				break;
			case R.id.six_eve:
				presenter.setSatNight("true");
				break;
			case R.id.seven_eve:
				presenter.setSunNight("true");
				break;
			}
		}else{
			// Same id-to-setter table as above, sending "false" when a box is cleared; a new slot
			// must be added to both switches, or the presenter sees only one direction of its
			// changes.
			switch (buttonView.getId()) {
			case R.id.one_mor:
				presenter.setMonMorning("false");
				break;
			case R.id.two_mor:
				presenter.setTueMorning("false");
				break;
			case R.id.three_mor:
				presenter.setWedMorning("false");
				break;
			case R.id.four_mor:
				presenter.setThuMorning("false");
				break;
			case R.id.five_mor:
				presenter.setFriMorning("false");
				break;
			case R.id.six_mor:
				presenter.setSatMorning("false");
				break;
			case R.id.seven_mor:
				presenter.setSunMorning("false");
				break;
			case R.id.one_after:
				presenter.setMonAfternoon("false");
				break;
			case R.id.two_after:
				presenter.setTueAfternoon("false");
				break;
			case R.id.three_after:
				presenter.setWedAfternoon("false");
				break;
			case R.id.four_after:
				presenter.setThuAfternoon("false");
				break;
			case R.id.five_after:
				presenter.setFriAfternoon("false");
				break;
			case R.id.six_after:
				presenter.setSatAfternoon("false");
				break;
			case R.id.seven_after:
				presenter.setSunAfternoon("false");
				break;
			case R.id.one_eve:
				presenter.setMonNight("false");
				break;
			case R.id.two_eve:
				presenter.setTueNight("false");
				break;
			case R.id.three_eve:
				presenter.setWedNight("false");
				break;
			case R.id.four_eve:
				presenter.setThuNight("false");
				break;
			case R.id.five_eve:
				presenter.setFriNight("false");
				break;
			case R.id.six_eve:
				presenter.setSatNight("false");
				break;
			case R.id.seven_eve:
				presenter.setSunNight("false");
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only starts the commit; closing the screen is left to finishFreeTimeView, which this
		// method does not call itself.
		presenter.startCommitFreeTime();
	}

	@Override
	public void finishFreeTimeView() {
		user.setMonMorning(oneMor.isChecked());
		user.setMonAfternoon(oneAfter.isChecked());
		user.setMonNight(oneEve.isChecked());
		
		user.setTueMorning(twoMor.isChecked());
		user.setTueAfternoon(twoAfter.isChecked());
		user.setTueNight(twoEve.isChecked());
		
		user.setWedMorning(threeMor.isChecked());
		user.setWedAfternoon(threeAfter.isChecked());
		user.setWedNight(threeEve.isChecked());
		
		user.setThuMorning(fourMor.isChecked());
		user.setThuAfternoon(fourAfter.isChecked());
		user.setThuNight(fourEve.isChecked());
		
		user.setFriMorning(fiveMor.isChecked());
		user.setFriAfternoon(fiveAfter.isChecked());
		user.setFriNight(fiveEve.isChecked());
		
		user.setSatMorning(sixMor.isChecked());
		user.setSatAfternoon(sixAfter.isChecked());
		user.setSatNight(sixEve.isChecked());
		
		user.setSunMorning(sevenMor.isChecked());
		user.setSunAfternoon(sevenAfter.isChecked());
		user.setSunNight(sevenEve.isChecked());
		
		// The caller receives the updated User with RESULT_OK in its activity result, under the
		// same "user" key it was sent with.
		Intent intent = new Intent();
		intent.putExtra("user", user);
		this.setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	
}
