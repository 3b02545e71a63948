// Stand-in for the native face engine's photo struct (com.drabetec.so.struct, shipped with the engine
// that can't be had): one stored NV21 frame and its size.
package com.drabetec.so.struct;

public class NV21PhotoBufParam {
	public byte[] FeatureBuf = null;
	public int iWidth;
	public int iHeight;

	public NV21PhotoBufParam() {
	}
}
