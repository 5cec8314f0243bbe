/*
 * Message inbox whose rows always come from CommonDao for the stored userId; the server only adds
 * rows to that database. msgList is owned here and shared with the adapter. Each load clears it
 * and refills it in place. The status field remembers which pull started a refresh, so getData can
 * end the matching animation. Tapping a row marks it read in memory, on the server and in the
 * database, then opens a screen chosen by message type. A long press asks for confirmation before
 * removing the row from all three.
 */
package com.example.myjob.activity.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.BaseActivity;
import com.example.myjob.activity.companyCenter.ApplyJobUserActivity;
import com.example.myjob.activity.companyCenter.JobManagerActivity;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.activity.usercenter.MyJobListActivity;
import com.example.myjob.activity.usercenter.UserWalletActivity;
import com.example.myjob.common.Head;
import com.example.myjob.common.RemoteService;
import com.example.myjob.common.Url;
import com.example.myjob.common.Util;
import com.example.myjob.common.adapter.MsgAdapter;
import com.example.myjob.common.domin.MsgItem;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;
import com.example.myjob.db.CommonDao;
import com.example.myjob.myjob.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists messages from the local database for the stored user, which takes the account's messages from
 * the server on opening and on a pull down; a "newMessage" broadcast triggers a reload.
 */
