/*
 * Converts one Integer to a Double, a context-rounded BigDecimal, its decimal string or a Boolean,
 * and appends it as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public class IntConverter implements Converter {

    public static final Class REF_CLASS = Integer.class;

    @Override
    public Object toNumber(Object value) {
        Integer val = (Integer)value;
        // A null value throws NullPointerException on unboxing; every int converts to double
        // exactly.
        return (double)val.intValue();
    }

    @Override
    public Object toDecimal(Object value) {
        Integer val = (Integer)value;
        return new BigDecimal(BigInteger.valueOf(val), MContext.getMathContext());
    }

    @Override
    public Object toString(Object value) {
        return value.toString();
    }

    @Override
    public Object toBoolean(Object value) {
        Integer val = (Integer)value;
        // Any non-zero value, such as -5, gives true.
        return val != 0;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        Integer val = (Integer)obj;
        buf.append("        <value>").append(Integer.toString(val)).append("</value>\n");
    }
}
