/*
 * Shows one vehicle's list of traffic-violation records as a vertical panel. The constructor only
 * styles the panel and parses the vehicle id. Add replaces all children with either a single "no
 * records" label or a header, fine and point totals, three bulk action buttons and one collapsible
 * wfline row per record. Each wfline has a toggle button labelled with its number and violation
 * time. Its expandable panel holds share, copy and SMS buttons for that record plus one name/value
 * row per field. The bulk buttons read wfList through getallvalue, and wfList stays null until Add
 * has run.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.chdwz.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 目的:显示机动车违章记录
 */

public class vehwfs extends LinearLayout {
	private int id;
	 
	private List<wfinfo> wfList=null;
	private Context ctx=null;
	private  String cookie="";
	private Context smsContext=null;
	
	//初始化view
	public vehwfs(Context context,String vehicleid) {
		super(context);
		ctx=context;
		smsContext=ctx;
		
		setPadding(8, 4, 8, 4);
		setBackgroundColor(Color.WHITE);
		this.setBackgroundDrawable(getResources().getDrawable(R.drawable.wfbg));
		setOrientation(LinearLayout.VERTICAL);
		removeAllViews();
		// Integer.parseInt throws NumberFormatException when vehicleid is not a plain integer, so
		// the view cannot be built for such an id.
		id=Integer.parseInt(vehicleid);
	}
	
	public void Add(List<wfinfo> list, String cookstr) {
		wfList=list;
		cookie=cookstr;
		// Clearing first makes a repeated Add call replace the previous list instead of appending
		// to it.
		removeAllViews();
		setPadding(8, 4, 8, 4);
		LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					  LinearLayout.LayoutParams.WRAP_CONTENT, 1F);  
		
