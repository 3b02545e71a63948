/*
 * Static file helpers that locate the external storage root, copy a file as bytes or with a change
 * of text encoding, copy a directory tree, delete a path recursively and move a file by rename. A
 * byte copy that fails throws RuntimeException, which copyDirectiory turns into false; the
 * encoding copy returns false instead of throwing.
 */
package com.dalvavex.szt.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtil {
	// SD卡应用根目录
	public static final String APP_NAME = "DrivingFatigue";

	/**
	 * Returns null when external storage is not mounted, so callers must check before building
	 * paths on it.
	 */
	public static final String getSDCardRootPath() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (!sdCardExist)
			return null;
		File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		return sdDir.getPath();
	}

	public static final void copyFile(String oldPath, String newPath) {
		copyFile(new File(oldPath), new File(newPath));
	}

	/** 复制文件 */
	public static final void copyFile(File oldFile, File newFile) {
		BufferedInputStream inBuff = null;
		BufferedOutputStream outBuff = null;
		try {
			inBuff = new BufferedInputStream(new FileInputStream(oldFile));
			outBuff = new BufferedOutputStream(new FileOutputStream(newFile));

			// Copies in 5 KB chunks and writes only the len bytes each read filled; read returns
			// -1 at end of file.
			byte[] b = new byte[1024 * 5];
			int len;
			while ((len = inBuff.read(b)) != -1) {
				outBuff.write(b, 0, len);
			}
			outBuff.flush();
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The nested finally still closes the output when closing the input throws; errors on
			// close are ignored.
			try {
				if (inBuff != null)
					inBuff.close();
			} catch (Exception e) {
			} finally {
				try {
					if (outBuff != null)
						outBuff.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**copy directory*/
	public static final boolean copyDirectiory(String sourceDir, String targetDir) 
	{  
		// Creates the target tree first so each file copy has a destination. Subdirectories
		// recurse with "/"-joined paths, and the first failed file copy stops the walk with false.
		new File(targetDir).mkdirs();
		File[] file=(new File(sourceDir)).listFiles();
		int j=file.length;
		for (int i=0;i<j;i++) 
		{  
			if (file[i].isFile())
        	{
				File sourceFile=file[i];
				File targetFile=new File(new File(targetDir).getAbsolutePath()
						+File.separator+sourceFile.getName());
                try {
					copyFile(sourceFile,targetFile);
				} catch (Exception e) {
					return false;
				}
        	}
			if (file[i].isDirectory())
			{                
				String sourceDir1 = sourceDir + "/" + file[i].getName();
				String targetDir1 = targetDir + "/"+ file[i].getName();
				copyDirectiory(sourceDir1, targetDir1);              
			}          
			}		
		return true;
		}


	/**选择文件编码方式**/  
	public static final boolean copyFile(File srcFileName, File destFileName, String srcCoding, String destCoding)  
	{  
		BufferedReader br = null;  
		BufferedWriter bw = null;  
		try  
		{  
			br = new BufferedReader(new InputStreamReader(new FileInputStream(srcFileName), srcCoding));  
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(destFileName), destCoding));  

			char[] cbuf = new char[1024 * 5];  
			int len = cbuf.length;  
			int off = 0;  
			int ret = 0;  

			// The char buffer fills across reads: off is how much is filled and len how much room
			// remains. Example: with 5120 free, a read of 4000 gives off 4000 and len 1120. The
			// next read takes at most 1120, then len reaches 0, the full buffer is written out and
			// both values reset.
			while ((ret = br.read(cbuf, off, len)) > 0)  
			{  
				off += ret;  
				len -= ret;    
				// 缓冲区已满时先写出再继续读取
				if (len == 0)
				{
					bw.write(cbuf, 0, off);
					off = 0;
					len = cbuf.length;
				}
			}  

			// Writes what remains after end of input; when off is 0 this writes nothing.
			bw.write(cbuf, 0, off);  
			bw.flush();  

			return true;  
		}  
		catch (Exception e)
		{
			return false;
		}  
		finally  
		{  
			try  
			{  
				if (br != null)  
					br.close();  
			}  
			catch (Exception e) 
			{  

			} finally  
			{  
				try  
				{  
					if (bw != null)  
						bw.close();  
				} 
				catch (Exception e) 
				{  
				}  
			}

		}  
	} 
	/**删除文件夹*/
	public static final void del(String filepath) {
		// For a directory, the children go first, recursing into subdirectories, and the directory
		// itself goes at the last line. A plain file skips the block and is deleted there
		// directly.
		File f = new File(filepath);// 定义文件路径
		if (f.exists() && f.isDirectory()) {// 判断是文件还是目录
			int fileLength=f.listFiles().length;
			if (fileLength == 0) {// 若目录下没有文件则直接删除
				f.delete();
			} else {// 若有则把文件放进数组，并判断是否有下级目录
				File delFile[] = f.listFiles();
				int i = fileLength;
				for (int j = 0; j < i; j++) {
					if (delFile[j].isDirectory()) {
						del(delFile[j].getAbsolutePath());// 递归调用del方法并取得子目录路径
					}
					delFile[j].delete();// 删除文件
				}
			}
		}	
			f.delete();
	}
	/**移动文件*/
	public static final boolean Move(String srcFile,String destFile)
	{
		File f=new File(srcFile);
		// renameTo returns false instead of throwing when the move fails.
		return f.renameTo(new File(destFile));
	}
}
