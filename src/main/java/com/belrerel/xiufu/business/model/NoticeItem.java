/*
 * Plain holder for a notice's title, detail, summary and time, readable and writable both through
 * its public fields and through the getters and setters.
 */
package com.belrerel.xiufu.business.model;

public class NoticeItem {

	public String title;

	public String detail;

	public String summary;

	/**
	 * A long that defaults to 0; no unit is fixed here.
	 */
	public long time;
	
	public NoticeItem(){
		
	}

	public String getTitle() {
		return title;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public long getTime() {
		return time;
	}
	

}
