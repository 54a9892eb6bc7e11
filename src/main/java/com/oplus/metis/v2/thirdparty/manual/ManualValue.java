package com.oplus.metis.v2.thirdparty.manual;

/**
 * The value of a manual fact: the ontology property it sets and the object it sets it to (text,
 * a number, or JSON text for list properties and rules).
 */
public class ManualValue {
    public String property;

    public Object obj;
}
