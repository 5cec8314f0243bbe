/*
 * Fills the rows of a recommended-job list from HomeFragPresenter, using the search result row
 * layout: publish time, category badge, title with an optional recommended icon, up to four tags,
 * region and wage. Count and items are read from the presenter on each call, and since rows are
 * recycled, each field is rewritten or hidden every time getView runs. Unlike the other job
 * adapters, the wage text is built whether or not a unit is present.
 */
package com.example.myjob.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.presenter.HomeFragPresenter;
import com.example.myjob.common.AdapterUtils;
import com.example.myjob.model.JobModel;

public class RecommendJobAdapter extends BaseAdapter
{
    private Context context;
    private HomeFragPresenter presenter;

    public RecommendJobAdapter(Context context, HomeFragPresenter presenter)
    {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public int getCount()
    {
        return presenter.getRecommendJobCount();
    }

    @Override
    public JobModel getItem(int position)
    {
        return presenter.getRecommendItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id equals the position, so it identifies a slot in the list, not a particular job.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A row is inflated only when the list has no recycled view to hand back.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.job_search_result_list_item, null);
        }
        JobModel jobModel = getItem(position);
        int categoryId = jobModel.getCategoryId();
        /* 职位更新的时间 */
        TextView jobTime = (TextView) AdapterUtils.getHolerItem(convertView, R.id.job_time);
        jobTime.setText(jobModel.getDatePublished());

        /* 每个职位条目对应的微章 */

        ImageView stationImg = (ImageView) AdapterUtils.getHolerItem(convertView, R.id.station_image);
        // Ids 1 to 10 each map to a badge, e.g. 1 shows paidan2; there is no default branch, so
        // any other id sets no image here.
        switch (categoryId)
        {
            case 1:
                stationImg.setImageResource(R.drawable.paidan2);
                break;
            case 2:
                stationImg.setImageResource(R.drawable.cuxiao2);
                break;
            case 3:
                stationImg.setImageResource(R.drawable.liyi2);
                break;
            case 4:
                stationImg.setImageResource(R.drawable.jiajiao2);
                break;
            case 5:
                stationImg.setImageResource(R.drawable.fuwuyuan2);
                break;
            case 6:
                stationImg.setImageResource(R.drawable.huawuyuan2);
                break;
            case 7:
                stationImg.setImageResource(R.drawable.shixi2);
                break;
            case 8:
                stationImg.setImageResource(R.drawable.xiaoshou2);
                break;
            case 9:
                stationImg.setImageResource(R.drawable.yinyeyuan2);
                break;
            case 10:
                stationImg.setImageResource(R.drawable.qita2);
                break;
        }
        /* 岗位名称 */
        TextView stationName = (TextView) AdapterUtils.getHolerItem(convertView, R.id.station_name);
        stationName.setText(jobModel.getTitle());
        /* isSticky 为true,则展示推荐图片 */
        if (jobModel.isSticky())
        {
            Drawable drawable = context.getResources().getDrawable(R.drawable.good);
            // The bounds must be set before setCompoundDrawables, which does not size the drawable
            // itself; without them it is drawn at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            stationName.setCompoundDrawables(null, null, drawable, null);
        }
        else
        {
            // A reused row may still carry the icon of an earlier sticky job, so it is cleared for
            // non-sticky ones.
            stationName.setCompoundDrawables(null, null, null, null);
        }

        /* 附加标签 */
        TextView group1 = (TextView) AdapterUtils.getHolerItem(convertView, R.id.group1);
        // TextUtils.isEmpty treats null like a zero-length string, so an absent tag is hidden with
        // GONE.
        if (!TextUtils.isEmpty(jobModel.getGroup1()))
        {
            group1.setText(jobModel.getGroup1());
            group1.setVisibility(View.VISIBLE);
        }
        else
        {
            group1.setVisibility(View.GONE);
        }

        TextView group2 = (TextView) AdapterUtils.getHolerItem(convertView, R.id.group2);
        if (!TextUtils.isEmpty(jobModel.getGroup2()))
        {
            group2.setText(jobModel.getGroup2());
            group2.setVisibility(View.VISIBLE);
        }
        else
        {
            group2.setVisibility(View.GONE);
        }
        TextView group3 = (TextView) AdapterUtils.getHolerItem(convertView, R.id.group3);
        if (!TextUtils.isEmpty(jobModel.getGroup3()))
        {
            group3.setText(jobModel.getGroup3());
            group3.setVisibility(View.VISIBLE);
        }
        else
        {
            group3.setVisibility(View.GONE);
        }

        TextView group4 = (TextView) AdapterUtils.getHolerItem(convertView, R.id.group4);
        if (!TextUtils.isEmpty(jobModel.getGroup4()))
        {
            group4.setText(jobModel.getGroup4());
            group4.setVisibility(View.VISIBLE);
        }
        else
        {
            // The fourth tag uses INVISIBLE rather than GONE, so it keeps its space in the row
            // when absent.
            group4.setVisibility(View.INVISIBLE);
        }

        /* 省和区 */
        TextView locationName = (TextView) AdapterUtils.getHolerItem(convertView, R.id.location_name);
        locationName.setText(jobModel.getRegion());
        /* 工资 和工资单位 */
        TextView wage = (TextView) AdapterUtils.getHolerItem(convertView, R.id.wage);
        String wageValue = String.valueOf(jobModel.getWage());
        String wageUnit = jobModel.getWageUnit();
        // The unit is appended unconditionally: a wage of 150 with unit 天 gives "150元/天", and an
        // empty unit gives "150元/".
        String wageStr = wageValue + "元/" + wageUnit;
        SpannableStringBuilder builder = new SpannableStringBuilder(wageStr);
        TextAppearanceSpan textSpan = new TextAppearanceSpan(context, R.style.wage_text_red_big);
        // The span covers only the wage digits, indexes 0 to wageValue.length(); for "150元/天" that
        // is 0 to 3.
        builder.setSpan(textSpan, 0, wageValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wage.setText(builder);
        return convertView;
    }
}