		    	 // With an empty list only one label is added and no buttons exist, but wfList is
		    	 // still stored, so getallvalue would return "没有信息".
		    	 if(list.size()==0){
				 	    addView(new t(ctx,"没有交通违法记录"));
				 	}
				 	else{
				 		//本次记录总数
				 		new database().addwfs(list.size());
				 		setBackgroundColor(Color.WHITE);
						this.setBackgroundDrawable(getResources().getDrawable(R.drawable.wfbg));
						setOrientation(LinearLayout.VERTICAL);
						addView(new t(ctx,"交通违法记录["+list.size()+"]"));		 		
				 		int fk=0;
				 		int jf=0;
				 		for(int i=0;i<list.size();i++)
				 		{
				 			//进行罚款和记分的计算
				 			String s1=list.get(i).getvalue("违法金额");
				 			String s2=list.get(i).getvalue("违法记分");
				 			// Every non-digit character is stripped before parsing. For example,
				 			// "200元" gives 200 and "3分" gives 3, while a field with no digits
				 			// becomes empty and is skipped.
				 			String regEx = "[^0-9]";
				 			Pattern   p   =   Pattern.compile(regEx);
				         	Matcher  m=p.matcher(s1);
				         	s1=m.replaceAll("").trim(); 
				 			m=p.matcher(s2);
				 			s2=m.replaceAll("").trim();
				 			// Totals run over all records. For example, records of "200元/3分" and
				 			// "100元/0分" give fk=300 and jf=3.
				 			if(s1.length()>0){fk+=Integer.parseInt(s1);}
				 			if(s2.length()>0){jf+=Integer.parseInt(s2);}
				 			
				 		}
				 		addView(new t(ctx,"合计罚款金额:"+fk+"元 扣分:"+jf+"分"));
				 		// This row keeps LinearLayout's default horizontal orientation, and lps1's
				 		// weight of 1 splits the width equally among the three buttons.
				 		LinearLayout lnbutton=new LinearLayout(ctx);
				 		
				 		Button bt1=new Button(ctx);
				        bt1.setText("全部信息分享");
				        bt1.setOnClickListener(new onclickallshare());
				 		
				        Button bt3=new Button(ctx);
				        bt3.setText("全部信息复制");
				        bt3.setOnClickListener(new onclickallcopy());
				        
				        Button bt2=new Button(ctx);
				        bt2.setText("全部短信转发");
				        bt2.setOnClickListener(new onclickallsms());
				        
				        lnbutton.addView(bt1,lps1);
				        lnbutton.addView(bt3,lps1);
				        lnbutton.addView(bt2,lps1);
				        addView(lnbutton);
				 		for(int i=0;i<list.size();i++)
				 		{
				 			// Numbering starts at 1 because wfline expands only the row whose
				 			// number is 1.
				 			addView(new wfline(ctx,list.get(i),i+1));      		
				 		}		 		
				 	}
		
		 
	}
    
    /**
     * Prefixes each record with "(index/total)" and ends it with CRLF, so two records give
     * "(1/2)…\r\n(2/2)…\r\n".
     */
    private String getallvalue()
    {
    	StringBuilder sb=new StringBuilder();
    	if(wfList.size()!=0){
	    	for(int i=0;i<wfList.size();i++)
	 		{  
	    		sb.append("("+(i+1)+"/"+wfList.size()+")"+wfList.get(i).allValue()+"\r\n");
	 		}
	    	return sb.toString();
    	}
    	else{
    		return "没有信息";
    	}
    }
	/**
	 * One collapsible record row: a header button toggles the visibility of showinfo, which holds
	 * the action buttons and the field rows.
	 */
	class wfline extends LinearLayout{
		private wfinfo obj=null;
		private Context ctx=null;
		private Boolean isshow=false;
		private LinearLayout showinfo =null;
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
  				  LinearLayout.LayoutParams.WRAP_CONTENT, 1F); 
		
		private wfline(Context context,wfinfo info,int no) {
			super(context);
			LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					  LinearLayout.LayoutParams.WRAP_CONTENT, 1F); 
			ctx=context;
			
			newbutton bt0=new newbutton(ctx,"["+no+"]违法时间"+info.getvalue("违法时间"),1);
			bt0.setOnClickListener(new clickshowinfo());
			
			addView(bt0,lps1);
			showinfo = new LinearLayout(ctx);
			
			// Only the first record starts expanded, and isshow is set to match so the first tap
			// collapses it.
			if(no==1){ 
				showinfo.setVisibility(LinearLayout.VISIBLE);
				isshow=true;
			}
			else{
				showinfo.setVisibility(LinearLayout.GONE);
			}
			showinfo.setBackgroundColor(Color.WHITE);
			showinfo.setOrientation(LinearLayout.VERTICAL);
			
			obj=info;
			setPadding(2, 2, 2, 2);
			LinearLayout ln2=new LinearLayout(context);
			lps1.setMargins(1, 0, 1, 0);
			this.setBackgroundColor(Color.WHITE);
			setOrientation(LinearLayout.VERTICAL);
			addView(showinfo,lps1);
			ln2.setBackgroundColor(0xFFAAA6A6);
		    LinearLayout lnbutton=new LinearLayout(ctx);
		    Button bt1=new Button(context);
		    bt1.setText("信息分享");
		    bt1.setOnClickListener(new onclickbt());
		    
		    Button bt3=new Button(context);
	        bt3.setText("信息复制");
	        bt3.setOnClickListener(new onclickcopy());
	        
	        Button bt5=new Button(context);
	        bt5.setText("短信通知");
	        bt5.setOnClickListener(new onclicksms());
	        
	        lnbutton.addView(bt1,lps1);
	        lnbutton.addView(bt3,lps1);
	        lnbutton.addView(bt5,lps1);
	        showinfo.addView(lnbutton,lps1);
		    // info.cols is set by wfinfo.setvalue, so a record on which setvalue never ran has
		    // cols of 0 and shows no field rows.
		    for(int i=0;i<info.cols;i++)
		    {
		    	showinfo.addView(new showview(context,info.getname(i),info.getvalue(i)),lps1);
		    }		
		}
        /**
         * 点击分享
         */
        class onclickbt implements OnClickListener{
            public void onClick(View v) {
            	// Opens the system chooser titled with the app name to send this record's text as
            	// plain text.
            	Intent intent = new Intent(Intent.ACTION_SEND); 
            	intent.setType("text/plain"); 
            	intent.putExtra(Intent.EXTRA_SUBJECT,"违章信息");
            	
            	intent.putExtra(Intent.EXTRA_TEXT,obj.allValue()); 
            	
            	// FLAG_ACTIVITY_NEW_TASK lets startActivity work when ctx is not an Activity
            	// context.
            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
            }
        }
		class onclickcopy   implements OnClickListener{
            public void onClick(View v) {
            	new system().copy(ctx, obj.allValue());
            }
		}
		class clickshowinfo   implements OnClickListener{
			public void onClick(View v) {
				// isshow mirrors showinfo's visibility, and each tap flips both together.
				if(isshow)
				{
					
					showinfo.setVisibility(LinearLayout.GONE);
					isshow=false;
				}
				else{
					isshow=true;
					showinfo.setVisibility(LinearLayout.VISIBLE);
				}
				
			}
			
		}
		class onclicksms   implements OnClickListener{
			public void onClick(View v) {
				// Looks up the SMS recipient by this record's plate number before sending the
				// record's full text.
				String mobile=new database().getValue(obj.getvalue("号牌号码"));
				new system().sendSMS(smsContext, mobile, obj.allValue());			
			}
		}
		class onclickdetail   implements OnClickListener{
			public void onClick(View v) {
				Intent it=new Intent();
				it.setClass(ctx, detailinfo.class);
				it.putExtra("url", obj.getvalue("URL"));
				it.putExtra("hphm", obj.getvalue("号牌号码"));
				ctx.startActivity(it);
				
			}
		}
		/**
		 * 显示调试信息
		 * @param t
		 */
		public void print(String t)
		{
			Log.d("test1", t);
		}
	}
	
	class onclickallcopy   implements OnClickListener{
        public void onClick(View v) {
        	new system().copy(ctx, getallvalue());
        }
	}
	class onclickallshare implements OnClickListener{
        public void onClick(View v) {
        	Intent intent = new Intent(Intent.ACTION_SEND); 
        	intent.setType("text/plain"); 
        	intent.putExtra(Intent.EXTRA_SUBJECT,"违章信息");
        	
        	intent.putExtra(Intent.EXTRA_TEXT,getallvalue()); 
        	
        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	// Same chooser as the per-record share, but the text covers every record in wfList.
        	ctx.startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
        }
}
	class onclickallsms   implements OnClickListener{
		public void onClick(View v) {
			String mobile="";
			new system().sendSMS(smsContext, mobile, getallvalue());			
		}
	}
}
