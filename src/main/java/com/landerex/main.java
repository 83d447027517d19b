/*
 * Launcher activity: opens the shared database, records the screen width, and builds an add
 * button, the captcha view and a scrolled area with the saved-vehicle list above the latest
 * result. Each saved vehicle gets a plate button that starts a background Task with the captcha
 * text and cookie, and an edit button; add and edit both open vehicleadd for a result, and result
 * code 1 rebuilds the list. Task turns the service's line-based reply into a vehicle and its
 * violation records, shows them, then reloads the captcha.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 启动界面:已保存的车辆列表,添加、修改车辆,输入验证码后点击号牌号码查询
 */
public class main extends Activity {
	private Activity act=this;
	private yzm yzmView=null;
	private LinearLayout lnlist=null;
	private LinearLayout lnresult=null;
	/**
	 * Weight 1 lets the scroll view take the height left under the button and the captcha view.
	 */
	private LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the static handle that list() below and every later new database() depend on.
		new database(this);
		stat.width=new system().getScreenWidth(act);
		LinearLayout mainLayout=new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		setContentView(mainLayout);
		newbutton btadd=new newbutton(this,"添加车辆");
		btadd.setOnClickListener(new onclickadd());
		mainLayout.addView(btadd);
		yzmView=new yzm(this);
		mainLayout.addView(yzmView);
		ScrollView scrollview=new ScrollView(this);
		LinearLayout contentLayout=new LinearLayout(this);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollview.addView(contentLayout);
		mainLayout.addView(scrollview,lps);
		lnlist=new LinearLayout(this);
		lnlist.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(lnlist,lps);
		lnresult=new LinearLayout(this);
		lnresult.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(lnresult,lps);
		list();
	}
	
	//读取已保存的车辆
	public void list()
	{
		// Cleared first so calling list() again after an add or edit does not duplicate rows.
		lnlist.removeAllViews();
		Cursor c=new database().query("select id,d_zs,d_hpzl,d_sf,d_number,d_eng from r_vehicle order by id");
		while(c.moveToNext()){
			String[] row=new String[6];
			for(int i=0;i<6;i++){
				row[i]=c.getString(i);
			}
			LinearLayout ln=new LinearLayout(this);
			// row[3]+row[4] is the full plate, e.g. 川A + 12345 gives 川A12345.
			newbutton bthp=new newbutton(this,row[3]+row[4]);
			// Each listener keeps its own row array, so a click uses the values read when the list
			// was built.
			bthp.setOnClickListener(new onclickquery(row));
			ln.addView(bthp,lps);
			newbutton btedit=new newbutton(this,"修改");
			btedit.setOnClickListener(new onclickedit(row));
			ln.addView(btedit);
			lnlist.addView(ln,lps);
		}
		c.close();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both requests use code 1, and vehicleadd returns 1 after a save; any other result leaves
		// the list untouched.
		if(resultCode==1){
			list();
		}
	}
	
	class onclickadd implements View.OnClickListener{
		public void onClick(View v) {
			act.startActivityForResult(new Intent(act, vehicleadd.class), 1);
		}
	}
	
	class onclickedit implements View.OnClickListener{
		private String[] row;
		onclickedit(String[] row){
			this.row=row;
		}
		public void onClick(View v) {
			Intent it=new Intent(act, vehicleadd.class);
			// These keys are the ones vehicleaddTest passes to open vehicleadd in edit mode; the
			// id tells it which row to update.
			it.putExtra("id", row[0]);
			it.putExtra("zs", row[1]);
			it.putExtra("hpzl", row[2]);
			it.putExtra("sf", row[3]);
			it.putExtra("hphm", row[4]);
			it.putExtra("engine", row[5]);
			act.startActivityForResult(it, 1);
		}
	}
	
	class onclickquery implements View.OnClickListener{
		private String[] row;
		onclickquery(String[] row){
			this.row=row;
		}
		public void onClick(View v) {
			// Order is plate, plate type, chassis number, captcha text, cookie, matching the
			// indexes doInBackground reads; the cookie ties the typed code to the session that
			// produced the image.
			new Task(row[0]).execute(row[3]+row[4], row[2], row[5], yzmView.getYZM(), yzmView.getCookie());
		}
	}
	
	/**
	 * 查询:号牌号码,号牌种类,车架号,验证码,cookie
	 */
	class Task extends AsyncTask<String, Integer, String> {
		private String id;
		Task(String id){
			this.id=id;
		}
		@Override
		protected String doInBackground(String... params) {
			// A new client per query, shut down in finally so the connection is released on
			// success and failure alike.
			DefaultHttpClient httpclient=new DefaultHttpClient();
			try {
				HttpGet httpget=new HttpGet("http://www.cdjg.gov.cn:8088/WebService/OnlineWork/QueryDrvOrVeh/QueryVehCenter/QueryVehStyleOne.aspx?hphm="
						+URLEncoder.encode(params[0],"UTF-8")+"&hpzl="+URLEncoder.encode(params[1],"UTF-8")
						+"&clsbdh="+URLEncoder.encode(params[2],"UTF-8")+"&yzm="+URLEncoder.encode(params[3],"UTF-8"));
				httpget.setHeader("Cookie", params[4]);
				return EntityUtils.toString(httpclient.execute(httpget).getEntity(), "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure yields this one line, which onPostExecute shows like a service
				// message since it has fewer than 7 fields.
				return "查询失败";
			} finally {
				httpclient.getConnectionManager().shutdown();
			}
		}
		@Override
		protected void onPostExecute(String result) {
			// Expected reply: a header of at least 7 fields joined by <#>, then one line per
			// violation; \r?\n accepts both line endings.
			String[] lines=result.trim().split("\r?\n");
			String[] s=lines[0].split("<#>");
			vehicle veh=new vehicle();
			List<wfinfo> list=new ArrayList<wfinfo>();
			// Anything shorter, such as a wrong-code message or the failure text above, becomes
			// state 9, which shows only info and skips the violation list.
			if(s.length<7){
				//只有一行提示信息(验证码错误、没有找到该车辆等)
				veh.state=9;
				veh.info=lines[0];
			}else{
				veh.号牌种类=s[0];
				veh.号牌号码=s[1];
				veh.抵押标记=s[2];
				veh.检验有效期止=s[3];
				veh.强制报废期止=s[4];
				veh.登记机关=s[5];
				veh.机动车状态=s[6];
				// Counts every line after the header, e.g. three lines give 2; the list below
				// holds only lines that wfinfo.setvalue accepts.
				veh.wfs=lines.length-1;
				for(int i=1;i<lines.length;i++){
					wfinfo wf=new wfinfo();
					if(wf.setvalue(lines[i])){
						list.add(wf);
					}
				}
			}
			// The previous result is replaced, not appended.
			lnresult.removeAllViews();
			vehinfo vi=new vehinfo(act);
			vi.setvalue(veh);
			lnresult.addView(vi,lps);
			if(veh.state!=9){
				vehwfs wfs=new vehwfs(act,id);
				wfs.Add(list, yzmView.getCookie());
				lnresult.addView(wfs,lps);
			}
			// A fresh captcha after every reply, success or not; the server in stubs accepts each
			// code for one query only.
			yzmView.load();
		}
	}
}
