package com.evnoren.rulesclient;

/**
 * How numbers are represented: IEEE754 as double, DECIMAL as BigDecimal.
 */
public enum NumericMode {
	IEEE754,
	DECIMAL
}
