/*
 * Converts one Short to a Double, a context-rounded BigDecimal, its decimal string or a Boolean,
 * and appends it as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public class ShortConverter implements Converter {

    public static final Class REF_CLASS = Short.class;

    @Override
    public Object toNumber(Object value) {
        Short val = (Short)value;
        // shortValue unboxes, so a null value throws NullPointerException; the widening to double
        // is exact.
        return (double)val.shortValue();
    }

    @Override
    public Object toDecimal(Object value) {
        Short val = (Short)value;
        // The Short is unboxed and widened to long for BigInteger.valueOf.
        return new BigDecimal(BigInteger.valueOf(val), MContext.getMathContext());
    }

    @Override
    public Object toString(Object value) {
        return value.toString();
    }

    @Override
    public Object toBoolean(Object value) {
        Short val = (Short)value;
        return val != 0;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        Short val = (Short)obj;
        buf.append("        <value>").append(Short.toString(val)).append("</value>\n");
    }
}
