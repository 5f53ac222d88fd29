/*
 * Collects the selections for a dialogue: a body area or a department (chosen by type), a disease
 * group id and name, and sets of symptom and disease ids. getSimpleCondition turns the age and sex
 * flags and the group name into a short display string.
 */
package com.brinemex.peduser.model;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * 对话条件
 * 
 * 
 */
public class Condition implements Serializable {

	private static final long serialVersionUID = 8188589337343972372L;

	// 按部位
	private HotArea bodyArea;

	// 按科室
	private HisDept hisDept;

	// 疾病的隐藏节点ID
	private String disGroupID;

	// 疾病名称
	private String disGroupName;

	// 症状的隐藏节点ID 如果有就存
	private Set<String> symptomIDs = new TreeSet<String>();

	// 诊断的隐藏节点ID 如果有就存
	private Set<String> diseaseIDs = new TreeSet<String>();

	private boolean change;

	/**
	 * Defaults to body part, so a new Condition reads as a body-area search until setType is
	 * called.
	 */
	private CONTYPE type = CONTYPE.BYBODYPART;

	private boolean isNewBaby;

	private boolean isBoy;

	// 查看是按部位还按科室
	public enum CONTYPE {
		BYBODYPART, BYHISDEPT
	}

	public HotArea getBodyArea() {
		return bodyArea;
	}

	public String getDisGroupID() {
		return disGroupID;
	}

	public String getDisGroupName() {
		// A null name reads as empty, so getSimpleCondition never appends the text null.
		return disGroupName == null ? "" : disGroupName;
	}

	public Set<String> getDiseaseIDs() {
		return diseaseIDs;
	}

	public HisDept getHisDept() {
		return hisDept;
	}

	/**
	 * 简要条件描述
	 */
	public String getSimpleCondition() {
		// For example, a non-newborn girl with no group name gives 一般儿女宝宝 followed by one space.
		StringBuilder sb = new StringBuilder();
		if (isNewBaby) {
			sb.append("新生儿");
		} else {
			sb.append("一般儿");
		}
		if (isBoy) {
			sb.append("男宝宝");
		} else {
			sb.append("女宝宝");
		}
		sb.append(" ").append(getDisGroupName());
		return sb.toString();
	}

	public Set<String> getSymptomIDs() {
		return symptomIDs;
	}

	public CONTYPE getType() {
		return type;
	}

	public boolean isBoy() {
		return isBoy;
	}

	public boolean isChange() {
		return change;
	}

	public boolean isNewBaby() {
		return isNewBaby;
	}

	public void setBodyArea(HotArea bodyArea) {
		this.bodyArea = bodyArea;
	}

	public void setBoy(boolean isBoy) {
		this.isBoy = isBoy;
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	public void setDisGroupID(String disGroupID) {
		this.disGroupID = disGroupID;
	}

	public void setDisGroupName(String disGroupName) {
		this.disGroupName = disGroupName;
	}

	/**
	 * Replaces the default sorted set with the one given, so ordering and duplicate handling then
	 * depend on that set. A null argument makes the getter return null.
	 */
	public void setDiseaseIDs(Set<String> diseaseIDs) {
		this.diseaseIDs = diseaseIDs;
	}

	public void setHisDept(HisDept hisDept) {
		this.hisDept = hisDept;
	}

	public void setNewBaby(boolean isNewBaby) {
		this.isNewBaby = isNewBaby;
	}

	/**
	 * Same as setDiseaseIDs: the given set is stored in place of the default TreeSet.
	 */
	public void setSymptomIDs(Set<String> symptomIDs) {
		this.symptomIDs = symptomIDs;
	}

	public void setType(CONTYPE type) {
		this.type = type;
	}

}
