/*
 * Holds one search-history entry with its text, owner and timestamp. It orders entries newest
 * first, so sorting a list puts the most recent search at the head.
 */
package com.bellalia.medicinemanpost.httpbean;

import com.bellalia.common.http.BaseModel;

public class SearchTagModel extends BaseModel implements Comparable<SearchTagModel> {

	@Override
	public String toString() {
		return "SearchTagModel{" + "isFirst=" + isFirst + ", history='"
				+ history + '\'' + ", timeStamp=" + timeStamp + ", ownerId='"
				+ ownerId + '\'' + '}';
	}

	public String history;

	public String getHistory() {
		return history;
	}

	public void setHistory(String history) {
		this.history = history;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	/**
	 * Starts false on every new entry; toString prints it with the other fields.
	 */
	public boolean isFirst = false;
	public long timeStamp;

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String ownerId;

	@Override
	public int compareTo(SearchTagModel model) {
		// Comparison is reversed: this=100, other=200 gives 1, so this sorts after the newer
		// entry. Equal stamps give 0, and the remaining case gives -1.
		if(model.getTimeStamp()>getTimeStamp()){
			return 1;
		}else if(model.getTimeStamp()==getTimeStamp()){
			return 0;
		}
		else{
			return -1;
		}
		
	}
}
