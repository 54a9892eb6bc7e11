/*
 * Maps a single ontology individual named "User" to and from a UserFact, and keeps fence, car, POI
 * and label properties on it through OntologyUtils. addProperty, getFact and updateFact are the
 * base-class hooks. Each calls the BaseFactDao version first, then writes or reads the same 25
 * user property names, so a name added to one of them must be added to the other two or the value
 * will not round-trip. The fence setters, setCar, removePoi and setOpenLabel look up "User" by
 * name themselves and change one or two properties each. A fence is kept as the presence or
 * absence of a property, not as a true/false flag.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.entity.SmartCar;
import com.oplus.sdp.fact.TimeSpan;
import com.oplus.sdp.fact.ScheduleFact;
import com.oplus.sdp.fact.SleepTimeFact;
import com.oplus.sdp.fact.UserAddressFact;
import com.oplus.sdp.fact.UserFact;
import com.oplus.sdp.fact.UserIdFact;
import com.oplus.sdp.fact.WorkingTime;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.List;

/**
 * Every hook below casts the DataObject to UserFact, so passing any other fact type throws
 * ClassCastException.
 */
public final class HumanDao extends BaseFactDao {

    /**
     * Only getCar and setCar synchronize on this monitor; the fence, POI and label methods do not
     * take it. It is public, so code outside this class can synchronize on the same object.
     */
    public Object lock = new Object();

