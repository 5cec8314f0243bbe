// Stand-in for handmark PullToRefresh's PullToRefreshBase: a frame around a refreshable view with
// a pull row at its start and one at its end. There is no drag gesture here: a tap on a pull row
// is the pull (see PullToRefreshListView).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** Which pull rows start a refresh: BOTH the start and end ones, or only the end one. */
	public static enum Mode {
		/**
		 * Only two of the library's modes exist here.
		 */
		BOTH, PULL_FROM_END
	}

	public static interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	final PullRow startRow;
	final PullRow endRow;
	private final T refreshableView;
	/**
	 * Starts as BOTH here, whereas the library defaults to PULL_FROM_START.
	 */
	private Mode mode = Mode.BOTH;
	private OnRefreshListener2<T> listener;
	private PullRow refreshingRow;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		startRow = new PullRow(context, "下拉刷新");
		endRow = new PullRow(context, "上拉加载更多");
		this.refreshableView = refreshableView;
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
		// The start row stays in place (it keeps its position) but shows nothing when it can't pull.
		startRow.label.setVisibility(mode == Mode.BOTH ? View.VISIBLE : View.GONE);
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		if (refreshingRow != null) {
			refreshingRow.setRefreshing(false);
			refreshingRow = null;
		}
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final List<PullRow> rows = new ArrayList<PullRow>();
		if (includeStart) {
			rows.add(startRow);
		}
		if (includeEnd) {
			rows.add(endRow);
		}
		return new ILoadingLayout() {
			@Override
			public void setPullLabel(CharSequence pullLabel) {
				for (PullRow row : rows) {
					row.pullLabel = pullLabel;
					row.show();
				}
			}

			@Override
			public void setReleaseLabel(CharSequence releaseLabel) {
				// Nothing is ever dragged past a release point here, so this label never shows.
			}

			@Override
			public void setRefreshingLabel(CharSequence refreshingLabel) {
				for (PullRow row : rows) {
					row.refreshingLabel = refreshingLabel;
					row.show();
				}
			}
		};
	}

	/** A tap on a pull row: refreshes unless a refresh is running or the mode doesn't pull there. */
	void pull(PullRow row) {
		if (refreshingRow != null || listener == null || (row == startRow && mode != Mode.BOTH)) {
			return;
		}
		refreshingRow = row;
		row.setRefreshing(true);
		if (row == startRow) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
	}

	/** A row whose label shows the pull label, or the refreshing one while it refreshes. */
	static class PullRow extends FrameLayout {
		final TextView label;
		CharSequence pullLabel;
		CharSequence refreshingLabel = "正在加载...";
		private boolean refreshing;

		PullRow(Context context, CharSequence pullLabel) {
			super(context);
			this.pullLabel = pullLabel;
			label = new TextView(context);
			label.setGravity(Gravity.CENTER);
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			label.setPadding(padding, padding, padding, padding);
			addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			show();
		}

		void setRefreshing(boolean refreshing) {
			this.refreshing = refreshing;
			show();
		}

		void show() {
			label.setText(refreshing ? refreshingLabel : pullLabel);
		}
	}
}
