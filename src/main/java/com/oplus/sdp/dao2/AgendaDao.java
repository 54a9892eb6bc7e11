/*
 * Keeps one ontology individual, UserAgenda, that links to the user's next flight, next two
 * trains, earliest departure overall and next domestic long trip, and also holds a flush time.
 * updateNextTravelInfo reads every TrainInfo and PlaneInfo individual through BaseTrainDao and
 * drops expired or non-zero-status tickets. It then picks the earliest tickets for each slot and
 * writes them back. The flush time is the earlier of the overall and domestic departures, and a
 * change to it sets or cancels an exact alarm. The receiver registered in the static block answers
 * that alarm by queuing UpdateTravelInfoTask, which runs the recompute again, and the fact
 * overrides move AgendaInfo fields to and from the same individual.
 */
package com.oplus.sdp.dao2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.AgendaInfo;
import com.oplus.sdp.model.TicketInfo;
import com.oplus.sdp.model.TripInfo;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.List;

/**
 * Defines the {@link AgendaDao}
 */
public final class AgendaDao extends BaseFactDao {
    private static final String TAG = "AgendaDao";

    /**
     * Resolved once when the class loads; updateNextTravelInfo and every fact method here read and
     * write this single individual, so all agenda data lives in one place.
     */
    public static final Individual userAgenda =
            OntologyUtils.getIndividualByIndividualName("UserAgenda");

    /**
     * Built in the static block and reused for both setExact and cancel, so a cancel targets the
     * same broadcast that was scheduled.
     */
    public static final PendingIntent updateAlarmIntent;

    /**
     * A null propertyValue deletes the property instead of updating it, so a slot that no ticket
     * fills this time is removed rather than left pointing at an old ticket.
     */
    public static void updateObjectProperty(
            final Individual instance,
            final String propertyName,
            final Individual propertyValue) {
        if (propertyValue == null) {
            OntologyUtils.deleteObjectTypeProperty(instance, propertyName, true);
        } else {
            OntologyUtils.updateObjectTypeObject(instance, propertyName, propertyValue);
        }
    }

