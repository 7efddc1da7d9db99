/*
 * Converts an int[] to a same-length double[], BigDecimal[], String[] or boolean[] and writes each
 * element as an indented <value> line. Each new array has slot i filled from element i, and an
 * empty input gives an empty result.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public class IntArrayConverter implements Converter {

    public static final Class REF_CLASS = int[].class;

    @Override
    public Object toNumber(Object value) {
        int[] val = (int[])value;
        double[] array = new double[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Every int fits a double exactly, so no precision is lost here.
            array[i] = val[i];
        }

        return array;
    }

    @Override
    public Object toDecimal(Object value) {
        int[] val = (int[])value;
        BigDecimal[] array = new BigDecimal[val.length];


        for (int i=val.length-1; i >= 0; --i) {
            // BigInteger.valueOf makes the value exact before the context rounds it; a precision
            // of 7 would turn 123456789 into 1.234568E+8.
            array[i] = new BigDecimal(BigInteger.valueOf(val[i]), MContext.getMathContext());
        }

        return array;
    }

    @Override
    public Object toString(Object value) {
        int[] val = (int[])value;
        String[] array = new String[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            array[i] = Integer.toString(val[i]);
        }

        return array;
    }

    @Override
    public Object toBoolean(Object value) {
        int[] val = (int[])value;
        boolean[] array = new boolean[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Any non-zero value, negative included, gives true.
            array[i] = val[i] != 0;
        }

        return array;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        int[] val = (int[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(Integer.toString(val[i])).append("</value>\n");
        }
    }
}
