/*
 * Drives main end to end under Robolectric against the local HTTP server: each test starts the
 * server, launches main and waits for the captcha, then saves a vehicle through a separately built
 * vehicleadd and feeds its result back. Queries send either the real code, read from the server's
 * codes map, or a wrong one.
 */
package com.landerex;

import static com.landerex.ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cdjg.server;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The start lists, adds, edits and queries vehicles from the stand-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class mainTest {
	private main act;
	private EditText code;

	@Before
	public void open() throws Exception
	{
		server.start();
		act=Robolectric.buildActivity(main.class).setup().get();
		code=views(root(act), EditText.class).get(0);
		// Waits for the captcha field to be enabled, which yzmTest ties to the image having
		// loaded.
		until(()->code.isEnabled());
	}
	//在vehicleadd里保存,结果交回启动界面
	private void save(String button,String plate) throws Exception
	{
		click(root(act), button);
		IntentForResult it=shadowOf(act).getNextStartedActivityForResult();
		// vehicleadd is built from the exact intent main started, so add or edit extras carry
		// over; receiveResult then hands its result code to main's onActivityResult.
		vehicleadd add=Robolectric.buildActivity(vehicleadd.class, it.intent).setup().get();
		List<EditText> e=views(root(add), EditText.class);
		e.get(1).setText(plate);
		e.get(2).setText("LSVAB1234567");
		click(root(add), "保存");
		shadowOf(act).receiveResult(it.intent, shadowOf(add).getResultCode(), null);
	}
	private void query(String plate,String typed) throws Exception
	{
		code.setText(typed);
		click(root(act), plate);
		until(()->code.isEnabled() && views(root(act), vehinfo.class).size()>0);
	}

	@Test
	public void addEditAndQuery() throws Exception
	{
		save("添加车辆", "12345");
		String cookie=views(root(act), yzm.class).get(0).getCookie();
		// Drops the 18 characters of "ASP.NET_SessionId=" and the final character to get the
		// session key the server stored this code under.
		query("川A12345", server.codes.get(cookie.substring(18, cookie.length()-1)));
		String s=texts(root(act));
		assertTrue(s.contains("号牌种类:小型汽车\n"));
		assertTrue(s.contains("机动车状态:正常\n"));
		assertTrue(s.contains("交通违法记录:2条\n"));
		assertTrue(s.contains("交通违法记录[2]\n合计罚款金额:250元 扣分:3分\n"));
		// The row's edit button opens vehicleadd with that row's extras; afterwards only the new
		// number is listed, so the row was updated rather than a second one inserted.
		save("修改", "12346");
		assertTrue(texts(root(act)).contains("\n川A12346\n修改\n"));
		assertFalse(texts(root(act)).contains("\n川A12345\n修改\n"));
	}

	@Test
	public void wrongCode() throws Exception
	{
		save("添加车辆", "12345");
		query("川A12345", "ABCD");
		// A wrong code gets the one-line reply, shown alone as a state-9 card.
		assertTrue(texts(root(act)).contains("\n验证码错误\n"));
	}
}
