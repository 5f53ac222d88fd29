/*
 * Defines the two diagnostic tabs. Each one pairs a pager index, a catalog number, a title string
 * resource and the fragment class shown for it. getTabByIdx maps a pager position back to its tab.
 */
package com.brinemex.peduser.activity.diagnostic;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.diagnostic.fragment.BodyPartFragment;
import com.brinemex.peduser.activity.diagnostic.fragment.DepartmentFragment;

public enum DiagTab {

	BODY(0, -1, R.string.title_body_part, BodyPartFragment.class),
	DPT(1, -2, R.string.title_department, DepartmentFragment.class);

	private int idx;
	private int title;
	private int catalog;
	private Class<?> clz;
	
	/**
	 * Arguments come in the order index, catalog, title, class. The constants pass the string
	 * resource third, so it lands in title and the negative number lands in catalog.
	 */
	private DiagTab(int idx, int catalog, int title, Class<?> clz) {
		this.clz = clz;
		this.idx = idx;
		this.title = title;
		this.catalog = catalog;
	}
	
	// Falls back to BODY when no tab has the given index
	public static DiagTab getTabByIdx(int index){
		// Scans both constants in order. For example, index 1 returns DPT.
		for(DiagTab tab : values()){
			if(tab.getIdx() == index){
				return tab;
			}
		}
		return BODY;
	}

	public int getCatalog() {
		return catalog;
	}

	public Class<?> getClz() {
		return clz;
	}

	public int getIdx() {
		return idx;
	}

	public int getTitle() {
		return title;
	}

	/**
	 * The setters change the single shared enum constant, so every user of that tab sees the new
	 * value for the rest of the process.
	 */
	public void setCatalog(int catalog) {
		this.catalog = catalog;
	}


	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setTitle(int title) {
		this.title = title;
	}
	
}
