/*
 * Base label: 16sp text, centred vertically, set once in the constructor; showview builds on it.
 */
package com.landerex;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 目的:标签
 */
public class t extends TextView {
	public t(Context context,String s) {
		super(context);
		setText(s);
		setTextSize(16);
		setGravity(Gravity.CENTER_VERTICAL);
	}
}
