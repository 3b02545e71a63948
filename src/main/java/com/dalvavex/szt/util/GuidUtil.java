package com.dalvavex.szt.util;

import java.util.UUID;

/**
 * Makes the task and file names used by the face flow.
 */
public class GuidUtil {

	/**
	 * A new random GUID, for example "3f2b7c1e-...".
	 */
	public static String CreateGuid() {
		return UUID.randomUUID().toString();
	}
}
