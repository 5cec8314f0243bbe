package com.example.myjob.myjob.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container that puts the views of its layout (a list) between a refresh row at the top
 * and a load-more row at the bottom. There is no drag gesture here: a tap on the top row is the
 * pull down (onHeaderRefresh), a tap on the bottom row the pull up (onFooterRefresh). A row shows
 * "加载中..." until its completion method is called.
 */
public class PullToRefreshView extends LinearLayout {

	private static final String HEADER_LABEL = "下拉刷新";
	private static final String FOOTER_LABEL = "加载更多";
	private static final String REFRESHING_LABEL = "加载中...";

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private TextView headerView;
	private TextView footerView;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;
	/** The row whose refresh runs, or null. */
	private TextView refreshingView;

	/**
	 * Only one refresh runs at a time. Taps on either row are ignored until the running one
	 * completes.
	 */
	private OnClickListener rowClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (refreshingView != null) {
				return;
			}
			// A row with no listener does nothing and does not enter the refreshing state.
			if (v == headerView && onHeaderRefreshListener != null) {
				// Set before the callback, so a listener that completes at once clears it again.
				refreshingView = headerView;
				headerView.setText(REFRESHING_LABEL);
				onHeaderRefreshListener.onHeaderRefresh(PullToRefreshView.this);
			} else if (v == footerView && onFooterRefreshListener != null) {
				refreshingView = footerView;
				footerView.setText(REFRESHING_LABEL);
				onFooterRefreshListener.onFooterRefresh(PullToRefreshView.this);
			}
		}
	};

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = createRow(context, HEADER_LABEL);
		// The rows are made here but added in onFinishInflate, which only an inflated layout
		// calls.
		footerView = createRow(context, FOOTER_LABEL);
	}

	private TextView createRow(Context context, String label) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		// Padding is 12 dp; at density 2 that is 24 px on each side.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(padding, padding, padding, padding);
		row.setText(label);
		row.setOnClickListener(rowClickListener);
		return row;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The views from the layout share the height left between the two rows.
		for (int i = 0; i < getChildCount(); i++) {
			LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
			params.height = 0;
			params.weight = 1;
		}
		// The header goes at index 0, above the layout's views, and the footer at the end.
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		onHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		onFooterRefreshListener = footerRefreshListener;
	}

	/** Ends the refresh started from the top row. */
	public void onHeaderRefreshComplete() {
		// The label is reset even if this row was not refreshing.
		headerView.setText(HEADER_LABEL);
		// The lock clears only for this row, so ending a header refresh does not unlock a running
		// footer load.
		if (refreshingView == headerView) {
			refreshingView = null;
		}
	}

	/** Ends the load started from the bottom row. */
	public void onFooterRefreshComplete() {
		footerView.setText(FOOTER_LABEL);
		// The same rule as the header: only the row that is refreshing unlocks.
		if (refreshingView == footerView) {
			refreshingView = null;
		}
	}
}
