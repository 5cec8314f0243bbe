/*
 * Binds work rules to list rows, taking the count and items from the work rule presenter. Each row
 * shows the rule's title and note, then either a signed score or a rating image. Rules with type
 * id 1 show their value as text and hide the image. All other types show the image and hide the
 * score.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.WorkRulePresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.model.WorkRuleModel;

public class WorkRuleAdapter extends BaseAdapter {

    private Context context;
    private WorkRulePresenter presenter;

    public WorkRuleAdapter(Context context, WorkRulePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getRuleModelsCount();
    }

    @Override
    public WorkRuleModel getItem(int position) {
        return presenter.getRuleModelsItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = View.inflate(context, R.layout.work_rule_list_item,null);
        }
        WorkRuleModel model = getItem(position);
        TextView ruleTitle = (TextView) AdapterUtils.getHolerItem(convertView, R.id.rule_title);
        ruleTitle.setText(model.getTitle());
        TextView ruleNote = (TextView) AdapterUtils.getHolerItem(convertView, R.id.rule_note);
        ruleNote.setText(model.getNote());

        TextView scoreNum = (TextView) AdapterUtils.getHolerItem(convertView, R.id.score_num);
        ImageView ratingImg = (ImageView) AdapterUtils.getHolerItem(convertView, R.id.assess_rating);
        // The two views are always toggled as a pair. A recycled row that switches between a type
        // 1 rule and another type therefore never shows both views or neither.
        if(model.getTypeId() ==  1){
            ratingImg.setVisibility(View.GONE);
            scoreNum.setVisibility(View.VISIBLE);
            // Positive values get an explicit plus sign, and negative values already carry their
            // minus. A value of zero is shown as it is.
            if(model.getValue() > 0){
                scoreNum.setText("+"+model.getValue());
            }else {
                scoreNum.setText(""+model.getValue());
            }
        }else {
            // Only the image's visibility changes here, not its content. Every rule that is not
            // type 1 shows whatever image the layout gives it, and the hidden score keeps its old
            // text.
            ratingImg.setVisibility(View.VISIBLE);
            scoreNum.setVisibility(View.GONE);
        }

        return convertView;
    }
}
