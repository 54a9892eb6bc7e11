package com.oplus.sdp.fact;

import com.oplus.sdp.dao2.TrainDao;
import com.oplus.sdp.model.TicketInfo;
import com.oplus.sdp.worker.BaseFactDao;

/**
 * A fact that TrainDao writes to and reads from its ontology individual.
 */
public class TrainFact extends TicketInfo {
    public RailwayStation departurePlace;
    public RailwayStation arrivePlace;
    public Boolean hasWifi;
    public Boolean hasMeal;
    public Long mealExpireTime;
    public Integer trainEvent;
    public Integer trainStatus;
    public Integer carriageNumber;
    public Long startCheckTimestamp;
    public Long stopCheckTimestamp;

    public RailwayStation getDepartPlace() {
        return departurePlace;
    }

    public void setDepartPlace(RailwayStation departPlace) {
        departurePlace = departPlace;
    }

    /**
     * The train event, stored under "hasTrainEvent".
     */
    public Integer getHasTrainEvent() {
        return trainEvent;
    }

    public void setHasTrainEvent(Integer hasTrainEvent) {
        trainEvent = hasTrainEvent;
    }

    @Override
    public BaseFactDao getDao() {
        return new TrainDao();
    }

    @Override
    public String getOntologyClassName() {
        return "TrainInfo";
    }
}
