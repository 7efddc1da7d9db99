/*
 * Checks that RuleExecuteEvent normalizes its date argument and prints one log line that holds its
 * fields.
 */
package com.evnoren.rulesclient.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RuleExecuteEventTest {

	private static RuleExecuteEvent event(String date) {
		return new RuleExecuteEvent("u", "app", "R1", 2, date, "1", "E9", "failed", "20261217093000",
				"20261217093001", null, null, null);
	}

	@Test
	public void dateForms() {
		assertEquals("2025-03-04", event("20250304").date);
		assertEquals("2025-03-04", event("2025/03/04").date);
		// A null date falls back to the date part of the start time argument.
		assertEquals("2026-12-17", event(null).date);
	}

	@Test
	public void toStringHoldsTheFields() {
		String line = event("20250304").toString();
		// The leading clock time varies, so the pattern accepts any digits there.
		assertTrue(line, line.matches(
				"\\[\\d\\d:\\d\\d:\\d\\d\\] RuleService Log Rule:R1 CodeType:2 Date:2025-03-04 Result:1 E9 failed"));
	}
}
