/*
 * Turns an item's collected values into one plain Java object.
 */
package com.evnoren.rulesclient;

interface Value2Object {

	Object toObject();

}
