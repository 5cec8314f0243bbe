/*
 * Feeds an expandable list with one group per School and one child per SchoolItem in that school's
 * item list. Group rows show the region name, or the fixed label "其他" when the name is null or
 * empty. Child rows show the item name. Both views reuse convertView when one is given and inflate
 * a new view otherwise.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.common.domin.SchoolItem;
import com.example.myjob.common.domin.entity.School;

import java.util.List;

public class ExpandableSchoolListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<School> mSchools;

    /**
     * The list is stored as given, so it and every school's getItems() must be non-null before the
     * list view asks for counts.
     */
    public ExpandableSchoolListAdapter(Context context, List<School> schools) {
        mContext = context;
        mSchools = schools;
    }

    @Override
    public int getGroupCount() {
        return mSchools.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSchools.get(groupPosition).getItems().size();
    }

    @Override
    public School getGroup(int groupPosition) {
        return mSchools.get(groupPosition);
    }

    @Override
    public SchoolItem getChild(int groupPosition, int childPosition) {
        return mSchools.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, so child ids repeat across groups.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with false applies the parent's layout params without attaching the
            // view; the list view adds the row itself.
            view = inflater.inflate(R.layout.adapter_school_group, parent, false);


        }
        TextView groupName = (TextView) view.findViewById(R.id.txt_group_name);
        School school = mSchools.get(groupPosition);
        // TextUtils.isEmpty is true for both a null and a zero-length region name.
        if (TextUtils.isEmpty(school.getRegionName())) {
            groupName.setText("其他");
        } else {
            groupName.setText(school.getRegionName());
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_school_group_item, parent, false);

        }

        // The child layout reuses the txt_group_name id for its text.
        TextView groupName = (TextView) view.findViewById(R.id.txt_group_name);

        SchoolItem schoolItem = mSchools.get(groupPosition).getItems().get(childPosition);

        groupName.setText(schoolItem.getName());

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked and selected.
        return true;
    }


}
