package com.drabetec.util;

/**
 * Life cycle shared by the module singletons.
 */
public interface BaseModuleInterface {
	boolean Init();

	boolean IsInit();

	boolean Release();

	String getLastError();
}
