package com.evnoren.rulesclient.ioadaptor;

import com.evnoren.rulesclient.ItemCataloger;
import com.evnoren.rulesclient.ItemProvider;
import com.evnoren.rulesclient.NumericMode;
import com.evnoren.rulesclient.NumericModeSelector;
import com.evnoren.rulesclient.RulesException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A text file based item provider.
 * Each line is split by the given regular expression and holds one item. The first five
 * columns form a header; the item values follow them and end at the first empty column.
 * The header column holding the item code is selected by the 'codetype' parameter.
 * Lines with an empty first column, an empty item code or no values are skipped.
 *
 */
public class TextProvider implements ItemProvider, ItemCataloger, NumericModeSelector {
	// header column holding the item code, by code type
	private static final int INDEX[] = {0, 4, 3};
	/**
	 * Columns 0 to 4 form the header, and values start at column 5.
	 */
	private static final int HEADER_LEN=5;

	private final MapItemProvider delegate;
	private final NumericMode nm;

	public TextProvider(BufferedReader reader, String columnSeparator,int codetype)
	throws IOException {
		this(reader, columnSeparator, codetype, NumericMode.IEEE754);
	}

	public TextProvider(String path, String columnSeparator,int codetype)
	throws IOException {
		this(path, columnSeparator, codetype, NumericMode.IEEE754);
	}

	public TextProvider(BufferedReader reader, String columnSeparator, int codetype, NumericMode nm) throws IOException {
		this.delegate = new MapItemProvider(getMap(reader, columnSeparator, codetype), nm);
		this.nm = nm;
	}

	public TextProvider(String path, String columnSeparator, int codetype, NumericMode nm) throws IOException {
		// FileReader decodes with the platform default charset.
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			this.delegate = new MapItemProvider(getMap(reader, columnSeparator, codetype), nm);
		} finally {
			// The reader is closed even when parsing fails. A failure while closing is ignored, so
			// the parse exception still propagates.
			try {
				reader.close();
			} catch(IOException e) {}
		}
		this.nm = nm;
	}

	private HashMap getMap(BufferedReader reader, String columnSeparator,int codetype)
	throws IOException, IllegalArgumentException {
		if(codetype<0 || codetype>2) {
			throw new IllegalArgumentException("Invalid code type: "+codetype );
		}
		
		HashMap map = new HashMap();
		int index = INDEX[codetype];
		for(String s=reader.readLine(); s!=null; s=reader.readLine()) {
			// columnSeparator is a regular expression, so '|' or '.' must be escaped. split drops
			// trailing empty columns, so a line ending in separators still reaches the i==len
			// branch.
			String[] arr=s.split(columnSeparator);
			// Lines with no value column, or with an empty first column whatever the code type,
			// are skipped.
			if(arr.length<=HEADER_LEN || arr[0].length()==0) {
				continue;
			}
			// Only the code is trimmed. Values keep their spaces, and a whitespace-only value does
			// not end the list.
			String code=arr[index].trim();
			if(code.length()==0) {
				continue;
			}
			int len=arr.length, i;
			for(i=HEADER_LEN; i<len; i++) {
				if(arr[i].length()==0) {
					// An empty first value means the line has no values, so nothing is stored for
					// it.
					if(i==HEADER_LEN) 
					{
						break;
					}
					// With separator "," and code type 1, the line A,x,y,z,C,1,2,,3 stores code C
					// with values {1, 2}, and the 3 after the empty column is dropped.
					String[] values=new String[i-HEADER_LEN];
					System.arraycopy(arr, HEADER_LEN, values, 0, i-HEADER_LEN);
					// A repeated code replaces the values stored from an earlier line.
					map.put(code, values);
					break;
				}
			}
			if(i==len) {
				String[] values=new String[len-HEADER_LEN];
				System.arraycopy(arr, HEADER_LEN, values, 0, len-HEADER_LEN);
				map.put(code, values);
			}
		}
		return map;
	}

	/**
	 * Returns an item as a number.
	 *
	 * @param code String the item code
	 * @throws RulesException if an error occurs.
	 * @return Object the value of the item
	 */
	public Object getAsNumber(String code) throws RulesException {
		return delegate.getAsNumber(code);
	}

	/**
	 * Returns an item as a string.
	 *
	 * @param code String the item code
	 * @throws RulesException if an error occurs.
	 * @return Object the value of the item
	 */
	public Object getAsString(String code) throws RulesException {
		return delegate.getAsString(code);
	}

	/**
	 * Returns the list of item codes supported by the ItemProvider.
	 *
	 * @return <code>Iterator</code> over all the item codes supported by the ItemProvider.
	 */
	public Iterator<String> catalog() {
		return delegate.catalog();
	}

	public NumericMode getNumericMode() {
		return nm;
	}
}
