package com.elnotra.entity;

/**
 * The top-left cell (column, row) and the size of a key group on the layout grid.
 */
public class KeyGroupEntity {

	private int clmn;

	private int row;

	private int size;

	public KeyGroupEntity() {
	}

	public KeyGroupEntity(int clmn, int row) {
		this.clmn = clmn;
		this.row = row;
	}

	public int getClmn() {
		return clmn;
	}

	public void setClmn(int clmn) {
		this.clmn = clmn;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
