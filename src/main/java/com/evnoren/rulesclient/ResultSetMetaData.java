package com.evnoren.rulesclient;

/**
 * Describes the columns of a result set and carries its trace list.
 */
public interface ResultSetMetaData extends Trace {

	int getColumnCount();

	String getColumnName(int column);

	short getColumnType(int column);
}
