/*
 * Keeps its own copy of a byte buffer, so later writes to the caller's array do not change
 * DataBuf.
 */
package com.dalvavex.szt.struct;

/**
 * 封装数据信息类代码
 */
public class OFDataParam {
	public byte[] DataBuf = null;
	public OFDataParam() {
	}

	// 封装数据信息
	public void set(byte[] buf) {
		// A null buffer leaves any earlier DataBuf as it was.
		if (buf == null) {
			return;
		}
		DataBuf = new byte[buf.length];
		System.arraycopy(buf, 0, DataBuf, 0, buf.length);
	}
}
