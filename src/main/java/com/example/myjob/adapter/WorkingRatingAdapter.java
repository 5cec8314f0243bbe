/*
 * Binds work rating records to list rows, reading the count and items from the work rating
 * presenter. Each row picks an indicator drawable by position and rounds the rating value to one
 * decimal. It then shows that value either as stars on a RatingBar for type id 7 or as signed
 * score text for every other type. The title, note and creation date follow.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.WorkRatingPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.model.WorkRatingModel;

import java.math.BigDecimal;

public class WorkingRatingAdapter extends BaseAdapter {

    private Context context;
    private WorkRatingPresenter presenter;

    public WorkingRatingAdapter(Context context, WorkRatingPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return presenter.getRatingCount();
    }

    @Override
    public WorkRatingModel getItem(int position) {
        return presenter.getRatingItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = View.inflate(context, R.layout.work_rating_list_item,null);
        }

        WorkRatingModel model = getItem(position);

        ImageView verticalImg = (ImageView) AdapterUtils.getHolerItem(convertView, R.id.item_indicator);
        // The first row gets the yuandianxian drawable and every later row gets yuandianxian2.
        // Both branches set the drawable, so a recycled row never keeps the wrong one.
        if(position == 0){
            verticalImg.setBackgroundResource(R.drawable.yuandianxian);
        }else{
            verticalImg.setBackgroundResource(R.drawable.yuandianxian2);
        }

        // 星级
        RatingBar ratingBar = (RatingBar) AdapterUtils.getHolerItem(convertView, R.id.rating_bar);
        // 分值
        TextView score = (TextView) AdapterUtils.getHolerItem(convertView, R.id.score_num);

        float value = model.getValue();
        // The float goes through BigDecimal and is rounded half up to one decimal. For example,
        // 3.25 becomes 3.3 and -1.25 becomes -1.3, because half up rounds ties away from zero.
        BigDecimal b = new BigDecimal(value);
        float ratingValue = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        // 评级
        if(model.getTypeId() == 7){
            score.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(ratingValue);

        }else{// 其他
            score.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
            // Positive values get a plus sign, as in +3.3. Zero shows as 0.0, and negatives keep
            // their own minus, as in -1.3.
            if(ratingValue > 0)
                score.setText("+"+ratingValue);
            else
                score.setText(""+ratingValue);
        }




        TextView ratingTitle = (TextView) AdapterUtils.getHolerItem(convertView, R.id.title_text);
        ratingTitle.setText(model.getTitle());

        TextView ratingNote = (TextView) AdapterUtils.getHolerItem(convertView, R.id.note_text);
        ratingNote.setText(model.getNote());

        TextView ratingDate = (TextView) AdapterUtils.getHolerItem(convertView, R.id.date_text);
        // The creation date is shown exactly as the model returns it, with no conversion.
        ratingDate.setText(model.getDateCreated());

        return convertView;
    }
}
