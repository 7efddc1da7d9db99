/*
 * Checks the error codes, messages and causes of RulesException, and its store of additional info
 * and data keyed by strings.
 */
package com.evnoren.rulesclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Iterator;

import org.junit.Test;

public class RulesExceptionTest {

	@Test
	public void errorCodes() {
		Exception cause = new IllegalArgumentException("bad");
		assertEquals(0, new RulesException("m").getErrorCode());
		assertEquals(7, new RulesException(7, "m").getErrorCode());
		// Built from a cause, the exception takes the cause's message as its own.
		RulesException e = new RulesException(9, cause);
		assertEquals(9, e.getErrorCode());
		assertEquals("bad", e.getMessage());
		assertSame(cause, e.getCause());
		assertEquals(0, new RulesException(cause).getErrorCode());
	}

	@Test
	public void additionalInfoAndData() {
		RulesException e = new RulesException("m");
		// Before anything is added, the key iterator is null, not empty.
		assertNull(e.getAdditionalInfoKeys());
		assertNull(e.getAdditionalInfo("k"));
		// Calls with a null key or a null value store nothing, so k and d still read as null.
		e.addAdditionalInfo(null, "v");
		e.addAdditionalInfo("k", null);
		e.addAdditionalData("d", null);
		assertNull(e.getAdditionalInfo("k"));
		assertNull(e.getAdditionalData("d"));

		e.addAdditionalInfo("k", "v");
		Integer data = Integer.valueOf(3);
		e.addAdditionalData("d", data);
		assertEquals("v", e.getAdditionalInfo("k"));
		assertSame(data, e.getAdditionalData("d"));
		Iterator keys = e.getAdditionalInfoKeys();
		int count = 0;
		for(; keys.hasNext(); keys.next()) {
			count++;
		}
		// Info keys and data keys share one iterator, so one of each counts 2.
		assertEquals(2, count);
	}
}
