// Stand-in for handmark PullToRefresh's PullToRefreshListView: a ListView whose header row (always
// there, so data rows start at position 1) and footer row are the pull rows; tapping the header
// pulls down, tapping the footer pulls up.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private AdapterView.OnItemClickListener itemClickListener;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
		final ListView list = getRefreshableView();
		list.addHeaderView(startRow, null, true);
		list.addFooterView(endRow, null, true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position < list.getHeaderViewsCount()) {
					pull(startRow);
				} else if (position >= list.getCount() - list.getFooterViewsCount()) {
					pull(endRow);
				} else if (itemClickListener != null) {
					itemClickListener.onItemClick(parent, view, position, id);
				}
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Moves the view into this frame, where it shows in place of the list while the list is empty. */
	public void setEmptyView(View emptyView) {
		if (emptyView.getParent() != this) {
			if (emptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			addView(emptyView);
		}
		getRefreshableView().setEmptyView(emptyView);
	}
}
