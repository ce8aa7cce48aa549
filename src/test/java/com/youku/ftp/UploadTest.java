package com.youku.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Uploads to a real FTP server on 127.0.0.1:21 whose root holds the hour directories of the
 * spans that MovieImageFTP picks from, as on a prepared server group.
 */
public class UploadTest {
	
	static File root;
	static FtpServer server;
	static UserManager users;
	static BaseUser user;
	static FTPFIleInfoBuilder builder = FTPFIleInfoBuilder.getInstance();
	
	@BeforeClass
	public static void start() throws Exception {
		root = Files.createTempDirectory("ftproot").toFile();
		GroupConfig.Span[] spans = {GroupConfig.span_02, GroupConfig.span_03, GroupConfig.span_04, GroupConfig.span_06};
		for (GroupConfig.Span span: spans) {
			// Rounds start down to a whole hour so the partial first hour still gets its
			// directory: start 7300 gives 7300 - 100 = 7200, then 10800, and so on while below
			// end.
			for (long t = span.start - span.start % 3600; t < span.end; t += 3600) {
				new File(root, builder.getDir(t)).mkdirs();
			}
		}
		
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		users = new PropertiesUserManagerFactory().createUserManager();
		user = new BaseUser();
		user.setName("uploader");
		user.setPassword("test-password");
		user.setHomeDirectory(root.getAbsolutePath());
		user.setAuthorities(Arrays.asList(new WritePermission()));
		users.save(user);
		factory.setUserManager(users);
		server = factory.createServer();
		server.start();
		// Set only after the server is up, these properties are the sole source of server and
		// credentials for the MovieImageFTP calls below.
		System.setProperty("ftp.server", "127.0.0.1");
		System.setProperty("ftp.username", "uploader");
		System.setProperty("ftp.password", "test-password");
	}
	
	@AfterClass
	public static void stop() {
		server.stop();
	}
	
	/**
	 * Rebuilds the upload path from the timestamp held in the fileId, the same layout that getDir
	 * gives on the server.
	 */
	static byte[] stored(String fileId) throws Exception {
		return Files.readAllBytes(new File(root, builder.getDir(builder.getTimestamp(fileId)) + "/" + fileId).toPath());
	}
	
	@Test
	public void ftpClientStoresBinary() throws Exception {
		// A leading CR LF plus every byte value 0 to 255 makes any text-mode line-ending change
		// show up in the array comparison.
		byte[] data = new byte[258];
		data[0] = '\r';
		data[1] = '\n';
		for (int i = 0; i < 256; i++) {
			data[i + 2] = (byte) i;
		}
		FTPUpload fu = new FTPUpload();
		fu.server = "127.0.0.1";
		fu.username = "uploader";
		fu.password = "test-password";
		fu.dir = builder.getDir(GroupConfig.span_02.start);
		fu.fileName = "binary";
		fu.data = data;
		FTPClient.upload(fu);
		assertArrayEquals(data, Files.readAllBytes(new File(root, fu.dir + "/binary").toPath()));
		
		fu.dir = "/no-such-dir";
		try {
			FTPClient.upload(fu);
			// AssertionError is an Error and not an Exception, so the empty catch does not swallow
			// it; only a thrown upload passes.
			throw new AssertionError("upload into a missing directory did not throw");
		} catch (Exception e) {
		}
	}
	
	@Test
	public void uploadBytes() throws Exception {
		StringWriter log = new StringWriter();
		Logger.getLogger(MovieImageFTP.class).addAppender(new WriterAppender(new SimpleLayout(), log));
		byte[] image = "image\r\n\0bytes".getBytes("ISO-8859-1");
		String fileId = MovieImageFTP.upload(image);
		assertNotNull(fileId);
		assertArrayEquals(image, stored(fileId));
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
		// success message, and exactly five are expected.
		assertEquals(5, log.toString().split("上传文件成功", -1).length - 1);
		assertFalse(log.toString().contains("test-password"));
	}
	
	@Test
	public void uploadFile() throws Exception {
		byte[] image = new byte[1000];
		new java.util.Random().nextBytes(image);
		File file = new File(root, "image.png");
		Files.write(file.toPath(), image);
		String fileId = MovieImageFTP.upload(file);
		// An uploaded file is stored as MIME Base64 text of its contents, so the stored bytes are
		// decoded before the comparison.
		assertArrayEquals(image, Base64.getMimeDecoder().decode(stored(fileId)));
		
		// A missing source file gives null, not an exception.
		assertNull(MovieImageFTP.upload(new File(root, "missing.png")));
	}
	
	@Test
	public void loginRefused() throws Exception {
		// With the user deleted, the login fails and upload returns null; finally saves the user
		// again so tests that run later can still log in.
		users.delete("uploader");
		try {
			assertNull(MovieImageFTP.upload(new byte[] {1, 2, 3}));
		} finally {
			users.save(user);
		}
	}
}
