/*
 * Converts one BigDecimal to a Double, its string form or a Boolean, returns it unchanged as the
 * decimal form, and appends it as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import java.math.BigDecimal;

public class BigDecimalConverter implements Converter {

    public static final Class REF_CLASS = BigDecimal.class;

    @Override
    public Object toNumber(Object value) {
        BigDecimal val = (BigDecimal)value;
        return val.doubleValue();
    }

    @Override
    public Object toDecimal(Object value) {
        return value;
    }

    @Override
    public Object toString(Object value) {
        // BigDecimal.toString may use exponent notation, e.g. 1E+3.
        return value.toString();
    }

    @Override
    public Object toBoolean(Object value) {
        BigDecimal val = (BigDecimal)value;
        // signum ignores scale, whereas equals would treat 0.00 as different from ZERO.
        return val.signum() != 0;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        BigDecimal val = (BigDecimal)obj;
        buf.append("        <value>").append(val.toString()).append("</value>\n");
    }
}
