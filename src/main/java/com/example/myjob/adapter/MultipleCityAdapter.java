/*
 * Shows one row per province from MultipleCityPresenter, each with a checkbox and a grid of its
 * sub-regions, and records choices in the chosen flag of each Region. Ticking a province sets or
 * clears all its sub-regions; tapping a grid cell toggles one and redraws the whole list so the
 * province box is recomputed. getSelectedRegions then gathers the chosen sub-regions from every
 * province.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.MultipleCityPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.common.domin.entity.Region;

import java.util.ArrayList;
import java.util.List;

public class MultipleCityAdapter extends BaseAdapter
{
    private Context context;
    private MultipleCityPresenter presenter;
    /**
     * Reused as the return value of getSelectedRegions, so each call returns this same list
     * refilled; a caller holding an earlier result sees it change.
     */
    private List<Region> selectedRegions;

    public MultipleCityAdapter(Context context, MultipleCityPresenter presenter)
    {
        this.context = context;
        this.presenter = presenter;
        selectedRegions = new ArrayList<>();
    }

    /* 收集所有被选中的子地区 */
    public List<Region> getSelectedRegions()
    {
        // Cleared first so repeated calls do not pile up duplicates; results come in province
        // order, then sub-region order within each province.
        selectedRegions.clear();
        for (int i = 0; i < getCount(); i++)
        {
            List<Region> regions = getItem(i).getSubRegions();
            for (int j = 0; j < regions.size(); j++)
            {
                if (regions.get(j).isChosen())
                {
                    selectedRegions.add(regions.get(j));
                }
            }
        }
        return selectedRegions;
    }

    @Override
    public int getCount()
    {
        return presenter.getRegionsCount();
    }

    @Override
    public Region getItem(int position)
    {
        return presenter.getRegionItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.multiple_city_list_item, null);
        }
        Region region = getItem(position);
        List<Region> subRegions = region.getSubRegions();
        CheckBox regionCheck = (CheckBox) AdapterUtils.getHolerItem(convertView, R.id.check_image);
        regionCheck.setText(region.getProvince());
        GridView regionGrid = (GridView) AdapterUtils.getHolerItem(convertView, R.id.root_region_grid);
        // A fresh grid adapter is bound to this province's sub-region list on every getView call,
        // so the grid reflects the current chosen flags.
        SubRegionsAdapter gridAdapter = new SubRegionsAdapter(context, subRegions);
        regionGrid.setAdapter(gridAdapter);
        boolean allChosen = false;
        /* 勾选省份时全选或全不选其下的地区 */
        regionCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A CheckBox toggles its checked state before the click listener runs, so
                // isChecked here is the new state, which is copied to every sub-region.
                if (regionCheck.isChecked())
                {
                    for (int i = 0; i < subRegions.size(); i++)
                    {
                        subRegions.get(i).setChosen(true);
                    }
                    gridAdapter.notifyDataSetChanged();
                }
                else
                {
                    for (int i = 0; i < subRegions.size(); i++)
                    {
                        subRegions.get(i).setChosen(false);
                    }
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });
        // The loop stops at the first unchosen sub-region: chosen, chosen ends true and checks the
        // box; chosen, unchosen ends false; an empty list leaves it false, unchecked.
        for (int i = 0; i < subRegions.size(); i++)
        {
            if (!subRegions.get(i).isChosen())
            {
                allChosen = false;
                break;
            }
            allChosen = true;
        }
        if (allChosen)
        {
            regionCheck.setChecked(true);
        }
        else
        {
            regionCheck.setChecked(false);
        }
        ItemClick itemClick = new ItemClick(position);
        regionGrid.setOnItemClickListener(itemClick);
        return convertView;
    }

    class ItemClick implements AdapterView.OnItemClickListener
    {
        private int position;

        public ItemClick(int position)
        {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // this.position is the province row, while the parameter position is the tapped cell
            // in its grid; province 2, cell 5 flips sub-region 5 of province 2.
            List<Region> subRegions = MultipleCityAdapter.this.presenter.getRegionItem(this.position).getSubRegions();
            subRegions.get(position).setChosen(!subRegions.get(position).isChosen());
            // The outer adapter is refreshed, not just the grid, so getView reruns and the
            // province checkbox reflects the new all-chosen state.
            MultipleCityAdapter.this.notifyDataSetChanged();
        }
    }
}
