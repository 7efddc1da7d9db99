/*
 * Converts a BigInteger[] element by element into a same-length double[], BigDecimal[], String[]
 * or boolean[], and writes each element as an indented <value> line. Each new array has slot i
 * filled from element i, and an empty input gives an empty result.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;
import java.math.BigInteger;

public class BigIntArrayConverter implements Converter {

    public static final Class REF_CLASS = BigInteger[].class;

    @Override
    public Object toNumber(Object value) {
        BigInteger[] val = (BigInteger[])value;
        double[] array = new double[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Values past double range turn into Infinity, and ones above 2^53 can lose low
            // digits.
            array[i] = val[i].doubleValue();
        }

        return array;
    }

    @Override
    public Object toDecimal(Object value) {
        BigInteger[] val = (BigInteger[])value;
        BigDecimal[] array = new BigDecimal[val.length];


        for (int i=val.length-1; i >= 0; --i) {
            // The exact integer is rounded to the precision of MContext.getMathContext(); with a
            // precision of 7, 123456789 becomes 1.234568E+8.
            array[i] = new BigDecimal(val[i], MContext.getMathContext());
        }

        return array;
    }

    @Override
    public Object toString(Object value) {
        BigInteger[] val = (BigInteger[])value;
        String[] array = new String[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            array[i] = val[i].toString();
        }

        return array;
    }

    @Override
    public Object toBoolean(Object value) {
        BigInteger[] val = (BigInteger[])value;
        boolean[] array = new boolean[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // ZERO.equals(null) returns false, so a null element maps to true here rather than
            // throwing.
            array[i] = !BigInteger.ZERO.equals(val[i]);
        }

        return array;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        BigInteger[] val = (BigInteger[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(val[i].toString()).append("</value>\n");
        }
    }
}