    /**
     * Every slot is recomputed from scratch: a fresh AgendaInfo starts empty and only unexpired
     * tickets fill it, so any slot not chosen on this call is deleted when written back.
     */
    public static void updateNextTravelInfo() {
        SceneUtils.queryMetisValue(TAG, "updateNextTravelInfo");

        // Read before the recompute so that the alarm is touched at the end only when the flush
        // time really changes.
        Long oldFlushTime =
                OntologyUtils.getLongDataTypeObject(userAgenda, "nextFlushTime");

        SceneUtils.queryMetisValue(TAG, "oldFlushTime is " + oldFlushTime);

        // trains come first in the list, planes follow from index trainSize
        List<Individual> trainInfoArr =
                OntologyUtils.ListIndividualWithClassName("TrainInfo");
        // Taken before the planes are appended; the i >= trainSize and i < trainSize checks below
        // use it to tell planes from trains.
        int trainSize = trainInfoArr.size();
        trainInfoArr.addAll(
                OntologyUtils.ListIndividualWithClassName("PlaneInfo"));

        AgendaInfo agenda = new AgendaInfo();
        BaseTrainDao baseTrainDao = new BaseTrainDao();
        // Each slot keeps its parsed ticket and its departure time as a string of epoch
        // milliseconds, the unit it is compared in against System.currentTimeMillis.
        TripInfo nextDepartureFlight = null;
        String nextDepartureFlightTime = null;
        TripInfo nextDeparture = null;
        String nextDepartureTime = null;
        TripInfo nextDepartureDomestic = null;
        String nextDepartureDomesticTime = null;
        TicketInfo baseSysTrainNextOneInfo = null;
        TicketInfo baseSysTrainNextTwoInfo = null;
        if (trainInfoArr.size() > 0) {
            for (int i = 0; i < trainInfoArr.size(); ++i) {
                Individual one = trainInfoArr.get(i);
                TicketInfo baseSysTrainInfo = new TicketInfo();
                baseTrainDao.getFact(one, baseSysTrainInfo);
                String departureTime = baseSysTrainInfo.departure.time;
                // An empty actual departure time falls back to the planned one.
                if (TextUtils.isEmpty(departureTime)) {
                    departureTime = baseSysTrainInfo.plannedDeparture.time;
                }

                SceneUtils.queryMetisValue(TAG,
                        "updateNextTravelInfo departureTime：" + departureTime
                                + ",  currentTimeMillis：" + System.currentTimeMillis());
                // By Java precedence a ticket is skipped when its time is present and not in the
                // future, or when its status is non-zero whatever the time; a time of 1000 against
                // a clock of 2000 is skipped.
                if (!TextUtils.isEmpty(departureTime)
                        && Long.parseLong(departureTime) <= System.currentTimeMillis()
                        || baseSysTrainInfo.status != 0) {
                    SceneUtils.queryMetisStatus(TAG, baseSysTrainInfo.ticketName + " ticket is expire!!");
                    continue;
                }

                // A null logicTicket counts as false; only these tickets compete for the flight,
                // train and overall slots, while the domestic check below sees every ticket that
                // passed the expiry test.
                if (baseSysTrainInfo.logicTicket == null || !baseSysTrainInfo.logicTicket) {
                    SceneUtils.queryMetisValue(TAG,
                            baseSysTrainInfo.ticketName + " is not a logic ticket");
                    // Planes keep the earliest departure time; a tie keeps the first one seen.
                    if (i >= trainSize) {
                        if (nextDepartureFlight == null || Long.parseLong(
                                nextDepartureFlightTime) > Long.parseLong(
                                departureTime)) {
                            agenda.nextFlightDeparture = one;
                            nextDepartureFlight = baseSysTrainInfo;
                            nextDepartureFlightTime = departureTime;
                        }
                    }
                    // Keeps the two earliest trains by planned time. For planned times 300, 100,
                    // 200 in list order: 300 becomes next; 100 is earlier, so 300 drops to
                    // after-next; 200 is not earlier than 100 but beats 300, giving 100 then 200.
                    if (i < trainSize) {
                        if (baseSysTrainNextOneInfo == null) {
                            agenda.nextTrainDeparture = one;
                            baseSysTrainNextOneInfo = baseSysTrainInfo;
                        } else if (Long.parseLong(baseSysTrainNextOneInfo.plannedDeparture.time)
                                <= Long.parseLong(baseSysTrainInfo.plannedDeparture.time)) {
                            // afterNextTrainDeparture and baseSysTrainNextTwoInfo are always set
                            // together, so the null check on the first guards the read of the
                            // second.
                            if (agenda.afterNextTrainDeparture == null
                                    || Long.parseLong(baseSysTrainNextTwoInfo.plannedDeparture.time) > Long
                                    .parseLong(baseSysTrainInfo.plannedDeparture.time)) {
                                if (one != agenda.nextTrainDeparture) {
                                    agenda.afterNextTrainDeparture = one;
                                    baseSysTrainNextTwoInfo = baseSysTrainInfo;
                                }
                            }
                        } else {
                            // The new train beats the current next one, so the old next shifts to
                            // after-next and the former after-next entry is dropped.
                            agenda.afterNextTrainDeparture = agenda.nextTrainDeparture;
                            agenda.nextTrainDeparture = one;
                            baseSysTrainNextTwoInfo = baseSysTrainNextOneInfo;
                            baseSysTrainNextOneInfo = baseSysTrainInfo;
                        }
                    }
                    // Earliest departure time over trains and planes together.
                    if (nextDeparture == null || Long.parseLong(nextDepartureTime) > Long
                            .parseLong(departureTime)) {
                        agenda.nextDeparture = one;
                        nextDeparture = baseSysTrainInfo;
                        nextDepartureTime = departureTime;
                    }
                }

                // Counts logic and non-logic tickets alike, but only when jointTicket is null and
                // domesticLongTrip is true; a null domesticLongTrip counts as false.
                if (baseSysTrainInfo.jointTicket == null && baseSysTrainInfo.domesticLongTrip != null
                        && baseSysTrainInfo.domesticLongTrip) {
                    if (nextDepartureDomestic == null || Long.parseLong(
                            nextDepartureDomesticTime) > Long.parseLong(
                            departureTime)) {
                        agenda.nextDomesticLongTripDeparture = one;
                        nextDepartureDomestic = baseSysTrainInfo;
                        nextDepartureDomesticTime = departureTime;
                    }
                }
            }
        }
        if (nextDeparture != null) {
            agenda.nextFlushTime = Long.parseLong(nextDepartureTime);
        }

        // The earlier of the overall and domestic times wins, and with no overall departure the
        // domestic time is used; overall 5000 and domestic 4000 give 4000, while 3000 and 4000
        // keep 3000.
        if (agenda.nextFlushTime == null && nextDepartureDomestic == null) {
            SceneUtils.queryMetisValue(TAG, "nextDeparture and nextDomesticLongTripDeparture is null!");
        } else if (agenda.nextFlushTime == null || nextDepartureDomestic != null && agenda.nextFlushTime > Long
                .parseLong(nextDepartureDomesticTime)) {
            agenda.nextFlushTime = Long.parseLong(nextDepartureDomesticTime);
        }

        // Each slot goes through updateObjectProperty, so an empty slot deletes the stored link.
        updateObjectProperty(
                userAgenda, "nextFlightDeparture", agenda.nextFlightDeparture);
        updateObjectProperty(
                userAgenda, "nextTrainDeparture", agenda.nextTrainDeparture);
        updateObjectProperty(
                userAgenda, "afterNextTrainDeparture", agenda.afterNextTrainDeparture);
        updateObjectProperty(
                userAgenda, "nextDeparture", agenda.nextDeparture);
        updateObjectProperty(
                userAgenda, "nextDomesticLongTripDeparture", agenda.nextDomesticLongTripDeparture);


        // A null flush time removes the stored property, so the next call reads oldFlushTime as
        // null.
        Long newFlushTime = agenda.nextFlushTime;
        if (newFlushTime == null) {
            OntologyUtils.deleteDataTypeProperty(userAgenda,
                    "nextFlushTime");
        } else {
            OntologyUtils.updateDataTypeObject(userAgenda,
                    "nextFlushTime",
                    newFlushTime);
        }

        SceneUtils.queryMetisValue(TAG, "newFlushTime is " + agenda.nextFlushTime);

        // Null on both sides or equal values mean the alarm already matches, so nothing is
        // rescheduled.
        if ((oldFlushTime == null && agenda.nextFlushTime == null) || (oldFlushTime != null && oldFlushTime
                .equals(agenda.nextFlushTime))) {
            SceneUtils.queryMetisValue(TAG, "FlushTime is not changed!");
        } else {
            SceneUtils.queryMetisValue(TAG,
                    "updateAgendaDataAfterNextFlushTime at " + newFlushTime);
            AlarmManager manager = (AlarmManager) SdpApplication.instance.getSystemService(
                    Context.ALARM_SERVICE);
            // With no upcoming departure the pending refresh is cancelled; otherwise an exact RTC
            // alarm, which does not wake the device, fires at the flush time.
            if (newFlushTime == null) {
                manager.cancel(updateAlarmIntent);
            } else {
                manager.setExact(AlarmManager.RTC, newFlushTime, updateAlarmIntent);
            }
        }
    }

