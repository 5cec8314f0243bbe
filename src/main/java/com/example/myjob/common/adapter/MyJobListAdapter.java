/*
 * Binds a list of MyJobList records to list rows, one inflated apply_list_item per row, showing
 * title, category, region, view count, wage with unit, publish time and a strip of seven feature
 * icons. Tapping a row opens JobDetailActivity with that job's id. When the adapter is built with
 * the flag set, a long press asks for confirmation and posts a cancel request to
 * user/cancel_apply/<jobId>. The reply goes through a Handler, which dismisses the progress dialog
 * and, on success, removes the long-pressed job from the list and redraws. setJobLists must be
 * called before the list asks for its count, since jobLists starts null.
 */
package com.example.myjob.common.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myjob.R;
import com.example.myjob.activity.job.JobDetailActivity;
import com.example.myjob.common.Constant;
import com.example.myjob.common.domin.MyJobList;
import com.example.myjob.common.net.HttpAsyncCallback;
import com.example.myjob.common.net.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJobListAdapter extends BaseAdapter{

	private Context context;
	private List<MyJobList> jobLists;
	private ProgressDialog pd;
	private int jobId;
	private int typeId;
	private int k;
	/**
	 * The job whose row was last long-pressed. The confirm button reads its id, and the Handler
	 * removes this same object from jobLists on success, so a second long press before the reply
	 * arrives changes the target.
	 */
	private MyJobList deletejob = new MyJobList();
	
	/**
	 * When true, rows also get the long-press cancel action; the one-argument constructor leaves
	 * it false.
	 */
	private boolean flags1 = false;
	
	
	public MyJobListAdapter(Context context){
		this.context = context;
	}
	
	public MyJobListAdapter(Context context,boolean falg){
		this.context = context;
		this.flags1=falg;
	}

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	/**
	 * Keeps the caller's list object itself, so the removal done in the Handler also changes the
	 * caller's list.
	 */
	public void setJobLists(List<MyJobList> jobLists) {
		this.jobLists = jobLists;
	}

	@Override
	public int getCount() {
		return jobLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jobLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when a job is removed.
		return position;
	}

	/**
	 * Scratch lists shared by every getView call: map1 collects the active icon resources and map2
	 * the inactive ones for the row being bound. Both are cleared before getView returns, so binds
	 * must not overlap.
	 */
	List<Integer> map1 = new ArrayList<Integer>();  
    List<Integer> map2 = new ArrayList<Integer>();  

	private int[] heads = new int[]{R.drawable.item_img_1,R.drawable.item_img_2,R.drawable.item_img_3};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		System.out.println("Dddddd:"+jobLists.size());
		
		ViewHolder viewHolder;
		// A null convertView means a new row must be inflated and its child views cached;
		// otherwise the recycled row's ViewHolder is reused.
		if(convertView==null)
		{
			//关联item布局
			convertView = LayoutInflater.from(context).inflate(R.layout.apply_list_item, null);
			//初始化ViewHolder
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.job_item_title);//标题
			viewHolder.type = (TextView) convertView.findViewById(R.id.job_item_jobCategory);//分类
			viewHolder.count = (TextView) convertView.findViewById(R.id.job_item_read_count);//点击次数
			viewHolder.salary = (TextView) convertView.findViewById(R.id.job_item_salary);//薪资
			viewHolder.position = (TextView) convertView.findViewById(R.id.job_item_region);//位置
			viewHolder.time = (TextView) convertView.findViewById(R.id.job_item_time);//发布时间
			viewHolder.wageunit = (TextView) convertView.findViewById(R.id.job_item_wageunit);//薪资单位如:/天等
			viewHolder.tv_yuan=(TextView)convertView.findViewById(R.id.job_item_yuan);
			viewHolder.sch_name=(TextView)convertView.findViewById(R.id.sch_name);
			viewHolder.sch_name.setVisibility(View.GONE);
			viewHolder.position = (TextView) convertView.findViewById(R.id.job_item_region);//地区

			
			viewHolder.pic = (ImageView) convertView.findViewById(R.id.job_item_pic);//附图片
			
			
			viewHolder.img_1=(ImageView)convertView.findViewById(R.id.job_item_img_1);
			viewHolder.img_2=(ImageView)convertView.findViewById(R.id.job_item_img_2);
			viewHolder.img_3=(ImageView)convertView.findViewById(R.id.job_item_img_3);
			viewHolder.img_4=(ImageView)convertView.findViewById(R.id.job_item_img_4);
			viewHolder.img_5=(ImageView)convertView.findViewById(R.id.job_item_img_5);
			viewHolder.img_6=(ImageView)convertView.findViewById(R.id.job_item_img_6);
			viewHolder.img_7=(ImageView)convertView.findViewById(R.id.job_item_img_7);
			convertView.setTag(viewHolder);
		}else{
			//直接从缓存加载ViewHolder
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Final so the click and long-press listeners created below capture this row's record.
		final MyJobList job = jobLists.get(position);
		int i = position%3;
		viewHolder.title.setText(job.getTitle());
		viewHolder.type.setText(job.getJobType());
		viewHolder.position.setText(job.getRegion());
		viewHolder.count.setText("" + job.getViewTimes());
		viewHolder.position.setText(job.getRegion());
		viewHolder.time.setText(job.getDatePublished());
		viewHolder.salary.setText(""+job.getWage());
		
		viewHolder.count.setText(""+job.getViewTimes());
		viewHolder.position.setText(job.getRegion());
		viewHolder.time.setText(job.getDatePublished());
		viewHolder.salary.setText("" + job.getWage());
		viewHolder.wageunit.setText("/" + job.getWageUnit());
		
		
		 // Each feature adds one icon to one of the two lists, except gender, which adds two, so
		 // the lists always hold eight in total: deposit 1, verified 1, gender 2, term 1, dinner
		 // 1, room 1, commission 1.
		 if(job.isDeposit()){
	        	map1.add(R.drawable.qian1);
	        }else{
	        	map2.add(R.drawable.qian2);
	        	
	        }
	        
	        // Verification is an int flag here; only 1 counts as verified.
	        if(job.isVerified()==1){
	        	map1.add(R.drawable.yan1);
	        }else{
	        	map2.add(R.drawable.yan2);
	        }
	        
	        //这里判断的地方，全部用等号去比较  从后台传过来的时候要相同的。
	        String sex=job.getGender();
	        System.out.println("这边的Gender：" + sex);
	        // Male marks the male icon active and the female icon inactive, female does the
	        // reverse, and any other value marks both active.
	        if(sex.equals("男")){
	        	map1.add(R.drawable.nan1);
	        	map2.add(R.drawable.nv2);
	        }else if(sex.equals("女")){
	        	map2.add(R.drawable.nan2);
	        	map1.add(R.drawable.nv1);
	        }else{
	        	map1.add(R.drawable.nan1);
	        	map1.add(R.drawable.nv1);
	        }
	        
	        String js=job.getTerm(); 
	        Log.i("111111111111111,",js+"");
	        
	        //这里判断的地方，全部用等号去比较  从后台传过来的时候要相同的。
	        if("日结".equals(js)){
	        	map1.add(R.drawable.ri1);
	        	
	        }else if("月结".equals(js)){
	        	map1.add(R.drawable.yue1);
	        	
	        }else if("周结".equals(js)){
	        	map1.add(R.drawable.zhou1);
	        	
	        }else{
	        	map1.add(R.drawable.wan1);
	        	
	        }
	        
	        if(job.isIncludeDinner()){
	        	map1.add(R.drawable.fan1);
	        }else{
	        	map2.add(R.drawable.fanhui1);
	        }
	        
	        if(job.isIncludeRoom()){
	        	map1.add(R.drawable.zhu1);
	        }else{
	        	map2.add(R.drawable.zhu2);
	        }
	        
	        if(job.isIncludeCommission()){
	        	map1.add(R.drawable.ti1);
	        }else{
	        	map2.add(R.drawable.ti2);
	        }
	    // Active icons fill the seven slots first, then inactive ones fill the rest. Example:
	    // deposit and verified true, gender male, term 月结, no dinner, room or commission gives
	    // map1 = [qian1, yan1, nan1, yue1] (size 4) and map2 = [nv2, fanhui1, zhu2, ti2], so img_1
	    // to img_4 show map1 and img_5 to img_7 show the first three of map2.
	    switch (map1.size()) {
		case 1:
			viewHolder.img_1.setImageResource(map1.get(0));//加入具体图片  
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
		// Eight active icons need one more slot than the row has, so only the first seven fit. The
		// eighth, the commission icon, is not shown.
		case 8:
			viewHolder.img_1.setImageResource(map1.get(0));
			   viewHolder.img_2.setImageResource(map1.get(1));
			   viewHolder.img_3.setImageResource(map1.get(2));
			   viewHolder.img_4.setImageResource(map1.get(3));
			   viewHolder.img_5.setImageResource(map1.get(4));
			   viewHolder.img_6.setImageResource(map1.get(5));
			   viewHolder.img_7.setImageResource(map1.get(6));
			break;
		default:
			break;
		}
	    // Emptied so the next row starts its own icon lists from zero.
	    map1.clear();
	    map2.clear();
		
		// Set on every bind, replacing the listener from the job this recycled view showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//显示工作详情
				Intent intent = new Intent(context, JobDetailActivity.class);	
				intent.putExtra("jobId", job.getJobId());//传递jobId
				context.startActivity(intent);
			}
		});

		// With the flag off no long-click listener is ever set, so recycled rows carry none.
		if(flags1){
			convertView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {

					// Records the target in a field because the dialog and the Handler run later,
					// outside this call.
					deletejob = job;
					
					AlertDialog.Builder dialog = new AlertDialog.Builder(context);
					dialog.setTitle("提示："); 
					dialog.setMessage("确定要取消申请？");
					dialog.setCancelable(false);
					dialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							jobId = deletejob.getJobId();
							// The job id travels in the request path; the body map stays empty.
							send_request("user/cancel_apply/"+jobId);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
					// Returning true consumes the long press so the row's click listener does not
					// also open the detail screen.
					return true;
				}

				
			});
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views in the row's tag so findViewById runs only when the row is first
	 * inflated.
	 */
	class ViewHolder{
		TextView title;//标题
		TextView count;//点击次数
		TextView position;//地区
		TextView time;//发布时间
		TextView sch_name;//学校职位
		TextView salary;//薪资
		TextView type;//分类
		TextView wageunit;//时间单位
		TextView tv_yuan;
		ImageView pic;//图片
		RelativeLayout lay1;
		private ImageView img_1;
		private ImageView img_2;
		private ImageView img_3;
		private ImageView img_4;
		private ImageView img_5;
		private ImageView img_6;
		private ImageView img_7;
	}
	
	/**
	 * Built with the no-argument constructor, so it delivers on the looper of the thread that
	 * creates the adapter. send_request's network callback posts here, so the list change, redraw
	 * and toasts happen on that thread.
	 */
	private Handler hanlder = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(pd != null)
			{
				pd.dismiss();
			}
			
			// arg1 carries the reply's isNo code. For 0 the reply is still checked by
			// Constant.dealResponse before the job is removed; for -1 the server's msg text is
			// shown.
			switch (msg.arg1) {
			case 0:
				JSONObject obj = (JSONObject) msg.obj;
				if(Constant.dealResponse(context, obj))
				{
					// Removes by equality with the long-pressed record, then redraws the list.
					jobLists.remove(deletejob);
					notifyDataSetChanged();
					Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show();
				}
				break;
			case -1:
				JSONObject obj1 = (JSONObject) msg.obj;
				try {
					Toast.makeText(context, obj1.getString("msg"), Toast.LENGTH_LONG).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Shows a cancelable progress dialog and keeps it in pd so handleMessage can dismiss it. Then
	 * it posts an empty parameter map to url and turns the reply's isNo field into a Handler
	 * message.
	 */
	private void send_request(String url)
	{
		Map<String,Object> param = new HashMap<String,Object>();
		pd = ProgressDialog.show(context, "提交中..","提交中..请稍后....",true,true);
		System.out.println("提交的URl:"+url);
		NetUtil.HttpPostData(url, param, new HttpAsyncCallback() {
			
			@Override
			public void onSuccess(JSONObject post) {
				if(post != null)
				{
					try {
						String isNo = post.getString("isNo");
						Message msg = new Message();
						// Only "0" and "-1" produce a message. A null reply, another isNo value or
						// a missing isNo field sends nothing, so the dialog then stays up until
						// the user cancels it.
						if("0".equals(isNo))
						{
							msg.arg1 = 0;
							msg.obj = post;
							hanlder.sendMessage(msg);
						}else if("-1".equals(isNo))
						{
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
}
