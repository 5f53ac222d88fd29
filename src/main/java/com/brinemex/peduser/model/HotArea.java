package com.brinemex.peduser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A clickable area of the body picture, read from its XML description: code, title, outline
 * points (x0,y0,x1,y1,... in picture pixels), description (the category id it selects), image
 * path, event, and the areas nested in it.
 */
public class HotArea implements Serializable {

	private String code;
	private String title;
	private String desc;
	private String img;
	private String event;
	/**
	 * Starts empty, so an area with no outline never matches a hit test instead of failing on
	 * null.
	 */
	private float[] pts = new float[0];
	private List<HotArea> areas = new ArrayList<HotArea>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public float[] getPts() {
		return pts;
	}

	/**
	 * The numbers in value, split by separator; items that are not numbers are skipped.
	 */
	public void setPts(String value, String separator) {
		// Null gives no points. The separator is a regular expression for String.split, so "." or
		// "|" must be escaped.
		String[] items = value == null ? new String[0] : value.split(separator);
		float[] parsed = new float[items.length];
		int n = 0;
		for (String item : items) {
			try {
				// Skipped items leave no gap: "10, x, 20" split by "," gives [10, 20].
				parsed[n] = Float.parseFloat(item.trim());
				n++;
			} catch (NumberFormatException e) {
			}
		}
		// Trimmed to the numbers actually read, so pts.length / 2 is the point count.
		pts = new float[n];
		System.arraycopy(parsed, 0, pts, 0, n);
	}

	public List<HotArea> getAreas() {
		return areas;
	}
}
