/*
 * Converts one Float to a widened Double, a context-rounded BigDecimal, its string form or a
 * Boolean, and appends it as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;

public class FloatConverter implements Converter {

    public static final Class REF_CLASS = Float.class;

    @Override
    public Object toNumber(Object value) {
        Float val = (Float)value;
        // Unboxes then widens, so 0.1f gives 0.10000000149011612, not 0.1.
        return (double)val;
    }

    @Override
    public Object toDecimal(Object value) {
        Float val = (Float)value;
        return new BigDecimal(val, MContext.getMathContext());
    }

    @Override
    public Object toString(Object value) {
        return value.toString();
    }

    @Override
    public Object toBoolean(Object value) {
        Float val = (Float)value;
        // NaN yields true, -0.0f false.
        return val != 0.0f;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        Float val = (Float)obj;
        buf.append("        <value>").append(Float.toString(val)).append("</value>\n");
    }
}
