/*
 * Spinner of plate types from the R.array.hpzl resource, read and written as the item's displayed
 * text.
 */
package com.landerex;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.chdwz.R;

/**
 * 目的:号牌种类选择
 */
public class hpzl extends Spinner {
	public hpzl(Context context) {
		super(context);
		setAdapter(ArrayAdapter.createFromResource(context, R.array.hpzl, android.R.layout.simple_spinner_item));
	}
	public String getValue()
	{
		return getSelectedItem().toString();
	}
	public void setValue(String s)
	{
		for(int i=0;i<getCount();i++)
		{
			// With no match the selection is left as it was; the loop does not stop, so if texts
			// repeat the last match wins.
			if(getItemAtPosition(i).toString().equals(s)){
				setSelection(i);
			}
		}
	}
}
