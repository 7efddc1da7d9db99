package com.evnoren.rulesclient;

import java.math.BigDecimal;

/**
 * An input item of a rule request: a code and one or more values of one type.
 */
public interface Item {

	String getCode();

	/**
	 * 1 for a number item, 2 for a string item.
	 */
	byte getType();

	int length();

	NumericMode getNumericMode();

	Item add(double value);

	Item add(BigDecimal value);

	Item add(String value);

	Item add(boolean value);

	double getNumber(int index);

	BigDecimal getDecimal(int index);

	String getString(int index);

	boolean getBoolean(int index);
}
