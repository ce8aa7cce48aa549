/*
 * Derives a file's id, upload folder and download url from a timestamp in seconds. Subclasses
 * define the id format and how to read the timestamp back, while the folder and host logic is
 * shared. getInstance always returns one shared FTPFileInfoBuilder_V_001.
 */
package com.youku.ftp;

import com.youku.ftp.impl.FTPFileInfoBuilder_V_001;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class FTPFIleInfoBuilder {
	
	public static class FTPFileInfo {
		
		public long timestamp;

		public String fileId;
		
		public String dir;
		
		public String url(){
			int hashCode = this.fileId.hashCode();
			return getHostPath(hashCode) + this.fileId;
		}
	}
	
	private static final FTPFIleInfoBuilder impl = new FTPFileInfoBuilder_V_001();
	
	public static FTPFIleInfoBuilder getInstance() {
		return impl;
	}
	
	public FTPFileInfo build(long timestamp) {
		FTPFileInfo imageInfo = new FTPFileInfo();
		
		imageInfo.timestamp = timestamp;
		imageInfo.fileId = getFileId(timestamp);
		imageInfo.dir = getDir(timestamp);
		
		return imageInfo;
	}
	
	public abstract String getFileId(long timestamp);
	
	public abstract int getTimestamp(String fileId);

	/**
	 * 得出图片上传的文件夹。格式为：/2009-05/23/12
	 * 
	 * @param timestamp
	 * @return
	 */
	public String getDir(long timestamp) {
		// Seconds are scaled to milliseconds, and the date is formatted in the JVM's default time
		// zone.
		Date date = new Date(timestamp * 1000);
		String pattern = "/yyyy-MM/dd/HH";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(date);
	}
	
	/**
	 * 返回图片访问的地址（域名的部分）
	 * 
	 * @param hashCode
	 * @return
	 */
	public static String getHostPath(int hashCode) {
		// The result is always 1 to 4. Integer.MIN_VALUE stays negative under abs but leaves
		// remainder 0. For example, hashCode -7 gives 7 % 4 + 1 = 4.
		long mod = Math.abs(hashCode) % 4 + 1;

		StringBuilder sb = new StringBuilder();
		sb.append("http://g").append(mod).append(".ykimg.com/");
		return sb.toString();
	}
}
