/*
 * Builds a form for entering or editing a vehicle's plate, plate type, engine field, owner and
 * mobile number. From that form it saves the record to the local r_vehicle table, shares it as
 * text, or passes it to the chat screen. onCreate sets up the window and calls init, which builds
 * the title bar and input rows. When the launching Intent carries an "id" extra, init prefills the
 * rows from that Intent's extras. The id field then decides whether onclicksave runs an update or
 * an insert. The save, share and chat listeners call predo first, so they read the fields after
 * the system helper has processed them.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.chdwz.R;
import com.wz.newb;
import com.wz.openurl;

public class vehicleadd extends Activity {
	/**
	 * Empty for a new vehicle, otherwise the record id from the Intent; onclicksave updates when
	 * it is non-empty and inserts otherwise.
	 */
	private String id="";
	private String hphm="";
	private String engine="";
	private String ownerValue="";
	private ScrollView scrollview = null;
	private LinearLayout contentLayout = null; 
	private hpzl plateTypeView=null;
	private sf provinceView=null;
	private String engineLabel="车架号";
	private String ownerLabel="所有人";
	private String mobileLabel="手机号码";
	/**
	 * Reference to this activity, used by the inner listener classes to start activities, show
	 * alerts and set the result.
	 */
	private Activity act=this;
	private EditText plateNumberEdit = null; 
	private EditText engineEdit = null; 
	private EditText ownerEdit = null;
	private EditText mobileEdit = null;
	/**
	 * Field and label params both use weight 1, so in each row the label and its input share the
	 * width equally.
	 */
	private LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
    		LinearLayout.LayoutParams.FILL_PARENT,1f);
	private LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
    		LinearLayout.LayoutParams.FILL_PARENT,1.0f);
	/**
	 * Shared by the top-level rows and buttons; its 4-pixel margins are set in onCreate before
	 * init uses it.
	 */
	private LinearLayout.LayoutParams lpLineAdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
    		LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lpLineAdd.setMargins(4,4,4,4);
        // Must run before setContentView, because the platform rejects window features requested
        // after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉标题
        setContentView(R.layout.vehicleadd);
        contentLayout = findViewById(R.id.lnvehicleadd);
        new database(this);
        // init adds views into contentLayout, so it must run after the lookup above.
        init();
    }
    
  	/**
  	 * Runs the system helper over each input field before a listener reads them: strpre2 for the
  	 * engine field and strpre for the others.
  	 */
  	public void predo()
	{
		new system().strpre(plateNumberEdit);
		new system().strpre2(engineEdit);
		new system().strpre(ownerEdit);
		new system().strpre(mobileEdit);
	}
	  
  	public void init()
  	{
  		RelativeLayout rltitle=findViewById(R.id.rlvehicleaddmaintitle);
  		// The title bar holds three buttons: back on the left and help on the right, each a
  		// quarter of the screen width, and save centred at half width.
  		RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4,RelativeLayout.LayoutParams.FILL_PARENT);
  		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
  		newb newbback=new newb(act,"返回",1);
  		rltitle.addView(newbback,rlp);
  		newbback.setOnClickListener(new onclickexit()); 
  		
  		RelativeLayout.LayoutParams rlpright=new RelativeLayout.LayoutParams(new system().getScreenWidth(act)/4,RelativeLayout.LayoutParams.FILL_PARENT);
  		rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
  		rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
  		newb newbhelp=new newb(act,"帮助",2);
  		rltitle.addView(newbhelp,rlpright);
  		newbhelp.setOnClickListener(new onclickhelp());  		
  		
  		RelativeLayout.LayoutParams rlpcenter=new RelativeLayout.LayoutParams(
  				(new system().getScreenWidth(act))/2,
  				RelativeLayout.LayoutParams.FILL_PARENT);
  		rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
  		rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
  		newb buttoncenter=new newb(act,"保存",3);
  		rltitle.addView(buttoncenter,rlpcenter);
  		buttoncenter.setOnClickListener(new onclicksave());  		
  		fieldParams.setMargins(0,0,0,0);
        LinearLayout line1=new LinearLayout(this);
        line1.setBackgroundColor(0xffa8a9a8);
        contentLayout.addView(new addgg(act)); 
        LinearLayout lnhpzl = new LinearLayout(this);
	    lnhpzl.addView(new t(act, "号牌类别"),labelParams);
	    plateTypeView = new hpzl(act);
	    provinceView=new sf(act);  //号牌特征
	    lnhpzl.addView(plateTypeView,fieldParams);
        LinearLayout ln2 = new LinearLayout(this);        
        plateNumberEdit = new EditText(this);
        plateNumberEdit.clearFocus();
        plateNumberEdit.setTextSize(20);
        LinearLayout lnhp = new LinearLayout(act);
        // The province selector takes the label slot of this row, next to the plate-number input.
        lnhp.addView(provinceView,labelParams);
        plateNumberEdit.setText("");
        lnhp.addView(plateNumberEdit,fieldParams);
        ln2.addView(lnhp,fieldParams);
        engineEdit = new EditText(this);
        engineEdit.clearFocus();
        engineEdit.setTextSize(20);
        LinearLayout ln4 = new LinearLayout(this);
        ln4.addView(new t(act,engineLabel),labelParams);
        ln4.addView(engineEdit,fieldParams);
        ownerEdit = new EditText(this);
        ownerEdit.setTextSize(20);
        ownerEdit.clearFocus();
        LinearLayout ln6 = new LinearLayout(this);
        ln6.addView(new t(act,ownerLabel),labelParams);
        ln6.addView(ownerEdit,fieldParams);
        mobileEdit = new EditText(this);
        mobileEdit.setTextSize(20);
        LinearLayout ln7 = new LinearLayout(this);
        ln7.addView(new t(act,mobileLabel),labelParams);
        ln7.addView(mobileEdit,fieldParams);        
        // ln5 receives no children; it is added below the form as an empty row.
        LinearLayout ln5 = new LinearLayout(this);
        //编辑已有车辆时带入原有信息
        Intent it=act.getIntent();
        // getStringExtra returns null when the extra is absent, which marks a new vehicle.
        id=it.getStringExtra("id"); 
    	if(id!=null){
        	hphm=it.getStringExtra("hphm");	
        	engine=it.getStringExtra("engine");		
        	ownerValue=it.getStringExtra("zs");
        	engineEdit.setText(engine);
        	ownerEdit.setText(ownerValue);
        	// The stored province prefix and plate are joined, then split again at two characters.
        	// For example, "川" + "A12345" gives "川A" for the province view and "12345" for the
        	// input. The joined text needs at least two characters, or substring throws.
        	String hphm1=it.getStringExtra("sf")+ hphm;
        	provinceView.setValue(hphm1.substring(0,2));
        	plateNumberEdit.setText(hphm1.substring(2));
        	plateTypeView.setValue(it.getStringExtra("hpzl"));
        }else{
        	// Reset to empty so that the id.length() check in onclicksave chooses insert; a new
        	// vehicle starts with 川A as its province.
        	id="";
        	provinceView.setValue("川A");
        }
    	LinearLayout lninputLayout = new LinearLayout(act);
    	lninputLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.addbg));
	    lninputLayout.setOrientation(LinearLayout.VERTICAL);
	    lninputLayout.addView(lnhpzl,fieldParams); 
	    lninputLayout.addView(new line(act),lpLineAdd);
	    lninputLayout.addView(ln2,fieldParams);
	    lninputLayout.addView(new line(act),lpLineAdd);
	    lninputLayout.addView(ln4);
	    lninputLayout.addView(new line(act),fieldParams);
	    lninputLayout.addView(ln6);
	    lninputLayout.addView(ln7);
	    contentLayout.addView(lninputLayout, lpLineAdd);
        contentLayout.addView(ln5, lpLineAdd);
        newbutton buttonsave=new newbutton(this,"保存信息");
        contentLayout.addView(buttonsave,lpLineAdd);
        buttonsave.setOnClickListener(new onclicksave());  
        newbutton tjbutton=new newbutton(this,"车辆信息转发");
        contentLayout.addView(tjbutton, lpLineAdd);
        tjbutton.setOnClickListener(new onclickTj());
        newbutton bt2=new newbutton(this,"转至客服");
		contentLayout.addView(bt2, lpLineAdd);
		bt2.setOnClickListener(new onclickconvertkf());
  		contentLayout.addView(new text(act,this.getResources().getString(R.string.addinfo)), lpLineAdd);  
  	}
    
    class onclickconvertkf  implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
  			//转到客服处理问题
			predo();
			// The summary joins province plus plate number, plate type, and the engine value under
			// engineLabel, separated by semicolons; chat receives it under the "str" key.
			String s="号牌号码:"+provinceView.getValue()+plateNumberEdit.getText()+";号牌类别:"+plateTypeView.getValue()+";"+engineLabel+":"+engineEdit.getText();
			Intent it=new Intent();
			it.putExtra("str", s);
			it.setClass(act, chat.class);
			act.startActivity(it);
		}
    } 
    
    class onclickTj  implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
  			//发送
			predo();
			String s="号牌号码:"+provinceView.getValue()+plateNumberEdit.getText()+";号牌类别:"+plateTypeView.getValue()+";"+engineLabel+":"+engineEdit.getText();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
		    intent.putExtra(Intent.EXTRA_SUBJECT, "");
		    // The shared text is the summary followed by the app name and updateurl string
		    // resources; the chooser is titled with this activity's title.
		    intent.putExtra(Intent.EXTRA_TEXT, s+getResources().getString(R.string.app_name)+getResources().getString(R.string.updateurl));
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    startActivity(Intent.createChooser(intent, getTitle()));
		} 
    }   
    
    class onclickCancel implements View.OnClickListener {
		public void onClick(View v) {
			finish();
		}
    }     
    
    class onclickexit  implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			finish();
		} 
    } 
    
    class onclickhelp implements View.OnClickListener{
		@Override
		public void onClick(View arg0) {
			Intent intent=new Intent();
			intent.setClass(act, openurl.class);
			// Opened with request code 1.
			act.startActivityForResult(intent, 1);
		}
    }
  
	class onclicksave implements View.OnClickListener {
		public void onClick(View v) {
			predo();
			// Validation runs after predo and checks lengths. A plate input shorter than 5
			// characters, or an engine input shorter than 8, is rejected with an alert and nothing
			// is saved. For example, a 5-character plate passes and a 4-character one does not.
			if(plateNumberEdit.getText().length()<5){
				new system().alert(act, "号牌号码填写不正确.");
				return;
			}else if(engineEdit.getText().length()<8){
				new system().alert(act, engineLabel+"填写不正确，重新填写。");
				return;
			}else{
				// Each text value is trimmed and upper-cased before it is stored or logged.
				String d_number = plateNumberEdit.getText().toString().trim().toUpperCase();
				String d_engine = engineEdit.getText().toString().trim().toUpperCase();
				String d_mobile = mobileEdit.getText().toString().trim().toUpperCase();
				String d_zs=ownerEdit.getText().toString().trim().toUpperCase(); 
				String d_sf=provinceView.getValue();
				String d_hpzl=plateTypeView.getValue();
				String cp=d_sf+ d_number;
				Intent it=new Intent();
				if(id.length()>0){
					// Each value has single quotes doubled before it is placed inside a quoted SQL
					// literal. String.valueOf turns a null province or plate type into the text
					// "null".
					String sql="update r_vehicle set d_zs='"+d_zs.replace("'","''")+"',d_sf='"+String.valueOf(d_sf).replace("'","''")+"',d_hpzl='"+String.valueOf(d_hpzl).replace("'","''")+"',d_number='"+d_number.toUpperCase().replace("'","''")+"',d_eng='"+d_engine.replace("'","''")+"' where id='"+id.replace("'","''")+"'";
					new database().exec(sql);
					new system().alert(act,"修改成功");
				}else{
					String sql="insert into r_vehicle(d_zs,d_hpzl,d_sf,d_number,d_eng)values('"+d_zs.replace("'","''")+"','"+String.valueOf(d_hpzl).replace("'","''")+"','"+String.valueOf(d_sf).replace("'","''")+"','"+d_number.toUpperCase().replace("'","''")+"','"+d_engine.replace("'","''")+"')";
					new database().exec(sql);
					new system().alert(act,"保存成功");
				}
				// The combined plate cp, for example "川A12345", is the key under which the mobile
				// number is stored.
				new database().setValue(cp, d_mobile);
				String d_userid=new system().getuserid(act);
				// The log line joins plate, plate type, engine, owner and user id with colons.
				String message=cp+":"+d_hpzl+":"+d_engine+":"+d_zs+":"+d_userid;
				new system().saveLog(message);
				new system().alert(act,"点击出现的号牌号码开始查询");
				// Result code 1, with an otherwise empty Intent, reports the save to the launching
				// activity before the form closes.
				act.setResult(1,it);
				finish();
			}
		}
	}


}
