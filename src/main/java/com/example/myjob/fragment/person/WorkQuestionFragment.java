/*
 * Shows the static work question layout and adds no behaviour beyond what BaseFragment supplies.
 */
package com.example.myjob.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.myjob.R;
import com.example.myjob.activity.BaseFragment;

public class WorkQuestionFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.work_question_layout, container, false);
	}
}
