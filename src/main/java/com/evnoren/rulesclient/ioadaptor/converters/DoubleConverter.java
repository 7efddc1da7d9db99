/*
 * Converts one Double to a BigDecimal, string or Boolean, returns it unchanged as the numeric
 * form, and appends it as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;

public class DoubleConverter implements Converter {

    public static final Class REF_CLASS = Double.class;

    @Override
    public Object toNumber(Object value) {
        return value;
    }

    @Override
    public Object toDecimal(Object value) {
        Double val = (Double)value;
        // The Double is unboxed and taken at its exact binary value before rounding; NaN or an
        // infinity throws NumberFormatException.
        return new BigDecimal(val, MContext.getMathContext());
    }

    @Override
    public Object toString(Object value) {
        return value.toString();
    }

    @Override
    public Object toBoolean(Object value) {
        Double val = (Double)value;
        return val != 0.0d;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        Double val = (Double)obj;
        buf.append("        <value>").append(Double.toString(val)).append("</value>\n");
    }
}
