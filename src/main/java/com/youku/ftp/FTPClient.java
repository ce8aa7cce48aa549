/*
 * Sends one byte array to an FTP server as a binary file in the given folder, using the JDK's
 * internal FTP client.
 */
package com.youku.ftp;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import sun.net.ftp.FtpClient;

public class FTPClient {
	
	public static void upload(FTPUpload fu) throws Exception {
		FtpClient fc = FtpClient.create();
		try {
			fc.connect(new InetSocketAddress(fu.server, fu.port));
			fc.login(fu.username, fu.password.toCharArray());
			fc.setBinaryType();
			fc.changeDirectory(fu.dir);
			
			OutputStream os = fc.putFileStream(fu.fileName);
			// The nested finally blocks close the data stream first and the connection last, even
			// when login, the directory change or the write throws.
			try {
				os.write(fu.data, 0, fu.data.length);
			} finally {
				os.close();
			}
		} finally {
			fc.close();
		}
	}
	
}
