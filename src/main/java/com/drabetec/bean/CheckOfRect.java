/*
 * Computes the edges of a box from a width and height, with left and right as fixed fractions of
 * the width.
 */
package com.drabetec.bean;

public class CheckOfRect {

	float iPwidth;
	float iPheight;
	float idTop;
	float idleft;
	float idRight;
	float idBottom;
	
	
	public CheckOfRect(float width,float height){
		this.iPwidth = width;
		this.iPheight = height;
	}

	/**
	 * Top and bottom lie around the vertical centre, offset by fractions of the width; e.g.
	 * 1000×800 gives top 280, left 580, right 760, bottom 490.
	 */
	public float getIdTop() {
		return 0.5f * iPheight - 0.12f * iPwidth;
	}

	public float getIdleft() {
		return 0.58f * iPwidth;
	}

	public float getIdRight() {
		return 0.76f * iPwidth;
	}

	public float getIdBottom() {
		return 0.5f * iPheight + 0.09f * iPwidth;
	}
	
}
