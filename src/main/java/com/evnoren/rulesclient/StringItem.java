/*
 * Holds the string values of one item under a fixed code and reports item type 2. The first value
 * is kept in a single field. From the second value on, all values move into an array that grows by
 * doubling. Every numeric, boolean and numeric-mode accessor throws UnsupportedOperationException.
 */
package com.evnoren.rulesclient;

import java.math.BigDecimal;

class StringItem implements Item, Value2Object {
	
	private final String code;
	private String value;
	private String[] arr;
	private int length;
	
	StringItem(String code) {
		this.code = code;
		this.length = 0;
	}
	
	public String getCode() {
		return code;
	}

	public byte getType() {
		return 2;
	}

	public int length() {
		return length;
	}
	
	public NumericMode getNumericMode() throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public Item add(double value) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public Item add(BigDecimal value) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}
	
	public Item add(String value) {
		// A single value avoids allocating an array.
		if(this.length == 0) {
			this.value = value;
			this.length++;
			
		} else if(this.length == 1) {
			// Switching to array storage copies the first value to slot 0 and starts with capacity
			// 4.
			this.arr = new String[4];
			this.arr[0] = this.value;
			this.arr[1] = value;
			this.length++;
			
		} else {
			// When the array is full it doubles: the fifth value grows capacity 4 to 8.
			if(this.arr.length == this.length) {
				String[] arr = new String[this.length * 2];
				System.arraycopy(this.arr, 0, arr, 0, this.length);
				this.arr = arr;				
			}
			this.arr[this.length++] =value;
		}
		
		return this;
	}

	public Item add(boolean value) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public double getNumber(int index) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public BigDecimal getDecimal(int index) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public String getString(int index) throws IndexOutOfBoundsException {
		if(index >= this.length) {
			throw new IndexOutOfBoundsException();
		}
		// With one value the array is still null, so the single field is used.
		return (this.length == 1) ? this.value : this.arr[index];
	}

	public boolean getBoolean(int index) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}
	
	public Object toObject() throws IllegalStateException {
		if(this.length == 0) {
			throw new IllegalStateException();
		}
		if(this.length == 1) {
			return this.value;
		} else {
			// A full array is returned as is and so shares storage with this item. Otherwise a
			// copy trimmed to length is returned.
			if(this.arr.length == this.length) {
				return this.arr;				
			} else {
				String[] arr = new String[this.length];
				System.arraycopy(this.arr, 0, arr, 0, this.length);
				return arr;
			}
		}
	}

	/**
	 * Equal to any Item of type 2 with the same length whose strings match position by position.
	 */
	public boolean equals(Object o) {
		if(o instanceof Item) {
			Item item = (Item)o;
			if(item.getType() != getType()) {
				return false;
			}
			int length = item.length();
			if(length != length()) {
				return false;
			}
			for(int i=0; i<length; i++) {
				if(!item.getString(i).equals(getString(i))) {
					return false;
				}
			}
			
			return true;
		}
		
		return false;
	}
}
