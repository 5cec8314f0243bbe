/*
 * Two switches control sound and vibration for message reminders. Each change is passed to
 * RemoteService, saved in the "user_msg" preferences under "voiceAlert" or "vibrate", and shown by
 * swapping the switch's track drawable between on and off.
 */
package com.example.myjob.activity.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.common.Head;
import com.example.myjob.common.RemoteService;

public class SettingMessageActivity extends BaseActivity {
	private SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_message_edit);
		Head h=new Head(this, "消息提醒");
		h.initHead(true);
		final Switch sound=(Switch) findViewById(R.id.setting_msg_sound);
		final Switch shock=(Switch) findViewById(R.id.setting_msg_shock);
		// The same preferences file that the settings screen uses for login state.
		sp = getSharedPreferences("user_msg", MODE_PRIVATE);
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				RemoteService.setSettingMessageVoiceAlert(isChecked);
				sp.edit().putBoolean("voiceAlert", isChecked).commit();

				sound.setTrackDrawable(isChecked?getResources().getDrawable(R.drawable.switch_bg_on):getResources().getDrawable(R.drawable.switch_bg_off));
			}
		});
		shock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				RemoteService.setSettingMessageVibrate(isChecked);
				sp.edit().putBoolean("vibrate", isChecked).commit();

				shock.setTrackDrawable(isChecked?getResources().getDrawable(R.drawable.switch_bg_on):getResources().getDrawable(R.drawable.switch_bg_off));
			}
		});
		// Listeners are attached first, so these calls run them whenever the stored value differs
		// from the switch's current state. An unset key defaults to true, meaning both reminders
		// are on until the user turns them off.
		sound.setChecked(sp.getBoolean("voiceAlert", true));
		shock.setChecked(sp.getBoolean("vibrate", true));

	}

}
