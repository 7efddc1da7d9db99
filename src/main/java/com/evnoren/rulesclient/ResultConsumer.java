/*
 * Receives named result columns from the rules engine, with a scalar and an array overload for
 * each of double, BigDecimal, String and boolean; any call may throw RulesException.
 */
package com.evnoren.rulesclient;

import java.math.BigDecimal;

/**
 * Takes the results that the rules engine writes, one column at a time.
 */
public interface ResultConsumer {

	void set(String column, double value) throws RulesException;

	/**
	 * The array forms take size entries starting at offset.
	 */
	void set(String column, double[] arr, int offset, int size) throws RulesException;

	void set(String column, BigDecimal value) throws RulesException;

	void set(String column, BigDecimal[] arr, int offset, int size) throws RulesException;

	void set(String column, String value) throws RulesException;

	void set(String column, String[] arr, int offset, int size) throws RulesException;

	void set(String column, boolean value) throws RulesException;

	void set(String column, boolean[] arr, int offset, int size) throws RulesException;
}
