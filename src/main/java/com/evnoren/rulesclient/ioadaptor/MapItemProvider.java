/*
 * Serves input values for rule evaluation from a caller-supplied map, keyed by item code. Each
 * value is converted through a converter chosen by the exact runtime class of the value. The
 * converter table is static and shared by every instance. It is filled with defaults when the
 * class loads and can be replaced wholesale through setConverters. The numeric mode decides
 * whether numbers come back from toNumber or toDecimal. toString renders the map as an XML-like
 * listing, with text escaped by stringToXML.
 */
package com.evnoren.rulesclient.ioadaptor;

import com.evnoren.rulesclient.ItemCataloger;
import com.evnoren.rulesclient.ItemProvider;
import com.evnoren.rulesclient.NumericMode;
import com.evnoren.rulesclient.NumericModeSelector;
import com.evnoren.rulesclient.RulesException;
import com.evnoren.rulesclient.ioadaptor.converters.BigDecimalArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.BigDecimalConverter;
import com.evnoren.rulesclient.ioadaptor.converters.BigIntArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.BigIntConverter;
import com.evnoren.rulesclient.ioadaptor.converters.BooleanArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.BooleanConverter;
import com.evnoren.rulesclient.ioadaptor.converters.Converter;
import com.evnoren.rulesclient.ioadaptor.converters.DoubleArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.DoubleConverter;
import com.evnoren.rulesclient.ioadaptor.converters.FloatArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.FloatConverter;
import com.evnoren.rulesclient.ioadaptor.converters.IntArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.IntConverter;
import com.evnoren.rulesclient.ioadaptor.converters.LongArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.LongConverter;
import com.evnoren.rulesclient.ioadaptor.converters.ShortArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.ShortConverter;
import com.evnoren.rulesclient.ioadaptor.converters.StringArrayConverter;
import com.evnoren.rulesclient.ioadaptor.converters.StringConverter;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapItemProvider implements ItemProvider, ItemCataloger, NumericModeSelector {
	
	/**
	 * Keyed by Class. Lookup uses the exact class, so a subclass of a registered type finds no
	 * converter.
	 */
	private static final HashMap converters = new HashMap();

	/**
	 * Replaces the whole table for all instances, defaults included. Types left out of the
	 * argument stop converting.
	 */
	public static void setConverters(Map arg) {
		converters.clear();
		converters.putAll(arg);
	}

	private final Map<String, Object> map;
	private final NumericMode nm;

	public MapItemProvider(Map<String, Object> data) {
		this.map = data;
		this.nm = NumericMode.IEEE754;
	}
	
	public MapItemProvider(Map<String, Object> data, NumericMode nm) {
		this.map = data;
		this.nm = nm;
	}

	public Object getAsNumber(String code) throws RulesException {
		// A missing code and a code mapped to null both yield null.
		Object value = this.map.get(code);
		if (value == null) {
			return null;
		}
		Converter converter = (Converter)converters.get(value.getClass());
		if(converter == null) {
			throw new RulesException("Conversion from the java type " + value.getClass().getName() + " to number is not supported.");
		}
		try {
			// IEEE754 uses toNumber. Any other mode uses toDecimal.
			return (nm == NumericMode.IEEE754) ? converter.toNumber(value) : converter.toDecimal(value);
			
		} catch(NumberFormatException nfe) {
			// Wrapping the value in a one-element array lets deepToString print array contents.
			// The regex then strips the outer brackets. For example, int[]{1,2} prints as "[1, 2]"
			// and the string "x1" prints as "x1".
			throw new RulesException("Illegal number representation. Item code: " + code + ", Value: " + Arrays.deepToString(new Object[]{value}).replaceAll("^\\[|\\]$", ""));
		}
	}
	
	public Object getAsString(String code) throws RulesException {
		Object value = this.map.get(code);
		if (value == null) {
			return null;
		}
		Converter converter = (Converter)converters.get(value.getClass());
		if(converter == null) {
			throw new RulesException("Conversion from the java type " + value.getClass().getName() + " to string is not supported.");
		}
		// A NumberFormatException from the converter is not caught here and propagates unchanged.
		return converter.toString(value);
	}
	
	static {
		// The static block runs after the field initializer above, so the map already exists. Each
		// converter is registered under its REF_CLASS.
		converters.put(BigDecimalArrayConverter.REF_CLASS, new BigDecimalArrayConverter());
		converters.put(BigDecimalConverter.REF_CLASS, new BigDecimalConverter());
		converters.put(BigIntArrayConverter.REF_CLASS, new BigIntArrayConverter());
		converters.put(BigIntConverter.REF_CLASS, new BigIntConverter());
		converters.put(BooleanArrayConverter.REF_CLASS, new BooleanArrayConverter());
		converters.put(BooleanConverter.REF_CLASS, new BooleanConverter());
		converters.put(DoubleArrayConverter.REF_CLASS, new DoubleArrayConverter());
		converters.put(DoubleConverter.REF_CLASS, new DoubleConverter());
		converters.put(FloatArrayConverter.REF_CLASS, new FloatArrayConverter());
		converters.put(FloatConverter.REF_CLASS, new FloatConverter());
		converters.put(IntArrayConverter.REF_CLASS, new IntArrayConverter());
		converters.put(IntConverter.REF_CLASS, new IntConverter());
		converters.put(LongArrayConverter.REF_CLASS, new LongArrayConverter());
		converters.put(LongConverter.REF_CLASS, new LongConverter());
		converters.put(ShortArrayConverter.REF_CLASS, new ShortArrayConverter());
		converters.put(ShortConverter.REF_CLASS, new ShortConverter());		
		converters.put(StringArrayConverter.REF_CLASS, new StringArrayConverter());
		converters.put(StringConverter.REF_CLASS, new StringConverter());
	}
	
    public Iterator getEntrySet() {
        // Null only when the provider was built with a null map.
        return (this.map == null) ? null : this.map.entrySet().iterator();
    }

    /**
     * Doubled quotes are MessageFormat's escape for a literal quote. Code "a" with type
     * java.lang.String renders as `<item code='a' type='java.lang.String'>`. Each instance has its
     * own formatter.
     */
    private MessageFormat fmtItem = new MessageFormat("    <item code=''{0}'' type=''{1}''>\n");

    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("<items>\n");
        if (this.map != null) {
            for (Iterator itr = this.map.entrySet().iterator(); itr.hasNext();) {
                Map.Entry entry = (Map.Entry) itr.next();
                Object _code = entry.getKey();
                Object _value = entry.getValue();
                // Entries whose key is not a String are left out of the listing.
                if (_code instanceof String) {
                    if (_value == null) {
                        // A null value is shown with both type and value written as "null".
                        buf.append(this.fmtItem.format(new Object[]{MapItemProvider.stringToXML((String) _code), "null"}));
                        buf.append("        <value>").append("null").append("</value>\n");
                        buf.append("    </item>\n");
                        
                    } else {
		    			// look up a converter for the value's type
		    			Converter converter = (Converter)converters.get(_value.getClass());
		    			if(converter != null) { // when the type conversion is supported.
			    			buf.append(this.fmtItem.format(new Object[]{MapItemProvider.stringToXML((String) _code), _value.getClass().getName()}));
			    			// A converter writes its own value elements straight into the buffer.
			    			converter.toString(buf, _value);
			    			buf.append("    </item>\n");
		    				
		    			} else { // when the type conversion is not supported.
	                        buf.append(this.fmtItem.format(new Object[]{MapItemProvider.stringToXML((String) _code), _value.getClass().getName()}));
	                        // Without a converter, the value's toString output is escaped and
	                        // written as one value element.
	                        buf.append("        <value>").append(stringToXML(_value.toString())).append("</value>\n");
	                        buf.append("    </item>\n");
		    			}
                    }
                }
            }
        }
        buf.append("</items>\n");

        return buf.toString();
    }

    /**
     * <p>Escapes the characters in a <code>String</code> using XML entities.</p>
     *
     * <p>Supports only the five basic XML entities (gt, lt, quot, amp, apos).</p>
     *
     * @param str  the <code>String</code> to escape, must not be null
     * @return the escaped <code>String</code>, or <code>str</code> itself when nothing needs escaping
     */
    public static String stringToXML(String str) {
        if (str == null) {
            throw new NullPointerException();
        }
        StringBuilder buff = null;
        int i = 0;
        // The first pass looks for the first character that needs escaping. If none is found, the
        // original string is returned without allocating. For example, "a<b" becomes "a&lt;b".
        for (int len = str.length(); i < len; i++) {
            char ch = str.charAt(i);
            if (ch == '&') {
                buff = new StringBuilder();
                buff.append(str, 0, i).append("&amp;");
                break;
            } else if (ch == '<') {
                buff = new StringBuilder();
                buff.append(str, 0, i).append("&lt;");
                break;
            } else if (ch == '>') {
                buff = new StringBuilder();
                buff.append(str, 0, i).append("&gt;");
                break;
            } else if (ch == '\'') {
                buff = new StringBuilder();
                buff.append(str, 0, i).append("&apos;");
                break;
            } else if (ch == '"') {
                buff = new StringBuilder();
                buff.append(str, 0, i).append("&quot;");
                break;
            }
        }

        if (buff == null) {
            return str;
        }

        // The second pass resumes just after the character that stopped the first pass. For
        // example, "a<b&c" stops at index 1 with "a&lt;", then appends "b", "&amp;", "c" to give
        // "a&lt;b&amp;c".
        for (i++; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '&') {
                buff.append("&amp;");
            } else if (ch == '<') {
                buff.append("&lt;");
            } else if (ch == '>') {
                buff.append("&gt;");
            } else if (ch == '\'') {
                buff.append("&apos;");
            } else if (ch == '"') {
                buff.append("&quot;");
            } else {
                buff.append(ch);
            }
        }
        return buff.toString();
    }

	@Override
	public Iterator<String> catalog() {
		// Lists every key in the map's own iteration order, including keys whose value is null.
		return map.keySet().iterator();
	}

	@Override
	public NumericMode getNumericMode() {
		return nm;
	}
}