    static {
        // Runs at class load after userAgenda is set, so the alarm intent and its receiver both
        // exist before updateNextTravelInfo can run.
        Intent intent = new Intent();
        intent.setAction("oplus.metis.action.ACTION_UPDATE_AGENDA_DATA");
        // Setting the package limits delivery to components of this app.
        intent.setPackage(SdpApplication.instance.getPackageName());
        // FLAG_CANCEL_CURRENT drops any matching PendingIntent before creating this one;
        // FLAG_IMMUTABLE stops senders from altering the intent.
        updateAlarmIntent =
                PendingIntent.getBroadcast(
                        SdpApplication.instance,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        final BroadcastReceiver receiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        switch (intent.getAction()) {
                            case "oplus.metis.action.ACTION_UPDATE_AGENDA_DATA":
                                // The recompute is handed to EventHubBus.INSTANCE rather than
                                // done inside onReceive.
                                EventHubBus.INSTANCE.execute(new UpdateTravelInfoTask());
                                break;
                        }
                    }
                };

        IntentFilter filter = new IntentFilter();
        filter.addAction("oplus.metis.action.ACTION_UPDATE_AGENDA_DATA");
        EventHubBus appConfig = EventHubBus.INSTANCE;
        // Senders must hold the named permission to reach this receiver; RECEIVER_EXPORTED lets
        // broadcasts from outside the app arrive.
        SdpApplication.instance.registerReceiver(
                receiver,
                filter,
                "oppo.permission.OPPO_COMPONENT_SAFE",
                null,
                Context.RECEIVER_EXPORTED);
    }

    @Override
    public String fireStatisticsId() {
        return "agenda_dao";
    }

    /**
     * Always the shared agenda individual, whatever dataObject is passed.
     */
    @Override
    public Individual getIndividual(DataObject dataObject) {
        return userAgenda;
    }

    /**
     * Ignores uri and creates nothing; it writes the AgendaInfo properties onto the existing
     * shared individual.
     */
    @Override
    public Individual createFact(String uri, DataObject dataObject) {
        Individual individual = userAgenda;
        addProperty(individual, dataObject);
        return individual;
    }

    /**
     * dataObject must be an AgendaInfo or the cast throws; base properties are written before the
     * seven agenda ones.
     */
    @Override
    public boolean addProperty(Individual individual, DataObject dataObject) {
        AgendaInfo agenda = (AgendaInfo) dataObject;
        super.addProperty(individual, dataObject);

        OntologyUtils.addObjectTypeObject(individual,
                "nextFlightDeparture",
                agenda.nextFlightDeparture);
        OntologyUtils.addObjectTypeObject(individual,
                "nextTrainDeparture",
                agenda.nextTrainDeparture);
        OntologyUtils.addObjectTypeObject(individual,
                "afterNextTrainDeparture",
                agenda.afterNextTrainDeparture);
        OntologyUtils.addObjectTypeObject(individual,
                "nextDeparture",
                agenda.nextDeparture);
        OntologyUtils.addObjectTypeObject(individual, "nextDomesticLongTripDeparture", agenda.nextDomesticLongTripDeparture);
        OntologyUtils.addDataTypeObject(individual,
                "nextFlushTime",
                agenda.nextFlushTime);
        OntologyUtils.addDataTypeObject(individual,
                "needInferenceJointTicket",
                agenda.needInferenceJointTicket);
        return true;
    }

    /**
     * Fills the AgendaInfo with the same seven properties that addProperty writes.
     */
    @Override
    public boolean getFact(Individual individual, DataObject dataObject) {
        AgendaInfo agenda = (AgendaInfo) dataObject;
        super.getFact(individual, dataObject);

        agenda.nextFlightDeparture =
                OntologyUtils.getObjectTypeIndividual(
                        individual, "nextFlightDeparture");
        agenda.nextTrainDeparture =
                OntologyUtils.getObjectTypeIndividual(
                        individual, "nextTrainDeparture");
        agenda.afterNextTrainDeparture =
                OntologyUtils.getObjectTypeIndividual(
                        individual, "afterNextTrainDeparture");
        agenda.nextDeparture = OntologyUtils.getObjectTypeIndividual(individual, "nextDeparture");
        agenda.nextDomesticLongTripDeparture = OntologyUtils.getObjectTypeIndividual(individual,
                "nextDomesticLongTripDeparture");
        agenda.nextFlushTime = OntologyUtils.getLongDataTypeObject(individual, "nextFlushTime");
        agenda.needInferenceJointTicket = OntologyUtils.getBooleanDataTypeObject(individual,
                "needInferenceJointTicket");
        return true;
    }

    /**
     * Passes each value straight to the update calls, without the null-to-delete step of
     * updateObjectProperty.
     */
    @Override
    public boolean updateFact(Individual individual, DataObject dataObject) {
        AgendaInfo agenda = (AgendaInfo) dataObject;
        super.updateFact(individual, dataObject);

        OntologyUtils.updateObjectTypeObject(individual,
                "nextFlightDeparture",
                agenda.nextFlightDeparture);
        OntologyUtils.updateObjectTypeObject(individual,
                "nextTrainDeparture",
                agenda.nextTrainDeparture);
        OntologyUtils.updateObjectTypeObject(individual,
                "afterNextTrainDeparture",
                agenda.afterNextTrainDeparture);
        OntologyUtils.updateObjectTypeObject(individual, "nextDeparture",
                agenda.nextDeparture);
        OntologyUtils.updateObjectTypeObject(individual,
                "nextDomesticLongTripDeparture",
                agenda.nextDomesticLongTripDeparture);
        OntologyUtils.updateDataTypeObject(individual,
                "nextFlushTime",
                agenda.nextFlushTime);
        OntologyUtils.updateDataTypeObject(individual, "needInferenceJointTicket",
                agenda.needInferenceJointTicket);
        return true;
    }

    @Override
    public boolean deleteProperty(Individual individual) {
        super.deleteProperty(individual);

        OntologyUtils.deleteObjectTypeProperty(individual,
                "nextFlightDeparture",
                true);
        OntologyUtils.deleteObjectTypeProperty(individual,
                "nextTrainDeparture",
                true);
        OntologyUtils.deleteObjectTypeProperty(individual,
                "afterNextTrainDeparture",
                true);
        OntologyUtils.deleteObjectTypeProperty(individual, "nextDeparture", true);
        OntologyUtils.deleteObjectTypeProperty(individual, "nextDomesticLongTripDeparture",
                true);
        OntologyUtils.deleteDataTypeProperty(individual,
                "nextFlushTime");
        OntologyUtils.deleteDataTypeProperty(individual, "needInferenceJointTicket");
        return true;
    }
}
