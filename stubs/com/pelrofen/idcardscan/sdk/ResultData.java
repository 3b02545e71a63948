// Stand-in for the ID-card OCR SDK's scan result (the SDK itself can't be had): the fields that
// CardScanActivity reads from a scan of the card.
package com.pelrofen.idcardscan.sdk;

import java.io.Serializable;

public class ResultData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean front;
    private final String name;
    private final String id;

    public ResultData(boolean front, String name, String id) {
        this.front = front;
        this.name = name;
        this.id = id;
    }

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
