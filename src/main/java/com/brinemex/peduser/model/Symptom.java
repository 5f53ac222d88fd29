/*
 * Plain serializable value object for one symptom: its id, name, type and the class it belongs to
 * are set and read through accessors, and a checked flag starts false.
 */
package com.brinemex.peduser.model;

import java.io.Serializable;

/**
 * 判断症状
 * Holds a symptom used for judgement, with a selection flag for display.
 */
public class Symptom implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized symptoms readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -3257250262175310582L;
	private String id;
	private String mutex;
	private String name;
	private String sedClassId; //判断症状所属分类
	private int type;      //症状类型
	private String typeName;    //症状类型名称
	private boolean checked= false;

	public String getId() {
		return id;
	}

	public String getMutex() {
		return mutex;
	}

	public String getName() {
		return name;
	}

	public String getSedClassId() {
		return sedClassId;
	}

	public int getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * checked is the only field with a set default; the string fields stay null until set.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMutex(String mutex) {
		this.mutex = mutex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSedClassId(String sedClassId) {
		this.sedClassId = sedClassId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
	

}
