/*
 * Shows a full-screen WebView that loads the address passed in the intent's "url" extra.
 */
package com.landerex;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 目的:违法详细信息,打开传入的url
 */
public class detailinfo extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView wv=new WebView(this);
		setContentView(wv);
		wv.loadUrl(getIntent().getStringExtra("url"));
	}
}
