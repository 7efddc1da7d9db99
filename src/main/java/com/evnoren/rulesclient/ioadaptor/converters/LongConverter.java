/*
 * Converts one Long to a Double, a context-rounded BigDecimal, its decimal string or a Boolean,
 * and appends it as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public class LongConverter implements Converter {

    public static final Class REF_CLASS = Long.class;

    @Override
    public Object toNumber(Object value) {
        Long val = (Long)value;
        // Unboxes and widens; beyond 2^53 the result can be inexact, e.g. 9007199254740993 gives
        // 9007199254740992.0.
        return (double)val;
    }

    @Override
    public Object toDecimal(Object value) {
        Long val = (Long)value;
        return new BigDecimal(BigInteger.valueOf(val), MContext.getMathContext());
    }

    @Override
    public Object toString(Object value) {
        return value.toString();
    }

    @Override
    public Object toBoolean(Object value) {
        Long val = (Long)value;
        // Unboxing throws NullPointerException on null.
        return val != 0L;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        Long val = (Long)obj;
        buf.append("        <value>").append(Long.toString(val)).append("</value>\n");
    }
}
