// Stand-in for the ID-card OCR SDK's scan result (the SDK itself can't be had): the fields that
// CardScanActivity reads from a scan of the card. Only a licensed scan fills one, and the scan
// screen's licence check refuses every key, so none is made here.
package com.pelrofen.idcardscan.sdk;

import java.io.Serializable;

public class ResultData implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean front;
    private String name;
    private String id;

    public boolean isFront() {
        return front;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
