/*
 * Tests how a RuleReq collects number and string items and turns them into an ItemProvider. It
 * covers values in each numeric mode, code order, type errors, unknown codes and empty items. Each
 * test adds values first, then calls createItemProvider and reads only through the provider.
 */
package com.evnoren.rulesclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Iterator;

import org.junit.Test;

public class RuleReqTest {

	/**
	 * Gives N one double and one BigDecimal, so each mode must convert one of the two N values,
	 * and gives S a single string.
	 */
	private static ItemProvider build(NumericMode nm) {
		RuleReq req = new RuleReq(nm);
		req.addNumberItem("N").add(1.5).add(new BigDecimal("2.25"));
		req.addStringItem("S").add("x");
		return req.createItemProvider();
	}

	@Test
	public void providerGivesValuesInEachModeAndCodesInOrder() throws RulesException {
		ItemProvider ieee = build(NumericMode.IEEE754);
		assertArrayEquals(new double[]{1.5, 2.25}, (double[])ieee.getAsNumber("N"), 0);
		// A single string value comes back as a String, not as an array.
		assertEquals("x", ieee.getAsString("S"));
		assertEquals(NumericMode.IEEE754, ((NumericModeSelector)ieee).getNumericMode());

		ItemProvider dec = build(NumericMode.DECIMAL);
		// BigDecimal equality includes scale, so 1.5 must come back with scale 1 and 2.25 with
		// scale 2.
		assertArrayEquals(new BigDecimal[]{new BigDecimal("1.5"), new BigDecimal("2.25")}, (BigDecimal[])dec.getAsNumber("N"));
		assertEquals("x", dec.getAsString("S"));

		Iterator<String> codes = ((ItemCataloger)dec).catalog();
		assertEquals("N", codes.next());
		assertEquals("S", codes.next());
		assertEquals(false, codes.hasNext());
	}

	@Test
	public void wrongTypeThrowsAndUnknownCodeGivesNull() throws RulesException {
		ItemProvider provider = build(NumericMode.IEEE754);
		try {
			provider.getAsString("N");
			fail();
		} catch(RulesException e) {
			assertEquals("The item is not a string type. Conversion is not supported.", e.getMessage());
		}
		try {
			provider.getAsNumber("S");
			fail();
		} catch(RulesException e) {
			assertEquals("The item is not a number type. Conversion is not supported.", e.getMessage());
		}
		// An unknown code gives null rather than an exception.
		assertNull(provider.getAsNumber("X"));
		assertNull(provider.getAsString("X"));
	}

	@Test(expected = IllegalStateException.class)
	public void itemWithoutValuesIsRefused() {
		RuleReq req = new RuleReq(NumericMode.DECIMAL);
		req.addNumberItem("N");
		// An item with no values makes createItemProvider throw IllegalStateException.
		req.createItemProvider();
	}

	@Test
	public void valueAddedLaterIsNotSeen() throws RulesException {
		RuleReq req = new RuleReq();
		Item item = req.addNumberItem("N").add(1).add(2);
		ItemProvider provider = req.createItemProvider();
		// The provider keeps the two values present at creation, so this third add must not reach
		// it.
		item.add(3);
		assertArrayEquals(new double[]{1, 2}, (double[])provider.getAsNumber("N"), 0);
	}

	@Test
	public void itemsGrownPastFourValuesComeBackWhole() throws RulesException {
		RuleReq req = new RuleReq();
		Item num = req.addNumberItem("N");
		Item str = req.addStringItem("S");
		// Six adds go past four values, so the returned arrays must hold all six in order.
		for(int i=0; i<6; i++) {
			num.add(i);
			str.add("v" + i);
		}
		ItemProvider provider = req.createItemProvider();
		assertArrayEquals(new double[]{0, 1, 2, 3, 4, 5}, (double[])provider.getAsNumber("N"), 0);
		assertArrayEquals(new String[]{"v0", "v1", "v2", "v3", "v4", "v5"}, (String[])provider.getAsString("S"));
	}
}
