package com.evnoren.rulesclient;

import java.math.MathContext;

/**
 * The math context that every decimal conversion rounds to.
 */
public class MContext {

	public static MathContext getMathContext() {
		return MathContext.DECIMAL128;
	}
}
