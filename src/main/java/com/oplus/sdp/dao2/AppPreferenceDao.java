/*
 * Maps an AppPreference record onto an ontology individual and back, using three datatype
 * properties keyed by name. Each of addProperty, getFact and updateFact runs the base class step
 * first and then handles action, pkgName and appType. The same key strings must be used in all
 * three methods for a record to survive a write and a later read.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.model.AppPreference;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class AppPreferenceDao extends BaseFactDao {
    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        final AppPreference appPreference = (AppPreference) objWithData;
        // The base class step runs before the subclass properties, so whatever it writes is
        // already on the individual when these keys are added.
        super.addProperty(individual, objWithData);
        OntologyUtils.addDataTypeObject(individual, "action", appPreference.action);
        OntologyUtils.addDataTypeObject(individual, "pkgName", appPreference.pkgName);
        // appType is passed as an Integer and is read back with the int getter in getFact, so both
        // sides must keep to the same numeric type.
        OntologyUtils.addDataTypeObject(individual, "appType", Integer.valueOf(appPreference.appType));
        return true;
    }

    @Override
    public boolean getFact(final Individual individual, final DataObject objWithData) {
        final AppPreference appPreference = (AppPreference) objWithData;
        super.getFact(individual, objWithData);
        appPreference.action = OntologyUtils.getStringDataTypeObject(individual, "action");
        appPreference.pkgName = OntologyUtils.getStringDataTypeObject(individual, "pkgName");
        appPreference.appType = OntologyUtils.getIntDataTypeObject(individual, "appType");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        final AppPreference appPreference = (AppPreference) objWithData;
        super.updateFact(individual, objWithData);
        OntologyUtils.updateDataTypeObject(individual, "action", appPreference.action);
        OntologyUtils.updateDataTypeObject(individual, "pkgName", appPreference.pkgName);
        OntologyUtils.updateDataTypeObject(individual, "appType", Integer.valueOf(appPreference.appType));
        return true;
    }

    @Override
    public String fireStatisticsId() {
        // Fixed key under which this DAO's activity is counted; changing it starts a separate
        // count.
        return "app_preference_count";
    }
}