    /**
     * Reads the "hasCar" object property of "User" and casts it to SmartCar while holding the
     * lock, so the read does not interleave with setCar. A stored object of another type would
     * throw ClassCastException here.
     */
    public final SmartCar getCar() {
        synchronized (this.lock) {
            return (SmartCar) OntologyUtils.getObjectTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "hasCar");
        }
    }

    /**
     * Replaces "hasCar" on "User" under the same lock as getCar. hasCar is not among the
     * properties addProperty or updateFact write, so this method is how it gets set.
     */
    public final void setCar(SmartCar car) {
        synchronized (this.lock) {
            OntologyUtils.updateObjectTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "hasCar", car);
        }
    }

    /**
     * Entering stores the store id under "inClothingStoreFence". Leaving deletes that property, so
     * a later reader sees no value rather than a stale id. Each branch first calls
     * SceneUtils.queryMetisInt with the tag "HumanDao" and an enter or exit message that includes
     * the id. A null in throws NullPointerException at booleanValue().
     */
    public final void setClothingStoreFence(Boolean in, String id) {
        if (in.booleanValue()) {
            SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("enter fence ClothingStore: ", id));
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "inClothingStoreFence", id);
            // The return stops the exit branch below from deleting the value that was just
            // written.
            return;
        }
        SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("exited fence ClothingStore: ", id));
        OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "inClothingStoreFence");
    }

    /**
     * Same enter/exit pattern as setClothingStoreFence, kept under "inFoodStoreFence".
     */
    public final void setFoodStoreFence(Boolean in, String id) {
        if (in.booleanValue()) {
            SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("enter fence FoodStore: ", id));
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "inFoodStoreFence", id);
            return;
        }
        SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("exited fence FoodStore: ", id));
        OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "inFoodStoreFence");
    }

    /**
     * Home has no id. Entering stores Boolean.TRUE under "inHomeFence" and exiting deletes it, so
     * the property is either true or absent, never false.
     */
    public final void setHomeFence(Boolean in) {
        if (in.booleanValue()) {
            SceneUtils.queryMetisInt("HumanDao", "enter fence Home ");
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "inHomeFence", Boolean.TRUE);
            return;
        }
        SceneUtils.queryMetisInt("HumanDao", "exited fence Home ");
        OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "inHomeFence");
    }

    /**
     * Unlike the other fence setters, id comes first and in is a primitive boolean, so it cannot
     * be null. The message leaves out the id, but the id is still the value stored under
     * "inJiKeFence".
     */
    public final void setJiKeFence(String id, boolean in) {
        if (in) {
            SceneUtils.queryMetisInt("HumanDao", "enter fence JiKe ");
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "inJiKeFence", id);
            return;
        }
        SceneUtils.queryMetisInt("HumanDao", "exited fence JiKe ");
        OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "inJiKeFence");
    }

    /**
     * Same true-or-absent scheme as setHomeFence, kept under "inOfficeFence".
     */
    public final void setOfficeFence(Boolean in) {
        if (in.booleanValue()) {
            SceneUtils.queryMetisInt("HumanDao", "enter fence Office ");
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "inOfficeFence", Boolean.TRUE);
            return;
        }
        SceneUtils.queryMetisInt("HumanDao", "exited fence Office ");
        OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "inOfficeFence");
    }

    /**
     * Same enter/exit pattern as setClothingStoreFence, kept under "inScenicAreaFence" and logged
     * with the id.
     */
    public final void setScenicAreaFence(Boolean in, String id) {
        if (in.booleanValue()) {
            SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("enter fence ScenicArea: ", id));
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "inScenicAreaFence", id);
            return;
        }
        SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("exited fence ScenicArea: ", id));
        OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "inScenicAreaFence");
    }

    /**
     * Same enter/exit pattern as setClothingStoreFence, kept under "inShoppingMallFence".
     */
    public final void setShoppingMallFence(Boolean in, String id) {
        if (in.booleanValue()) {
            SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("enter fence ShoppingMall: ", id));
            OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "inShoppingMallFence", id);
            return;
        }
        SceneUtils.queryMetisInt("HumanDao", AlgorithmNames.concatStrings("exited fence ShoppingMall: ", id));
        OntologyUtils.deleteDataTypeProperty(OntologyUtils.getIndividualByIndividualName("User"), "inShoppingMallFence");
    }

    // Records the leave time once the last POI the user was in is removed.
    public final void removePoi(LocationFact poi) {
        Individual user = OntologyUtils.getIndividualByIndividualName("User");
        List<Individual> currentPois = OntologyUtils.listObjectTypeIndividual(user, "isIn");

        // The count is taken before the delete, and a null list counts as zero. Example: if isIn
        // held only this poi, oldPoisCount is 1, the delete leaves an empty or null list, and the
        // leave time is written.
        int oldPoisCount = currentPois != null ? currentPois.size() : 0;
        OntologyUtils.deleteObjectTypeProperty(user, "isIn", poi);
        List<Individual> updatedPois = OntologyUtils.listObjectTypeIndividual(user, "isIn");
        if (updatedPois == null || updatedPois.size() == 0) {
            // Exactly one POI must have been present before the delete. With two POIs before, one
            // removal leaves one and nothing is written. If the poi was not in a one-entry list,
            // the list stays non-empty and nothing is written. A call when isIn was already empty
            // also writes nothing.
            if (1 == oldPoisCount) {
                // Wall-clock milliseconds since the epoch, boxed to Long for the data property and
                // stored through updateDataTypeObject.
                Long removeTime = Long.valueOf(System.currentTimeMillis());
                OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "hasLeavePaymentPOITime", removeTime);
            }
        }
    }

    /**
     * Stores the Long under "hasOpenLabel" on "User". addProperty and updateFact write the same
     * property from UserFact.openLabel, and getFact reads it back as a long, so both paths share
     * one value.
     */
    public final void setOpenLabel(Long activityName) {
        OntologyUtils.updateDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "hasOpenLabel", activityName);
    }

    /**
     * The base properties go in first, then the user's own. Object properties carry the fact-typed
     * and list-valued fields, and data properties carry flags, counts and timestamps. The cast
     * comes after super.addProperty, so a non-UserFact still reaches the base class before the
     * ClassCastException. Returns true whatever super.addProperty returns.
     */
    @Override
    public final boolean addProperty(Individual individual, DataObject fact) {
        super.addProperty(individual, fact);
        UserFact userFact = (UserFact) fact;
        OntologyUtils.addObjectTypeObject(individual, "hasSleepTime", userFact.sleepTime);
        OntologyUtils.addObjectTypeObject(individual, "hasUserAddress", userFact.userAddress);
        OntologyUtils.addObjectTypeObject(individual, "hasWorkTime", userFact.workTime);
        OntologyUtils.addObjectTypeObject(individual, "hasCarPrepareTime", userFact.carPrepareTime);
        OntologyUtils.addObjectTypeObject(individual, "hasScheduledActivity", userFact.scheduledActivity);
        OntologyUtils.addObjectTypeObject(individual, "hasPreviousSchedule", userFact.previous);
        OntologyUtils.addObjectTypeObject(individual, "hasFutureSchedule", userFact.future);
        OntologyUtils.addObjectTypeObject(individual, "hasTodayCourse", userFact.course);
        OntologyUtils.addObjectTypeObject(individual, "hasTomorrowCourse", userFact.nextDayCourse);
        OntologyUtils.addObjectTypeObject(individual, "hasCountDown", userFact.countDownList);
        OntologyUtils.addObjectTypeObject(individual, "hasBirthDay", userFact.birthDayList);
        OntologyUtils.addObjectTypeObject(individual, "hasAnniversary", userFact.anniversaryList);
        OntologyUtils.addObjectTypeObject(individual, "hasHoliday", userFact.holidayList);
        OntologyUtils.addDataTypeObject(individual, "isScheduleUpdated", userFact.scheduleUpdated);
        OntologyUtils.addDataTypeObject(individual, "isAlarmUpdated", userFact.alarmUpdated);
        OntologyUtils.addDataTypeObject(individual, "nearHome", userFact.nearbyHome);
        OntologyUtils.addDataTypeObject(individual, "nearOffice", userFact.nearbyOffice);
        OntologyUtils.addDataTypeObject(individual, "accurateLocationType", userFact.accurateLocationType);
        OntologyUtils.addDataTypeObject(individual, "age", userFact.age);
        OntologyUtils.addObjectTypeObject(individual, "hasODinLabel", userFact.odinLabel);
        OntologyUtils.addDataTypeObject(individual, "hasOpenLabel", userFact.openLabel);
        OntologyUtils.addObjectTypeObject(individual, "hasUserId", userFact.userId);
        OntologyUtils.addDataTypeObject(individual, "hasScheduleNum", userFact.scheduleNum);
        OntologyUtils.addDataTypeObject(individual, "hasNextScheduleTime", userFact.nextScheduleTime);
        OntologyUtils.addObjectTypeObject(individual, "hasAppPreference", userFact.appPreference);


        return true;
    }

    /**
     * A fixed identifier for this DAO, the same string on every call.
     */
    @Override
    public final String fireStatisticsId() {
        return "human_dao";
    }

    /**
     * Fills the passed UserFact in place after the base class fills its part, and always returns
     * true. Single-valued properties come back through getObjectTypeObject plus a cast,
     * list-valued ones through listObjectTypeObject, and flags, counts and timestamps through the
     * typed getters. The fence properties, hasCar, isIn and hasLeavePaymentPOITime are not read
     * here.
     */
    @Override
    public final boolean getFact(Individual individual, DataObject fact) {
        super.getFact(individual, fact);
        UserFact userFact = (UserFact) fact;
        // Each cast must match the type that addProperty or updateFact stored under that name; a
        // different type throws ClassCastException here.
        userFact.sleepTime = (SleepTimeFact) OntologyUtils.getObjectTypeObject(individual, "hasSleepTime");
        userFact.userAddress = (UserAddressFact) OntologyUtils.getObjectTypeObject(individual, "hasUserAddress");
        userFact.workTime = (WorkingTime) OntologyUtils.getObjectTypeObject(individual, "hasWorkTime");
        userFact.carPrepareTime = (TimeSpan) OntologyUtils.getObjectTypeObject(individual, "hasCarPrepareTime");
        userFact.scheduledActivity = (ScheduleFact) OntologyUtils.getObjectTypeObject(individual, "hasScheduledActivity");
        userFact.previous = (ScheduleFact) OntologyUtils.getObjectTypeObject(individual, "hasPreviousSchedule");
        userFact.future = (ScheduleFact) OntologyUtils.getObjectTypeObject(individual, "hasFutureSchedule");
        // List-valued fields are read with listObjectTypeObject, matching the whole lists that
        // addProperty passes to addObjectTypeObject.
        userFact.course = OntologyUtils.listObjectTypeObject(individual, "hasTodayCourse");
        userFact.nextDayCourse = OntologyUtils.listObjectTypeObject(individual, "hasTomorrowCourse");
        userFact.scheduleUpdated = OntologyUtils.getBooleanDataTypeObject(individual, "isScheduleUpdated");
        userFact.countDownList = OntologyUtils.listObjectTypeObject(individual, "hasCountDown");
        userFact.birthDayList = OntologyUtils.listObjectTypeObject(individual, "hasBirthDay");
        userFact.anniversaryList = OntologyUtils.listObjectTypeObject(individual, "hasAnniversary");
        userFact.holidayList = OntologyUtils.listObjectTypeObject(individual, "hasHoliday");
        userFact.alarmUpdated = OntologyUtils.getBooleanDataTypeObject(individual, "isAlarmUpdated");
        userFact.nearbyHome = OntologyUtils.getIntDataTypeObject(individual, "nearHome");
        userFact.nearbyOffice = OntologyUtils.getIntDataTypeObject(individual, "nearOffice");
        userFact.accurateLocationType = OntologyUtils.getIntDataTypeObject(individual, "accurateLocationType");
        userFact.age = OntologyUtils.getIntDataTypeObject(individual, "age");
        userFact.odinLabel = OntologyUtils.listObjectTypeObject(individual, "hasODinLabel");
        userFact.openLabel = OntologyUtils.getLongDataTypeObject(individual, "hasOpenLabel");
        userFact.userId = (UserIdFact) OntologyUtils.getObjectTypeObject(individual, "hasUserId");
        userFact.scheduleNum = OntologyUtils.getIntDataTypeObject(individual, "hasScheduleNum");
        userFact.nextScheduleTime = OntologyUtils.getLongDataTypeObject(individual, "hasNextScheduleTime");
        userFact.appPreference = OntologyUtils.listObjectTypeObject(individual, "hasAppPreference");

        return true;
    }

    /**
     * Uses the same 25 property names as addProperty and getFact, in a different order, through
     * the update variants, after super.updateFact. The fence properties, hasCar and isIn are not
     * touched by this method. Always returns true.
     */
    @Override
    public final boolean updateFact(Individual individual, DataObject fact) {
        super.updateFact(individual, fact);
        UserFact userFact = (UserFact) fact;
        OntologyUtils.updateObjectTypeObject(individual, "hasSleepTime", userFact.sleepTime);
        OntologyUtils.updateObjectTypeObject(individual, "hasUserAddress", userFact.userAddress);
        OntologyUtils.updateObjectTypeObject(individual, "hasWorkTime", userFact.workTime);
        OntologyUtils.updateObjectTypeObject(individual, "hasCarPrepareTime", userFact.carPrepareTime);
        OntologyUtils.updateObjectTypeObject(individual, "hasScheduledActivity", userFact.scheduledActivity);
        OntologyUtils.updateObjectTypeObject(individual, "hasPreviousSchedule", userFact.previous);
        OntologyUtils.updateObjectTypeObject(individual, "hasCountDown", userFact.countDownList);
        OntologyUtils.updateObjectTypeObject(individual, "hasBirthDay", userFact.birthDayList);
        OntologyUtils.updateObjectTypeObject(individual, "hasAnniversary", userFact.anniversaryList);
        OntologyUtils.updateObjectTypeObject(individual, "hasHoliday", userFact.holidayList);
        OntologyUtils.updateObjectTypeObject(individual, "hasFutureSchedule", userFact.future);
        OntologyUtils.updateObjectTypeObject(individual, "hasTodayCourse", userFact.course);
        OntologyUtils.updateObjectTypeObject(individual, "hasTomorrowCourse", userFact.nextDayCourse);
        OntologyUtils.updateDataTypeObject(individual, "isScheduleUpdated", userFact.scheduleUpdated);
        OntologyUtils.updateDataTypeObject(individual, "isAlarmUpdated", userFact.alarmUpdated);
        OntologyUtils.updateDataTypeObject(individual, "nearHome", userFact.nearbyHome);
        OntologyUtils.updateDataTypeObject(individual, "nearOffice", userFact.nearbyOffice);
        OntologyUtils.updateDataTypeObject(individual, "accurateLocationType", userFact.accurateLocationType);
        OntologyUtils.updateDataTypeObject(individual, "age", userFact.age);
        OntologyUtils.updateObjectTypeObject(individual, "hasODinLabel", userFact.odinLabel);
        OntologyUtils.updateDataTypeObject(individual, "hasOpenLabel", userFact.openLabel);
        OntologyUtils.updateObjectTypeObject(individual, "hasUserId", userFact.userId);
        OntologyUtils.updateDataTypeObject(individual, "hasScheduleNum", userFact.scheduleNum);
        OntologyUtils.updateDataTypeObject(individual, "hasNextScheduleTime", userFact.nextScheduleTime);
        OntologyUtils.updateObjectTypeObject(individual, "hasAppPreference", userFact.appPreference);

        return true;
    }


}
