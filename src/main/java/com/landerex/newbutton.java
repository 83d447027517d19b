/*
 * Button with the given text; style 1 left-aligns it and centres it vertically, and the
 * two-argument form uses style 0, which keeps the default.
 */
package com.landerex;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;

/**
 * 目的:按钮,style为1时文字靠左(列表行)
 */
public class newbutton extends Button {
	public newbutton(Context context,String s) {
		this(context,s,0);
	}
	public newbutton(Context context,String s,int style) {
		super(context);
		setText(s);
		if(style==1){
			setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		}
	}
}
