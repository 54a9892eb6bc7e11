/*
 * Maps a WorkingDay record onto an ontology individual and back: four boolean day-type flags and
 * an int dayOfWeek. Unlike the other DAOs in this package, every method here calls the BaseFactDao
 * step before casting to WorkingDay. An object of the wrong type therefore fails only after the
 * base step has already run on the individual.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.model.WorkingDay;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class WorkingDayDao extends BaseFactDao {
    @Override
    public boolean addProperty(final Individual individual, final DataObject objWithData) {
        // The base step runs before the cast, so with a non-WorkingDay argument the base
        // properties are already added when the ClassCastException is thrown.
        super.addProperty(individual, objWithData);
        final WorkingDay dataObjWithWorkingDay = (WorkingDay) objWithData;
        // All four flags are read back with the boolean getter in getFact and dayOfWeek with the
        // int getter, so the stored types must match.
        OntologyUtils.addDataTypeObject(individual, "isWorkingDay", dataObjWithWorkingDay.isWorkingDay);
        OntologyUtils.addDataTypeObject(individual, "isWorkingWeekends", dataObjWithWorkingDay.isWorkingWeekends);
        OntologyUtils.addDataTypeObject(individual, "isHolidayWeekends", dataObjWithWorkingDay.isHolidayWeekends);
        OntologyUtils.addDataTypeObject(individual, "isOfficialHoliday", dataObjWithWorkingDay.isOfficialHoliday);
        OntologyUtils.addDataTypeObject(individual, "dayOfWeek", dataObjWithWorkingDay.dayOfWeek);
        return true;
    }

    @Override
    public boolean getFact(final Individual individual, final DataObject objWithData) {
        // The base class fills its fields on the object before the WorkingDay fields are read.
        super.getFact(individual, objWithData);
        final WorkingDay dataObjWithWorkingDay = (WorkingDay) objWithData;
        dataObjWithWorkingDay.isWorkingDay = OntologyUtils.getBooleanDataTypeObject(individual, "isWorkingDay");
        dataObjWithWorkingDay.isWorkingWeekends = OntologyUtils.getBooleanDataTypeObject(individual, "isWorkingWeekends");
        dataObjWithWorkingDay.isHolidayWeekends = OntologyUtils.getBooleanDataTypeObject(individual, "isHolidayWeekends");
        dataObjWithWorkingDay.isOfficialHoliday = OntologyUtils.getBooleanDataTypeObject(individual, "isOfficialHoliday");
        // dayOfWeek is copied as stored, and its range is not checked here.
        dataObjWithWorkingDay.dayOfWeek = OntologyUtils.getIntDataTypeObject(individual, "dayOfWeek");
        return true;
    }

    @Override
    public boolean updateFact(final Individual individual, final DataObject objWithData) {
        // As in addProperty, the base update runs before the cast, so a wrong type leaves the base
        // properties already updated when the cast fails.
        super.updateFact(individual, objWithData);
        final WorkingDay dataObjWithWorkingDay = (WorkingDay) objWithData;
        OntologyUtils.updateDataTypeObject(individual, "isWorkingDay", dataObjWithWorkingDay.isWorkingDay);
        OntologyUtils.updateDataTypeObject(individual, "isWorkingWeekends", dataObjWithWorkingDay.isWorkingWeekends);
        OntologyUtils.updateDataTypeObject(individual, "isHolidayWeekends", dataObjWithWorkingDay.isHolidayWeekends);
        OntologyUtils.updateDataTypeObject(individual, "isOfficialHoliday", dataObjWithWorkingDay.isOfficialHoliday);
        OntologyUtils.updateDataTypeObject(individual, "dayOfWeek", dataObjWithWorkingDay.dayOfWeek);
        return true;
    }
}
