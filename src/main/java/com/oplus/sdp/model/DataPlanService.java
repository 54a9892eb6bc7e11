package com.oplus.sdp.model;

/**
 * The data plan of one country as the outbound services fact holds it (current country and
 * destinations): the data plan info DataPlanFact maps, under its own ontology class.
 */
public class DataPlanService extends DataPlanInfo {
}
