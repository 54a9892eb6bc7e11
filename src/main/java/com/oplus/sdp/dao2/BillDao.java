/*
 * Maps a Bill between its Java fields and properties of an ontology individual. addProperty writes
 * the four fields onto a new individual, getFact copies them back into a caller-supplied Bill, and
 * updateFact rewrites them on an existing one. Each method calls the superclass first for the
 * inherited properties and then always returns true.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.entity.Bill;
import com.oplus.sdp.model.BooleanValue;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

public final class BillDao extends BaseFactDao {
    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // The cast throws ClassCastException for any DataObject that is not a Bill, before
        // anything is written.
        Bill bill = (Bill) dataObject;
        super.addProperty(individual, bill);
        OntologyUtils.addObjectTypeObject(individual, "isShowBill", bill.showBill);
        OntologyUtils.addDataTypeObject(individual, "daysOfLastMonth", bill.daysOfLastMonth);
        OntologyUtils.addDataTypeObject(individual, "tracksCount", bill.tracksCount);
        OntologyUtils.addDataTypeObject(individual, "endTimestamp", bill.endTimestamp);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        super.getFact(individual, dataObject);
        Bill bill = (Bill) dataObject;
        // Property names must match the ones used in addProperty and updateFact exactly, or the
        // value written there is not found here; isShowBill goes through the object-property
        // getter, so the result is cast to BooleanValue.
        bill.showBill = (BooleanValue) OntologyUtils.getObjectTypeObject(individual, "isShowBill");
        bill.daysOfLastMonth = OntologyUtils.getIntDataTypeObject(individual, "daysOfLastMonth");
        bill.tracksCount = OntologyUtils.getIntDataTypeObject(individual, "tracksCount");
        bill.endTimestamp = OntologyUtils.getLongDataTypeObject(individual, "endTimestamp");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        super.updateFact(individual, dataObject);
        Bill bill = (Bill) dataObject;
        OntologyUtils.updateObjectTypeObject(individual, "isShowBill", bill.showBill);
        OntologyUtils.updateDataTypeObject(individual, "daysOfLastMonth", bill.daysOfLastMonth);
        OntologyUtils.updateDataTypeObject(individual, "tracksCount", bill.tracksCount);
        OntologyUtils.updateDataTypeObject(individual, "endTimestamp", bill.endTimestamp);
        return true;
    }
}
