/*
 * Converts a double[] to a same-length BigDecimal[], String[] or boolean[], returns it unchanged
 * as the numeric form, and writes each element as an indented <value> line.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;

public class DoubleArrayConverter implements Converter {

    public static final Class REF_CLASS = double[].class;

    @Override
    public Object toNumber(Object value) {
        return value;
    }

    @Override
    public Object toDecimal(Object value) {
        double[] val = (double[])value;
        BigDecimal[] array = new BigDecimal[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // new BigDecimal(double) takes the exact binary value before rounding, so 0.1 starts
            // as 0.1000000000000000055511151231257827... and NaN or an infinity throws
            // NumberFormatException.
            array[i] = new BigDecimal(val[i], MContext.getMathContext());
        }

        return array;
    }

    @Override
    public Object toString(Object value) {
        double[] val = (double[])value;
        String[] array = new String[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Double.toString switches to exponent form from 1e7 upward, giving "1.0E7".
            array[i] = Double.toString(val[i]);
        }

        return array;
    }

    @Override
    public Object toBoolean(Object value) {
        double[] val = (double[])value;
        boolean[] array = new boolean[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // NaN counts as true and -0.0 as false.
            array[i] = val[i] != 0.0;
        }

        return array;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        double[] val = (double[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(Double.toString(val[i])).append("</value>\n");
        }
    }
}
