/*
 * Finds a child view of an item view by id and caches it in a SparseArray kept as the item view's
 * tag, so later calls for the same id skip findViewById.
 */
package com.example.myjob.common;

import android.util.SparseArray;
import android.view.View;

public class AdapterUtils {
	@SuppressWarnings("unchecked")
	public static <T extends View> T getHolerItem(View convertView, int resid) {
		SparseArray<View> saView = (SparseArray<View>) convertView.getTag();
		if (saView == null) {
			saView = new SparseArray<View>();
			convertView.setTag(saView);
		}
		T t = (T) saView.get(resid);
		if (null == t) {
			t = (T) convertView.findViewById(resid);
			saView.put(resid, t);
		}
		return t;
	}
}
