/*
 * Static test helpers over the live view tree: root gives an activity's decor view, views collects
 * matching views depth first, texts joins their texts one per line, click clicks the first exact
 * text match, and until polls a condition while draining the main looper.
 */
package com.landerex;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 测试用:查找界面上的控件,按文字点击,等待异步任务
 */
public class ui {
	public static View root(Activity a)
	{
		return a.getWindow().getDecorView();
	}
	public static <T extends View> List<T> views(View v,Class<T> c)
	{
		List<T> l=new ArrayList<T>();
		// The starting view itself counts; order is parent before children, left to right.
		if(c.isInstance(v)) l.add(c.cast(v));
		if(v instanceof ViewGroup){
			for(int i=0;i<((ViewGroup)v).getChildCount();i++) l.addAll(views(((ViewGroup)v).getChildAt(i),c));
		}
		return l;
	}
	public static String texts(View v)
	{
		StringBuilder sb=new StringBuilder();
		// Buttons are TextViews too, so their labels appear, each ended by '\n', which is why
		// tests match strings like "\n修改\n".
		for(TextView t:views(v,TextView.class)) sb.append(t.getText()).append('\n');
		return sb.toString();
	}
	public static void click(View v,String text)
	{
		for(TextView t:views(v,TextView.class)){
			if(t.getText().toString().equals(text)){
				// Only the first match is clicked; no match fails the test.
				t.performClick();
				return;
			}
		}
		fail("没有"+text);
	}
	public static void until(BooleanSupplier c) throws InterruptedException
	{
		// Gives up after 15 seconds; each round runs pending main-thread work, such as AsyncTask
		// results, then sleeps 10 ms so background threads move on.
		long end=System.currentTimeMillis()+15000;
		while(!c.getAsBoolean()){
			assertTrue("超时", System.currentTimeMillis()<end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
