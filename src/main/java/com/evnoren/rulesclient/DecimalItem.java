package com.evnoren.rulesclient;

import java.math.BigDecimal;

/**
 * Holds one or more BigDecimals. A single value lives in value; from the second add on, all
 * values live in arr.
 */
class DecimalItem implements Item, Value2Object {
	
	private final String code;
	private BigDecimal value;
	private BigDecimal[] arr;
	private int length;
	
	DecimalItem(String code) {
		this.code = code;
		this.length = 0;
	}
	
	public String getCode() {
		return code;
	}

	public byte getType() {
		return 1;
	}

	public int length() {
		return length;
	}
	
	public NumericMode getNumericMode() {
		return NumericMode.DECIMAL;
	}

	public Item add(double value) {
		return add(new BigDecimal(value, MContext.getMathContext()));
	}

	public Item add(BigDecimal value) {
		if(this.length == 0) {
			this.value = value;
			this.length++;
			
		} else if(this.length == 1) {
			// The second add moves the first value into a 4-slot array. Capacity then doubles when
			// full.
			this.arr = new BigDecimal[4];
			this.arr[0] = this.value;
			this.arr[1] = value;
			this.length++;
			
		} else {
			if(this.arr.length == this.length) {
				BigDecimal[] arr = new BigDecimal[this.length * 2];
				System.arraycopy(this.arr, 0, arr, 0, this.length);
				this.arr = arr;				
			}
			this.arr[this.length++] = value;
		}
		
		return this;
	}
	
	public Item add(String value) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public Item add(boolean value) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public double getNumber(int index) throws IndexOutOfBoundsException {
		return getDecimal(index).doubleValue();
	}

	public BigDecimal getDecimal(int index) throws IndexOutOfBoundsException {
		if(index >= this.length) {
			throw new IndexOutOfBoundsException();
		}
		return (this.length == 1) ? this.value : this.arr[index];
	}

	public String getString(int index) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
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
			// Returns a BigDecimal, or a BigDecimal[] of exactly length entries. When arr is full,
			// the internal array itself is returned.
			if(this.arr.length == this.length) {
				return this.arr;				
			} else {
				BigDecimal[] arr = new BigDecimal[this.length];
				System.arraycopy(this.arr, 0, arr, 0, this.length);
				return arr;
			}
		}
	}
}
