package com.jaldaren.kwei.ui.entity;

/**
 * One row of the police street table: a district (top level) or a street under it.
 */
public class AreaInfo {
	public String id;
	public String parentId;
	public String name;
	public String level;
}
