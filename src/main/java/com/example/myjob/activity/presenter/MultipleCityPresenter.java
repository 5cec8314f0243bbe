/*
 * Builds the province-grouped region list behind a multi-select city screen. startQueryRootRegions
 * reads every region from CommonDao, groups them with convertRegions, and refreshes the view,
 * which then reads the groups through getRegionsCount and getRegionItem. allCheck only stores a
 * select-all flag for the view.
 */
package com.example.myjob.activity.presenter;

import com.example.myjob.activity.view.company_view.MultipleCityView;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.db.CommonDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MultipleCityPresenter {

	private MultipleCityView view;
	private CommonDao commonDao;

	private boolean allCheck;

	public MultipleCityPresenter(MultipleCityView view, CommonDao commonDao) {
		this.view = view;
		this.commonDao = commonDao;

		this.regions = new ArrayList<Region>();
	}

	public void startQueryRootRegions() {
		convertRegions(commonDao.getAllRegions());

		view.refreshView();
	}

	public void setAllCheck(boolean allCheck) {
		this.allCheck = allCheck;
	}

	public boolean isAllCheck() {
		return allCheck;
	}

	private List<Region> regions;

	public int getRegionsCount() {
		return regions != null ? regions.size() : 0;
	}

	public Region getRegionItem(int position) {
		return regions != null ? regions.get(position) : null;
	}

	/**
	 * The first region seen for each province becomes that group's head, and every region, the
	 * head included, is copied into the head's subRegions. For example, A(p1), B(p1), C(p2) gives
	 * heads A with [A, B] and C with [C]. The TreeMap orders the heads by ascending province id,
	 * and because regions is never cleared, each call appends another set of groups.
	 */
	public void convertRegions(List<Region> pRegions) {

		TreeMap<Integer, Region> tree = new TreeMap<Integer, Region>();

		for (Region region : pRegions) {
			if (tree.get(region.getProvinceId()) == null)
				tree.put(region.getProvinceId(), region);

			// The copies carry only the name and id, not the province id.
			Region item = new Region();
			item.setName(region.getName());
			item.setRegionId(region.getRegionId());

			tree.get(region.getProvinceId()).getSubRegions().add(item);
		}

		Iterator<Map.Entry<Integer, Region>> it = tree.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Integer, Region> entry = it.next();
			regions.add(entry.getValue());
		}
	}
}
