/*
 * A captcha entry view. It downloads the captcha image in the background on construction and on
 * each tap of the image or tip label, then lets the user type the code. loadRemoteImage sends an
 * HTTP GET carrying the session cookie captured earlier, keeps any new cookies in cookieStr, and
 * decodes up to 4048 bytes into a bitmap. Callers submit getYZM together with getCookie, so the
 * typed code and the session that produced the image stay paired.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class yzm extends LinearLayout {
	private  TextView tvshow;
	private  EditText inputField;
	private  ProgressBar progressBar;
	private  TextView hintLabel;
	private LinearLayout rootLayout=this;
	private LinearLayout imageContainer;
	//产生一个实例
	private vehicle veh=new vehicle();
	private ImageView captchaImage;
	private TextView tipLabel;
	private String urlString="";
	private String ssl;
	private Context ctx;
	private String cookieStr="";
	private Cookie cookie;
	private String cookie1;
	private String Number;
	private LayoutParams lps1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
	  LayoutParams.FILL_PARENT, 1F);  
	
	/**
	 * Image and tip slots are sized from stat.width with a 4:1 width-to-height ratio.
	 */
	private LayoutParams lpsiv = new LinearLayout.LayoutParams(stat.width,stat.width/4, 1F);  
	public yzm(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		
		ctx=context;
		
		tvshow=new TextView(ctx);
		inputField=new EditText(ctx);
		// Offers a numeric keyboard only when the stored "checkcode" setting equals "true".
		if(new database().getValue("checkcode").equals("true"))
			{
			inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		imageContainer=new LinearLayout(ctx);
		
		progressBar=new ProgressBar(ctx);
		captchaImage=new ImageView(ctx);
		
		hintLabel=new TextView(ctx);
		tipLabel=new TextView(ctx);
		captchaImage.setOnClickListener(new onclickyzm());
		tipLabel.setOnClickListener(new onclickyzm());
		
		setOrientation(LinearLayout.VERTICAL);
		this.addView(imageContainer,lps1);
		LinearLayout ln2=new LinearLayout(ctx);
		
		hintLabel.setText("输入图中数字");
		hintLabel.setTextSize(16);
		tipLabel.setTextSize(18);
		tipLabel.setGravity(Gravity.CENTER);
		hintLabel.setGravity(Gravity.CENTER);
		captchaImage.setVisibility(View.GONE);
		ln2.addView(hintLabel,lps1);
		ln2.addView(inputField,lps1);
		this.addView(ln2,lps1);
		
		this.addView(captchaImage,lpsiv);
		this.addView(tipLabel,lpsiv);
		
		Reload();
	}
	
	//重新加载验证码	(外部调用)
	public void  load()
	{
		Reload();
	}
	//取消显示图片(外部调用)
	public void setnone()
	{
		rootLayout.setVisibility(View.GONE);
	}
	
	//获取新的验证码
	public void Reload()
	{	
		  // An AsyncTask instance can run only once, so every reload creates a new Task.
		  new Task().execute("yzm");
	}
	 class Task extends AsyncTask<String, Integer, String> {
		 String result="";
		 Bitmap bitmap=null;
		 
		 @Override
		    protected void onPreExecute() {
			   super.onPreExecute();
			   // Input is disabled and filled with a loading message until the download finishes.
			   inputField.setText("获取验证码");
			   inputField.setEnabled(false);
			   captchaImage.setVisibility(View.GONE);
			   tipLabel.setText("正在努力加载验证码");
			   tipLabel.setVisibility(VISIBLE);
		    }
		@Override
		protected void onPostExecute(String result) {
			   super.onPostExecute(result);
			   // A null bitmap covers both a failed request, where loadRemoteImage catches the
			   // error, and bytes that could not be decoded.
			   if(bitmap==null)
			   {
				   hintLabel.setVisibility(VISIBLE);
				   captchaImage.setVisibility(View.GONE);
				   inputField.setText("获取失败.");
				   tipLabel.setText("点我重新加载");
				   tipLabel.setVisibility(VISIBLE);
			   }
			   else{
				try {
			      captchaImage.setImageBitmap(bitmap);
	              inputField.setText("");
	              inputField.setEnabled(true);
	              captchaImage.setVisibility(View.VISIBLE);
	              tipLabel.setVisibility(View.GONE);
				} catch (Exception e) {
		              captchaImage.setVisibility(View.GONE);
		              inputField.setText("获取失败.");
		              tipLabel.setText("点我重新加载");
		              tipLabel.setVisibility(VISIBLE);
					e.printStackTrace();
				}         
			   }
		}
		@Override
		protected String doInBackground(String... params) {
			bitmap=loadRemoteImage();
			return "";
		}
    }

	     private Bitmap loadRemoteImage() {
               // 创建URL
               String imgUrl="http://www.cdjg.gov.cn:8088/WebService/Yzm.aspx?val="+Math.random();
               Bitmap bitmap = null;
               DefaultHttpClient httpclient = new DefaultHttpClient();
                try {
                    HttpGet httpget = new HttpGet(imgUrl); 
        	        //加入head信息
        	        httpget.setHeader("Referer", "http://www.cdjg.gov.cn:8088/WebService/OnlineWork/QueryDrvOrVeh/QueryVehCenter/QueryVehStyleOne.aspx");
                    // The first request goes without a Cookie header; later reloads send the
                    // stored session so the new image belongs to that session.
                    if(cookieStr.length()>10){
                    	  new system().p("设置COOKIE");
                		  httpget.setHeader("Cookie",cookieStr);
                    }
        	        HttpResponse response = httpclient.execute(httpget);
        	        HttpEntity entity = response.getEntity();
                     InputStream is=entity.getContent();
                    //获取httpclient里面保存的cookiestore
        			CookieStore mCookieStore = httpclient.getCookieStore();
        			List<Cookie> cookies = mCookieStore.getCookies();
        			Log.d("test1", "cookies:"+cookies.size());
        			String cookieStrtmp="";
        			for (int i = 0; i < cookies.size(); i++) {
        				// Cookies are joined as "name=value;", for example "a=1;b=2;".
        				cookieStrtmp+=cookies.get(i).getName()+"="+cookies.get(i).getValue()+";";
        			}	
                    new system().p("获取到的COOKIE长度:"+cookieStrtmp.length());
                    // A result of 10 characters or fewer keeps the previously stored session
                    // cookie.
                    if(cookieStrtmp.length()>10)
                    {
                      cookieStr=cookieStrtmp;
                    }
                    // The loop copies 1024-byte chunks until 4048 bytes are read or the stream
                    // ends. A 3000-byte image leaves 1048 zero bytes, and the whole array is still
                    // passed to decode.
                    int length=4048;
                    if (length != -1) {
                        byte[] imgData = new byte[length];
                        byte[] buffer = new byte[1024];
                        int readLen = 0;
                        int destPos = 0;
                        while (destPos < length && (readLen = is.read(buffer, 0, Math.min(buffer.length, length - destPos))) > 0) {
                            System.arraycopy(buffer, 0, imgData, destPos, readLen);
                            destPos += readLen;
                        }
                        bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                    }
                } catch (Exception e) {
                	Log.d("test1","获取失败");
                    e.printStackTrace();
                } finally {
                    // The client is discarded after each fetch, so the session persists only
                    // through cookieStr.
                    httpclient.getConnectionManager().shutdown();
                }
                 return bitmap;
       }    
    class onclickyzm  implements android.view.View.OnClickListener
    {

		@Override
		public void onClick(View v) {
			Reload();
		}
    	
    }
    
    //外部调用获取验证码
    public String getYZM()
    {
    	// The code is uppercased, so case typed by the user does not matter.
    	return inputField.getText().toString().toUpperCase();
    }
    //外部调用获取cookie
    public String getCookie()
    {
    	return cookieStr;
    }
}
