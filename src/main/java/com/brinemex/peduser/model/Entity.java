/*
 * Base for identified models: it holds a numeric id and a cache key, both plain mutable fields
 * that subclasses may set directly or through the setters.
 */
package com.brinemex.peduser.model;

/**
 * 实体类基类
 * 
 */
public abstract class Entity extends Base {

	protected long id;

	protected String cacheKey;

	public String getCacheKey() {
		return cacheKey;
	}

	public long getId() {
		return id;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setId(long id) {
		this.id = id;
	}

}
