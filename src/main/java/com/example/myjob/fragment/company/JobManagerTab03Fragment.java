/*
 * Fetches the same "company/job_list" response as the status-1 tab, but keeps only jobs whose
 * status id is 3, shown in a list or, when none match, as an empty layout. The network callback
 * wraps the response in a Message keyed by the "isNo" flag and posts it to mHandler, whose
 * handleMessage parses the results and changes the views. Those views are bound in onCreateView,
 * and the request is issued from onViewCreated so they are ready before any reply is handled.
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

public class JobManagerTab03Fragment extends Fragment {
    private ProgressBar mProgressBar;
    private ListView mListView;
    /**
     * Becomes visible only when the filter leaves no jobs; otherwise the list is shown instead.
     */
    private RelativeLayout empty;
    /**
     * Replaced with a new list on each handled response. Holds only the status-3 jobs, in server
     * order.
     */
    private List<Job> jobs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.company_three_tab, container, false);
        mListView = (ListView) view.findViewById(R.id.manager_list_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.manager_list_pro);
        empty = (RelativeLayout) view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started after onCreateView has assigned every view the handler uses.
        getData();
    }

    private void getData() {
        NetUtil.HttpGetData("company/job_list", new HttpAsyncCallback() {
            @Override
            public void onSuccess(JSONObject post) {
                try {
                    if (post != null) {
                        // A missing "isNo" key throws JSONException here. It is only logged, so
                        // nothing is posted and the spinner keeps showing.
                        String isNo = post.getString("isNo");
                        Message msg = new Message();
                        if ("0".equals(isNo)) {
                            msg.arg1 = 0;
                            // The response is carried in obj, so handleMessage can read "results"
                            // from it.
                            msg.obj = post;
                        } else if ("-1".equals(isNo)) {
                            msg.arg1 = -1;

                        }
                        // Handing off to the handler keeps list building and view updates off the
                        // network callback.
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The no-argument constructor binds this handler to the looper of whichever thread creates the
     * fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so the progress bar is hidden in every branch.
            mProgressBar.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 0:
                    JSONObject obj = (JSONObject) msg.obj;

                    // Results are parsed only if Constant.dealResponse returns true.
                    if (Constant.dealResponse(getActivity(), obj)) {
                        try {

                            JSONArray array = obj.getJSONArray("results");
                            jobs = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj1 = array.getJSONObject(i);
                                Job school = JSON.parseObject(obj1.toString(), Job.class);
                                // Keeps status id 3 only. For example, ids 3, 1, 3, 2 give two
                                // rows.
                                if (school.getStatusId() == 3) {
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
                case -1:
                    // For "-1", only the progress bar is hidden and the rest of the screen is left
                    // as it is.
                    break;
            }
        }
    };
}
