package com.evnoren.rulesclient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Rules Exception
 * 
 */
public class RulesException extends Exception {

	private static final long serialVersionUID = -5547841682936734016L;

	/**
	 * Set to 0 by every constructor that takes no code argument.
	 */
	private final int errcode;

	/**
	 * Created lazily by the first add. Until then every getter returns null, including
	 * getAdditionalInfoKeys, which does not return an empty iterator.
	 */
	private Map<String, Object> info;

	/**
	 * Create a new Rules Engine exception with the specified message.
	 * 
	 * @param message
	 *            The message string
	 */
	public RulesException(String message) {
		super(message);
		this.errcode = 0;
	}

	/**
	 * Create a new Rules Engine exception with the specified message.
	 * 
	 * @param message
	 *            The message string
	 */
	public RulesException(String message, Throwable t) {
		super(message, t);
		this.errcode = 0;
	}

	/**
	 * Create a new Rules Engine exception with the error code and specified
	 * message.
	 * 
	 * @param code
	 *            The error code.
	 * @param message
	 *            The message string.
	 */
	public RulesException(int code, String message) {
		super(message);
		this.errcode = code;
	}

	/**
	 * Create a new Rules Engine exception with the error code and specified
	 * message.
	 * 
	 * @param code
	 *            The error code.
	 * @param message
	 *            The message string.
	 */
	public RulesException(int code, String message, Throwable t) {
		super(message, t);
		this.errcode = code;
	}

	/**
	 * @param t
	 *            The source exception.
	 */
	public RulesException(Throwable t) {
		// The message is taken from the cause, so t must not be null.
		super(t.getMessage(), t);
		this.errcode = 0;
	}

	/**
	 * @param t
	 *            The source exception.
	 */
	public RulesException(int code, Throwable t) {
		super(t.getMessage(), t);
		this.errcode = code;
	}
	
	/**
	 * Get the error code.
	 * 
	 * @return Error code.
	 */
	public int getErrorCode() {
		return this.errcode;
	}
	
	/**
	 * Get additional information associated with this exception.
	 * 
	 * @param key
	 *            The key for the information.
	 * 
	 * @return Additional information.
	 */
	public String getAdditionalInfo(String key) {
		// Info and data share one map. A non-String value stored by addAdditionalData or the map
		// overload makes this cast throw ClassCastException.
		return info != null ? (String) info.get(key) : null;
	}

	/**
	 * Get additional data associated with this exception.
	 * 
	 * @param key
	 *            The key for the data.
	 * 
	 * @return Additional data object.
	 */
	public Object getAdditionalData(String key) {
		return info != null ? info.get(key) : null;
	}

	/**
	 * Iterate through the additional information.
	 * 
	 * @return An iterator.
	 */
	public Iterator getAdditionalInfoKeys() {
		return info != null ? info.keySet().iterator() : null;
	}

	/**
	 * Add additional information to the exception.
	 * 
	 * @param key
	 *            The key.
	 * @param value
	 *            The value associated with the key.
	 */
	public void addAdditionalInfo(String key, String value) {
		// A null key or value is silently ignored. An existing entry under the same key is
		// replaced.
		if (key == null || value == null) {
			return;
		}
		if (info == null) {
			info = new HashMap<String, Object>();
		}
		info.put(key, value);
	}

	/**
	 * Add additional data to the exception.
	 * 
	 * @param key
	 *            The key.
	 * @param value
	 *            The data object associated with the key.
	 */
	public void addAdditionalData(String key, Object value) {
		if (key == null || value == null) {
			return;
		}
		if (info == null) {
			info = new HashMap<String, Object>();
		}
		info.put(key, value);
	}

	/**
	 * Add additional information to the exception.
	 * @param args Information table
	 */
	public void addAdditionalInfo(Map args) {
		if (info == null) {
			info = new HashMap<String, Object>();
		}
		// Entries are copied as given, without the null filtering of the single-entry methods. A
		// null args makes putAll throw.
		info.putAll(args);
	}	
}
