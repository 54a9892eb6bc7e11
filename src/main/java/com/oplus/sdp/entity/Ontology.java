package com.oplus.sdp.entity;

/**
 * One row of the Ontology table.
 */
public class Ontology {
    public int id;
    public String packageName;
    public String ontology;
    public long timestamp;
    public int registerState;
}
