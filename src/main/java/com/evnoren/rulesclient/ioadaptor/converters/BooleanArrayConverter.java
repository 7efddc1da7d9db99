/*
 * Converts a boolean[] to a same-length double[], BigDecimal[] or String[] and returns it
 * unchanged as the boolean form; it also writes each element as an indented <value> line. true
 * maps to 1 and false to 0 in both numeric forms, and the strings are "true" and "false".
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;

import java.math.BigDecimal;

public class BooleanArrayConverter implements Converter {

    public static final Class REF_CLASS = boolean[].class;

    @Override
    public Object toNumber(Object value) {
        boolean[] val = (boolean[])value;
        double[] array = new double[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            array[i] = val[i] ? 1.0 : 0.0;
        }

        return array;
    }

    @Override
    public Object toDecimal(Object value) {
        boolean[] val = (boolean[])value;
        BigDecimal[] array = new BigDecimal[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // 1.0 and 0.0 are exact doubles, so the BigDecimal values stay exactly 1 and 0 under
            // any context precision.
            array[i] = new BigDecimal(val[i] ? 1.0 : 0.0, MContext.getMathContext());
        }

        return array;
    }

    @Override
    public Object toString(Object value) {
        boolean[] val = (boolean[])value;
        String[] array = new String[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            array[i] = Boolean.toString(val[i]);
        }

        return array;
    }

    @Override
    public Object toBoolean(Object value) {
        // Returns the caller's array itself, not a copy.
        return value;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        boolean[] val = (boolean[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(Boolean.toString(val[i])).append("</value>\n");
        }
    }
}
