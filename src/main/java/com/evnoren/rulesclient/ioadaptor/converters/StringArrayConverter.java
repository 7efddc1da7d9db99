/*
 * Parses a String[] into a same-length double[], BigDecimal[] or boolean[], returns it unchanged
 * as the string form, and writes each element as an indented <value> line after passing it through
 * MapItemProvider.stringToXML.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.MContext;
import com.evnoren.rulesclient.ioadaptor.MapItemProvider;

import java.math.BigDecimal;

public class StringArrayConverter implements Converter {

    public static final Class REF_CLASS = String[].class;

    @Override
    public Object toNumber(Object value) {
        String[] val = (String[])value;
        double[] array = new double[val.length];

        for (int i=val.length-1; i >= 0; --i) {
            // parseDouble trims whitespace and accepts "NaN" or "1e3"; a null or malformed element
            // throws, aborting the whole array.
            array[i] = Double.parseDouble(val[i]);
        }

        return array;
    }

    @Override
    public Object toDecimal(Object value) {
        String[] val = (String[])value;
        BigDecimal[] array = new BigDecimal[val.length];


        for (int i=val.length-1; i >= 0; --i) {
            // Unlike parseDouble, this constructor rejects surrounding whitespace, so " 1.5" fails
            // here with NumberFormatException.
            array[i] = new BigDecimal(val[i], MContext.getMathContext());
        }

        return array;
    }

    @Override
    public Object toString(Object value) {
        return value;
    }

    @Override
    public Object toBoolean(Object value) {
        String[] val = (String[])value;
        boolean[] array = new boolean[val.length];


        for (int i=val.length-1; i >= 0; --i) {
            // Only "true" in any letter case gives true; null or "yes" give false.
            array[i] = Boolean.valueOf(val[i]);
        }

        return array;
    }

    @Override
    public void toString(StringBuilder buf, Object obj) {
        String[] val = (String[])obj;

        for(int i = 0; i < val.length; i++) {
            buf.append("        <value>").append(MapItemProvider.stringToXML(String.valueOf(val[i]))).append("</value>\n");
        }
    }
}
