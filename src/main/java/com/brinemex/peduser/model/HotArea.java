package com.brinemex.peduser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人体图上的热区：一个多边形区域及其子区域，由HotAreaParser从区域文件读出。
 * Points are x,y pairs in the pixels of the body image.
 */
public class HotArea implements Serializable {

	private static final long serialVersionUID = 2913047352093712840L;

	private String code;
	private String title;
	private String desc;
	private String img;
	private String event;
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
	 * Parses a list of numbers such as "10,20,30,20,30,40"; blank items are skipped.
	 */
	public void setPts(String value, String separator) {
		List<Float> list = new ArrayList<Float>();
		for (String s : value.split(separator)) {
			if (s.trim().length() > 0) {
				list.add(Float.parseFloat(s.trim()));
			}
		}
		pts = new float[list.size()];
		for (int i = 0; i < pts.length; i++) {
			pts[i] = list.get(i);
		}
	}

	public List<HotArea> getAreas() {
		return areas;
	}

	/**
	 * Whether the polygon of this area (not its children) holds the point (even-odd rule).
	 */
	public boolean contains(float x, float y) {
		boolean in = false;
		int n = pts.length / 2;
		for (int i = 0, j = n - 1; i < n; j = i++) {
			float xi = pts[2 * i], yi = pts[2 * i + 1], xj = pts[2 * j], yj = pts[2 * j + 1];
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				in = !in;
			}
		}
		return in;
	}

	/**
	 * The deepest area under this one whose polygon holds the point, or null.
	 */
	public HotArea findArea(float x, float y) {
		for (HotArea child : areas) {
			HotArea hit = child.findArea(x, y);
			if (hit != null) {
				return hit;
			}
		}
		return contains(x, y) ? this : null;
	}
}
