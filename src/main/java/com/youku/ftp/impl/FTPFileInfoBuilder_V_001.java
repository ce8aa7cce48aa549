/*
 * Builds and reads 66-character file ids made of a fixed 10-character prefix, the timestamp as 8
 * uppercase hex digits, a fixed 40-character block of zeros and dashes, and 8 hex digits of a
 * random int. decode checks the length, splits the id at the same offsets and prints each part
 * with the derived url, folder and servers.
 */
package com.youku.ftp.impl;

import com.youku.ftp.FTPFIleInfoBuilder;
import com.youku.ftp.GroupConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class FTPFileInfoBuilder_V_001 extends FTPFIleInfoBuilder {
	
	@Override
	public String getFileId(long timestamp) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("0900641F46");
		
		// 8 hex digits of the timestamp, zero-padded
		String timHex = "00000000" + Long.toHexString(timestamp);
		// Keeping the last 8 characters fixes the field width; e.g. 0x1A becomes 0000001A, and a
		// timestamp wider than 8 hex digits loses its high digits.
		timHex = timHex.substring(timHex.length() - 8);
		timHex = timHex.toUpperCase();
		
		sb.append(timHex);
		
		sb.append("00000000000000000000-0000-0000-0000-0000");
		
		// 8 hex digits of a random int
		int i = new Random().nextInt();
		String s = "00000000" + Integer.toHexString(i);
		// A negative int already prints as 8 hex digits, so the padding only changes small
		// positive values.
		s = s.substring(s.length() - 8);
		s = s.toUpperCase();
		
		sb.append(s);
		
		return sb.toString();
	}
	
	@Override
	public int getTimestamp(String fileId) {
		// Reads back the 8 timestamp digits at offsets 10 to 18 written by getFileId.
		return Integer.parseInt(fileId.substring(10, 18), 16);
	}
	
	public void decode(String fileId) {
		if (fileId.length() != 66) {
			throw new RuntimeException("应该是66位字符");
		}
		
		String ver1 = fileId.substring(0, 10);
		String tim1 = fileId.substring(10, 18);
		long timVal = Long.parseLong(tim1, 16);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timStr = sdf.format(new Date(timVal * 1000));
		
		// This slice holds the fixed block as well as the random digits.
		String rdm1 = fileId.substring(18, 66);
		System.out.println("fileId     : " + fileId);
				
		System.out.println("version    : " + ver1);
		System.out.println("timestamp  : " + tim1);
		System.out.println("timestamp  : " + timVal);
		System.out.println("timestamp  : " + timStr);
		System.out.println("random     : " + rdm1);
		
		int hashCode = fileId.hashCode();
		System.out.println("url        : " + getHostPath(hashCode) + fileId);
		System.out.println("dir        : " + getDir(timVal));
		System.out.println("servers    : " + GroupConfig.getServer(timVal));
		
	}
	
	public static void main(String[] args) {
		FTPFileInfoBuilder_V_001 builder = new FTPFileInfoBuilder_V_001();
		builder.decode("0900641F464934C0C500000000000000000000-0000-0000-0000-00004ABBA6E5");
	}

}
