/*
 * Builds and reads 16-character file ids made of "04" and "00", the timestamp as 8 uppercase hex
 * digits, and 4 hex digits of a random number below 0x10000. decode checks the length, splits the
 * id at the same offsets and prints the parts with the derived url, folder and servers.
 * FTPFIleInfoBuilder.getInstance returns the V_001 builder, not this one.
 */
package com.youku.ftp.impl;

import com.youku.ftp.FTPFIleInfoBuilder;
import com.youku.ftp.GroupConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class FTPFileInfoBuilder_V_002 extends FTPFIleInfoBuilder {

	@Override
	public String getFileId(long timestamp) {
		StringBuilder sb = new StringBuilder();
		
		sb.append("04");
		sb.append("00");
		
		String hex = "00000000" + Long.toHexString(timestamp);
		hex = hex.substring(hex.length() - 8);
		hex = hex.toUpperCase();
		
		sb.append(hex);
		
		// The bound 0x10000 keeps the value to at most 4 hex digits, which the padding below
		// widens to exactly 4.
		int i = new Random().nextInt(0x10000);
		
		String s = "0000" + Integer.toHexString(i);
		s = s.substring(s.length() - 4);
		s = s.toUpperCase();
		
		sb.append(s);
		
		// For example, timestamp 0x1A and random 0xAB give "0400" + "0000001A" + "00AB" =
		// "04000000001A00AB".
		return sb.toString();
	}

	@Override
	public int getTimestamp(String fileId) {
		// Offsets 4 to 12 are the 8 timestamp digits placed after the two 2-character fields.
		return Integer.parseInt(fileId.substring(4, 12), 16);
	}
	
	public void decode(String fileId) {
		if (fileId.length() != 16) {
			throw new RuntimeException("应该是16位字符");
		}
		
		String ver1 = fileId.substring(0, 2);
		String flag1 = fileId.substring(2, 4);
		String tim1 = fileId.substring(4, 12);
		long timVal = Long.parseLong(tim1, 16);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String timStr = sdf.format(new Date(timVal * 1000));
		
		String rdm1 = fileId.substring(12, 16);
		System.out.println("fileId     : " + fileId);
		
		System.out.println("version    : " + ver1);
		System.out.println("flag       : " + flag1);
		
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
		FTPFileInfoBuilder_V_002 builder = new FTPFileInfoBuilder_V_002();
		builder.decode("0400494787F25D60");
	}
}
