/*
 * Keeps one SQLite handle in a static field, opened by the Context constructor through the nested
 * helper, which creates the vehicle, key/value settings and log tables on first open. The
 * no-argument constructor only reaches that same handle, so new database(Context) must run first,
 * as main.onCreate and the tests do, or every method meets a null db.
 */
package com.landerex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 目的:本地数据库(车辆表、设置表、日志表)
 * new database(Context) opens the database; later new database() calls use that handle.
 */
public class database {
	private static SQLiteDatabase db=null;
	
	public database() {
	}
	public database(Context context) {
		db=new helper(context).getWritableDatabase();
	}
	
	public void exec(String sql,Object... args)
	{
		db.execSQL(sql, args);
	}
	public Cursor query(String sql)
	{
		return db.rawQuery(sql, null);
	}
	
	public void setValue(String key,String value)
	{
		// Because d_key is the primary key, replace overwrites an existing setting instead of
		// adding a second row.
		db.execSQL("replace into r_set(d_key,d_value)values(?,?)", new Object[]{key,value});
	}
	//未设置的键返回""
	public String getValue(String key)
	{
		Cursor c=db.rawQuery("select d_value from r_set where d_key=?", new String[]{key});
		String s="";
		if(c.moveToFirst()){
			s=c.getString(0);
		}
		c.close();
		return s;
	}
	
	//累计查询到的违法记录数
	public void addwfs(int n)
	{
		String s=getValue("wfs");
		// An empty value means the counter was never set and counts as 0; e.g. a stored "3" and
		// n=2 store "5".
		int old=s.length()>0?Integer.parseInt(s):0;
		setValue("wfs", String.valueOf(old+n));
	}
	
	class helper extends SQLiteOpenHelper {
		helper(Context context) {
			super(context, "chdwz.db", null, 1);
		}
		@Override
		public void onCreate(SQLiteDatabase d) {
			// Column order here is what main.list reads by index: id, owner, plate type, plate
			// prefix, plate number, chassis number.
			d.execSQL("create table r_vehicle(id integer primary key autoincrement,d_zs text,d_hpzl text,d_sf text,d_number text,d_eng text)");
			d.execSQL("create table r_set(d_key text primary key,d_value text)");
			d.execSQL("create table r_log(id integer primary key autoincrement,d_log text,d_time text)");
		}
		@Override
		public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
		}
	}
}
