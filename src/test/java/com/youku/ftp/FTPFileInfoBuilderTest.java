/*
 * Checks the file-id builders: a file id made from a timestamp gives that timestamp back, the file
 * id alone picks the image host, and a decode of a string of the wrong length throws.
 */
package com.youku.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

import com.youku.ftp.impl.FTPFileInfoBuilder_V_001;
import com.youku.ftp.impl.FTPFileInfoBuilder_V_002;

public class FTPFileInfoBuilderTest {
	
	// 2008-12-02 04:59:49 UTC
	static final long TS = 1228193989L;
	
	/**
	 * getDir formats from the default time zone, so pinning it to UTC before any test runs keeps
	 * the expected hour directory the same on every host.
	 */
	@BeforeClass
	public static void utc() {
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	}
	
	@Test
	public void buildV001() {
		FTPFIleInfoBuilder.FTPFileInfo fi = FTPFIleInfoBuilder.getInstance().build(TS);
		assertEquals(66, fi.fileId.length());
		assertEquals(TS, FTPFIleInfoBuilder.getInstance().getTimestamp(fi.fileId));
		assertEquals("/2008-12/02/04", fi.dir);
		assertTrue(fi.url(), fi.url().matches("http://g[1-4]\\.ykimg\\.com/" + fi.fileId));
		// A fresh info that carries only the fileId gets the same url, so the host choice among g1
		// to g4 depends on the id alone.
		FTPFIleInfoBuilder.FTPFileInfo same = new FTPFIleInfoBuilder.FTPFileInfo();
		same.fileId = fi.fileId;
		assertEquals(fi.url(), same.url());
	}
	
	@Test
	public void fileIdV002() {
		FTPFileInfoBuilder_V_002 builder = new FTPFileInfoBuilder_V_002();
		String fileId = builder.getFileId(TS);
		assertEquals(16, fileId.length());
		assertEquals("0400", fileId.substring(0, 4));
		assertEquals(TS, builder.getTimestamp(fileId));
	}
	
	@Test(expected = RuntimeException.class)
	public void decodeV001WrongLength() {
		new FTPFileInfoBuilder_V_001().decode("0400494787F25D60");
	}
	
	@Test(expected = RuntimeException.class)
	public void decodeV002WrongLength() {
		new FTPFileInfoBuilder_V_002().decode("0900641F464934C0C5");
	}
}
