/*
 * Posts to "user/apply" without parameters, like the status-2 tab, but keeps only entries whose
 * status id is 1. The matching entries are shown through a MyJobListAdapter built with a true
 * flag, or an empty layout is shown when none match. The network callback checks the "isNo" flag
 * and forwards the response to mHandler in a Message. handleMessage converts and filters the
 * entries and updates the views assigned in onCreateView. The request starts from onViewCreated so
 * those views exist first.
 */
package com.example.myjob.fragment.person;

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

import com.example.myjob.R;
import com.example.myjob.common.Constant;
import com.example.myjob.common.adapter.MyJobListAdapter;
import com.example.myjob.common.domin.MyJobList;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobManagerTab02Fragment extends Fragment {

    private ProgressBar mProgressBar;
    private ListView mListView;
    /**
     * Shown only when no entry has status id 1; otherwise the list is made visible.
     */
    private RelativeLayout empty;
    /**
     * Rebuilt on each handled response and holds only the status-1 entries, in the order received.
     */
    private List<MyJobList> jobs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_two_tab, container, false);
        mListView = (ListView) view.findViewById(R.id.manager_list_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.manager_list_pro);
        empty = (RelativeLayout) view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Issued once the views used by the handler are assigned.
        getData();
    }

    private void getData() {
        // No parameters are put into the map before it is posted.
        HashMap<String, Object> params = new HashMap<>();
        NetUtil.HttpPostData("user/apply", params, new HttpAsyncCallback() {
            @Override
            public void onSuccess(JSONObject post) {
                try {
                    if (post != null) {
                        // JSONException from a missing "isNo" is only logged; nothing is posted,
                        // so the progress bar keeps showing.
                        String isNo = post.getString("isNo");
                        Message msg = new Message();
                        if ("0".equals(isNo)) {
                            msg.arg1 = 0;
                            // obj carries the full response so handleMessage can read its
                            // "results" array.
                            msg.obj = post;
                        } else if ("-1".equals(isNo)) {
                            msg.arg1 = -1;

                        }
                        // All view changes happen in handleMessage rather than in this callback.
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, through the no-argument
     * constructor.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden first, so the spinner stops in every branch.
            mProgressBar.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 0:
                    JSONObject obj = (JSONObject) msg.obj;

                    // Parsing continues only when Constant.dealResponse returns true.
                    if (Constant.dealResponse(getActivity(), obj)) {
                        try {

                            JSONArray array = obj.getJSONArray("results");
                            jobs = new ArrayList<>();
                            // Entries are converted into jobs1 first and filtered in a second
                            // loop. A JSONException during conversion leaves the list unset.
                            List<MyJobList> jobs1 = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj1 = array.getJSONObject(i);
                                MyJobList job = MyJobList.jsonToJobList(obj1);
                                jobs1.add(job);
                            }

                            for (int i = 0; i < jobs1.size(); i++) {
                                // Keeps status id 1 only. For example, ids 1, 2, 1, 1 give three
                                // rows.
                                if (jobs1.get(i).getStatusId() == 1) {
                                    jobs.add(jobs1.get(i));
                                }
                            }
                            if (jobs.isEmpty()) {
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                // The extra true flag is the only difference from the status-2
                                // tab's adapter setup.
                                MyJobListAdapter adapter = new MyJobListAdapter(getActivity(), true);
                                adapter.setJobLists(jobs);
                                mListView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -1:
                    // A "-1" reply only hides the spinner; the list and the empty layout stay
                    // hidden.
                    break;
            }
        }
    };
}
