/*
 * Help screen: a WebView showing the HTML text of R.string.help, loaded directly rather than from
 * an address.
 */
package com.wz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.chdwz.R;

/**
 * 目的:帮助
 */
public class openurl extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView wv=new WebView(this);
		setContentView(wv);
		wv.loadDataWithBaseURL(null, getString(R.string.help), "text/html", "utf-8", null);
	}
}
