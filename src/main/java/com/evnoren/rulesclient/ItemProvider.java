package com.evnoren.rulesclient;

/**
 * Gives the rules engine the values of a rule's input items by item code.
 */
public interface ItemProvider {

	Object getAsNumber(String code) throws RulesException;

	Object getAsString(String code) throws RulesException;

}
