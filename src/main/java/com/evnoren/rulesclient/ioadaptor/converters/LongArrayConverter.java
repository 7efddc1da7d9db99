/*
 * Converts a long[] to a same-length double[], BigDecimal[], String[] or boolean[] and writes each
 * element as an indented <value> line. Each new array has slot i filled from element i, and an
 * empty input gives an empty result.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public class LongArrayConverter implements Converter {

    public static final Class REF_CLASS = long[].class;

    @Override
    public Object toNumber(Object value) {
        long[] val = (long[])value;
        double[] array = new double[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Longs above 2^53 in magnitude can lose low digits: 9007199254740993 becomes
            // 9007199254740992.0.
            array[i] = val[i];
        }

        return array;
    }

    @Override
    public Object toDecimal(Object value) {
        long[] val = (long[])value;
        BigDecimal[] array = new BigDecimal[val.length];


        for (int i=val.length-1; i >= 0; --i) {
            // Going through BigInteger keeps all 19 digits of a long exact until the context's
            // precision rounds them.
            array[i] = new BigDecimal(BigInteger.valueOf(val[i]), MContext.getMathContext());
        }

        return array;
    }

    @Override
    public Object toString(Object value) {
        long[] val = (long[])value;
        String[] array = new String[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            array[i] = Long.toString(val[i]);
        }

        return array;
    }

    @Override
    public Object toBoolean(Object value) {
        long[] val = (long[])value;
        boolean[] array = new boolean[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Negative values count as true too.
            array[i] = val[i] != 0L;
        }

        return array;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        long[] val = (long[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(Long.toString(val[i])).append("</value>\n");
        }
    }
}
