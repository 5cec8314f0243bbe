/*
 * Binds each Job in a list to a row of a company's job management list. Each row shows the title,
 * status, creation date, view count, wage, region and a strip of seven tag icons. getView builds
 * the icons by sorting drawables for deposit, gender, term, meals, room and commission into the
 * shared map1 (shown) and map2 (hidden) lists, then writes map1 entries first and map2 entries
 * after into img_1 to img_7. Row clicks open JobDetailActivity and the apply button opens
 * ApplyJobUserActivity, both carrying the job's id, and setJobList must be called before the list
 * queries the adapter.
 */
package com.example.myjob.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.myjob.R;
import com.example.myjob.activity.companyCenter.ApplyJobUserActivity;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.common.Util;
import com.example.myjob.common.domin.Job;

import java.util.ArrayList;
import java.util.List;

public class JobManagerAdapter extends BaseAdapter {
    private Context context;
    private List<Job> jobList;
    /**
     * Drawables for the tags a job has, filled and cleared inside a single getView call; because
     * they are fields shared by all rows, they must be empty when each call starts.
     */
    List<Integer> map1 = new ArrayList<Integer>();//需要显示的icon集合
    /**
     * Drawables for the tags a job lacks; within one getView call map1 and map2 together always
     * end up with seven entries, one per icon slot.
     */
    List<Integer> map2 = new ArrayList<Integer>();//需要隐藏的icon集合

    /**
     * Stores the given list by reference, so changes the caller makes to it show up the next time
     * rows are bound.
     */
    public void setJobList(List<Job> jobLists) {
        this.jobList = jobLists;
    }


