package com.alnora.getersetter;

/**
 * One entry of the More list: the name shown and the id that picks the screen it opens.
 */
public class MoreDetail {
	private String name;
	private int id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
