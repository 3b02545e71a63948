package com.drabetec.util;

/**
 * Worker thread that runs until ThreadEnd is called; subclasses loop on IsExit.
 */
public class BaseThread extends Thread {
	private volatile boolean mExit = false;

	public void ThreadBegin() {
		mExit = false;
		start();
	}

	public void ThreadEnd() {
		mExit = true;
	}

	public boolean IsExit() {
		return mExit;
	}

	@Override
	public void run() {
	}
}
