/*
 * Declares the conversions each type converter offers: to double, BigDecimal, string and boolean
 * forms, plus appending a value to a StringBuilder.
 */
package com.evnoren.rulesclient.ioadaptor.converters;

import com.evnoren.rulesclient.RulesException;

public interface Converter {

    public Object toNumber(Object val) throws RulesException;

    public Object toDecimal(Object val) throws RulesException;

    public Object toString(Object val) throws RulesException;

    public Object toBoolean(Object val) throws RulesException;

    public void toString(StringBuilder buf, Object val);


}
