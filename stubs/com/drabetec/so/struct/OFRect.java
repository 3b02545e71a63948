// Stand-in for the native face engine's rectangle struct (com.drabetec.so.struct, shipped with the
// engine that can't be had): the same shape as com.dalvavex.szt.struct.OFRect, so it is that class.
package com.drabetec.so.struct;

public class OFRect extends com.dalvavex.szt.struct.OFRect {
}
