/*
 * Holds one violation record as nine named fields in a HashMap. setvalue parses a "<#>"-separated
 * string in the order of field. Values are read back by index or by name. getSaveValue and
 * allValue turn the record back into text.
 */
package com.landerex;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 目的:机动车违章项目明细
 */

public class wfinfo {	
	public int cols=0;
	/**
	 * This order defines both which split part goes to which name and the display order.
	 */
	public String field[]="号牌号码,违法时间,违法地点,违法行为,违法金额,违法记分,处理状态,交款状态,机关".split(",");

	
	private Map<String, String> map = new HashMap<String, String>();
	
	public boolean setvalue(String info)
	{
		cols=field.length;
		String s[]=info.split("<#>");

		
		Log.d("test1", field.length+":"+s.length);
		// String.split drops trailing empty strings, so "a<#>b<#>" yields 2 parts; a record whose
		// last fields are empty fails this check and leaves the map unchanged.
		if(field.length==s.length)
		{
			for(int i=0;i<s.length;i++)
			{
				map.put(field[i], s[i]);
			}
			return true;
		}
		else{
			return false;
		}
		
		
	}
	public String getsavevaluestr()
	{
		// Holds only the first six fields, each followed by "|".
		String s=map.get("号牌号码")+"|";
		s+=map.get("违法时间")+"|";
		s+=map.get("违法地点")+"|";
		s+=map.get("违法行为")+"|";
		s+=map.get("违法金额")+"|";
		s+=map.get("违法记分")+"|";
		return s;
	}
	public String getname(int id)
	{
		return field[id];
	}
	public String getvalue(int id)
	{
		return map.get(field[id]).toString();
	}
	public String getvalue(String colname)
	{
		return map.get(colname).toString();
	}
	
	public String getSaveValue()
	{
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<cols;i++)
		{
			// Every value gets a trailing "<#>", and split drops the final empty part, so the
			// result parses back through setvalue into the same nine fields.
			sb.append(getvalue(i)+"<#>");
		}
		return sb.toString();
	}
	public String allValue()
	{
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<cols;i++)
		{
			sb.append(getname(i)+":"+getvalue(i)+";");
		}
		return sb.toString();
	}
}
