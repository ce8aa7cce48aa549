/*
 * Stores an image on every server of one time period and returns its file id. upload(byte[]) draws
 * a random timestamp, builds the id and folder from it, and sends the bytes to each server of that
 * period with three attempts each. The id comes back if any server took the file, otherwise null.
 * upload(File) sends the file's MIME Base64 text instead of its raw bytes.
 */
package com.youku.ftp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class MovieImageFTP {
	
	static Logger logger = Logger.getLogger(MovieImageFTP.class);

	/**
	 * 上传图片，返回图片的文件ID（全部上传失败时返回null）
	 * 
	 * @param image
	 * @return
	 */
	public static String upload(byte[] image) {
		long timestamp = getTimestamp();
		FTPFIleInfoBuilder.FTPFileInfo fi = FTPFIleInfoBuilder.getInstance().build(timestamp);
		List<String> serverList = GroupConfig.getServer(timestamp);
		
		boolean success = false;
		for (String server: serverList) {
			FTPUpload fu = new FTPUpload();
			// A set ftp.server property replaces every listed server, so that one host gets one
			// upload per list entry.
			fu.server = System.getProperty("ftp.server", server);
			fu.port = 21;
			fu.username = System.getProperty("ftp.username");
			fu.password = System.getProperty("ftp.password");
			fu.dir = fi.dir;
			fu.fileName = fi.fileId;
			fu.data = image;
			boolean successOne = upload(fu, 3, 1000);
			
			success = success || successOne;
			
			StringBuilder msg = new StringBuilder();
			if (successOne) {
				msg.append("上传文件成功: ");
			} else {
				msg.append("上传文件失败: ");
			}
			msg.append(fu);
			logger.info(msg.toString());
		}
		
		return success? fi.fileId: null;
	}
	
	/**
	 * 上传本地图片（Base64编码后上传），返回图片的文件ID
	 * 
	 * @param file
	 * @return
	 */
	public static String upload(File file) {
		Base64.Encoder encoder = Base64.getMimeEncoder();
		byte[] data = null;
		try {
			data = FileUtils.readFileToByteArray(file);
		} catch (IOException e) {			
			e.printStackTrace();
		}
		// A read failure returns null before any upload is tried.
		if(data==null){
			return null;
		}
		String image = encoder.encodeToString(data);
		
		return upload(image.getBytes());
	}
	
	private static long getTimestamp() {
		List<GroupConfig.Span> spanList = new ArrayList<GroupConfig.Span>();
		spanList.add(GroupConfig.span_02);
		spanList.add(GroupConfig.span_03);
		spanList.add(GroupConfig.span_04);
		spanList.add(GroupConfig.span_06);
		
		Random rd = new Random();
		GroupConfig.Span span = spanList.get(rd.nextInt(spanList.size()));
		// Each of the four spans is equally likely, then a point inside it is picked. For example,
		// span_02 with nextDouble 0.5 gives 1204387200 + 13014000 × 0.5 = 1210894200.
		return (long)(span.start + (span.end - span.start) * rd.nextDouble());
	}
	
	private static boolean upload(FTPUpload fu, int times, long sleep) {
		// Makes exactly times attempts, sleeping after each failure including the last; zero or
		// less tries nothing.
		while(times-- > 0) {
			try {
				FTPClient.upload(fu);
				return true;
			} catch (Exception e) {
				logger.error("上传文件失败： " + fu, e);
				try {
					Thread.sleep(sleep);
				} catch (Exception ex) {}
			}
		}
		
		return false;
	}
	
	public static void main(String[] args) throws Exception {
		
		String filePath1 = "d:\\5.png";

		System.out.println(upload(new File(filePath1)));
	}
	
	
}
