/*
 * Describes one sub-setting row: a title, a state, a value with prefix and postfix, a list of
 * option strings and a type code. SubListViewAdapter chooses the row layout from the type, and it
 * maps 4 and 5 to the same grid row.
 */
package com.data;

import java.util.List;

public class SubSettingData {

	private int id;
	private String subTitle;
	private String subState;
	private int subValue;
	private String subValuePrefix;
	private String subValuepostfix;
	private List<String> subValueList;
	/**
	 * With any other type value, SubListViewAdapter returns no view for the row.
	 */
	private int type; // 1: seek bar  2: checkbox  3: coord bar  4: image gridview  5: color gridview
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}
	public String getSubState() {
		return subState;
	}
	public void setSubState(String subState) {
		this.subState = subState;
	}
	public int getSubValue() {
		return subValue;
	}
	public void setSubValue(int subValue) {
		this.subValue = subValue;
	}
	public String getSubValuePrefix() {
		return subValuePrefix;
	}
	public void setSubValuePrefix(String subValuePrefix) {
		this.subValuePrefix = subValuePrefix;
	}
	public String getSubValuepostfix() {
		return subValuepostfix;
	}
	public void setSubValuepostfix(String subValuepostfix) {
		this.subValuepostfix = subValuepostfix;
	}
	public List<String> getSubValueList() {
		return subValueList;
	}
	public void setSubValueList(List<String> subValueList) {
		this.subValueList = subValueList;
	}
	
}
