/*
 * Maps scenic order records onto ontology individuals of class "ScenicOrder", adding order,
 * scenery, place and audio-guide properties to those BaseScenicFact maps. addProperty writes
 * fifteen properties, getFact reads the same fifteen back into a ScenicOrderInfo, and updateFact
 * rewrites them. Each method works after the superclass step, so the property names must stay
 * identical across all three. getScenicOrders builds on getFact to load every stored order at
 * once.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.AudioGuide;
import com.oplus.sdp.fact.ScenicOrderInfo;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.ArrayList;
import java.util.List;

public final class ScenicOrderFact extends BaseScenicFact {

    /**
     * Returns a new list and never null, holding one freshly filled ScenicOrderInfo per individual
     * in the order the utility lists them; with no stored orders the list is empty. For example,
     * two stored individuals give a list of two orders.
     */
    public final ArrayList<ScenicOrderInfo> getScenicOrders() {
        ArrayList<ScenicOrderInfo> orders = new ArrayList<>();

        List<Individual> individualList = OntologyUtils.ListIndividualWithClassName(
                "ScenicOrder");

        // A null or empty result from the listing skips the loop, so callers get the empty list
        // instead of null.
        if (individualList != null && individualList.size() > 0) {
            for (Individual scenicOrderIndividual : individualList) {
                // A new object per individual keeps the entries independent; reusing one would
                // leave every list slot pointing at the last order read.
                ScenicOrderInfo scenicOrderFact = new ScenicOrderInfo();
                // The return value is ignored because getFact always returns true.
                getFact(scenicOrderIndividual, scenicOrderFact);
                orders.add(scenicOrderFact);
            }
        }
        return orders;
    }

    @Override
    public final boolean addProperty(Individual individual, DataObject dataObject) {
        // An argument that is not a ScenicOrderInfo throws here, before the superclass writes
        // anything.
        ScenicOrderInfo scenicOrderFact = (ScenicOrderInfo) dataObject;

        super.addProperty(individual, dataObject);
        OntologyUtils.addDataTypeObject(individual, "openId", scenicOrderFact.openId);
        OntologyUtils.addDataTypeObject(individual, "extendMemberId", scenicOrderFact.extendMemberId);
        // The travel and expiry times are long fields and are read back with the long getter.
        OntologyUtils.addDataTypeObject(individual, "orderTravelTime", scenicOrderFact.orderTravelTime);
        OntologyUtils.addDataTypeObject(individual, "orderExpireTime", scenicOrderFact.orderExpireTime);
        OntologyUtils.addDataTypeObject(individual, "ticketType", scenicOrderFact.ticketType);
        // count goes through the int getter in getFact, so it must stay an int.
        OntologyUtils.addDataTypeObject(individual, "count", scenicOrderFact.count);
        OntologyUtils.addDataTypeObject(individual, "travelers", scenicOrderFact.travelers);
        OntologyUtils.addDataTypeObject(individual, "sceneryName", scenicOrderFact.sceneryName);
        OntologyUtils.addDataTypeObject(individual, "sceneryAddress", scenicOrderFact.sceneryAddress);
        OntologyUtils.addDataTypeObject(individual, "sceneryImg", scenicOrderFact.sceneryImg);
        OntologyUtils.addDataTypeObject(individual, "cityName", scenicOrderFact.cityName);
        OntologyUtils.addDataTypeObject(individual, "areaName", scenicOrderFact.areaName);
        OntologyUtils.addDataTypeObject(individual, "jiKePoiId", scenicOrderFact.jiKePoiId);
        // The audio guide is the only object property here; the rest are data properties.
        OntologyUtils.addObjectTypeObject(individual, "hasAudioGuide", scenicOrderFact.audioGuide);
        OntologyUtils.addDataTypeObject(individual, "gotAudioData", scenicOrderFact.gotAudioData);
        return true;
    }

    @Override
    public final boolean getFact(Individual individual, DataObject dataObject) {
        ScenicOrderInfo scenicOrderFact = (ScenicOrderInfo) dataObject;

        // The superclass fills its own fields first, then each order field is assigned from the
        // individual, replacing whatever the object held.
        super.getFact(individual, scenicOrderFact);
        scenicOrderFact.openId = OntologyUtils.getStringDataTypeObject(individual, "openId");
        scenicOrderFact.extendMemberId = OntologyUtils.getStringDataTypeObject(individual, "extendMemberId");
        scenicOrderFact.orderTravelTime = OntologyUtils.getLongDataTypeObject(individual, "orderTravelTime");
        scenicOrderFact.orderExpireTime = OntologyUtils.getLongDataTypeObject(individual, "orderExpireTime");
        scenicOrderFact.ticketType = OntologyUtils.getStringDataTypeObject(individual, "ticketType");
        scenicOrderFact.count = OntologyUtils.getIntDataTypeObject(individual, "count");
        scenicOrderFact.travelers = OntologyUtils.getStringDataTypeObject(individual, "travelers");
        scenicOrderFact.sceneryName = OntologyUtils.getStringDataTypeObject(individual, "sceneryName");
        scenicOrderFact.sceneryAddress = OntologyUtils.getStringDataTypeObject(individual, "sceneryAddress");
        scenicOrderFact.sceneryImg = OntologyUtils.getStringDataTypeObject(individual, "sceneryImg");
        scenicOrderFact.cityName = OntologyUtils.getStringDataTypeObject(individual, "cityName");
        scenicOrderFact.areaName = OntologyUtils.getStringDataTypeObject(individual, "areaName");
        scenicOrderFact.jiKePoiId = OntologyUtils.getStringDataTypeObject(individual, "jiKePoiId");
        // The object under "hasAudioGuide" must be an AudioGuide, or this cast throws.
        scenicOrderFact.audioGuide = (AudioGuide) OntologyUtils.getObjectTypeObject(individual, "hasAudioGuide");
        scenicOrderFact.gotAudioData = OntologyUtils.getBooleanDataTypeObject(individual, "gotAudioData");
        return true;
    }

    @Override
    public final boolean updateFact(Individual individual, DataObject dataObject) {
        ScenicOrderInfo scenicOrderFact = (ScenicOrderInfo) dataObject;
        // Rewrites all fifteen order properties with the object's current values, after the
        // superclass update.
        super.updateFact(individual, scenicOrderFact);
        OntologyUtils.updateDataTypeObject(individual, "openId", scenicOrderFact.openId);
        OntologyUtils.updateDataTypeObject(individual, "extendMemberId", scenicOrderFact.extendMemberId);
        OntologyUtils.updateDataTypeObject(individual, "orderTravelTime", scenicOrderFact.orderTravelTime);
        OntologyUtils.updateDataTypeObject(individual, "orderExpireTime", scenicOrderFact.orderExpireTime);
        OntologyUtils.updateDataTypeObject(individual, "ticketType", scenicOrderFact.ticketType);
        OntologyUtils.updateDataTypeObject(individual, "count", scenicOrderFact.count);
        OntologyUtils.updateDataTypeObject(individual, "travelers", scenicOrderFact.travelers);
        OntologyUtils.updateDataTypeObject(individual, "sceneryName", scenicOrderFact.sceneryName);
        OntologyUtils.updateDataTypeObject(individual, "sceneryAddress", scenicOrderFact.sceneryAddress);
        OntologyUtils.updateDataTypeObject(individual, "sceneryImg", scenicOrderFact.sceneryImg);
        OntologyUtils.updateDataTypeObject(individual, "cityName", scenicOrderFact.cityName);
        OntologyUtils.updateDataTypeObject(individual, "areaName", scenicOrderFact.areaName);
        OntologyUtils.updateDataTypeObject(individual, "jiKePoiId", scenicOrderFact.jiKePoiId);
        OntologyUtils.updateObjectTypeObject(individual, "hasAudioGuide", scenicOrderFact.audioGuide);
        OntologyUtils.updateDataTypeObject(individual, "gotAudioData", scenicOrderFact.gotAudioData);
        return true;
    }
}
