/*
 * Widens a float[] to a same-length double[] or BigDecimal[], or converts it to String[] or
 * boolean[], and writes each element as an indented <value> line using Float.toString.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;

public class FloatArrayConverter implements Converter {

    public static final Class REF_CLASS = float[].class;

    @Override
    public Object toNumber(Object value) {
        float[] val = (float[])value;
        double[] array = new double[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // Widening keeps the float's binary value, so 0.1f becomes 0.10000000149011612 rather
            // than 0.1.
            array[i] = val[i];
        }

        return array;
    }

    @Override
    public Object toDecimal(Object value) {
        float[] val = (float[])value;
        BigDecimal[] array = new BigDecimal[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // The float is widened to double first, so 0.1f enters as
            // 0.100000001490116119384765625 before context rounding; NaN or an infinity throws
            // NumberFormatException.
            array[i] = new BigDecimal(val[i], MContext.getMathContext());
        }

        return array;
    }

    @Override
    public Object toString(Object value) {
        float[] val = (float[])value;
        String[] array = new String[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            array[i] = Float.toString(val[i]);
        }

        return array;
    }

    @Override
    public Object toBoolean(Object value) {
        float[] val = (float[])value;
        boolean[] array = new boolean[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // The float is compared as a double; NaN gives true and -0.0f false.
            array[i] = val[i] != 0.0;
        }

        return array;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        float[] val = (float[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(Float.toString(val[i])).append("</value>\n");
        }
    }
}
