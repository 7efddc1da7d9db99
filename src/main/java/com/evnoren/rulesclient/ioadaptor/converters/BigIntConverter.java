/*
 * Converts one BigInteger to a Double, a BigDecimal rounded by the MContext math context, its
 * decimal string or a Boolean, and appends it as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BigIntConverter implements Converter {

    public static final Class REF_CLASS = BigInteger.class;

    @Override
    public Object toNumber(Object value) {
        BigInteger val = (BigInteger)value;
        // Above 2^53 the double may not be exact, e.g. 9007199254740993 becomes
        // 9007199254740992.0.
        return val.doubleValue();
    }

    @Override
    public Object toDecimal(Object value) {
        BigInteger val = (BigInteger)value;
        return new BigDecimal(val, MContext.getMathContext());
    }

    @Override
    public Object toString(Object value) {
        return value.toString();
    }

    @Override
    public Object toBoolean(Object value) {
        BigInteger val = (BigInteger)value;
        // Compared against ZERO with equals, so a null value gives true instead of an exception.
        return !BigInteger.ZERO.equals(val);
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        BigInteger val = (BigInteger)obj;
        buf.append("        <value>").append(val.toString()).append("</value>\n");
    }
}
