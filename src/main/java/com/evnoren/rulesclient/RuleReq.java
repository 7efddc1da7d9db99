/*
 * Builds a rule request from a rule code, a date, an optional context map, a trace flag and an
 * ordered list of input items. Callers add items and fill in their values, then call
 * createItemProvider. That call copies each item's current value into an array and indexes the
 * array by item code, so the provider can answer number and string lookups. The provider's catalog
 * walks the live item list instead.
 */
package com.evnoren.rulesclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RuleReq implements NumericModeSelector {

	private final NumericMode nm;
	
	/**
	 * Without an explicit mode, numbers are held as IEEE754 doubles.
	 */
	public RuleReq() {
		nm = NumericMode.IEEE754;
	}
	
	public RuleReq(NumericMode nm) {
		this.nm = nm;
	}
	
	private String rule;
	public void setRuleCode(String rule) {
		this.rule = rule;
	}
	
	public String getRuleCode() {
		return rule;
	}
	
	private String date;
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getDate() {
		return date;
	}
	
	private final ArrayList<Item> items = new ArrayList<Item>();
	
	@Override
	public NumericMode getNumericMode() {
		return nm;
	}
	
	public Item addNumberItem(String code) {
		// Any mode other than IEEE754 yields a DecimalItem.
		Item item = (nm == NumericMode.IEEE754) ? new NumberItem(code) : new DecimalItem(code);
		items.add(item);
		return item;
	}
			
	public Item addStringItem(String code) {
		Item item = new StringItem(code);
		items.add(item);
		return item;
	}
	
	public List<Item> getItems() {
		// Read-only view of the live list, so items added later show up in it.
		return Collections.unmodifiableList(items);
	}
	
	private boolean wantTrace = false;
	public void setWantTrace(boolean wantTrace) {
		this.wantTrace = wantTrace;
	}
	
	public boolean getWantTrace() {
		return wantTrace;
	}
	
	/**
	 * Providers already created keep their own value array and are unaffected.
	 */
	public void resetItems() {
		items.clear();
	}
	
	private Map context;
	public Map getContext() {
		return context;
	}
	
	public void setContext(Map context) {
		this.context = context;
	}
	
	/**
	 * Each call takes a fresh snapshot, so values added afterwards need a new provider.
	 */
	public ItemProvider createItemProvider() {
		return new ItemProviderImpl();
	}
	
	private class ItemProviderImpl implements ItemProvider, ItemCataloger, NumericModeSelector {
		
		private final HashMap<String, Integer> metas;
		private final Object[] values;

		ItemProviderImpl() {
			metas = new HashMap<String, Integer>();
			int itemcnt = items.size();
			// The index must fit the shifted meta value, so at most 32767 items are accepted.
			if(itemcnt > Short.MAX_VALUE) {
				throw new UnsupportedOperationException();
			}
			values = new Object[itemcnt];
			for(int i=0; i<itemcnt; i++) {
				Item item = items.get(i);
				// index in the upper bits, item type in the lowest two bits
				int meta = (i << 2) | item.getType();
				metas.put(item.getCode(), meta);
				// Every item must implement Value2Object. A StringItem with no values throws
				// IllegalStateException here, so each string item needs at least one value first.
				values[i] = ((Value2Object)item).toObject(); 
			}
		}

		public Object getAsNumber(String code) throws RulesException {
			Integer meta = metas.get(code);
			if(meta == null) {
				// An unknown code yields null, not an exception.
				return null; 
			}
			// Decoding meta 14 gives type 14 & 3 = 2 and index 14 >> 2 = 3.
			byte type = (byte)(meta & 3);
			if(type != 1) {
				throw new RulesException("The item is not a number type. Conversion is not supported.");				
			}
			return values[meta >>2];
		}

		public Object getAsString(String code) throws RulesException {
			Integer meta = metas.get(code);
			if(meta == null) {
				return null; 
			}
			byte type = (byte)(meta & 3);
			if(type != 2) {
				throw new RulesException("The item is not a string type. Conversion is not supported.");				
			}
			return values[meta >>2];
		}

		public Iterator<String> catalog() {
			return new ItemCodeIterator();
		}

		public NumericMode getNumericMode() {
			return nm;
		}
	}
	
	private final class ItemCodeIterator implements Iterator<String> {
		
		/**
		 * Codes come from the current item list in insertion order, duplicates included, not from
		 * the snapshot.
		 */
		private Iterator<Item> itr = items.iterator();
		
		public boolean hasNext() {
			return itr.hasNext();
		}

		public String next() {
			return itr.next().getCode();
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}		
	}
}
