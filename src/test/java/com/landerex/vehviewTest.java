/*
 * Tests the result views without the network: a bare activity with the database, hand-filled
 * vehicle objects, and wfinfo records parsed from two sample nine-field lines. It checks the
 * card's texts, copy and share; the violation list's totals, rows that expand on click, per-record
 * and all-record copy, share and SMS, and the wfs counter; and the record parser's field-count
 * rules.
 */
package com.landerex;

import static com.landerex.ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The vehicle card, the violation list, the violation records.
 */
@RunWith(RobolectricTestRunner.class)
public class vehviewTest {
	/**
	 * Nine fields joined by <#>: plate, time, place, offence, fine, points and three more; fines
	 * of 200 and 50 and points of 3 and 0 give the list totals 250 and 3.
	 */
	private static final String R1="川A12345<#>2026-10-08 08:15<#>人民南路<#>违反禁止标线<#>200元<#>3分<#>未处理<#>未交款<#>成都交警";
	private static final String R2="川A12345<#>2026-11-20 18:40<#>天府大道<#>违反规定停放<#>50元<#>0分<#>未处理<#>未交款<#>成都交警";
	private Activity app;

	@Before
	public void open()
	{
		app=Robolectric.buildActivity(Activity.class).setup().get();
		// Opens the static handle every database-backed view here relies on.
		new database(app);
	}
	private wfinfo wf(String s)
	{
		wfinfo w=new wfinfo();
		assertTrue(w.setvalue(s));
		return w;
	}
	private String clip()
	{
		// Reads the first item of the primary clip, which holds the latest copy.
		return ((ClipboardManager)app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}
	private String shared()
	{
		// Share buttons start a wrapper intent; the send intent with the text sits in
		// EXTRA_INTENT.
		Intent it=shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		return it.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void vehicleCard()
	{
		vehicle v=new vehicle();
		v.号牌种类="小型汽车";
		v.号牌号码="川A12345";
		v.机动车状态="正常";
		v.wfs=2;
		vehinfo card=new vehinfo(app);
		card.setvalue(v);
		// Eight children for a normal vehicle; with state 9 the card rebuilds to the info text
		// only, as the end of this test checks.
		assertEquals(8, card.getChildCount());
		assertTrue(texts(card).contains("号牌种类:小型汽车\n"));
		assertTrue(texts(card).contains("交通违法记录:2条\n"));
		assertTrue(texts(card).contains("机动车状态:正常\n"));
		click(card, "复制");
		assertTrue(clip().contains("号牌种类:小型汽车;"));
		click(card, "信息分享");
		// Sharing sends exactly getallvalue().
		assertEquals(card.getallvalue(), shared());
		v.state=9;
		v.info="验证码错误";
		card.setvalue(v);
		assertEquals("验证码错误\n", texts(card));
	}

	@Test
	public void violationList()
	{
		// The phone setting for this plate is where the SMS buttons send.
		new database().setValue("川A12345", "13800000000");
		vehwfs list=new vehwfs(app, "1");
		list.Add(Arrays.asList(wf(R1), wf(R2)), "c");
		String s=texts(list);
		assertTrue(s.contains("交通违法记录[2]\n合计罚款金额:250元 扣分:3分\n"));
		List<LinearLayout> rows=views(list, vehwfs.wfline.class).stream().map(r->(LinearLayout)r.getChildAt(1)).toList();
		// Only the first record starts expanded; the others open when their header, labelled
		// [index]违法时间 plus the time, is clicked.
		assertEquals(View.VISIBLE, rows.get(0).getVisibility());
		assertEquals(View.GONE, rows.get(1).getVisibility());
		click(list, "[2]违法时间2026-11-20 18:40");
		assertEquals(View.VISIBLE, rows.get(1).getVisibility());
		click(rows.get(0), "信息复制");
		assertEquals(wf(R1).allValue(), clip());
		click(rows.get(1), "信息分享");
		assertEquals(wf(R2).allValue(), shared());
		click(rows.get(0), "短信通知");
		Intent sms=shadowOf(app).getNextStartedActivity();
		assertEquals("smsto:13800000000", sms.getDataString());
		assertEquals(wf(R1).allValue(), sms.getStringExtra("sms_body"));
		click(list, "全部信息复制");
		// The all-record text numbers each record as (i/n) and ends each with \r\n.
		assertEquals("(1/2)"+wf(R1).allValue()+"\r\n(2/2)"+wf(R2).allValue()+"\r\n", clip());
		click(list, "全部信息分享");
		assertEquals(clip(), shared());
		click(list, "全部短信转发");
		assertEquals(clip(), shadowOf(app).getNextStartedActivity().getStringExtra("sms_body"));
		// Adding two records raised the wfs counter from unset to 2; an empty list shows the
		// no-records text and leaves it at 2.
		assertEquals("2", new database().getValue("wfs"));
		list.Add(Arrays.asList(), "c");
		assertEquals("没有交通违法记录\n", texts(list));
		assertEquals("2", new database().getValue("wfs"));
	}

	@Test
	public void violationRecord()
	{
		wfinfo w=wf(R1);
		assertTrue(w.allValue().startsWith("号牌号码:川A12345;违法时间:2026-10-08 08:15;"));
		assertTrue(w.allValue().endsWith("机关:成都交警;"));
		// getsavevaluestr keeps the first six fields, each followed by |.
		assertEquals("川A12345|2026-10-08 08:15|人民南路|违反禁止标线|200元|3分|", w.getsavevaluestr());
		// getSaveValue round-trips: parsing it again gives the same allValue.
		assertEquals(w.allValue(), wf(w.getSaveValue()).allValue());
		// Too few fields, a tenth field, or an empty last field are all refused.
		assertFalse(new wfinfo().setvalue("川A12345<#>2026-10-08"));
		assertFalse(new wfinfo().setvalue(R1+"<#>多余"));
		assertFalse(new wfinfo().setvalue(R1.replace("成都交警", "")));
	}
}
