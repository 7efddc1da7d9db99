/*
 * Parses one String into a Double, a context-rounded BigDecimal or a Boolean, returns it unchanged
 * as the string form, and appends it through MapItemProvider.stringToXML as an indented <value>
 * line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;
import com.evnoren.rulesclient.ioadaptor.MapItemProvider;

import java.math.BigDecimal;

public class StringConverter implements Converter {

    public static final Class REF_CLASS = String.class;

    @Override
    public Object toNumber(Object value) {
        String val = (String)value;
        // Double.valueOf trims whitespace, so " 1.5" parses here though new BigDecimal rejects it
        // below.
        return Double.valueOf(val);
    }

    @Override
    public Object toDecimal(Object value) {
        String val = (String)value;
        return new BigDecimal(val, MContext.getMathContext());
    }

    @Override
    public Object toString(Object value) {
        return value;
    }

    @Override
    public Object toBoolean(Object value) {
        String val = (String)value;
        // Only "true", ignoring case, gives true; null gives false.
        return Boolean.valueOf(val);
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        String val = (String)obj;
        buf.append("        <value>").append(MapItemProvider.stringToXML(String.valueOf(val))).append("</value>\n");
    }
}
