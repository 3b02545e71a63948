/*
 * Mutable rectangle given by its left, top, right and bottom edges. set overwrites all four at
 * once and does not check that left ≤ right or top ≤ bottom.
 */
package com.dalvavex.szt.struct;

/**
 * 位置信息(左上，右下)
 */

public class OFRect {
	/** 左 */
	public int iLeft;
	/** 上 */
	public int iTop;
	/** 右 */
	public int iRight;
	/** 下 */
	public int iBottom;

	public OFRect() {

	}

	// 复制数据信息
	public void set(int iInLeft, int iInTop, int iInRight, int iInBottom) {
		iLeft = iInLeft;
		iTop = iInTop;
		iRight = iInRight;
		iBottom = iInBottom;
	}
}
