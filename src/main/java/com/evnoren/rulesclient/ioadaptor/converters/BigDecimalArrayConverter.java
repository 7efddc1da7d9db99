/*
 * Turns a BigDecimal[] into a same-length double[], String[] or boolean[], hands it back as is for
 * the decimal form, and writes each element as an indented <value> line. Each conversion that
 * builds a new array fills slot i from element i, so an empty input gives an empty result and a
 * null element throws NullPointerException.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import java.math.BigDecimal;

public class BigDecimalArrayConverter implements Converter {

    public static final Class REF_CLASS = BigDecimal[].class;

    @Override
    public Object toNumber(Object value) {
        BigDecimal[] val = (BigDecimal[])value;
        double[] array = new double[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // doubleValue rounds to the nearest double and overflows to Infinity, so 1E400 becomes
            // Infinity.
            array[i] = val[i].doubleValue();
        }

        return array;
    }

    @Override
    public Object toDecimal(Object value) {
        // The input array itself is returned, not a copy.
        return value;
    }

    @Override
    public Object toString(Object value) {
        BigDecimal[] val = (BigDecimal[])value;
        String[] array = new String[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            array[i] = val[i].toString();
        }

        return array;
    }

    @Override
    public Object toBoolean(Object value) {
        BigDecimal[] val = (BigDecimal[])value;
        boolean[] array = new boolean[val.length];

        // Only the sign counts, so 1E-400 yields true and 0.00 false.
        for (int i=val.length-1; i >= 0; --i) {
            array[i] = val[i].signum() != 0;
        }

        return array;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        BigDecimal[] val = (BigDecimal[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(val[i].toString()).append("</value>\n");
        }
    }
}
