package com.landerex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the customer-service screen: the exchange with the maker's own service is not
 * rebuilt, so this only shows the "str" text it is handed.
 */
public class chat extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new text(this,getIntent().getStringExtra("str")));
	}
}
