// Stand-in for the native face engine's data-packet struct (com.drabetec.so.struct, shipped with the
// engine that can't be had): the same shape as com.dalvavex.szt.struct.OFDataParam, so it is that class.
package com.drabetec.so.struct;

public class OFDataParam extends com.dalvavex.szt.struct.OFDataParam {
}
