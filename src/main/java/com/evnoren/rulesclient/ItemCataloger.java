package com.evnoren.rulesclient;

import java.util.Iterator;

/**
 * Lists the item codes that a provider holds.
 */
public interface ItemCataloger {
	Iterator<String> catalog();
}
