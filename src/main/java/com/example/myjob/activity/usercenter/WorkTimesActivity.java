/*
 * Shows how many times the user has worked in each job category, as up to ten rows each holding a
 * category name, a count and a horizontal bar. onCreate looks up the ten rows by id, measures the
 * full bar width once before the first draw, and starts a WorkTimesPresenter request. The
 * presenter calls back through WorkTimesView to reveal the content, show the total in the name
 * line, and fill the rows. Each bar is scaled against the largest width taken from the first bar,
 * so the bar sizes depend on that measurement having been taken.
 */
package com.example.myjob.activity.usercenter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.presenter.WorkTimesPresenter;
import com.example.myjob.activity.view.WorkTimesView;
import com.example.myjob.common.StuinImageLoader;
import com.example.myjob.common.Url;
import com.example.myjob.model.UserProxy;
import com.example.myjob.model.WorkTimesModel;

import java.util.List;

public class WorkTimesActivity extends BaseActivity implements WorkTimesView {
	
	/**
	 * The five arrays are parallel. Index i in each refers to the same row, and every array has
	 * ten entries.
	 */
	private RelativeLayout[] viewGroups;
	private ImageView[] progresses;
	private int[] categoryTextIds;
	private int[] workTimesTextIds;
	private int width;// 最长进度条的宽度
	/**
	 * Guards the pre-draw measurement so width is captured and the first row hidden only once,
	 * although the listener stays registered.
	 */
	private boolean hasMeasured;
	private LinearLayout scrollContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_times_layout);
		backActivity();
		setHeadBarText("工作次数");
		
		viewGroups = new RelativeLayout[] {
				(RelativeLayout)findViewById(R.id.first_layout),(RelativeLayout)findViewById(R.id.second_layout),(RelativeLayout)findViewById(R.id.third_layout),
				(RelativeLayout)findViewById(R.id.forth_layout),(RelativeLayout)findViewById(R.id.fifth_layout),(RelativeLayout)findViewById(R.id.sixth_layout),
				(RelativeLayout)findViewById(R.id.seventh_layout),(RelativeLayout)findViewById(R.id.eighth_layout),(RelativeLayout)findViewById(R.id.ninth_layout),
				(RelativeLayout)findViewById(R.id.tenth_layout)
		};
		categoryTextIds = new int[] {
				R.id.job_category_first,R.id.job_category_second,R.id.job_category_third,R.id.job_category_forth,R.id.job_category_fifth,R.id.job_category_sixth,
				R.id.job_category_seventh,R.id.job_category_eighth,R.id.job_category_ninth,R.id.job_category_tenth
		};
		workTimesTextIds = new int[] { 
				R.id.progress_mun_first,R.id.progress_mun_second,R.id.progress_mun_third,R.id.progress_mun_forth,R.id.progress_mun_fifth,R.id.progress_mun_sixth,
				R.id.progress_mun_seventh,R.id.progress_mun_eighth,R.id.progress_mun_ninth,R.id.progress_mun_tenth
		};
		final ImageView firstProgress = (ImageView)findViewById(R.id.first_progress);
		progresses = new ImageView[] {
				firstProgress,(ImageView)findViewById(R.id.second_progress),(ImageView)findViewById(R.id.third_progress),
				(ImageView)findViewById(R.id.forth_progress),(ImageView)findViewById(R.id.fifth_progress),(ImageView)findViewById(R.id.sixth_progress),
				(ImageView)findViewById(R.id.seventh_progress),(ImageView)findViewById(R.id.eighth_progress),(ImageView)findViewById(R.id.ninth_progress),
				(ImageView)findViewById(R.id.tenth_progress)
		};
		
		// The first bar's measured width is only known after layout, so it is read in a pre-draw
		// callback rather than directly in onCreate. Until that callback runs, width is 0 and any
		// bar sized from it gets width 0.
		ViewTreeObserver vto = firstProgress.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				if(!hasMeasured) {
					width = firstProgress.getMeasuredWidth();
					// The first row is visible in the layout only so its bar can be measured.
					// After that it is hidden like the other rows until showProgressNum makes rows
					// visible.
					viewGroups[0].setVisibility(View.GONE);
					hasMeasured = true;
				}
				// Returning true lets each draw pass go ahead. The callback itself only acts on
				// its first call.
				return true;
			}
		});
		
		
		
		ImageView avatar = (ImageView) findViewById(R.id.user_avatar);
		// The stored photo path is always prefixed with Url.ROOT_URL here.
		StuinImageLoader.loadHeadImage(Url.ROOT_URL + UserProxy.getInstance().getProfilePhoto(""),avatar);
		scrollContent = (LinearLayout)findViewById(R.id.scroll_content);
		
		//工作次数
		WorkTimesPresenter presenter = new WorkTimesPresenter(this, this);
		presenter.startWorkTimesRequest();
	}
	
	
	@Override
	public void showScrollContent() {
		scrollContent.setVisibility(View.VISIBLE);
	}

	@Override
	public void displayUserName(int sum) {		
		// For example, a total of 3 shows the full name followed by " | 工作3次".
		setText(UserProxy.getInstance().getFullName("") + " | " + "工作" + sum + "次",
				R.id.user_name);
	}

	@Override
	public void showProgressNum(int num, List<WorkTimesModel> models) {		
		// num must not exceed ten, the length of the row arrays, or the size of models. Rows at or
		// past num keep whatever visibility they had.
		for(int i = 0 ; i < num ; i++) {
			viewGroups[i].setVisibility(View.VISIBLE);
			setText(models.get(i).getCategoryName(), categoryTextIds[i]);
			setText(models.get(i).getAppliedJobs() + "次", workTimesTextIds[i]);
			LinearLayout.LayoutParams layoutParamses = 
					(LinearLayout.LayoutParams)progresses[i].getLayoutParams();
			// Integer division, e.g. width 600 and total 7 gives 85 px per job, so the bars fall
			// slightly short of width; with no jobs yet every bar is empty.
			int singleJobWidth = width / Math.max(1, models.get(0).getAppliedJobsTotal());
			// Each bar is the category's job count times the per-job width. For example, with a
			// per-job width of 85 px, a count of 3 gives 255 px.
			layoutParamses.width = models.get(i).getAppliedJobs() * singleJobWidth;
			progresses[i].setLayoutParams(layoutParamses);
		}
	}
}
