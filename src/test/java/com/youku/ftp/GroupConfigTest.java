/*
 * Checks that each GroupConfig span is half-open, from start up to but not including end.
 */
package com.youku.ftp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GroupConfigTest {
	
	@Test
	public void spanBounds() {
		assertSame(GroupConfig.server_03, GroupConfig.getServer(GroupConfig.span_03.start));
		assertSame(GroupConfig.server_03, GroupConfig.getServer(GroupConfig.span_03.end - 1));
		// A span's end is already the next server's first second, and past the last span there is
		// no server.
		assertSame(GroupConfig.server_04, GroupConfig.getServer(GroupConfig.span_03.end));
		assertSame(GroupConfig.server_06, GroupConfig.getServer(GroupConfig.span_06.end - 1));
		assertNull(GroupConfig.getServer(GroupConfig.span_06.end));
	}
}
