/*
 * Keeps one shared SQLite database, opened through AppSQLiteHelper under the name "tjob" at
 * version 3, and reads and writes four tables on it: last_region, message, school and region.
 * getInstance must run before any other method, because every method uses the static database
 * field it sets. Region and school lists are written in bulk inside transactions. Messages are
 * inserted one at a time and skipped when their MessageId is already stored. They are read back
 * singly or as a per-user inbox that folds each job's messages into one row.
 */
package com.example.myjob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.myjob.common.domin.MsgItem;
import com.example.myjob.common.domin.entity.Region;
import com.example.myjob.common.domin.entity.School;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonDao {
	/**
	 * Static, so every caller shares the one handle opened in getInstance; it stays null until the
	 * first getInstance call.
	 */
	private static SQLiteDatabase database;
	private static AppSQLiteHelper dbHelper;
	private static CommonDao commonDao=null;

	/**
	 * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
	 * the second test inside the lock stops two threads that both saw null from each building a
	 * helper. The context is used only on the first call; later calls ignore it.
	 */
	public static CommonDao getInstance(Context context){
		if(commonDao==null){
			synchronized (CommonDao.class) {
				if(commonDao==null){
					commonDao=new CommonDao();
					dbHelper = new AppSQLiteHelper(context, "tjob", null, 3);
					database = dbHelper.getWritableDatabase();

				}
			}
		}
		return commonDao;
	}
	
	/**
	 * replace inserts the row, or first removes any row it conflicts with on a unique constraint
	 * of the table. The millisecond time stamp is what getLastRegions sorts on.
	 */
	public void addLastRegion(Region rootRegion) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("region_id",
				rootRegion.getRegionId());
		contentValues.put("region_name", rootRegion.getName());
		contentValues.put("created_time",
				new Date().getTime());
		database.replace("last_region", null,
				contentValues);
	}
	
	/**
	 * Newest first by created_time. Only the id and name are filled in, so other Region fields
	 * keep their defaults. An empty table gives an empty list, not null.
	 */
	public List<Region> getLastRegions() {
		List<Region> regions = new ArrayList<Region>();
		Cursor cursor = database.query("last_region",
				new String[] { "region_id",
						"region_name"}, null,
				null, null, null, "created_time DESC");
		if (cursor.moveToFirst()) {
			do {
				int regionId = cursor.getInt(0);
				String regionName = cursor.getString(1);
				Region region = new Region();
				region.setRegionId(regionId);
				region.setName(regionName);
				regions.add(region);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return regions;
	}
	
	/**
	 * The insert runs only when getContainMessage reports zero rows with this MessageId, so
	 * receiving the same message twice stores it once. Values are bound by position, in the order
	 * of the column list.
	 */
	public void AddMessage(MsgItem msg){
		if(getContainMessage(msg.getMessageId())==0){
			String sql="INSERT INTO MESSAGE(MessageId,SendingId,VoiceAlert,JobId,DateCreated,MessageTitle,Message,MessageTypeId,MessageType,Read,Vibrate,TargetId) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			database.execSQL(sql, new Object[]{msg.getMessageId(),msg.getSendingId(),msg.isVoiceAlert(),msg.getJobId(),msg.getDateCreated(),msg.getMessageTitle(),msg.getMessage(),msg.getMessageTypeId(),msg.getMessageType(),msg.isRead(),msg.isVibrate(),msg.getTargetId()});
		}
	}

	public int getLastMessageId(int userId){
		Cursor cur=database.rawQuery("select max(MessageId) from message where TargetId = ?", new String[]{String.valueOf(userId)});
		if(cur.moveToFirst()){
			return cur.getInt(0);
		}
		return 0;
	}
	
	/**
	 * AddMessage treats any count other than zero as already stored.
	 */
	public int getContainMessage(int messageId){
		Cursor cur=database.rawQuery("select count(*) from message where MessageId = ?", new String[]{String.valueOf(messageId)});
		if(cur.moveToFirst()){
			return cur.getInt(0);
		}
		return 0;
	}
	
	/**
	 * Loads the message first to learn its JobId, then updates in one statement. The result is
	 * true only when exactly one row changed. If a job message marks itself and two other messages
	 * of its job, rowAffect is 3 and the method returns false, although all three rows were
	 * updated.
	 */
	public boolean ReadMessage(int messageId){
		ContentValues cv = new ContentValues();
		cv.put("Read", true);
		MsgItem mi=getMessage(messageId);
		// Marks the message itself and, for job-related types, every message of the same job
		int rowAffect=database.update("message", cv, "MessageId = ? OR (MESSAGETYPEID NOT IN (1,2) AND JobId = ?)", new String[]{String.valueOf(mi.getMessageId()),String.valueOf(mi.getJobId())});
		
		return rowAffect==1?true:false;
	}
	
	public void DelMessage(int messageId){
		database.delete("message", "MessageId=?", new String[]{String.valueOf(messageId)});
	}
	
	public int getUnreadMessageCount(int userId){
		Cursor cur=database.rawQuery("SELECT COUNT(*) FROM MESSAGE WHERE Read = 0 AND TargetId = ?", new String[]{String.valueOf(userId)});
		if(cur.moveToFirst()){
			return cur.getInt(0);
		}
		return 0;
	}
	
	/**
	 * Builds one user's inbox. Messages of types 1 and 2 appear as they are. For every other type,
	 * messages are grouped by JobId and only the row whose MessageId is the group maximum is kept,
	 * and only when JobId is greater than 0. For example, job 7 with ids 10, 12 and 15 shows as
	 * the single row 15. UNION also drops exact duplicate rows, and the result is ordered newest
	 * id first. Returns null both when nothing matches and when reading throws.
	 */
	public List<MsgItem> getMessageList(int userId){
		try {
			Cursor cur=database.rawQuery("SELECT * FROM MESSAGE WHERE TARGETID = ? AND MESSAGETYPEID IN (1,2)\nUNION\nSELECT * FROM MESSAGE WHERE TARGETID = ? AND MESSAGETYPEID NOT IN (1,2) GROUP BY JobId HAVING MessageId = MAX(MessageId) AND JobId > 0\nORDER BY MESSAGEID DESC", new String[]{String.valueOf(userId),String.valueOf(userId)});
			if(!cur.moveToFirst()){
				return null;
			}
			List<MsgItem> msgList=new ArrayList<MsgItem>();
			do{
				MsgItem mi=new MsgItem();
				// Columns are looked up by name, so the mapping does not depend on the column
				// order of SELECT *. Integer flags become true when greater than 0.
				mi.setMessageId(cur.getInt(cur.getColumnIndex("MessageId")));
				mi.setSendingId(cur.getInt(cur.getColumnIndex("SendingId")));
				mi.setVoiceAlert(cur.getInt(cur.getColumnIndex("VoiceAlert"))>0);
				mi.setJobId(cur.getInt(cur.getColumnIndex("JobId")));
				mi.setDateCreated(cur.getString(cur.getColumnIndex("DateCreated")));
				mi.setMessageTitle(cur.getString(cur.getColumnIndex("MessageTitle")));
				mi.setMessage(cur.getString(cur.getColumnIndex("Message")));
				mi.setMessageTypeId(cur.getInt(cur.getColumnIndex("MessageTypeId")));
				mi.setMessageType(cur.getString(cur.getColumnIndex("MessageType")));
				mi.setRead(cur.getInt(cur.getColumnIndex("Read"))>0);
				mi.setVibrate(cur.getInt(cur.getColumnIndex("Vibrate"))>0);
				mi.setTargetId(cur.getInt(cur.getColumnIndex("TargetId")));
				msgList.add(mi);
			}while(cur.moveToNext());
			return msgList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Uses the same column mapping as getMessageList for a single row. Returns null when the id is
	 * not stored or when reading throws.
	 */
	public MsgItem getMessage(int messageId){
		try {
			Cursor cur=database.rawQuery("SELECT * FROM MESSAGE WHERE MessageId = ?", new String[]{String.valueOf(messageId)});
			if(!cur.moveToFirst()){
				return null;
			}
			MsgItem mi=new MsgItem();
			mi.setMessageId(cur.getInt(cur.getColumnIndex("MessageId")));
			mi.setSendingId(cur.getInt(cur.getColumnIndex("SendingId")));
			mi.setVoiceAlert(cur.getInt(cur.getColumnIndex("VoiceAlert"))>0);
			mi.setJobId(cur.getInt(cur.getColumnIndex("JobId")));
			mi.setDateCreated(cur.getString(cur.getColumnIndex("DateCreated")));
			mi.setMessageTitle(cur.getString(cur.getColumnIndex("MessageTitle")));
			mi.setMessage(cur.getString(cur.getColumnIndex("Message")));
			mi.setMessageTypeId(cur.getInt(cur.getColumnIndex("MessageTypeId")));
			mi.setMessageType(cur.getString(cur.getColumnIndex("MessageType")));
			mi.setRead(cur.getInt(cur.getColumnIndex("Read"))>0);
			mi.setVibrate(cur.getInt(cur.getColumnIndex("Vibrate"))>0);
			mi.setTargetId(cur.getInt(cur.getColumnIndex("TargetId")));
			return mi;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * All inserts run in one transaction. setTransactionSuccessful marks it for commit, and
	 * endTransaction then commits. Rows are only inserted, never matched against existing ones, so
	 * replacing the list means calling clearAllSchools first.
	 */
	public void batchAddSchools(List<School> schools) {
		database.beginTransaction();
		for (School school : schools) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("school_id",
					school.getSchoolId());
			contentValues.put("school_name", school.getName());
			contentValues.put("region_name",
					school.getRegionName());
			database.insert("school", null,
					contentValues);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	public void clearAllSchools() {
		database.delete("school", null, null);
	}
	
	/**
	 * No ORDER BY is given, so rows come back in whatever order the table yields.
	 */
	public List<School> getAllSchools() {
		List<School> schools = new ArrayList<School>();
		Cursor cursor = database.query("school",
				new String[] { "school_id",
						"school_name",
						"region_name"}, null,
				null, null, null, null);
		if (cursor.moveToFirst()) {
			do {
				int schoolId = cursor.getInt(0);
				String schoolName = cursor.getString(1);
				String regionName = cursor.getString(2);
				
				School school = new School();
				school.setSchoolId(schoolId);
				school.setName(schoolName);
				school.setRegionName(regionName);
				
				schools.add(school);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return schools;
	}
	
	/**
	 * Uses the same transaction pattern as batchAddSchools. The two sequence columns are stored so
	 * that getAllRegions can sort on them.
	 */
	public void batchAddRegions(List<Region> regions) {
		database.beginTransaction();
		for (Region region : regions) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("region_id",
					region.getRegionId());
			contentValues.put("citySequence", region.getCitySequence());
			contentValues.put("region_name",
					region.getName());
			contentValues.put("province_id",
					region.getProvinceId());
			contentValues.put("province_name",
					region.getProvince());
			contentValues.put("provinceSequence",
					region.getProvinceSeqence());
			database.insert("region", null,
					contentValues);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
	}
	
	public void clearAllRegions() {
		database.delete("region", null, null);
	}
	/**
	 * Sorted by provinceSequence, then by citySequence within a province. The sequence columns are
	 * selected but never copied into the Region objects, which carry only ids and names.
	 */
	public List<Region> getAllRegions() {
		List<Region> regions = new ArrayList<Region>();
		Cursor cursor = database.query("region",
				new String[] { "region_id",
						"region_name",
						"province_id",
						"province_name",
						"provinceSequence",
						"citySequence" }, null,
				null, null, null, "provinceSequence,citySequence");
		if (cursor.moveToFirst()) {
			do {
				Log.i("11111111111",cursor.getString(1));
				int regionId = cursor.getInt(0);
				String regionName = cursor.getString(1);
				int provinceId = cursor.getInt(2);
				String provinceName = cursor.getString(3);
				
				Region region = new Region();
				region.setRegionId(regionId);
				region.setName(regionName);
				region.setProvinceId(provinceId);
				region.setProvince(provinceName);
				
				regions.add(region);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return regions;
	}
	
	public void close() {
		database.close();
	}
}
