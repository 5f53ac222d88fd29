/*
 * Holds a child's id, name, birthday string and sex as a serializable record. isBoy starts true,
 * so a new record counts as a boy until setBoy(false) is called.
 */
package com.brinemex.peduser.model;

import java.io.Serializable;

/**
 * 'Baby' entity
 * 
 */
public class Baby implements Serializable {

	private static final long serialVersionUID = 3831116130349750885L;

	public long id;

	public String name;

	public String birthDay;

	public boolean isBoy = true;

	public String getBirthDay() {
		return birthDay;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isBoy() {
		return isBoy;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setBoy(boolean isBoy) {
		this.isBoy = isBoy;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
