/*
 * Plain holder for one query result; strings default to empty and numbers to 0, so an unfilled
 * field still displays.
 */
package com.landerex;

/**
 * 目的:机动车信息(查询结果),state为9时只有提示信息info
 */
public class vehicle {
	public int state=0;
	public String 号牌种类="";
	public String 号牌号码="";
	public String 机动车状态="";
	public String 抵押标记="";
	public String 检验有效期止="";
	public String 强制报废期止="";
	public String 登记机关="";
	public String info="";
	public int wfs=0;
}
