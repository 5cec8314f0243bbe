/*
 * Posts to "user/apply" with no parameters when its view is created, and lists the returned
 * entries whose status id is 2. If none match, it shows an empty layout instead. The network
 * callback checks the "isNo" flag and forwards the response in a Message to mHandler.
 * handleMessage converts each result with MyJobList.jsonToJobList, filters by status and fills the
 * list or reveals the empty layout. The views it changes are bound in onCreateView, and the
 * request waits for onViewCreated so they are set.
 */
package com.example.myjob.fragment.person;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.myjob.R;
import com.example.myjob.activity.BaseFragment;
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

public class JobManagerTab01Fragment extends BaseFragment {

    private ProgressBar mProgressBar;
    private ListView mListView;
    /**
     * Made visible only when no entry has status id 2; otherwise the list is shown.
     */
    private RelativeLayout empty;
    /**
     * Reassigned on every handled response and holds only the status-2 entries, in server order.
     */
    private List<MyJobList> jobs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_one_tab, container, false);
        mListView = (ListView) view.findViewById(R.id.manager_list_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.manager_list_pro);
        empty = (RelativeLayout) view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started after onCreateView has bound the views the handler will change.
        getData();

    }

    private void getData() {
        // Left empty, so the POST carries no parameters from this fragment.
        HashMap<String, Object> params = new HashMap<>();
        NetUtil.HttpPostData("user/apply", params, new HttpAsyncCallback() {
            @Override
            public void onSuccess(JSONObject post) {
                try {
                    if (post != null) {
                        // A missing "isNo" throws JSONException, which is only logged. No message
                        // is posted in that case, so the spinner stays.
                        String isNo = post.getString("isNo");
                        Message msg = new Message();
                        if ("0".equals(isNo)) {
                            msg.arg1 = 0;
                            // The response is carried in obj for handleMessage to read "results"
                            // from.
                            msg.obj = post;
                        } else if ("-1".equals(isNo)) {
                            msg.arg1 = -1;

                        }
                        // View work is left to the handler, so this callback itself never touches
                        // the views.
                        mHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The no-argument constructor binds it to the looper of the thread that builds the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden before the switch, so every outcome stops the spinner.
            mProgressBar.setVisibility(View.GONE);
            switch (msg.arg1) {
                case 0:
                    JSONObject obj = (JSONObject) msg.obj;

                    // The results are parsed only when Constant.dealResponse returns true.
                    if (Constant.dealResponse(getActivity(), obj)) {
                        try {

                            JSONArray array = obj.getJSONArray("results");
                            jobs = new ArrayList<>();
                            // Every entry is converted into jobs1 first, then filtered into jobs
                            // in a second pass. A JSONException during conversion skips the
                            // display steps.
                            List<MyJobList> jobs1 = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj1 = array.getJSONObject(i);
                                MyJobList job = MyJobList.jsonToJobList(obj1);
                                jobs1.add(job);
                            }

                            for (int i = 0; i < jobs1.size(); i++) {
                                // Only status id 2 is kept. For example, entries with ids 2, 1, 2
                                // give jobs1 of three and jobs of two.
                                if (jobs1.get(i).getStatusId() == 2) {
                                    jobs.add(jobs1.get(i));
                                }
                            }
                            if (jobs.isEmpty()) {
                                empty.setVisibility(View.VISIBLE);
                            } else {
                                mListView.setVisibility(View.VISIBLE);
                                // Uses the one-argument constructor; the status-1 tab passes an
                                // extra true flag.
                                MyJobListAdapter adapter = new MyJobListAdapter(getActivity());
                                adapter.setJobLists(jobs);
                                mListView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -1:
                    // For "-1" the screen keeps neither the list nor the empty layout, only the
                    // hidden spinner.
                    break;
            }
        }
    };
}
