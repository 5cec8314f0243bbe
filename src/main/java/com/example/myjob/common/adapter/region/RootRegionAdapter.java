/*
 * Shows each top-level Region as a row with its province name above a grid of its sub-regions'
 * names. Tapping a grid cell hands that sub-region to cityOnSelect on the object returned by
 * RootRegionActivity_bak.getContext(). getItemResource names the row layout, and getItemView fills
 * the views it reaches through the holder. getNames keeps the grid labels in list order, so a grid
 * position indexes straight back into subRegions.
 */
package com.example.myjob.common.adapter.region;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.adapter.base.SimpleBaseAdapter;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.common.ui.girdview.GridView01;
import com.example.myjob.location.RootRegionActivity_bak;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域选择适配器
 */
public class RootRegionAdapter extends SimpleBaseAdapter<Region> {

    private Context mContext;
    private boolean mIslogin;

    public RootRegionAdapter(Context context, List<Region> data, boolean islogin) {
        super(context, data);
        mContext = context;
        mIslogin = islogin;
    }

    @Override
    public int getItemResource() {
        return R.layout.item_region_select;
    }

    @Override
    public View getItemView(int position, View convertView, final ViewHolder holder) {

        TextView regionName = (TextView) holder.getView(R.id.region_name);
        GridView01 regionGridView = (GridView01) holder.getView(R.id.root_region_grid);

        final Region region = getItem(position);
        final List<Region> subRegions = region.getSubRegions();
        regionName.setText(region.getProvince());

        // 给item绑定下级地区的名字
        regionGridView.setAdapter(new ArrayAdapter<String>(mContext,
                R.layout.text4, getNames(subRegions)));
        // The listener is set on every bind, like the grid adapter above, so a reused row never
        // keeps an earlier region's list or clicks.
        regionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 is the tapped cell's position, and the labels follow subRegions order, so
                // the third cell (arg2 = 2) selects subRegions.get(2).
                RootRegionActivity_bak.getContext().cityOnSelect(subRegions.get(arg2));
            }
        });

        return convertView;
    }

    /**
     * 取出各地区的名字
     */
    private List<String> getNames(List<Region> list) {
        // An empty sub-region list gives an empty grid with no cells to tap.
        List<String> names = new ArrayList<String>();
        for (Region r : list) {
            names.add(r.getName());
        }
        return names;
    }
}
