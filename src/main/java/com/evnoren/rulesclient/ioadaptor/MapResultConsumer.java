/*
 * Collects rule results into a caller-supplied map, one entry per column name. Single values are
 * stored as boxed objects. For array results, the array itself is stored when its length equals
 * size. Otherwise the slice from offset of that size is copied into a new array.
 */
package com.evnoren.rulesclient.ioadaptor;

import com.evnoren.rulesclient.ResultConsumer;
import com.evnoren.rulesclient.RulesException;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

public class MapResultConsumer implements ResultConsumer {
	
	private final Map map;

	public MapResultConsumer(Map map) {
		this.map = map;
	}
	
	public void set(String column, double value) throws RulesException {
		// The double is autoboxed, so the map holds a Double.
		this.map.put(column, value);
	}

	public void set(String column, double[] arr, int offset, int size)
			throws RulesException {
		// On an exact fit the caller's array is stored itself, offset is ignored, and later writes
		// to it show in the map. For example, length 8 with offset 2 and size 3 stores a new
		// double[3] holding elements 2 to 4.
		if(arr.length == size) {
			this.map.put(column, arr);
		} else {
			double[] value = new double[size];
			System.arraycopy(arr, offset, value, 0, size);
			this.map.put(column, value);
		}
	}

	public void set(String column, BigDecimal value)
			throws RulesException {
		this.map.put(column, value);
	}

	public void set(String column, BigDecimal[] arr, int offset, int size)
			throws RulesException {
		if(arr.length == size) {
			this.map.put(column, arr);
		} else {
			BigDecimal[] value = new BigDecimal[size];
			System.arraycopy(arr, offset, value, 0, size);
			this.map.put(column, value);
		}
	}

	public void set(String column, String value) throws RulesException {
		this.map.put(column, value);
	}

	public void set(String column, String[] arr, int offset, int size)
			throws RulesException {
		if(arr.length == size) {
			this.map.put(column, arr);
		} else {
			String[] value = new String[size];
			System.arraycopy(arr, offset, value, 0, size);
			this.map.put(column, value);
		}
	}
	
	public void set(String column, boolean value) throws RulesException {
		this.map.put(column, value);
	}

	public void set(String column, boolean[] arr, int offset, int size)
			throws RulesException {
		if(arr.length == size) {
			this.map.put(column, arr);
		} else {
			boolean[] value = new boolean[size];
			System.arraycopy(arr, offset, value, 0, size);
			this.map.put(column, value);
		}
	}

    public Iterator getEntrySet() {
        // Null only when the consumer was built with a null map.
        return (this.map == null) ? null : this.map.entrySet().iterator();
    }

}
