package com.evnoren.rulesclient;

/**
 * Tells the numeric mode in which numbers are given.
 */
public interface NumericModeSelector {
	NumericMode getNumericMode();
}
