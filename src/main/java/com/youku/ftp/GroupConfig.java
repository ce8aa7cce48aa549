/*
 * Maps a timestamp in seconds to the list of servers that hold files from that period. getSpan
 * scans six fixed, back-to-back, half-open spans in order, and getServer(Span) looks the found
 * span up in serverMap. Timestamps at or past the end of span_06 match no span, so getServer(long)
 * returns null for them.
 */
package com.youku.ftp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupConfig {
	
	/**
	 * 根据时间戳，得到需要上传的服务器
	 * 
	 * @param timestamp
	 * @return
	 */
	public static List<String> getServer(long timestamp) {
		Span span = getSpan(timestamp);
		return span == null? null: getServer(span);
	}
	
	/**
	 * 根据时间戳，得出对应服务器的 时间段
	 * 
	 * @param timestamp
	 * @return
	 */
	static Span getSpan(long timestamp) {
		for (Span span: spanList) {
			// Start is inclusive and end exclusive, so a timestamp equal to a boundary such as
			// 1204387200 belongs to span_02, not span_01.
			if (span.start <= timestamp && timestamp < span.end) {
				return span;
			}
		}
		
		return null;
	}

	/**
	 * 根据时间段得出，应往那里服务器上传
	 * 
	 * @param span
	 * @return
	 */
	static List<String> getServer(Span span) {
		// Span keeps Object's equals and hashCode, so keys match by identity. Only the span_0x
		// objects themselves find a list, and a copy made with Span(Span) gets null.
		return serverMap.get(span);
	}

	static class Span {
		
		public long start;
		
		public long end;
		
		public Span() {
			
		}
		
		public Span(Span s) {
			this(s.start, s.end);
		}
		
		public Span(long start, long end) {
			this.start = start;
			this.end = end;
		}
	}
	
	static List<Span> spanList = new ArrayList<Span>();
	/**
	 * span_01 starts at Long.MIN_VALUE, so every timestamp before span_02 falls into it.
	 */
	static Span span_01 = new Span(Long.MIN_VALUE, 1204387200L);
	static Span span_02 = new Span(1204387200L, 1217401200L);
	static Span span_03 = new Span(1217401200L, 1227835800L);
	static Span span_04 = new Span(1227835800L, 1237532400L);
	static Span span_05 = new Span(1237532400L, 1246257600L);
	static Span span_06 = new Span(1246257600L, 1251648000L);
	static {
		// The list order is the search order in getSpan; the spans do not overlap, so the order
		// does not change which one matches.
		spanList.add(span_01);
		spanList.add(span_02);
		spanList.add(span_03);
		spanList.add(span_04);
		spanList.add(span_05);
		spanList.add(span_06);
	}
	
	static List<String> server_01;
	static List<String> server_02;
	static List<String> server_03;
	static List<String> server_04;
	static List<String> server_05;
	static List<String> server_06;
	static {
		server_01 = new ArrayList<String>();
		server_02 = new ArrayList<String>();
		server_03 = new ArrayList<String>();
		server_04 = new ArrayList<String>();
		server_05 = new ArrayList<String>();
		server_06 = new ArrayList<String>();
		
		server_01.add("10.101.3.151");
		server_01.add("10.101.3.152");
		server_01.add("10.101.3.153");
		server_01.add("10.101.3.154");
		server_01.add("10.101.3.155");
		server_02.add("10.102.2.16");
		server_02.add("10.102.2.17");
		server_02.add("10.102.2.18");
		server_02.add("10.102.2.19");
		server_02.add("10.102.2.20");
		server_03.add("10.102.2.21");
		server_03.add("10.102.2.22");
		server_03.add("10.102.2.23");
		server_03.add("10.102.2.24");
		server_03.add("10.102.2.25");
		server_04.add("10.102.2.26");
		server_04.add("10.102.2.27");
		server_04.add("10.102.2.28");
		server_04.add("10.102.2.29");
		server_04.add("10.102.2.30");
		server_05.add("10.102.2.31");
		server_05.add("10.102.2.32");
		server_05.add("10.102.2.33");
		server_05.add("10.102.2.34");
		server_05.add("10.102.2.35");
		server_06.add("10.102.2.36");
		server_06.add("10.102.2.37");
		server_06.add("10.102.2.38");
		server_06.add("10.102.2.39");
		server_06.add("10.102.2.40");
	}
	
	/**
	 * Static initializers run in text order, so this map must stay below the block that fills
	 * server_01 to server_06, or it would store null lists.
	 */
	static Map<Span, List<String>> serverMap = new HashMap<Span, List<String>>();
	static {
		serverMap.put(span_01, server_01);
		serverMap.put(span_02, server_02);
		serverMap.put(span_03, server_03);
		serverMap.put(span_04, server_04);
		serverMap.put(span_05, server_05);
		serverMap.put(span_06, server_06);
	}
}
