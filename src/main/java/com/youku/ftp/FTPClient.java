package com.youku.ftp;

import sun.net.TelnetOutputStream;
import sun.net.ftp.FtpClient;

public class FTPClient {
	
	public static void upload(FTPUpload fu) throws Exception {
		FtpClient fc = new FtpClient();
		fc.openServer(fu.server, fu.port);
		fc.login(fu.username, fu.password);
		// Binary mode sends the bytes unchanged; ASCII mode could rewrite line endings in image
		// data.
		fc.binary();
		fc.cd(fu.dir);
		
		TelnetOutputStream os = fc.put(fu.fileName);
		os.write(fu.data, 0, fu.data.length);
		os.close();
		
		fc.closeServer();
	}
	
}
