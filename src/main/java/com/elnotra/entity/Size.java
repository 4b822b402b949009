/*
 * Width and height pair, built either from both values or from a width and a height-to-width
 * ratio, and logged on creation.
 */
package com.elnotra.entity;

import com.ixtetro.icontrol.util.Logger;

public class Size {
	public Size(int width, int height) {
		this.width = width;
		this.height = height;
		Logger.i("SIZE", "###########..size = {width="+this.width+",height="+this.height+"}");
	}
	
	public Size(int width, float scale) {
		this.width = width;
		// The product is truncated toward zero: width 100 with scale 0.75 gives 75, and with 0.333
		// gives 33.
		this.height = (int) (width * scale);
		Logger.i("SIZE", "###########..size = {width="+this.width+",height="+this.height+"}");
	}
	
	int width, height;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	
	
}
