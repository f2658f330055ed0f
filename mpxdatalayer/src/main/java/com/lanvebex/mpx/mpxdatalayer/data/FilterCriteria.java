/*
 * Holds one filter condition as a field name, a comparison operator and a value, and renders it as
 * text through toString.
 */
package com.lanvebex.mpx.mpxdatalayer.data;

import com.lanvebex.mpx.mpxdatalayer.enums.EnumMqlCompareOperators;

public class FilterCriteria
{

    private String field = "";
    private String fieldValue = "";
    private EnumMqlCompareOperators operator = EnumMqlCompareOperators.EQUAL;

    public FilterCriteria(String field, EnumMqlCompareOperators operator, String fieldValue)
    {
	this.field = field;
	this.fieldValue = fieldValue;
	this.operator = operator;
    }

    public void setField(String field)
    {
	this.field = field;
    }

    public String getField()
    {
	return field;
    }

    public void setFieldValue(String fieldValue)
    {
	this.fieldValue = fieldValue;
    }

    public String getFieldValue()
    {
	return fieldValue;
    }

    public void setOperator(EnumMqlCompareOperators operator)
    {
	this.operator = operator;
    }

    public EnumMqlCompareOperators getOperator()
    {
	return operator;
    }
    
    public String toString()
    {
    	// Joins the field, the operator's toString text and the value wrapped in single quotes,
    	// with one space between each; field status with value Open gives status, the operator
    	// text, then 'Open'.
    	String filterCriteria = this.field + " " + operator.toString() + " '" + fieldValue + "'";
    	return filterCriteria;
    }
}
