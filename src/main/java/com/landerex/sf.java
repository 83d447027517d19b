/*
 * Text field for the two-character plate prefix: the length filter cuts typed input to 2
 * characters, and values pass in and out as plain strings.
 */
package com.landerex;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 目的:号牌前两位(省份简称和发牌机关代号,如川A)
 */
public class sf extends EditText {
	public sf(Context context) {
		super(context);
		setTextSize(20);
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
	}
	public String getValue()
	{
		return getText().toString();
	}
	public void setValue(String s)
	{
		setText(s);
	}
}
