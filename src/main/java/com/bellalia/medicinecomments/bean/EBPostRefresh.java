/*
 * Holds a single int type, set once through the constructor.
 */
package com.bellalia.medicinecomments.bean;

public class EBPostRefresh {
	
	public int type;

	public EBPostRefresh(int type) {
		this.type = type;
	}
}
