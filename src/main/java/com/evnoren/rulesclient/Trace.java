/*
 * Supplies trace output as a list of text lines.
 */
package com.evnoren.rulesclient;

import java.util.List;

public interface Trace {
	List<String> getTraceList();
}
