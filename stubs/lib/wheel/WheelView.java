// Stand-in for android-wheel's WheelView: a column showing the adapter's current item in the
// middle with its neighbours above and below. There is no scrolling: tapping a neighbour makes it
// the current item.
package wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import wheel.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

	/** Items shown above and below the current one. */
	private static final int NEIGHBOURS = 1;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private int foregroundResource;
	private boolean drawShadows = true;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			showItems();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Moves to index (kept within the items) and tells the listeners if that changed it. */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// An index outside the items is clamped here; android-wheel ignores it unless the wheel is
		// cyclic.
		index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		showItems();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** The drawable behind the current item. */
	public void setWheelForeground(int resource) {
		foregroundResource = resource;
		showItems();
	}

	/** With shadows the neighbours are dimmed. */
	public void setDrawShadows(boolean drawShadows) {
		this.drawShadows = drawShadows;
		showItems();
	}

	private void showItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		for (int i = currentItem - NEIGHBOURS; i <= currentItem + NEIGHBOURS; i++) {
			boolean exists = i >= 0 && i < viewAdapter.getItemsCount();
			View item = exists ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
			if (item == null) {
				// An empty place still takes a row, so the current item stays in the middle.
				item = new View(getContext());
			}
			if (i == currentItem) {
				if (foregroundResource != 0) {
					item.setBackgroundResource(foregroundResource);
				}
			} else {
				// Neighbours are dimmed by alpha here; android-wheel draws gradient shadows at the
				// top and bottom instead.
				item.setAlpha(drawShadows ? 0.5f : 1f);
				if (exists) {
					final int index = i;
					item.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							setCurrentItem(index);
						}
					});
				}
			}
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
	}
}
