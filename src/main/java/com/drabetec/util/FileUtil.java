package com.drabetec.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * External storage paths and file writes: the face module's FileUtil (SD card root, del) and
 * byte-array files.
 */
public class FileUtil extends com.dalvavex.szt.util.FileUtil {
	public static void byteArrayToFile(byte[] data, String path) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}
