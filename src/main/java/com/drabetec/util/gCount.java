package com.drabetec.util;

/**
 * Frame counters of a capture, for the frame-rate display: camera frames, processed frames, dropped
 * frames, and the time the processing waited with no frame.
 */
public class gCount {
	private static long sStartTime = 0;
	private static int sCameraFrames = 0;
	private static int sProcessFrames = 0;
	private static int sDropFrames = 0;
	private static long sNullTime = 0;

	public static synchronized void IDECameraFrameCount() {
		if (sStartTime == 0) {
			sStartTime = System.currentTimeMillis();
		}
		sCameraFrames++;
	}

	public static synchronized void IDEProcessFrameCount() {
		sProcessFrames++;
	}

	public static synchronized void IDEDropFrameCount() {
		sDropFrames++;
	}

	public static synchronized void IDENullCountTime(long ms) {
		sNullTime += ms;
	}

	/** Milliseconds since the first camera frame, 0 before it. */
	public static synchronized long getTimeCount() {
		return sStartTime == 0 ? 0 : System.currentTimeMillis() - sStartTime;
	}

	public static synchronized int getCameraFrameCount() {
		return sCameraFrames;
	}

	public static synchronized int getProcessFrameCount() {
		return sProcessFrames;
	}

	public static synchronized int getDropFrameCount() {
		return sDropFrames;
	}

	public static synchronized long getNullCountTime() {
		return sNullTime;
	}

	public static synchronized void reset() {
		sStartTime = 0;
		sCameraFrames = sProcessFrames = sDropFrames = 0;
		sNullTime = 0;
	}
}
