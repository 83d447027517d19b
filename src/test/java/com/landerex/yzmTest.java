/*
 * Tests the captcha view yzm against the local server: once it loads, the image shows and the
 * input is enabled, the session cookie survives a reload, typed text comes back upper-cased, and
 * setnone hides the view. With the server stopped it shows an error text and a reload hint, and
 * with the checkcode setting true the input uses the number keyboard.
 */
package com.landerex;

import static com.landerex.ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cdjg.server;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The captcha from the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class yzmTest {
	private Activity act;

	@Before
	public void open()
	{
		act=Robolectric.buildActivity(Activity.class).setup().get();
		new database(act);
		// Set by hand because main.onCreate, which normally sets it, does not run here.
		stat.width=320;
	}

	@Test
	public void loadsAndReloads() throws Exception
	{
		server.start();
		yzm y=new yzm(act);
		ImageView image=views(y, ImageView.class).get(0);
		EditText input=views(y, EditText.class).get(0);
		until(()->image.getVisibility()==View.VISIBLE);
		assertTrue(input.isEnabled());
		assertEquals("", input.getText().toString());
		String cookie=y.getCookie();
		assertTrue(cookie.startsWith("ASP.NET_SessionId=") && cookie.length()>10);
		// A click hides the image at once and fetches a new one; the cookie from the first load is
		// sent again, so the session stays the same.
		image.performClick();
		assertEquals(View.GONE, image.getVisibility());
		until(()->image.getVisibility()==View.VISIBLE);
		assertEquals(cookie, y.getCookie());
		input.setText("ab12");
		assertEquals("AB12", y.getYZM());
		y.setnone();
		assertEquals(View.GONE, y.getVisibility());
	}

	@Test
	public void failsWithoutServiceAndNumberKeyboard() throws Exception
	{
		// The server is static and shared by every test in the run, so it is stopped here to make
		// the fetch fail; stop does nothing if it is not running.
		server.stop();
		new database().setValue("checkcode", "true");
		yzm y=new yzm(act);
		until(()->texts(y).contains("点我重新加载"));
		assertEquals("获取失败.", views(y, EditText.class).get(0).getText().toString());
		assertEquals(View.GONE, views(y, ImageView.class).get(0).getVisibility());
		assertEquals(InputType.TYPE_CLASS_NUMBER, views(y, EditText.class).get(0).getInputType());
	}
}