    public JobManagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // jobList is null until setJobList is called, so the list must not ask for a count before
        // that.
        return jobList.size();
    }

    @Override
    public Object getItem(int position) {
        return jobList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the job when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views looked up once, then cached in a ViewHolder
        // stored as the tag; recycled rows reuse that holder instead of searching the view tree
        // again.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.company_manager_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.company_manager_item_title);
            viewHolder.status = (TextView) convertView.findViewById(R.id.company_manager_item_status);
            viewHolder.publisherTime = (TextView) convertView.findViewById(R.id.company_manager_item_tiem);
            viewHolder.count = (TextView) convertView.findViewById(R.id.company_manager_item_readcount);
            viewHolder.region = (TextView) convertView.findViewById(R.id.job_item_region);
            viewHolder.wageunit = (TextView) convertView.findViewById(R.id.job_item_wageunit);
            viewHolder.apply = (Button) convertView.findViewById(R.id.company_manager_item_applyPeople);
            viewHolder.salary = (TextView) convertView.findViewById(R.id.job_item_salary);
            viewHolder.img_1 = (ImageView) convertView.findViewById(R.id.job_item_img_1);
            viewHolder.img_2 = (ImageView) convertView.findViewById(R.id.job_item_img_2);
            viewHolder.img_3 = (ImageView) convertView.findViewById(R.id.job_item_img_3);
            viewHolder.img_4 = (ImageView) convertView.findViewById(R.id.job_item_img_4);
            viewHolder.img_5 = (ImageView) convertView.findViewById(R.id.job_item_img_5);
            viewHolder.img_6 = (ImageView) convertView.findViewById(R.id.job_item_img_6);
            viewHolder.img_7 = (ImageView) convertView.findViewById(R.id.job_item_img_7);

            viewHolder.sch_name = (TextView) convertView.findViewById(R.id.sch_name);
            viewHolder.job_item_yuan = (TextView) convertView.findViewById(R.id.job_item_yuan);
            viewHolder.job_item_wageunit = (TextView) convertView.findViewById(R.id.job_item_wageunit);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // The job is final so the click listeners below capture this row's job; they are set again
        // on every bind so a recycled row never opens the job it showed before.
        final Job job = jobList.get(position);
        viewHolder.title.setText(job.getTitle());
        viewHolder.status.setText(job.getStatus());
        viewHolder.publisherTime.setText(job.getDateCreated());
        // Appending "" turns the numeric count into a String, so the CharSequence overload of
        // setText is used rather than the one that takes a resource id.
        viewHolder.count.setText(job.getViewTimes() + "");
        viewHolder.apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("jobId", job.getJobId());
                // The applicant screen receives both the job id and the number of people required.
                bundle.putInt("peopleRequired", job.getPeopleRequired());
                context.startActivity(new Intent(context, ApplyJobUserActivity.class).putExtras(bundle));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JobDetailActivity.class);
                intent.putExtra("jobId", job.getJobId());
                context.startActivity(intent);
            }
        });
        viewHolder.salary.setText(job.getWage() + "");
        viewHolder.region.setText(job.getRegion());

        //动态设置岗位标签
        List<ImageView> shows = new ArrayList<ImageView>();
        List<ImageView> hides = new ArrayList<ImageView>();

        //押金
        if (job.getDeposit() == 1) {
            // A deposit value of 1 adds a shown icon to map1, and any other value adds a hidden
            // icon to map2; meals, room and commission below follow the same one-icon pattern with
            // booleans.
            map1.add(R.drawable.qian1);
        } else {
            map2.add(R.drawable.qian2);
        }

        //性别
        int sex = job.getGender();
        System.out.println("这边的Gender：" + sex);
        // Gender always contributes two icons: 0 and 1 each add one shown and one hidden, and any
        // other value adds both as shown.
        if (sex == 0) {
            map1.add(R.drawable.nv1);
            map2.add(R.drawable.nan2);
        } else if (sex == 1) {
            map2.add(R.drawable.nv2);
            map1.add(R.drawable.nan1);
        } else {
            map1.add(R.drawable.nan1);
            map1.add(R.drawable.nv1);
        }


        //周期
        String js = job.getTerm();
        // The term always adds exactly one shown icon: three term strings each have their own
        // drawable and every other value falls to the last one; equals is called on the literal,
        // so a null term does not throw.
        if ("日结".equals(js)) {
            map1.add(R.drawable.ri1);
        } else if ("月结".equals(js)) {
            map1.add(R.drawable.yue1);
        } else if ("周结".equals(js)) {
            map1.add(R.drawable.zhou1);
        } else {
            map1.add(R.drawable.wan1);
        }

        //三餐
        if (job.getIncludeDinner() == true) {

            map1.add(R.drawable.fan1);
        } else {
            map2.add(R.drawable.fanhui1);
        }

        //住宿
        if (job.getIncludeRoom() == true) {
            map1.add(R.drawable.zhu1);
        } else {
            map2.add(R.drawable.zhu2);
        }

        //提成
        if (job.getIncludeCommission() == true) {
            map1.add(R.drawable.ti1);
        } else {
            map2.add(R.drawable.ti2);
        }

        // Map1 holds between two and seven of the seven icons, and each case fills the first
        // map1.size() slots from map1 and the rest from map2. Example: deposit 1, gender 0, the
        // first term string, meals yes, room and commission no gives a map1 of four and a map2 of
        // three, so case 4 places four shown icons then three hidden ones.
        switch (map1.size()) {
            case 1:
                viewHolder.img_1.setImageResource(map1.get(0));
                viewHolder.img_2.setImageResource(map2.get(0));
                viewHolder.img_3.setImageResource(map2.get(1));
                viewHolder.img_4.setImageResource(map2.get(2));
                viewHolder.img_5.setImageResource(map2.get(3));
                viewHolder.img_6.setImageResource(map2.get(4));
                viewHolder.img_7.setImageResource(map2.get(5));
                break;
            case 2:
                viewHolder.img_1.setImageResource(map1.get(0));
                viewHolder.img_2.setImageResource(map1.get(1));
                viewHolder.img_3.setImageResource(map2.get(0));
                viewHolder.img_4.setImageResource(map2.get(1));
                viewHolder.img_5.setImageResource(map2.get(2));
                viewHolder.img_6.setImageResource(map2.get(3));
                viewHolder.img_7.setImageResource(map2.get(4));
                break;
            case 3:
                viewHolder.img_1.setImageResource(map1.get(0));
                viewHolder.img_2.setImageResource(map1.get(1));
                viewHolder.img_3.setImageResource(map1.get(2));
                viewHolder.img_4.setImageResource(map2.get(0));
                viewHolder.img_5.setImageResource(map2.get(1));
                viewHolder.img_6.setImageResource(map2.get(2));
                viewHolder.img_7.setImageResource(map2.get(3));
                break;
            case 4:
                viewHolder.img_1.setImageResource(map1.get(0));
                viewHolder.img_2.setImageResource(map1.get(1));
                viewHolder.img_3.setImageResource(map1.get(2));
                viewHolder.img_4.setImageResource(map1.get(3));
                viewHolder.img_5.setImageResource(map2.get(0));
                viewHolder.img_6.setImageResource(map2.get(1));
                viewHolder.img_7.setImageResource(map2.get(2));
                break;
            case 5:
                viewHolder.img_1.setImageResource(map1.get(0));
                viewHolder.img_2.setImageResource(map1.get(1));
                viewHolder.img_3.setImageResource(map1.get(2));
                viewHolder.img_4.setImageResource(map1.get(3));
                viewHolder.img_5.setImageResource(map1.get(4));
                viewHolder.img_6.setImageResource(map2.get(0));
                viewHolder.img_7.setImageResource(map2.get(1));
                break;
            case 6:
                viewHolder.img_1.setImageResource(map1.get(0));
                viewHolder.img_2.setImageResource(map1.get(1));
                viewHolder.img_3.setImageResource(map1.get(2));
                viewHolder.img_4.setImageResource(map1.get(3));
                viewHolder.img_5.setImageResource(map1.get(4));
                viewHolder.img_6.setImageResource(map1.get(5));
                viewHolder.img_7.setImageResource(map2.get(0));
                break;
            case 7:
                viewHolder.img_1.setImageResource(map1.get(0));
                viewHolder.img_2.setImageResource(map1.get(1));
                viewHolder.img_3.setImageResource(map1.get(2));
                viewHolder.img_4.setImageResource(map1.get(3));
                viewHolder.img_5.setImageResource(map1.get(4));
                viewHolder.img_6.setImageResource(map1.get(5));
                viewHolder.img_7.setImageResource(map1.get(6));
                break;
            case 8:
                viewHolder.img_1.setImageResource(map1.get(0));
                viewHolder.img_2.setImageResource(map1.get(1));
                viewHolder.img_3.setImageResource(map1.get(2));
                viewHolder.img_4.setImageResource(map1.get(3));
                viewHolder.img_5.setImageResource(map1.get(4));
                viewHolder.img_6.setImageResource(map1.get(5));
                viewHolder.img_7.setImageResource(map1.get(6));
                break;
        }

        // Clearing here resets the shared lists so the next row starts empty; otherwise icons from
        // earlier rows would pile up and shift every index used above.
        map1.clear();
        map2.clear();
        shows.addAll(hides);
        for (int i = 0; i < shows.size(); i++) {
            ImageView v = shows.get(i);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(v.getLayoutParams());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.setMargins(Util.dip2px(context, i * 30), 0, 0, 0); // 可以根据自己需求改
            v.setLayoutParams(layoutParams);
        }
        return convertView;
    }

    /**
     * Caches one row's child views so each bind can set them without new lookups.
     */
    class ViewHolder {
        TextView title, status, publisherTime, count, region, wageunit, salary, sch_name, job_item_yuan, job_item_wageunit;
        Button apply, yulan;
        private ImageView img_1, img_2, img_3, img_4, img_5, img_6, img_7, pic;
    }
}