public class MsgIndex2Activity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{
	Head head;
	private PullToRefreshView mView;
	private MsgAdapter adapter;
	private ListView list;
	private Handler handler=new Handler();
	private ProgressBar pbar;
	private SharedPreferences sp;
	private TextView notingAlert;
	/**
	 * 0 before any pull, 1 after a header pull, 2 after a footer pull. It is never reset, so later
	 * reloads also end the last pull's animation.
	 */
	private int status=0;
	/**
	 * Handed to the adapter in initView. Loads refill this same list object rather than replacing
	 * it.
	 */
	private List<MsgItem> msgList=new ArrayList<MsgItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the field's handler so any message posted to it reloads the list.
		handler=new Handler(){
			public void handleMessage(Message msg) {
				getData(0);
			};
		};
		// The receiver is registered for the "newMessage" action before the layout is set.
		registerBoradcastReceiver();
		setContentView(R.layout.msg_index2);
		sp=getSharedPreferences("user_msg", MODE_PRIVATE);
		head=new Head(this, "消息");
		mContext=this;
		mPageName="消息";
		head.initHead(false);
		initView();									
		// The local rows show first. receiveMessages then fetches from the server and reloads
		// after storing, so the list is drawn twice on opening.
		msgList.clear();
		getData(0);
		receiveMessages();
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A footer pull only rereads the database. Because getData(0) clears first, it shows the
		// same rows again rather than appending a page.
		status=2;
		getData(0);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// getData(0) clears the list again when the server reply is handled.
		msgList.clear();
		status=1;
		receiveMessages();
	}
	/**
	 * 取服务器上的账户消息存入本地库, 再刷新列表
	 */
	private void receiveMessages() {
		NetUtil.HttpGetData(Url.message_system, new HttpAsyncCallback() {
			@Override
			public void onSuccess(final JSONObject post) {
				// Posting to handler moves the database writes and the reload onto the thread that
				// owns the views.
				handler.post(new Runnable() {
					public void run() {
						// A null reply or a missing "results" array stores nothing but still
						// reloads, which also ends a header pull's animation.
						JSONArray array = post == null ? null : post.optJSONArray("results");
						for (int i = 0; array != null && i < array.length(); i++) {
							// Each element becomes a MsgItem via jsonToMsgItem before AddMessage
							// stores it. Three elements give three stores followed by one reload.
							CommonDao.getInstance(MsgIndex2Activity.this).AddMessage(MsgItem.jsonToMsgItem(array.optJSONObject(i)));
						}
						getData(0);
					}
				});
			}
		});
	}
	private void initView(){
		pbar=(ProgressBar) findViewById(R.id.msg_refresh_pro);
		mView=(PullToRefreshView) findViewById(R.id.msg_refresh_view);
		notingAlert=(TextView) findViewById(R.id.msg_noting);
		mView.setOnHeaderRefreshListener(this);
		mView.setOnFooterRefreshListener(this);
		list=(ListView) findViewById(R.id.msg_list_viewa);
		adapter=new MsgAdapter(this);
		adapter.setMsgList(msgList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterly, View view,
					int i, long arg3) {
				final Context context=MsgIndex2Activity.this;
				MsgItem mi=(MsgItem) adapterly.getItemAtPosition(i);
				// The row is updated in memory and its unread marker hidden at once, before the
				// detail page opens. The server and the database are then told by message id.
				mi.setRead(true);//设置为已读
				view.findViewById(R.id.msg_item_unread).setVisibility(View.GONE);
				gotoDetailPage(mi);
				RemoteService.ReadMessage(mi.getMessageId());
				CommonDao.getInstance(context).ReadMessage(mi.getMessageId());
			}
			
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					final int i, long arg3) {
				Context context=MsgIndex2Activity.this;
				final Dialog dialog=new Dialog(MsgIndex2Activity.this, R.style.dialog);
				LayoutInflater inflater=LayoutInflater.from(context);
				View view2=inflater.inflate(R.layout.dialog_publish_confirm, null);
				final AdapterView<?> adapterView=arg0;
				TextView msg=(TextView) view2.findViewById(R.id.msg);
				Button next=(Button) view2.findViewById(R.id.next);
				Button cancel=(Button) view2.findViewById(R.id.cancel);
				msg.setText("确定删除吗?");
				next.setText("删除");
				cancel.setText("取消");
				final Context context1=context;
				next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The item is looked up at confirm time by the position captured when the
						// long press happened.
						MsgItem mi=(MsgItem) adapterView.getItemAtPosition(i);
						// List.remove(Object) matches by MsgItem.equals. The adapter and the empty
						// notice are refreshed after the remote and local deletes.
						msgList.remove(mi);
						RemoteService.DeleteMessage(mi.getMessageId());
						CommonDao.getInstance(context1).DelMessage(mi.getMessageId());
						dialog.dismiss();
						adapter.notifyDataSetChanged();
						checkNoting();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
				dialog.setContentView(view2);
				dialog.show();
				// The window size is set after show(). The width is 250 dp converted to pixels by
				// Util.dip2px, and the height wraps the content.
				WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
				Window window=dialog.getWindow();
				lp.copyFrom(window.getAttributes());
				lp.width=Util.dip2px(context, 250);
				lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);
				// Returning true consumes the long press, so the item click listener does not fire
				// as well.
				return true;
			}
		
		});
	}
	// Opens the page that belongs to the message's type
	public void gotoDetailPage(MsgItem mi)
	{
		Intent intent =new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Types 11, 12 and any unknown type open nothing.
		switch (mi.getMessageTypeId()) {
		// Type 1 opens MsgDetailActivity with the message id, which that screen reads as its "id"
		// extra.
		case 1:
			intent.setClass(MsgIndex2Activity.this,
					MsgDetailActivity.class).putExtra("id", mi.getMessageId());
			break;
		case 2:
			intent.setClass(MsgIndex2Activity.this,
					UserWalletActivity.class);
			break;
		// Types 3 and 5 both open the applicant list for the message's job id.
		case 3:
		case 5:
			intent.setClass(MsgIndex2Activity.this,ApplyJobUserActivity.class)
			.putExtra("jobId", mi.getJobId());
			break;
		// Types 4, 6, 9 and 10 open MyJobListActivity, and 7 and 8 open JobManagerActivity. Each
		// picks its starting tab by radio-button id; 6 and 10 open the same tab.
		case 4:
			intent.setClass(MsgIndex2Activity.this,MyJobListActivity.class)
			.putExtra("defTab", R.id.tab_rb_a);
			break;
		case 6:
			intent.setClass(MsgIndex2Activity.this,MyJobListActivity.class)
			.putExtra("defTab", R.id.tab_rb_c);
			break;
		case 7:
			intent.setClass(MsgIndex2Activity.this,JobManagerActivity.class)
			.putExtra("defTab", R.id.tab_rb_a);
			break;
		case 8:
			intent.setClass(MsgIndex2Activity.this,JobManagerActivity.class)
			.putExtra("defTab", R.id.tab_rb_c);
			break;
		case 9:
			intent.setClass(MsgIndex2Activity.this,MyJobListActivity.class)
			.putExtra("defTab", R.id.tab_rb_b);
			break;
		case 10:
			intent.setClass(MsgIndex2Activity.this,MyJobListActivity.class)
			.putExtra("defTab", R.id.tab_rb_c);
			break;
		// Types 13 and 14 both open JobDetailActivity with the message's job id.
		case 13:
			try {
				intent.setClass(MsgIndex2Activity.this,JobDetailActivity.class)
				.putExtra("jobId",mi.getJobId());
				 } catch (Exception e) {
			}
			break;
		case 14:
			intent.setClass(MsgIndex2Activity.this,JobDetailActivity.class)
			.putExtra("jobId",mi.getJobId());
			break;
		default:
			// Uses return rather than break, so startActivity is skipped when no target was set.
			return;
		}
		this.startActivity(intent);
	}
	/**
	 * flag 0 shows the progress bar, hides the list and the notice, and clears msgList. Every call
	 * in this class passes 0.
	 */
	private void getData(int flag) {
		if (flag == 0) {
			pbar.setVisibility(View.VISIBLE);
			mView.setVisibility(View.GONE);
			this.notingAlert.setVisibility(View.GONE);
			msgList.clear();
		}
		// userId is read from the "user_msg" preferences and defaults to 0 when unset.
		int userId=sp.getInt("userId", 0);
		List<MsgItem> newMsgList=CommonDao.getInstance(this).getMessageList(userId);
		// A null result keeps the cleared list and shows a toast. An empty non-null list adds
		// nothing, and checkNoting then shows the empty notice.
		if (newMsgList!=null) {
			msgList.addAll(newMsgList);
			adapter.notifyDataSetChanged();
		}else{
			Toast.makeText(getApplicationContext(), "已经没有消息了!", Toast.LENGTH_LONG).show();
		}
		// Ends only the animation of the pull recorded in status. Status 0 ends neither.
		if(status==1){
			mView.onHeaderRefreshComplete();
		}
		if(status==2){
			mView.onFooterRefreshComplete();
		}
		pbar.setVisibility(View.GONE);
		// Shows the empty notice or hides it by the list size after loading.
		checkNoting();
	}
	
	private void checkNoting(){
		if(this.msgList.size()>0){
			mView.setVisibility(View.VISIBLE);
			this.notingAlert.setVisibility(View.GONE);
		}else{
			// The list stays under the notice, so a pull down can still fetch messages.
			mView.setVisibility(View.VISIBLE);
			this.notingAlert.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Each "newMessage" broadcast fetches from the server again, and that fetch finishes with a
	 * reload of the list.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {	
		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction(); 
			if(action.equals("newMessage")){
				receiveMessages();
			}
		}
	};
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("newMessage");		
		registerReceiver(mBroadcastReceiver,myIntentFilter);
	}
}
