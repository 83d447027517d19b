/*
 * Renders one vehicle's details as a vertical panel and lets the user share or copy them as text.
 * setvalue rebuilds the panel. Unless the vehicle's state is 9, it stores seven label/value pairs
 * in map and adds one showview row per pair, followed by a row with share and copy buttons. With
 * state 9 it shows only the vehicle's info text. getallvalue flattens map into "label:value;" text
 * for both buttons.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chdwz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class vehinfo extends LinearLayout  {
	private Context ctx;
	@SuppressWarnings("unused")
	private int id=0;
	public boolean rom=false;
	/**
	 * Keyed by label, and HashMap iteration order is unspecified, so rows and shared text need not
	 * follow the put order. The map is kept between setvalue calls, and the same keys are
	 * overwritten each time.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	public vehinfo(Context context) {
		super(context);
		ctx=context;
		this.setPadding(8, 4, 8, 4);
    	this.setBackgroundDrawable(getResources().getDrawable(R.drawable.wfbg));
    	this.setOrientation(VERTICAL);
    	this.removeAllViews();
	}
	
	public void setvalue(vehicle vehicleInfo)
	{
		this.setPadding(8, 4, 8, 4);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1f);
		this.setBackgroundDrawable(getResources().getDrawable(R.drawable.wfbg));
    	this.setOrientation(VERTICAL);
    	// Clears earlier rows so that repeated setvalue calls replace the panel instead of
    	// appending to it.
    	this.removeAllViews();
    	if(vehicleInfo.state!=9){
			map.put("号牌种类",vehicleInfo.号牌种类 );
			map.put("机动车状态",vehicleInfo.机动车状态 );
			map.put("抵押标记", vehicleInfo.抵押标记);
			map.put("检验有效期止",vehicleInfo.检验有效期止 );
			map.put("强制报废期止",vehicleInfo.强制报废期止 );
			map.put("登记机关",vehicleInfo.登记机关 );
			// The violation count gets the 条 suffix, so a count of 3 becomes "3条".
			map.put("交通违法记录",vehicleInfo.wfs+"条" );
			Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry<String, String> entry = ite.next();
				this.addView(new showview(ctx,entry.getKey(),entry.getValue()));
			}
			LinearLayout lnbutton=new LinearLayout(ctx);
			Button bt1=new Button(ctx);
			bt1.setText("信息分享");
			bt1.setOnClickListener(new onclickbt());
			Button bt3=new Button(ctx);
			bt3.setText("复制");
			bt3.setOnClickListener(new onclickcopy());
			lnbutton.addView(bt1,lps);
			lnbutton.addView(bt3,lps);
			this.addView(lnbutton,lps);
    	}else{
    		this.addView(new t(ctx,vehicleInfo.info));
    	}
	}
	
	/**
	 * Returns an empty string if map has never been filled.
	 */
	public String getallvalue(){
		Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
		StringBuilder sb=new StringBuilder();
		while (ite.hasNext()) {
			Map.Entry<String, String> entry = ite.next();
			sb.append(entry.getKey()+":");
			sb.append(entry.getValue()+";");
		}
		return sb.toString();
	}
	
	class onclickbt  implements OnClickListener{
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
		    intent.putExtra(Intent.EXTRA_SUBJECT, "车辆信息");
		    intent.putExtra(Intent.EXTRA_TEXT, getallvalue());
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    // The chooser is titled with the app_name string resource.
		    ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));		
		}
    }
	
	class onclickcopy  implements OnClickListener{
		@Override
		public void onClick(View arg0) {
			new system().copy(ctx, getallvalue());		
		}
    }
}
