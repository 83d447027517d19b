/*
 * Paragraph view: 14sp text with 4-pixel padding on every side.
 */
package com.landerex;

import android.content.Context;
import android.widget.TextView;

/**
 * 目的:一段说明文字
 */
public class text extends TextView {
	public text(Context context,String s) {
		super(context);
		setText(s);
		setTextSize(14);
		setPadding(4, 4, 4, 4);
	}
}
