package com.alderel.umplus.dao;

/**
 * UniTrust.IDAuth with authType 1 or 11 (the older check of name and ID number): the same route
 * as MainFaceAuthActivity without the card scan's OCR ("false" sends the scanner no key).
 */
public class MainDYOldFaceAuthActivity extends MainFaceAuthActivity {

	@Override
	protected String getOcrFlag() {
		return "false";
	}
}
