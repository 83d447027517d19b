/*
 * Tests vehicleadd alone: each test builds it from a chosen intent, collects its EditTexts in
 * screen order, clicks buttons by label and checks toasts, database rows and started intents. An
 * intent without extras opens add mode; passing id, hphm, engine, zs, sf and hpzl opens edit mode.
 */
package com.landerex;

import static com.landerex.ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.EditText;

import com.wz.openurl;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * vehicleadd adds, edits, forwards, hands to customer service, opens help.
 */
@RunWith(RobolectricTestRunner.class)
public class vehicleaddTest {
	private vehicleadd act;
	private List<EditText> e;    //号牌前缀,号牌号码,车架号,所有人,手机号码

	private void open(Intent it)
	{
		act=Robolectric.buildActivity(vehicleadd.class, it).setup().get();
		e=views(root(act), EditText.class);
	}
	private String row(String sql)
	{
		Cursor c=new database().query(sql);
		// Assumes the query returns a row, which count(*) always does.
		c.moveToFirst();
		String s=c.getString(0);
		c.close();
		return s;
	}

	@Test
	public void addChecksAndSaves()
	{
		open(new Intent());
		// Add mode starts with the prefix 川A filled in.
		assertEquals("川A", e.get(0).getText().toString());
		e.get(1).setText("1234");
		// Four digits are refused; " 12345 " passes once trimmed, so the next failure is the
		// chassis number, "LSV AB12", which is still too short without its space.
		click(root(act), "保存");
		assertEquals("号牌号码填写不正确.", ShadowToast.getTextOfLatestToast());
		e.get(1).setText(" 12345 ");
		e.get(2).setText("LSV AB12");
		// Both the 保存 and 保存信息 labels run the same checks.
		click(root(act), "保存信息");
		assertEquals("车架号填写不正确，重新填写。", ShadowToast.getTextOfLatestToast());
		assertFalse(act.isFinishing());
		// A refused save writes nothing and keeps the screen open.
		assertEquals("0", row("select count(*) from r_vehicle"));
		e.get(2).setText("LSV AB1234567");
		e.get(3).setText("张三");
		e.get(4).setText("13800000000");
		click(root(act), "保存");
		// Values are stored cleaned: the plate number trimmed and the chassis number without its
		// space; the plate type is the spinner's default.
		assertEquals("张三|小型汽车|川A|12345|LSVAB1234567", row("select d_zs||'|'||d_hpzl||'|'||d_sf||'|'||d_number||'|'||d_eng from r_vehicle"));
		// The phone number is saved as a setting keyed by the full plate, which vehwfs later uses
		// as the SMS recipient.
		assertEquals("13800000000", new database().getValue("川A12345"));
		// Each save logs plate, type, chassis number, owner and the install id, joined by colons.
		assertEquals("川A12345:小型汽车:LSVAB1234567:张三:"+new database().getValue("userid"), row("select d_log from r_log"));
		assertTrue(ShadowToast.showedToast("保存成功"));
		// Two toasts: the success one, then a hint that ends up as the latest.
		assertEquals("点击出现的号牌号码开始查询", ShadowToast.getTextOfLatestToast());
		// Result 1 is what makes main rebuild its list.
		assertEquals(1, shadowOf(act).getResultCode());
		assertTrue(act.isFinishing());
	}

	@Test
	public void editUpdatesRow()
	{
		open(new Intent().putExtra("id", "1").putExtra("hphm", "6789B").putExtra("engine", "LGAX56789012")
				.putExtra("zs", "李四").putExtra("sf", "川A").putExtra("hpzl", "大型汽车"));
		// Inserted after opening; in the empty table it gets id 1, matching the id extra.
		new database().exec("insert into r_vehicle(d_zs,d_hpzl,d_sf,d_number,d_eng)values('李四','大型汽车','川A','6789B','LGAX56789012')");
		assertEquals("川A|6789B|LGAX56789012|李四", e.get(0).getText()+"|"+e.get(1).getText()+"|"+e.get(2).getText()+"|"+e.get(3).getText());
		assertEquals("大型汽车", views(root(act), hpzl.class).get(0).getValue());
		e.get(3).setText("王五");
		click(root(act), "保存");
		assertTrue(ShadowToast.showedToast("修改成功"));
		// Still one row, with the new owner: edit mode updates by id rather than inserting.
		assertEquals("1|王五", row("select count(*)||'|'||d_zs from r_vehicle"));
	}

	@Test
	public void forwardSharesSummary()
	{
		open(new Intent());
		e.get(1).setText("12345");
		e.get(2).setText("LSVAB1234567");
		click(root(act), "车辆信息转发");
		// The started intent wraps the actual send intent in EXTRA_INTENT, as a chooser does.
		Intent send=shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is the plate, type and chassis summary followed by fixed trailing text.
		assertEquals("号牌号码:川A12345;号牌类别:小型汽车;车架号:LSVAB1234567车辆违章查询http://example.com/", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void customerServiceShowsSummary()
	{
		open(new Intent());
		e.get(1).setText("12345");
		e.get(2).setText("LSVAB1234567");
		click(root(act), "转至客服");
		Intent it=shadowOf(act).getNextStartedActivity();
		chat c=Robolectric.buildActivity(chat.class, it).setup().get();
		// chat receives the same summary in its str extra and shows it as text.
		assertTrue(texts(root(c)).contains("号牌号码:川A12345;号牌类别:小型汽车;车架号:LSVAB1234567"));
	}

	@Test
	public void helpOpensAndBackCloses()
	{
		open(new Intent());
		click(root(act), "帮助");
		openurl o=Robolectric.buildActivity(openurl.class, shadowOf(act).getNextStartedActivity()).setup().get();
		// The help HTML must mention the captcha; the 返回 button finishes vehicleadd.
		assertTrue(shadowOf(views(root(o), WebView.class).get(0)).getLastLoadDataWithBaseURL().data.contains("验证码"));
		click(root(act), "返回");
		assertTrue(act.isFinishing());
	}
}
