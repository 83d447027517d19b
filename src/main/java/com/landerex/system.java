/*
 * Stateless helpers: whitespace cleanup for text fields, screen width, short toasts, a per-install
 * id and log rows kept in the shared database, clipboard copy, an SMS compose intent and debug
 * logging. The database-backed ones need new database(Context) to have run first.
 */
package com.landerex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Date;
import java.util.UUID;

/**
 * 目的:公用方法
 */
public class system {
	//去掉首尾空格
	public void strpre(EditText e)
	{
		e.setText(e.getText().toString().trim());
	}
	//去掉所有空白
	public void strpre2(EditText e)
	{
		// \s removes every whitespace character, e.g. "LSV AB1234567" becomes "LSVAB1234567".
		e.setText(e.getText().toString().replaceAll("\\s", ""));
	}
	public int getScreenWidth(Activity act)
	{
		return act.getResources().getDisplayMetrics().widthPixels;
	}
	public void alert(Activity act,String s)
	{
		Toast.makeText(act, s, Toast.LENGTH_SHORT).show();
	}
	//本机标识,第一次生成后保存
	public String getuserid(Activity act)
	{
		// An empty value means no id yet; the new UUID is stored so every later call returns the
		// same one.
		String id=new database().getValue("userid");
		if(id.length()==0){
			id=UUID.randomUUID().toString();
			new database().setValue("userid", id);
		}
		return id;
	}
	public void saveLog(String s)
	{
		// Date.toString() uses the default zone and locale, so the stored time is text for
		// reading, not for sorting.
		new database().exec("insert into r_log(d_log,d_time)values(?,?)", new Object[]{s,new Date().toString()});
	}
	public void copy(Context ctx,String s)
	{
		ClipboardManager cm=(ClipboardManager)ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("", s));
	}
	public void sendSMS(Context ctx,String mobile,String body)
	{
		Intent it=new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+mobile));
		it.putExtra("sms_body", body);
		// NEW_TASK lets this start from a Context that is not an Activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(it);
	}
	//调试信息
	public void p(String s)
	{
		Log.d("test1", s);
	}
}
