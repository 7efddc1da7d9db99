/*
 * Checks how MapResultConsumer stores result columns in a map: scalars boxed, array slices copied,
 * whole arrays stored as given.
 */
package com.evnoren.rulesclient.ioadaptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evnoren.rulesclient.RulesException;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MapResultConsumerTest {

	@Test
	public void scalarIsStoredBoxed() throws RulesException {
		Map map = new HashMap();
		new MapResultConsumer(map).set("x", 2.5);
		assertEquals(Double.valueOf(2.5), map.get("x"));
	}

	@Test
	public void sliceIsCopiedAndWholeArrayStored() throws RulesException {
		Map map = new HashMap();
		MapResultConsumer consumer = new MapResultConsumer(map);
		String[] arr = {"a", "b", "c", "d", "e", "f"};
		consumer.set("slice", arr, 2, 3);
		consumer.set("whole", arr, 0, arr.length);
		assertArrayEquals(new String[]{"c", "d", "e"}, (String[])map.get("slice"));
		// Offset 0 with the full length stores the same array instance, so later writes to arr
		// show in the map, while the slice is a new array.
		assertSame(arr, map.get("whole"));
	}
}
