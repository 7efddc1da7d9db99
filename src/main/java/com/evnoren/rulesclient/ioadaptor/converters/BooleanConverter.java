/*
 * Converts one Boolean to 1.0 or 0.0, to a BigDecimal of 1 or 0, or to "true" or "false", returns
 * it unchanged as the boolean form, and appends it as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;

public class BooleanConverter implements Converter {

    public static final Class REF_CLASS = Boolean.class;

    @Override
    public Object toNumber(Object value) {
        Boolean val = (Boolean)value;
        // Unboxing a null Boolean here throws NullPointerException.
        return val ? 1.0 : 0.0;
    }

    @Override
    public Object toDecimal(Object value) {
        Boolean val = (Boolean)value;
        // Both doubles are exact, so rounding by the context leaves 1 and 0.
        return new BigDecimal(val ? 1.0 : 0.0, MContext.getMathContext());
    }

    @Override
    public Object toString(Object value) {
        Boolean val = (Boolean)value;
        return val.toString();
    }

    @Override
    public Object toBoolean(Object value) {
        return value;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        Boolean val = (Boolean)obj;
        buf.append("        <value>").append(val.toString()).append("</value>\n");
    }
}
