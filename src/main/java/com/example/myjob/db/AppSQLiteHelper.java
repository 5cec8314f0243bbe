/*
 * Defines four SQLite tables as SQL strings: message, region, last_region and school. onCreate
 * runs the four create statements when the database is first made. onUpgrade drops all four and
 * creates them again, so an upgrade keeps no stored rows. The version and file name are whatever
 * the caller passes to the constructor, and VERSION and DB_NAME are constants for callers to use
 * there.
 */
package com.example.myjob.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppSQLiteHelper extends SQLiteOpenHelper {

    public static final int VERSION  = 3;//版本号
    public static final String DB_NAME = "tjob"; //数据库名

    /**
     * message table
     */
    public static final String MESSAGE_TABLE = "message"; //消息表名
    private static final String CREATE_MESSAGE_TABLE = "CREATE TABLE "+MESSAGE_TABLE +
            " (MessageId integer primary key, SendingId integer,VoiceAlert boolean,JobId integer,DateCreated text," +
            "MessageTitle text,Message text,MessageTypeId integer,MessageType text,Read boolean,Vibrate boolean," +
            "TargetId integer)"; //消息表

    /**
     * A plain DROP TABLE fails if the table is absent, so onUpgrade expects all four tables to
     * exist.
     */
    private static final String DROP_MESSAGE_TABLE = "DROP TABLE "+MESSAGE_TABLE; //消息表


    /**
     * region table
     */
    public static final String REGION_TABLE = "region"; //地区表名
    private static final String CREATE_REGION_TABLE = " CREATE TABLE "+REGION_TABLE +
            " (region_id integer primary key" +
            " , region_name text, province_id integer,citySequence integer,provinceSequence integer,province_name text )"; //地区表


    private static final String DROP_REGION_TABLE = "DROP TABLE "+REGION_TABLE; //地区表

    /**
     * last_region table
     */
    public static final String LAST_REGION_TABLE = "last_region"; //最近地区表名
    private static final String CREATE_LAST_REGION_TABLE = " CREATE TABLE "+LAST_REGION_TABLE +
            " (region_id integer primary key" +
            " , region_name text, created_time long " +
            ") "; //最近地区表


    private static final String DROP_LAST_REGION_TABLE = "DROP TABLE "+LAST_REGION_TABLE; //最近地区表

    /**
     * school table
     */
    public static final String SCHOOL_TABLE = "school"; //学校表名
    private static final String CREATE_SCHOOL_TABLE = " CREATE TABLE "+SCHOOL_TABLE +
            " (school_id integer primary key" +
            " , school_name text, region_name text " +
            ") "; //学校表


    private static final String DROP_SCHOOL_TABLE = "DROP TABLE "+SCHOOL_TABLE; //学校表

    /**
     * SQLiteOpenHelper compares version with the stored schema version to choose between onCreate
     * and onUpgrade.
     */
    public AppSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }



    /**
     * Called once, when the database file has no schema yet; the tables do not reference each
     * other, so their order is free.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_LAST_REGION_TABLE);
        sqLiteDatabase.execSQL(CREATE_MESSAGE_TABLE);
        sqLiteDatabase.execSQL(CREATE_SCHOOL_TABLE);
        sqLiteDatabase.execSQL(CREATE_REGION_TABLE);
    }

    /**
     * Example: opening with version 3 over a version 2 file drops every message, region,
     * last_region and school row, then recreates the empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // All four drops run before any create, so a create cannot hit an existing table.
        if(newVersion > oldVersion){
            sqLiteDatabase.execSQL(DROP_LAST_REGION_TABLE);
            sqLiteDatabase.execSQL(DROP_REGION_TABLE);
            sqLiteDatabase.execSQL(DROP_SCHOOL_TABLE);
            sqLiteDatabase.execSQL(DROP_MESSAGE_TABLE);
            sqLiteDatabase.execSQL(CREATE_LAST_REGION_TABLE);
            sqLiteDatabase.execSQL(CREATE_MESSAGE_TABLE);
            sqLiteDatabase.execSQL(CREATE_SCHOOL_TABLE);
            sqLiteDatabase.execSQL(CREATE_REGION_TABLE);
        }
    }
}
