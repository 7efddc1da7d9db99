package com.evnoren.rulesclient;

import java.math.BigDecimal;

/**
 * Holds one or more doubles. A single value lives in value; from the second add on, all values
 * live in arr.
 */
class NumberItem implements Item, Value2Object {
	
	private final String code;
	private double value;
	private double[] arr;
	private int length;
	
	NumberItem(String code) {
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
		return NumericMode.IEEE754;
	}

	public Item add(double value) {
		if(this.length == 0) {
			this.value = value;
			this.length++;
			
		} else if(this.length == 1) {
			// The second add moves the first value into a 4-slot array. Capacity then doubles when
			// full.
			this.arr = new double[4];
			this.arr[0] = this.value;
			this.arr[1] = value;
			this.length++;
			
		} else {
			if(this.arr.length == this.length) {
				double[] arr = new double[this.length * 2];
				System.arraycopy(this.arr, 0, arr, 0, this.length);
				this.arr = arr;				
			}
			this.arr[this.length++] = value;
		}
		
		return this;
	}

	public Item add(BigDecimal value) {
		return add(value.doubleValue());
	}
	
	public Item add(String value) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public Item add(boolean value) throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}

	public double getNumber(int index) throws IndexOutOfBoundsException {
		if(index >= this.length) {
			throw new IndexOutOfBoundsException();
		}
		return (this.length == 1) ? this.value : this.arr[index];
	}

	public BigDecimal getDecimal(int index) throws IndexOutOfBoundsException {
		return new BigDecimal(getNumber(index), MContext.getMathContext());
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
			return Double.valueOf(this.value);
		} else {
			// Returns a Double, or a double[] of exactly length entries. When arr is full, the
			// internal array itself is returned.
			if(this.arr.length == this.length) {
				return this.arr;				
			} else {
				double[] arr = new double[this.length];
				System.arraycopy(this.arr, 0, arr, 0, this.length);
				return arr;
			}
		}
	}
}
