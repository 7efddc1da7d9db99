/*
 * Tests ResultSetConsumer both as a consumer that takes columns and as a result set read row by
 * row. It covers walking rows, slices, conversions between column types, lookup by name and
 * metadata.
 */
package com.evnoren.rulesclient.ioadaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evnoren.rulesclient.ResultSetMetaData;
import com.evnoren.rulesclient.RulesException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ResultSetConsumerTest {

	@Test
	public void walksEveryRow() throws RulesException {
		ResultSetConsumer rs = new ResultSetConsumer();
		rs.set("code", new String[]{"A", "B", "C"}, 0, 3);
		rs.set("sum", new double[]{1.5, 2, 3}, 0, 3);
		StringBuilder seen = new StringBuilder();
		// The cursor starts on the first row, so a do-while reads that row before the first next.
		do {
			seen.append(rs.getString(1)).append(rs.getDouble("sum")).append(' ');
			assertEquals(rs.getString("code"), rs.getString(1));
		} while(rs.next());
		assertEquals("A1.5 B2.0 C3.0 ", seen.toString());
		// Once past the last row, next keeps returning false and every read throws
		// IndexOutOfBoundsException.
		assertFalse(rs.next());
		try {
			rs.getString(1);
			fail();
		} catch(IndexOutOfBoundsException e) {
			assertEquals("After the end of result set", e.getMessage());
		}
		try {
			rs.getDouble("sum");
			fail();
		} catch(IndexOutOfBoundsException e) {
		}

		// a slice of a larger buffer starts at its offset
		rs = new ResultSetConsumer();
		rs.set("code", new String[]{"-", "A", "B"}, 1, 2);
		// Offsets 1 and 2 skip the leading filler, so the first row pairs A with 1.5.
		rs.set("sum", new double[]{0, 0, 1.5, 2}, 2, 2);
		assertEquals("A1.5", rs.getString(1) + rs.getDouble(2));
		assertTrue(rs.next());
		assertEquals("B2.0", rs.getString(1) + rs.getDouble(2));
	}

	@Test
	public void conversionsBetweenColumnTypes() throws RulesException {
		ResultSetConsumer rs = new ResultSetConsumer();
		rs.set("s", "2.5");
		rs.set("t", true);
		rs.set("n", 4.0);
		rs.set("d", new BigDecimal("70000.9"));
		assertEquals(2.5, rs.getDouble("s"), 0);
		// Index 1 is column s, since column indexes are 1-based.
		assertEquals(new BigDecimal("2.5"), rs.getBigDecimal(1));
		assertEquals(1.0, rs.getDouble("t"), 0);
		assertEquals(BigDecimal.ONE, rs.getBigDecimal("t"));
		assertEquals(1, rs.getInteger("t"));
		assertEquals("4.0", rs.getString("n"));
		assertTrue(rs.getBoolean("n"));
		// 70000.9 truncates to 70000, and the expected 4464 is 70000 − 65536, what 70000 wraps to
		// in a 16-bit short.
		assertEquals(4464, rs.getShort("d"));
		assertEquals(70000, rs.getInteger(4));
		// The string 2.5 read as a short truncates to 2.
		assertEquals(2, rs.getShort(1));
	}

	@Test
	public void unknownColumnName() throws RulesException {
		ResultSetConsumer rs = new ResultSetConsumer();
		rs.set("a", 1.0);
		try {
			// An unknown name throws IndexOutOfBoundsException whose message names the column.
			rs.getBigDecimal("b");
			fail();
		} catch(IndexOutOfBoundsException e) {
			assertEquals("Could not find the column. Column name: b", e.getMessage());
		}
	}

	@Test
	public void metaDataAndColumnLookup() throws RulesException {
		ResultSetConsumer rs = new ResultSetConsumer();
		rs.set("a", new double[]{1, 2}, 0, 2);
		rs.set("b", new String[]{"x", "y"}, 0, 2);
		// Setting a again adds a third column instead of replacing the first, so the count is 3
		// and types 1, 2 and 3 go with double, String and boolean.
		rs.set("a", new boolean[]{false, true}, 0, 2);
		List<String> traces = Arrays.asList("step 1");
		rs.setTraceList(traces);

		ResultSetMetaData meta = rs.getMetaData();
		assertEquals(3, meta.getColumnCount());
		assertEquals("b", meta.getColumnName(2));
		assertEquals(1, meta.getColumnType(1));
		assertEquals(2, meta.getColumnType(2));
		assertEquals(3, meta.getColumnType(3));
		// The metadata hands back the same trace list instance that was set.
		assertSame(traces, meta.getTraceList());

		// the repeated name finds the last column, while the index still reaches the first
		assertEquals(2, rs.findColumn("b"));
		assertEquals(3, rs.findColumn("a"));
		assertFalse(rs.getBoolean("a"));
		assertEquals(1.0, rs.getDouble(1), 0);
	}
}
