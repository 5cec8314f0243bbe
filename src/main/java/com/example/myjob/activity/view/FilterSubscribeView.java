package com.example.myjob.activity.view;

import com.example.myjob.model.Category;
import com.example.myjob.model.RegionModel;
import com.example.myjob.model.TermModel;

import java.util.List;

/**
 * Fills the area, term, intention and sort grids of the subscription filter.
 */
public interface FilterSubscribeView {

    public void initJob_areaGridview(List<RegionModel> list);

    public void initJob_termGridview(List<TermModel> termList);

    public void initJob_intentionGridview(List<Category> list1);

    public void initSortGridview();
}
