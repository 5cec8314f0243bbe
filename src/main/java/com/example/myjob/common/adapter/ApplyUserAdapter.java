/*
 * Binds a list of applicants to rows with a name, region, phone number, photo and three action
 * buttons, and sends hire or reject requests for the applicant whose button is tapped. A button
 * click stores the row position and an action code in shared fields. send_request then posts the
 * user id to the server and shows a progress dialog. The server reply goes through a Handler,
 * which dismisses the dialog and, on an accepted reply, reports the stored position and code to
 * the OnbtnClickListener. A tap elsewhere on a row starts MyCVsActivity for that applicant.
 */
package com.example.myjob.common.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.usercenter.MyCVsActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.Url;
import com.example.myjob.common.domin.ApplyUser;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyUserAdapter extends BaseAdapter {

    private List<ApplyUser> userList;
    private Context context;
    private ProgressDialog pd;
    /**
     * Only forwarded to MyCVsActivity in the row click extras, and it stays 0 until setTypeId is
     * called.
     */
    private int typeId;
    /**
     * Appended to both request paths and put in the row click extras, so setJobId must be called
     * before any button is tapped; for jobId 12 a hire posts to company/job_hire/12.
     */
    private int jobId;
    /**
     * clickedPosition and flag hold the values of the latest click until its reply arrives, and
     * the handler reads them then; a newer click replaces both.
     */
    private int clickedPosition;
    private int flag = 0;

    public OnbtnClickListener getMybtncick() {
        return mybtncick;
    }

    public void setMybtncick(OnbtnClickListener mybtncick) {
        this.mybtncick = mybtncick;
    }

    /**
     * The handler calls this without a null check on every accepted reply, so it must be set
     * before any request can succeed.
     */
    private OnbtnClickListener mybtncick;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public ApplyUserAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * The list is kept by reference and getCount reads it directly, so it must be set before the
     * adapter is attached to a list view.
     */
    public void setUserList(List<ApplyUser> userList) {
        this.userList = userList;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    /**
     * getView reads userList by position itself, so nothing here relies on getItem or getItemId.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row inflates the layout and caches its seven child views in a ViewHolder stored as
        // the view's tag. A recycled row reuses that holder, so every value below is set again for
        // the new position.
        ViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.apply_job_useritem, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view
                    .findViewById(R.id.apply_useritem_username);
            viewHolder.region = (TextView) view
                    .findViewById(R.id.apply_useritem_posiiton);
            viewHolder.phone = (TextView) view
                    .findViewById(R.id.apply_useritem_mobile);
            viewHolder.head = (ImageView) view
                    .findViewById(R.id.apply_useritem_head);
            viewHolder.apply = (Button) view
                    .findViewById(R.id.apply_useritem_apply1);
            viewHolder.apply2 = (Button) view
                    .findViewById(R.id.apply_useritem_apply2);
            viewHolder.refuse = (Button) view
                    .findViewById(R.id.apply_useritem_resulse_apply);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ApplyUser applyUser = userList.get(position);


        viewHolder.name.setText(applyUser.getFullName());
        viewHolder.phone.setText(applyUser.getMobile()+"");
        viewHolder.region.setText(applyUser.getRegion());
        // The button tags carry the row position so each click handler can read which row it came
        // from. The refuse confirmation uses the position stored at tap time.
        viewHolder.apply.setTag(position);
        viewHolder.refuse.setTag(position);


        ImageLoader iMAGE_LOADER = NetUtil.getIMAGE_LOADER(context);
        // The photo URL is ROOT_URL followed by the applicant's photo path, and ImageLoader loads
        // it asynchronously into the head view using the shared display options.
        iMAGE_LOADER.displayImage(Url.ROOT_URL + applyUser.getProfilePhoto(),
                viewHolder.head, NetUtil.getLOAD_IMAGE());

        int statusId = applyUser.getStatusId();

        // The status chooses which accept button is visible, its background, and what can be
        // pressed. Status 1 shows apply and refuse, both enabled. Status 2 shows apply with both
        // buttons disabled. Statuses 3 to 6 show apply2, with apply2 and refuse disabled and
        // grayed.
        switch (statusId) {
            case 1:
                viewHolder.apply.setVisibility(View.VISIBLE);
                viewHolder.apply2.setVisibility(View.INVISIBLE);
                viewHolder.apply.setBackgroundResource(R.drawable.luyong);
                viewHolder.refuse.setBackgroundResource(R.drawable.tuihuishenqinganniu);

                viewHolder.apply.setEnabled(true);
                viewHolder.refuse.setEnabled(true);
                break;
            case 3:
            case 5:
            case 6:
                viewHolder.apply2.setVisibility(View.VISIBLE);
                viewHolder.apply.setVisibility(View.INVISIBLE);
                viewHolder.apply2.setBackgroundResource(R.drawable.quxiaoshenqing);
                viewHolder.refuse.setBackgroundResource(R.drawable.tuihuishenqing);
                viewHolder.refuse.setEnabled(false);
                viewHolder.apply2.setEnabled(false);
                viewHolder.apply2.setTextColor(context.getResources().getColor(R.color.text_gray));
                viewHolder.refuse.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
            case 4:
                viewHolder.apply2.setVisibility(View.VISIBLE);
                viewHolder.apply.setVisibility(View.INVISIBLE);
                Log.i("11111111111", "111");
                viewHolder.apply2.setBackgroundResource(R.drawable.quxiaoshenqing);
                viewHolder.refuse.setBackgroundResource(R.drawable.tuihuishenqing);
                viewHolder.refuse.setEnabled(false);
                viewHolder.apply2.setEnabled(false);
                viewHolder.apply2.setTextColor(context.getResources().getColor(R.color.text_gray));
                viewHolder.refuse.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
            case 2:
                viewHolder.apply.setVisibility(View.VISIBLE);
                viewHolder.apply2.setVisibility(View.INVISIBLE);
                viewHolder.apply.setBackgroundResource(R.drawable.yiluyong);
                viewHolder.refuse.setBackgroundResource(R.drawable.tuihuishenqing);
                viewHolder.apply.setEnabled(false);
                viewHolder.refuse.setEnabled(false);
                viewHolder.refuse.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
        }

        // Hire: records this row and action code 2, then posts the applicant's user id to the hire
        // path.
        viewHolder.apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 录取接口

                int userId = applyUser.getUserId();
                clickedPosition = (Integer) v.getTag();
                flag = 2;
                send_request("company/job_hire/" + jobId, userId);
            }
        });


        // Uses the same hire path and action code 2 as the apply button.
        viewHolder.apply2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int userId = applyUser.getUserId();
                clickedPosition = (Integer) v.getTag();
                flag = 2;
                send_request("company/job_hire/" + jobId, userId);
            }
        });


        // Refuse asks for confirmation first. Only the confirm button sets code 4 and posts to the
        // reject path, while cancel just closes the dialog; setCancelable(false) means the back
        // key cannot close it.
        viewHolder.refuse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clickedPosition = (Integer) v.getTag();
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("提示：");
                dialog.setMessage("您确定要退回 " + applyUser.getFullName() + " 的申请？");

                dialog.setCancelable(false);
                dialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                int userId = applyUser.getUserId();
                                flag = 4;
                                send_request("company/job_reject/" + jobId,
                                        userId);
                            }
                        }).setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                dialog.cancel();
                            }
                        }).show();

            }
        });
        // A tap elsewhere on the row opens MyCVsActivity with the applicant id, job id, type id,
        // current status and a qxflag of "1".
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", applyUser.getUserId());
                bundle.putInt("jobId", jobId);
                bundle.putInt("typeId", typeId);
                bundle.putInt("statusId", applyUser.getStatusId());
                bundle.putString("qxflag", "1");
                context.startActivity(new Intent(context,
                        MyCVsActivity.class).putExtras(bundle));
            }
        });
        return view;
    }

    class ViewHolder {
        TextView name;
        TextView region;
        TextView phone;
        ImageView head;
        Button apply;// 申请
        Button apply2;// 申请
        Button refuse;// 退回申请
    }

    // 录取，退回申请
    private Handler hanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null) {
                pd.dismiss();
            }
            JSONObject obj;
            // arg1 0 is a reply with isNo "0". Constant.dealResponse decides whether it counts,
            // and only then is the listener told the stored position and code. arg1 -1 shows the
            // reply's msg field as a toast.
            switch (msg.arg1) {
                case 0:
                    obj = (JSONObject) msg.obj;
                    if (Constant.dealResponse(context, obj)) {
                        mybtncick.onBtnClick(clickedPosition, flag);
                        Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
                    }

                    break;
                case -1:
                    JSONObject obj1 = (JSONObject) msg.obj;
                    try {
                        Toast.makeText(context, obj1.getString("msg"),
                                Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Shows a cancelable progress dialog, kept in pd so the handler can dismiss it, then posts
     * UserId as the only parameter.
     */
    private void send_request(String url, int userId) {
        Map<String, Object> param = new HashMap<String, Object>();
        pd = ProgressDialog.show(context, "提交中..", "提交中..请稍后....", true, true);
        param.put("UserId", userId);
        NetUtil.HttpPostData(url, param, new HttpAsyncCallback() {
            @Override
            public void onSuccess(JSONObject post) {

                if (post != null) {
                    try {
                        // The reply's isNo string selects the message: "0" becomes arg1 0 and "-1"
                        // becomes arg1 -1, each carrying the whole reply. A null reply, any other
                        // value or a missing isNo key sends no message.
                        String isNo = post.getString("isNo");
                        Message msg = new Message();
                        if ("0".equals(isNo))

                        {
                            msg.arg1 = 0;
                            msg.obj = post;
                            hanlder.sendMessage(msg);
                        } else if ("-1".equals(isNo)) {
                            msg.arg1 = -1;
                            msg.obj = post;
                            hanlder.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Receives the clicked row position and the action code, which is 2 after a hire and 4 after a
     * reject.
     */
    public interface OnbtnClickListener {
        public void onBtnClick(int position, int flag);
    }
}
