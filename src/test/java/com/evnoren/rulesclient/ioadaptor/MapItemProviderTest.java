/*
 * Tests MapItemProvider, which serves the values of a map as items. Numbers, numeric strings,
 * booleans and their arrays become doubles or BigDecimals according to the numeric mode, or become
 * strings. Unsupported types and bad numbers raise RulesException with a fixed message, and
 * toString renders the map as XML. The one-argument constructor gives doubles.
 */
package com.evnoren.rulesclient.ioadaptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evnoren.rulesclient.NumericMode;
import com.evnoren.rulesclient.RulesException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MapItemProviderTest {

	/**
	 * Pairs alternate key then value; an odd count makes pairs[i+1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		for(int i=0; i<pairs.length; i+=2) {
			map.put((String)pairs[i], pairs[i+1]);
		}
		return map;
	}

	@Test
	public void readsTypedValuesInEachMode() throws RulesException {
		Map<String, Object> data = map("i", Integer.valueOf(3), "s", "2.5", "b", Boolean.TRUE);
		MapItemProvider ieee = new MapItemProvider(data);
		assertEquals(Double.valueOf(3), ieee.getAsNumber("i"));
		// The string 2.5 is parsed, not refused, when read as a number.
		assertEquals(Double.valueOf(2.5), ieee.getAsNumber("s"));
		assertEquals("true", ieee.getAsString("b"));

		MapItemProvider dec = new MapItemProvider(data, NumericMode.DECIMAL);
		// BigDecimal equality includes scale, so Integer 3 must become 3 with scale 0 and 2.5 must
		// keep scale 1.
		assertEquals(new BigDecimal("3"), dec.getAsNumber("i"));
		assertEquals(new BigDecimal("2.5"), dec.getAsNumber("s"));
		assertEquals("3", dec.getAsString("i"));
	}

	@Test
	public void scalarAndArrayValues() throws RulesException {
		Map<String, Object> data = map("l", Long.valueOf(7), "la", new long[]{1, 2},
				"ba", new boolean[]{true, false}, "da", new BigDecimal[]{new BigDecimal("0.5")});
		MapItemProvider ieee = new MapItemProvider(data);
		assertEquals(Double.valueOf(7), ieee.getAsNumber("l"));
		assertArrayEquals(new double[]{1, 2}, (double[])ieee.getAsNumber("la"), 0);
		// Booleans read as numbers become 1 for true and 0 for false.
		assertArrayEquals(new double[]{1, 0}, (double[])ieee.getAsNumber("ba"), 0);
		assertArrayEquals(new double[]{0.5}, (double[])ieee.getAsNumber("da"), 0);
		// An array value read as strings comes back as a String[] holding the text of each
		// element.
		assertArrayEquals(new String[]{"1", "2"}, (String[])ieee.getAsString("la"));

		MapItemProvider dec = new MapItemProvider(data, NumericMode.DECIMAL);
		assertArrayEquals(new BigDecimal[]{new BigDecimal("1"), new BigDecimal("2")}, (BigDecimal[])dec.getAsNumber("la"));
	}

	@Test
	public void bigIntegerValuesConvert() throws RulesException {
		Map<String, Object> data = map("n", new BigInteger("12"), "a", new BigInteger[]{BigInteger.ONE, BigInteger.TEN});
		MapItemProvider ieee = new MapItemProvider(data);
		assertEquals(Double.valueOf(12), ieee.getAsNumber("n"));
		assertArrayEquals(new double[]{1, 10}, (double[])ieee.getAsNumber("a"), 0);
		MapItemProvider dec = new MapItemProvider(data, NumericMode.DECIMAL);
		assertEquals(new BigDecimal("12"), dec.getAsNumber("n"));
		assertArrayEquals(new BigDecimal[]{BigDecimal.ONE, BigDecimal.TEN}, (BigDecimal[])dec.getAsNumber("a"));
	}

	@Test
	public void errorsAndMissingKeys() throws RulesException {
		MapItemProvider provider = new MapItemProvider(map("d", new Date(0), "s", "abc", "a", new String[]{"1", "abc"}));
		try {
			provider.getAsNumber("d");
			fail();
		} catch(RulesException e) {
			// The message names the runtime class of the value, so a different value type changes
			// the expected text.
			assertEquals("Conversion from the java type java.util.Date to number is not supported.", e.getMessage());
		}
		try {
			provider.getAsString("d");
			fail();
		} catch(RulesException e) {
			assertEquals("Conversion from the java type java.util.Date to string is not supported.", e.getMessage());
		}
		try {
			provider.getAsNumber("s");
			fail();
		} catch(RulesException e) {
			assertEquals("Illegal number representation. Item code: s, Value: abc", e.getMessage());
		}
		try {
			provider.getAsNumber("a");
			fail();
		} catch(RulesException e) {
			// For an array, the message shows the whole array as a bracketed, comma-separated
			// list, not just the bad element.
			assertEquals("Illegal number representation. Item code: a, Value: [1, abc]", e.getMessage());
		}
		assertNull(provider.getAsNumber("x"));
		assertNull(provider.getAsString("x"));
	}

	@Test
	public void toStringWritesXml() {
		// The key holds <, & and ', which must come out escaped in the code attribute; a null
		// value writes type='null' and the text null.
		String xml = new MapItemProvider(map("a<&'b", null)).toString();
		assertEquals("<items>\n    <item code='a&lt;&amp;&apos;b' type='null'>\n        <value>null</value>\n"
				+ "    </item>\n</items>\n", xml);
		xml = new MapItemProvider(map("n", new int[]{1, 2})).toString();
		assertTrue(xml, xml.contains("<item code='n' type='[I'>\n        <value>1</value>\n        <value>2</value>\n"));
		// With two keys the HashMap order is not fixed, so these checks use contains instead of
		// the whole text.
		xml = new MapItemProvider(map("s", "a<b&c", "sa", new String[]{"x>y", null})).toString();
		assertTrue(xml, xml.contains("<item code='s' type='java.lang.String'>\n        <value>a&lt;b&amp;c</value>\n"));
		assertTrue(xml, xml.contains("<value>x&gt;y</value>\n        <value>null</value>\n"));
	}
}
