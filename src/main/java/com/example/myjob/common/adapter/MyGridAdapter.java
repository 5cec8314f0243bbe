/*
 * Shows a grid of checkboxes labelled from names and tracks in sels which positions are checked.
 * getView restores each box's checked state, icon and text colour from sels. The listener it
 * installs adds or removes that box's position in sels when the user toggles it. Callers read the
 * selection back through getSels or seed it through setSels.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.myjob.R;

import java.util.ArrayList;
import java.util.List;

public class MyGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> names;
    /**
     * Holds the positions, not the names, of checked boxes; the listener changes whatever list is
     * held here, so a list passed to setSels is modified in place.
     */
    private List<Integer> sels = new ArrayList<Integer>();

    public MyGridAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public List<Integer> getSels() {
        return sels;
    }

    public void setSels(List<Integer> sels) {
        this.sels = sels;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate( R.layout.grid_item, null);
            viewHolder = new Holder();
            viewHolder.check1 = (CheckBox) convertView.findViewById(R.id.grid_item_check);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (Holder) convertView.getTag();

        // The position is stored on the checkbox itself, and the listener reads it back from the
        // button's tag, so it knows which item was toggled even after the view is recycled.
        viewHolder.check1.setTag(position);
        viewHolder.check1.setText(names.get(position));
        // The old listener is cleared before the check state is restored from sels, so restoring
        // it does not fire a listener here.
        viewHolder.check1.setOnCheckedChangeListener(null);
        boolean checked = sels.contains(position);
        viewHolder.check1.setChecked(checked);
        // The check drawable and text colour follow the restored state and match what the listener
        // sets on a toggle.
        viewHolder.check1.setCompoundDrawablesWithIntrinsicBounds(checked ? context.getResources().getDrawable(R.drawable.blue_check) : null, null, null, null);
        viewHolder.check1.setTextColor(context.getResources().getColor(checked ? R.color.blue : R.color.text_color));
        viewHolder.check1
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        int p = Integer.parseInt(buttonView.getTag().toString());
                        if (isChecked) {
                            buttonView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.blue_check), null, null, null);
                            buttonView.setTextColor(context.getResources().getColor(R.color.blue));
                            sels.add(p);
                        } else {
                            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            buttonView.setTextColor(context.getResources().getColor(R.color.text_color));
                            // The call sels.remove(i) uses the int index overload because i is a
                            // primitive, so it removes the entry at that index, not the value i.
                            for (int i = 0; i < sels.size(); i++) {
                                int k = sels.get(i);
                                if (k == p) sels.remove(i);
                            }
                        }
                    }
                });
        return convertView;
    }

    class Holder {
        CheckBox check1;
    }
}
