package com.evnoren.rulesclient;

import java.math.BigDecimal;

/**
 * Reads the values of a result row by row. Column indexes are 1-based.
 */
public interface ResultSet {

	String getString(int columnIndex);

	String getString(String columnName);

	boolean getBoolean(int columnIndex);

	boolean getBoolean(String columnName);

	double getDouble(int columnIndex);

	double getDouble(String columnName);

	BigDecimal getBigDecimal(int columnIndex);

	BigDecimal getBigDecimal(String columnName);

	short getShort(int columnIndex);

	short getShort(String columnName);

	int getInteger(int columnIndex);

	int getInteger(String columnName);

	ResultSetMetaData getMetaData();

	int findColumn(String columnName);
}
