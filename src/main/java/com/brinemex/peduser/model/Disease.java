/*
 * Holds one disease as a serializable record: the text fields name, symptom, diagnose, etiology,
 * treat, prevent, prescription, exam, instr and attention, plus a string id, a float percent and
 * an int detailId. It has only plain getters and setters with no parsing or checks, so each field
 * stays null or zero until it is set.
 */
package com.brinemex.peduser.model;

import java.io.Serializable;

/**
 * 疾病
 * 
 * 
 */
public class Disease implements Serializable {

	private static final long serialVersionUID = -2067468860836869298L;

	private String id;

	private String name;

	private String symptom;

	private String diagnose;

	private String etiology;

	private String treat;

	private String prevent;

	private String prescription;

	private String exam;

	private String instr;

	private String attention;

	private float percent;

	private int detailId;

	public String getAttention() {
		return attention;
	}

	public int getDetailId() {
		return detailId;
	}

	public String getDiagnose() {
		return diagnose;
	}

	public String getEtiology() {
		return etiology;
	}

	public String getExam() {
		return exam;
	}

	public String getId() {
		return id;
	}

	public String getInstr() {
		return instr;
	}

	public String getName() {
		return name;
	}

	public float getPercent() {
		return percent;
	}

	public String getPrescription() {
		return prescription;
	}

	public String getPrevent() {
		return prevent;
	}

	public String getSymptom() {
		return symptom;
	}

	public String getTreat() {
		return treat;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public void setDetailId(int detailId) {
		this.detailId = detailId;
	}

	public void setDiagnose(String diagnose) {
		this.diagnose = diagnose;
	}

	public void setEtiology(String etiology) {
		this.etiology = etiology;
	}

	public void setExam(String exam) {
		this.exam = exam;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstr(String instr) {
		this.instr = instr;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Any float is accepted, including negative values or values over 100, because no scale is
	 * enforced here.
	 */
	public void setPercent(float percent) {
		this.percent = percent;
	}

	public void setPrescription(String prescription) {
		this.prescription = prescription;
	}

	public void setPrevent(String prevent) {
		this.prevent = prevent;
	}

	public void setSymptom(String symptom) {
		this.symptom = symptom;
	}

	public void setTreat(String treat) {
		this.treat = treat;
	}

}
