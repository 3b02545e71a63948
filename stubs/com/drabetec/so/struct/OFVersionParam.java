// Stand-in for the native face engine's version struct (com.drabetec.so.struct, shipped with the engine
// that can't be had): description bytes (GB2312) and four version numbers.
package com.drabetec.so.struct;

public class OFVersionParam {
	public byte[] strDescription = null;
	public int iVersion1;
	public int iVersion2;
	public int iVersion3;
	public int iVersion4;

	public OFVersionParam() {
	}
}
