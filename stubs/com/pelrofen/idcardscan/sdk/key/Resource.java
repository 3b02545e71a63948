// Stand-in for the ID-card OCR SDK's text resources (the SDK itself can't be had): the message
// the scan screen shows when the camera can't be opened.
package com.pelrofen.idcardscan.sdk.key;

public class Resource {

    public static String getCameraErrorString() {
        return "无法打开摄像头，请检查相机权限";
    }
}
