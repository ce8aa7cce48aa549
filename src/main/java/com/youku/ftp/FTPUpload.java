/*
 * Holds the connection settings and content for one FTP upload; the port defaults to 21.
 */
package com.youku.ftp;

public class FTPUpload {

	public String server;

	public int port = 21;

	public String username;

	public String password;

	public String dir;

	public String fileName;

	public byte[] data;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("server: " + server);
		sb.append("; ");
		sb.append("port: " + port);
		sb.append("; ");
		sb.append("dir: " + dir);
		sb.append("; ");
		sb.append("fileName: " + fileName);
		sb.append("; ");
		sb.append("data: ");
		if (data == null) {
			sb.append("null");
		} else {
			sb.append(data.length + "byte(s)");
		}
		return sb.toString();
	}
}
