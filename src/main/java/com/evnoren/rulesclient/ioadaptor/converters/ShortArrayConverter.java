/*
 * Converts a short[] to a same-length double[], BigDecimal[], String[] or boolean[] and writes
 * each element as an indented <value> line. Each new array has slot i filled from element i, and
 * an empty input gives an empty result.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public class ShortArrayConverter implements Converter {

    public static final Class REF_CLASS = short[].class;

    @Override
    public Object toNumber(Object value) {
        short[] val = (short[])value;
        double[] array = new double[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Every short from -32768 to 32767 fits a double exactly.
            array[i] = val[i];
        }

        return array;
    }

    @Override
    public Object toDecimal(Object value) {
        short[] val = (short[])value;
        BigDecimal[] array = new BigDecimal[val.length];


        for (int i=val.length-1; i >= 0; --i) {
            // The short widens to long for BigInteger.valueOf; with at most five digits, the
            // context changes it only if its precision is set between 1 and 4.
            array[i] = new BigDecimal(BigInteger.valueOf(val[i]), MContext.getMathContext());
        }

        return array;
    }

    @Override
    public Object toString(Object value) {
        short[] val = (short[])value;
        String[] array = new String[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            array[i] = Short.toString(val[i]);
        }

        return array;
    }

    @Override
    public Object toBoolean(Object value) {
        short[] val = (short[])value;
        boolean[] array = new boolean[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Negative values count as true too.
            array[i] = val[i] != 0;
        }

        return array;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        short[] val = (short[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(Short.toString(val[i])).append("</value>\n");
        }
    }
}
