/*
 * Loads the company's job list from "company/job_list" once its view is created, and shows only
 * the jobs whose status id is 1. If none match, it shows an empty layout instead. The network
 * callback checks the "isNo" flag and passes the whole response to mHandler in a Message, so
 * parsing and every view change happen in handleMessage. Those view changes use the views assigned
 * in onCreateView, which is why the request starts from onViewCreated, after they exist.
 */
package com.example.myjob.fragment.company;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.adapter.JobManagerAdapter;
import com.example.myjob.common.domin.Job;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobManagerTab02Fragment extends Fragment {
    private ProgressBar mProgressBar;
    private ListView mListView;
    /**
     * Shown in place of the list when no job passes the status filter. The list becomes visible
     * only when at least one job does.
     */
    private RelativeLayout empty;
    /**
     * Rebuilt on each handled response. Holds only the status-1 jobs, in the order the server sent
     * them.
     */
    private List<Job> jobs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.company_two_tab, container, false);
        mListView = (ListView) view.findViewById(R.id.manager_list_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.manager_list_pro);
        empty = (RelativeLayout) view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts here, not in onCreateView, so the progress bar, list and empty layout
        // are already assigned when the handler runs.
        getData();
    }

    private void getData() {
        NetUtil.HttpGetData("company/job_list", new HttpAsyncCallback() {
            @Override
            public void onSuccess(JSONObject post) {
                try {
                    if (post != null) {
                        // getString throws JSONException when "isNo" is absent. The catch below
                        // only logs it, so no message is sent and the progress bar stays visible.
                        String isNo = post.getString("isNo");
                        Message msg = new Message();
                        if ("0".equals(isNo)) {
                            msg.arg1 = 0;
                            // The full response rides in obj; handleMessage reads its "results"
                            // array from there.
                            msg.obj = post;
                        } else if ("-1".equals(isNo)) {
                            msg.arg1 = -1;

                        }
                        // Views are never touched in this callback; handleMessage does that work
                        // on the thread the handler is bound to.
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden first, whatever the outcome, so the spinner stops in every branch below.
            mProgressBar.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 0:
                    JSONObject obj = (JSONObject) msg.obj;

                    // Parsing goes ahead only when Constant.dealResponse returns true for this
                    // response.
                    if (Constant.dealResponse(getActivity(), obj)) {
                        try {

                            JSONArray array = obj.getJSONArray("results");
                            jobs = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj1 = array.getJSONObject(i);
                                Job school = JSON.parseObject(obj1.toString(), Job.class);
                                // Only status id 1 is kept. For example, results with status ids
                                // 1, 3, 1 give two rows.
                                if (school.getStatusId() == 1) {
                                    jobs.add(school);
                                }
                            }
                            if (jobs.size() == 0) {
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                JobManagerAdapter adapter = new JobManagerAdapter(getActivity());
                                adapter.setJobList(jobs);
                                mListView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // A "-1" flag only hides the progress bar; neither the list nor the empty layout
                // appears.
                case -1:
                    break;
            }
        }
    };
}
