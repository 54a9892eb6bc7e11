/*
 * Adds a package-name string property to the facts BasePkgFact maps, reading and writing it under
 * the property name "pkgName".
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.PkgNameInfo;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

/**
 * Pkg Name fact dao
 */
public class PkgNameFact extends BasePkgFact {
    @Override
    public boolean addProperty(Individual individual, DataObject dataObject) {
        // The superclass step runs before the cast, so an argument that is not a PkgNameInfo fails
        // only after the base properties are written. getFact and updateFact follow the same
        // order.
        super.addProperty(individual, dataObject);
        PkgNameInfo pkgNameFact = (PkgNameInfo) dataObject;
        OntologyUtils.addDataTypeObject(individual, "pkgName", pkgNameFact.pkgName);
        return true;
    }

    @Override
    public boolean getFact(Individual individual, DataObject dataObject) {
        super.getFact(individual, dataObject);
        PkgNameInfo pkgNameFact = (PkgNameInfo) dataObject;
        pkgNameFact.pkgName = OntologyUtils.getStringDataTypeObject(individual, "pkgName");
        return true;
    }

    @Override
    public boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, dataObject);

        PkgNameInfo pkgNameFact = (PkgNameInfo) dataObject;
        OntologyUtils.updateDataTypeObject(individual, "pkgName", pkgNameFact.pkgName);
        return true;
    }
}
