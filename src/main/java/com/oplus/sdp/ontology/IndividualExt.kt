package com.oplus.sdp.ontology

import com.oplus.sdp.worker.OntologyUtils
import org.apache.jena.ontology.Individual

/*
 * Kotlin receiver forms of the OntologyUtils property calls, so an individual reads and writes its
 * own properties: individual.updateDataTypeObject("goalSteps", 8000).
 */

fun Individual?.addObjectTypeObject(propertyName: String, value: Any?) =
    OntologyUtils.addObjectTypeObject(this, propertyName, value)

fun Individual?.getBooleanDataTypeObject(propertyName: String): Boolean? =
    OntologyUtils.getBooleanDataTypeObject(this, propertyName)

fun Individual?.updateDataTypeObject(propertyName: String, value: Any?) =
    OntologyUtils.updateDataTypeObject(this, propertyName, value)

fun Individual?.updateObjectTypeObject(propertyName: String, value: Any?) =
    OntologyUtils.updateObjectTypeObject(this, propertyName, value)
