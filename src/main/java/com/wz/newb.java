/*
 * Title-bar button; the style argument is not passed on, so the text keeps the default centred
 * layout.
 */
package com.wz;

import android.content.Context;

import com.landerex.newbutton;

/**
 * 目的:标题栏按钮
 */
public class newb extends newbutton {
	public newb(Context context,String s,int style) {
		super(context,s);
	}
}
