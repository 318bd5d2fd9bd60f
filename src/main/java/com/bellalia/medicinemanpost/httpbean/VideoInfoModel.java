/*
 * Serializable record of a video's address, first frame, length, size and suffix, with type
 * defaulting to 1.
 */
package com.bellalia.medicinemanpost.httpbean;

import java.io.Serializable;

public class VideoInfoModel implements Serializable {
	public String firstFrame;
	public String longTime;
	public String url;
	public String size;
	public int type = 1;
	public String localFirstFrame;
	public String suffix;
}
