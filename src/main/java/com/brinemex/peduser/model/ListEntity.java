/*
 * Common contract for serializable models that expose their items through getList.
 */
package com.brinemex.peduser.model;

import java.io.Serializable;
import java.util.List;

public interface ListEntity extends Serializable{

	public List<?> getList();
}
