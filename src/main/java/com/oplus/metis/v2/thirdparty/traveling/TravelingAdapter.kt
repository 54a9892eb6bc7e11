/*
 * Turns traveling events into stored flight, train and location facts. onEventStateChanged
 * dispatches by event code. Flight and train events carry a JSON array under "list", which Gson
 * parses. Each entry is checked for age and schedule status, converted into a PlaneInfo or
 * TrainInfo, and then either created or compared with the stored fact, so that changes become
 * event codes and completion times before the update. Holiday and weekend ticket flags are then
 * refreshed, all stored facts are written back into the event's list, expired facts are deleted
 * and the DAO is fired. Routing events only record a normal duration for a station or airport, and
 * init must run once to register the adapter and start the daily replay timer.
 */
package com.oplus.metis.v2.thirdparty.traveling

import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.factstore.datacollect.userprofile.GetHoliday
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.convertLongToYmdHms
import com.oplus.metis.v2.util.getTravelRegion
import com.oplus.sdp.adapter.BaseEventAdapter as EventAdapter
import com.oplus.sdp.factinput.FactInputWatcher as EventAdapterManager
import com.oplus.sdp.mdp2.MdpUtils
import com.oplus.sdp.dao2.BaseTrainDao
import com.oplus.sdp.dao2.PlaneInfoDao
import com.oplus.sdp.dao2.TrainDao as TrainInfoDao
import com.oplus.sdp.fact.FactData as SavedEventState
import com.oplus.sdp.fact.Airport
import com.oplus.sdp.fact.Coordinate
import com.oplus.sdp.fact.PlaneInfo
import com.oplus.sdp.fact.RailwayStation
import com.oplus.sdp.fact.TrainFact as TrainInfo
import com.oplus.sdp.fact.TravelTime
import com.oplus.sdp.crypto.Logger2 as Logger
import com.oplus.sdp.worker.ValueType as DataType
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.sdp.tag.OperationTagUtils
import com.oplus.sdp.timer.TimerTaskManager
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * A single shared instance, so the lazy fields and currentTimeMillis are shared by every event
 * this adapter handles and by the timer callback.
 */
@Keep
object TravelingAdapter : EventAdapter() {

    const val EVENT_TRAIN_TRAVELING = "UPDATE_TRAIN_TRAVEL"
    const val EVENT_CODE_TRAIN_TRAVELING = 10502
    const val EVENT_FLIGHT_TRAVELING = "UPDATE_FLIGHT_TRAVEL"
    const val EVENT_CODE_FLIGHT_TRAVELING = 10501
    internal const val TAG = "TravelingAdapter"
    private const val PACKAGE_NAME = "com.oplus.metis"
    private const val INVALID_TRAVELING_STATUS = 9999
    private const val EVENT_CODE_DRIVING_ROUTER = 10510
    private const val TRAVELING_LIST = "list"
    private const val DESTINATION_TYPE_RAILWAY_STATION = 0
    private const val DESTINATION_TYPE_AIRPORT = 1
    private const val PARAM_DURATION = "duration"
    private const val PARAM_STATION_NAME = "stationName"
    private const val PARAM_TRIP_TYPE = "tripType"
    /**
     * 86,400,000 ms. TimerTaskCallback uses it as the minimum gap between replays, and LOST_TIME
     * is five of it, which is 432,000,000 ms.
     */
    internal const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    /**
     * An input trip is dropped once its planned arrival is at least this old and its planned
     * departure is not in the future. A train that arrived six days ago is dropped, and one that
     * arrived four days ago is kept.
     */
    private const val LOST_TIME = DAY_MILLIS * 5
    private const val CHINA = "CN"
    private const val HONGKONG = "香港"
    private const val MACAO = "澳门"
    private const val UNIT_CITY = "市"
    private const val COUNTRY_CHINA = "中国"
    /**
     * Fallback departure-place duration for train facts: 60*60 = 3600. It is applied only when the
     * current duration is null or not positive.
     */
    private const val RAILWAY_STATION_DEFAULT_DURATION = 60 * 60L
    /**
     * Airport counterpart of the railway default: 90*60 = 5400. updatePlaneInfo applies it under
     * the same null-or-not-positive rule.
     */
    private const val AIRPORT_DEFAULT_DURATION = 90 * 60L
    /**
     * The input value that means yes for both mHasMeal and mHasWifi. Any other value becomes
     * false.
     */
    private const val HASMEAL_HASEWIFI = 1
    /**
     * getValidTravelingData and isValidTravelingData treat this literal text the same as a missing
     * value.
     */
    private const val STRING_NULL = "null"
    /**
     * Retention window for stored facts. It is read from the app configuration on first use and
     * then stays fixed; for example, saveTravelingDays = 7 gives 604,800,000 ms.
     */
    private val loadTravelingDataTimeWindow by lazy {
        AppConfigUtil.loadApplicationConfiguration().saveTravelingDays * 24 * 60 * 60 * 1000L
    }
    /**
     * Resolved on first use. Every DAO this object touches, apart from BaseTrainDao, comes from
     * this client.
     */
    private val mainFactClient by lazy {
        FactManager.getInstance().mainFactClient
    }

    /**
     * Inclusive bounds checked by isValidCoordinate. Exact zero on either axis is rejected
     * separately.
     */
    private val LONGITUDE: ClosedFloatingPointRange<Double> = -180.0..180.0
    private val LATITUDE: ClosedFloatingPointRange<Double> = -90.0..90.0
    /**
     * Turns the flight status text into a code. Text not in the map gives a null flightStatus.
     * Code 7 is the one treated as cancelled by the delete check.
     */
    private val flightStatusMap = mutableMapOf<String, Int>().apply {
        put("到达", 1)
        put("起飞", 2)
        put("延误", 3)
        put("计划", 4)
        put("预警", 5)
        put("备降", 6)
        put("取消", 7)
        put("返航", 8)
        put("失联", 9)
        put("失事", 10)
    }
    /**
     * Time of the last daily replay. Its starting value of -1 would let the first timer tick
     * replay at once; init replaces it with the current time.
     */
    internal var currentTimeMillis = -1L

    /**
     * The event codes this adapter handles. onEventStateChanged has one branch for each of them.
     */
    override fun getAllEvents(): MutableList<Int> {
        return mutableListOf(
            EVENT_CODE_FLIGHT_TRAVELING,
            EVENT_CODE_TRAIN_TRAVELING,
            EVENT_CODE_DRIVING_ROUTER
        )
    }

    /**
     * Call once at start-up. The time is stamped before the listener is added, so the first replay
     * only happens after a full day has passed.
     */
    fun init() {
        EventAdapterManager.Holder.INSTANCE.register(this)
        currentTimeMillis = System.currentTimeMillis()
        val timerTaskCallback = TimerTaskCallback()
        TimerTaskManager.instance.addListener(timerTaskCallback)
    }

    /**
     * A null state is ignored, and any code outside getAllEvents is only logged.
     */
    override fun onEventStateChanged(oplusEvent: SavedEventState?) {
        oplusEvent ?: return
        when (oplusEvent.mOuterEvent.mEventCode) {
            EVENT_CODE_FLIGHT_TRAVELING -> processPlaneInfo(oplusEvent)
            EVENT_CODE_TRAIN_TRAVELING -> processTrainInfo(oplusEvent)
            EVENT_CODE_DRIVING_ROUTER -> processRoutingServiceEvent(oplusEvent)
            else -> Logger.info(TAG, "Invalid eventCode ${oplusEvent.mOuterEvent.mEventCode}")
        }
    }

    private fun processRoutingServiceEvent(oplusEvent: SavedEventState) {
        Logger.info(TAG, "processRoutingServiceEvent")
        // Params and a duration are both required; without either, nothing is saved. stationName
        // and tripType are read directly, so they must be present whenever duration is.
        oplusEvent.mOuterEvent.mParams ?: return
        val duration = oplusEvent.mOuterEvent.mParams.get(PARAM_DURATION) ?: return
        val destinationName = oplusEvent.mOuterEvent.mParams.get(PARAM_STATION_NAME).getAsString()
        Logger.info(TAG, "processRoutingServiceEvent duration:$duration,destinationName:$destinationName")

        // tripType 0 targets a railway station and 1 an airport; any other value saves nothing.
        // The fact object is built only to get the key that matches its name.
        when (oplusEvent.mOuterEvent.mParams.get(PARAM_TRIP_TYPE).getAsInt()) {
            DESTINATION_TYPE_RAILWAY_STATION -> {
                val factObj = RailwayStation().apply {
                    stationName = destinationName
                }
                saveNormalDuration(factObj.key, duration.getAsLong())
            }

            DESTINATION_TYPE_AIRPORT -> {
                val factObj = Airport().apply {
                    airportName = destinationName
                }
                saveNormalDuration(factObj.key, duration.getAsLong())
            }
        }
    }

    /**
     * Writes normalDuration onto the ontology individual with this key. The write is skipped when
     * the client has no location DAO.
     */
    private fun saveNormalDuration(individual: String, normalDuration: Long) {
        mainFactClient.locationDao ?: return
        OntologyUtils.updateDataTypeObject(
            OntologyUtils.getIndividualByIndividualName(individual),
            "normalDuration",
            normalDuration
        )
    }

    private fun processTrainInfo(oplusEvent: SavedEventState) {
        Logger.debug(TAG, "processTrainInfo")
        oplusEvent.mOuterEvent.mParams ?: return
        // The anonymous TypeToken keeps the generic element type, so Gson builds TrainTravelData
        // items rather than plain maps.
        val type = object : TypeToken<Collection<TrainTravelData>>() {}
        // A missing or non-array list ends processing here. An empty array also ends it, just
        // after parsing.
        if (oplusEvent.mOuterEvent.mParams.get(TRAVELING_LIST) !is JsonArray) {
            Logger.debug(TAG, "processTrainInfo TRAVELING_LIST is null")
            return
        }
        // Gson parses the whole array in one call, so a malformed element throws out of this
        // method before any fact is touched.
        val trainInfoCollection: Collection<TrainTravelData> =
            Gson().fromJson(oplusEvent.mOuterEvent.mParams.get(TRAVELING_LIST), type.type)
        Logger.debug(TAG, "processTrainInfo trainInfoCollection= $trainInfoCollection")
        if (trainInfoCollection.isEmpty()) {
            return
        }
        val trainInfoDao = mainFactClient.trainInfoDao
        trainInfoCollection.forEach {
            Logger.debug(TAG, "processTrainInfo it= $it")
            val currentTime = System.currentTimeMillis()
            // Example: a planned arrival six days ago with a past departure gives at least
            // LOST_TIME, so the trip is skipped. A trip whose departure is still ahead is never
            // skipped by this rule.
            if (currentTime - it.mPlanArrivalTimestamp >= LOST_TIME && it.mPlanDepartureTimestamp <= currentTime) {
                return@forEach
            }
            // createTrainInfo returns null for INVALID_TRAVELING_STATUS. Such an item stores
            // nothing but still reaches the refresh steps at the end of this loop body.
            val newTrainInfo = createTrainInfo(it)
            if (newTrainInfo != null) {
                val individual = trainInfoDao.getIndividual(newTrainInfo)
                // With no stored fact there is nothing to compare against, so the event is derived
                // from the train status alone.
                if (individual == null) {
                    Logger.debug(TAG, "processTrainInfo individual is null")
                    newTrainInfo.trainStatus?.let {
                        trainStatusCheck(newTrainInfo)
                    }
                    // The trip's own received time wins. A null or 0 value falls back to the event
                    // timestamp.
                    newTrainInfo.receivedTime = if (it.mReceivedTime != null && it.mReceivedTime != 0L) {
                        it.mReceivedTime
                    } else {
                        oplusEvent.mTimestamp
                    }
                    if (newTrainInfo.departPlace != null) {
                        // Only a duration that is null or not positive is replaced with the 3600
                        // default, so a positive value from the input is kept.
                        if (newTrainInfo.departPlace.duration == null || newTrainInfo.departPlace.duration <= 0L) {
                            newTrainInfo.departPlace.duration = RAILWAY_STATION_DEFAULT_DURATION
                        }
                    }
                    // The new fact is stored only after its event, received time and duration have
                    // been set.
                    trainInfoDao.createFact(null, newTrainInfo)
                    newTrainInfo.receivedTime = oplusEvent.mTimestamp
                } else {
                    Logger.debug(TAG, "processTrainInfo individual is not null")
                    // The stored fact is loaded into a fresh TrainInfo so the checks below can
                    // compare old and new values.
                    val oldTrainInfo = TrainInfo()
                    trainInfoDao.getFact(individual, oldTrainInfo)
                    // Order matters here. trainStatusCheck sets hasTrainEvent first and checkPoint
                    // may then overwrite it with 3, so a check-in change wins over a status
                    // change.
                    trainStatusCheck(newTrainInfo, oldTrainInfo)
                    checkPoint(newTrainInfo, oldTrainInfo)
                    scheduleStatusCheck(newTrainInfo, oldTrainInfo, oplusEvent)
                    // The default is chosen by looking at the stored fact's departure place but is
                    // written to the new one, so an unset stored duration gets filled when the
                    // fact is updated.
                    if (oldTrainInfo.departPlace != null) {
                        if (oldTrainInfo.departPlace.duration == null || oldTrainInfo.departPlace.duration <= 0L) {
                            newTrainInfo.departPlace.duration = RAILWAY_STATION_DEFAULT_DURATION
                        }
                    }
                    // updateFact writes the compared newTrainInfo, carrying any event code and
                    // completeTime set above, onto the existing individual.
                    trainInfoDao.updateFact(individual, newTrainInfo)
                }

                if (newTrainInfo.travelingStatus == INVALID_TRAVELING_STATUS) {
                    val expireTime = newTrainInfo.planTime?.arrivalTime
                    val eventMap = HashMap<String, String?>()
                    eventMap["operation_tag"] = newTrainInfo.trainStatus.toString()
                    eventMap["operation_tag_expire_time"] = expireTime.toString()
                    OperationTagUtils.updateOperationTag(eventMap)
                }
            }
            // These refresh steps sit inside the loop. They run once for each item that passes the
            // age check, and each run covers the full stored set.
            checkHolidayTicket()
            saveTrainFact(trainInfoDao.getAllFacts(), oplusEvent)
            deleteTrainFact(trainInfoDao)
            trainInfoDao.fire()
        }
    }

    /**
     * Only a non-null status that differs from the stored one derives a new event. An unchanged
     * status leaves hasTrainEvent as createTrainInfo built it.
     */
    private fun trainStatusCheck(newTrainInfo: TrainInfo, oldTrainInfo: TrainInfo) {
        Logger.debug(
            TAG,
            "trainStatusCheck newTrainInfo.trainStatus= ${newTrainInfo.trainStatus} oldTrainInfo.trainStatus= ${oldTrainInfo.trainStatus}"
        )
        if (newTrainInfo.trainStatus != null && newTrainInfo.trainStatus != oldTrainInfo.trainStatus) {
            trainStatusCheck(newTrainInfo)
            Logger.debug(TAG, "Enter trainStatusCheck newTrainInfo.hasTrainEvent ${newTrainInfo.hasTrainEvent}")
        }
    }

    /**
     * 根据列车状态设置列车事件
     */
    private fun trainStatusCheck(trainInfo: TrainInfo) {
        // Mapping: status 2 gives event 1 and promotes travelingStatus from 0 to 100, status 1
        // gives event 2, and status 0 gives event 0. Any other value changes nothing.
        when (trainInfo.trainStatus) {
            2 -> {
                if (trainInfo.travelingStatus != null && trainInfo.travelingStatus == 0) {
                    trainInfo.travelingStatus = 100
                }
                trainInfo.hasTrainEvent = 1
            }

            1 -> trainInfo.hasTrainEvent = 2

            0 -> trainInfo.hasTrainEvent = 0
        }
    }

    private fun checkPoint(newTrainInfo: TrainInfo, oldTrainInfo: TrainInfo) {
        Logger.debug(
            TAG,
            "checkPoint newTrainInfo.checkIn= ${newTrainInfo.checkIn} oldTrainInfo.checkIn= ${oldTrainInfo.checkIn}"
        )
        // Both check points must be known and must differ. A check point that appears for the
        // first time does not raise event 3.
        if (newTrainInfo.checkIn != null && oldTrainInfo.checkIn != null && newTrainInfo.checkIn != oldTrainInfo.checkIn) {
            newTrainInfo.hasTrainEvent = 3
            Logger.debug(TAG, "Enter checkPoint newTrainInfo.hasTrainEvent ${newTrainInfo.hasTrainEvent}")
        }
    }

    private fun scheduleStatusCheck(
        newTrainInfo: TrainInfo,
        oldTrainInfo: TrainInfo,
        oplusEvent: SavedEventState
    ) {
        Logger.debug(
            TAG,
            "scheduleStatusCheck newTrainInfo.travelingStatus= ${newTrainInfo.travelingStatus} oldTrainInfo.travelingStatus= ${oldTrainInfo.travelingStatus} event.mTimestamp= ${oplusEvent.mTimestamp}"
        )
        // completeTime takes the event timestamp when the schedule status moves to a new non-zero
        // value. A move back to 0, or no change, leaves completeTime unset here.
        if (newTrainInfo.travelingStatus != null &&
            newTrainInfo.travelingStatus != 0 &&
            newTrainInfo.travelingStatus != oldTrainInfo.travelingStatus
        ) {
            newTrainInfo.completeTime = oplusEvent.mTimestamp
            Logger.debug(TAG, "Enter scheduleStatusCheck newTrainInfo.completeTime ${newTrainInfo.completeTime}")
        }
    }

    private fun deleteTrainFact(trainInfoDao: TrainInfoDao) {
        // Reads back every stored train fact, including those just written by this event, and
        // checks each against the retention window.
        val allTrainInfo: ArrayList<TrainInfo> = trainInfoDao.getAllFacts()
        if (allTrainInfo.isEmpty()) {
            return
        }
        allTrainInfo.forEach {
            // A missing actual arrival maps to -1 and is never deleted. Only facts that arrived more
            // than the window before now are removed.
            val arriveTime = it.realTime.arrivalTime?.toLong() ?: -1L
            if (arriveTime > 0L && arriveTime < System.currentTimeMillis() - loadTravelingDataTimeWindow) {
                Logger.debug(TAG, "deleteFactTrain")
                trainInfoDao.deleteFact(it)
            }
        }
    }

    private fun createTrainInfo(trainTravelData: TrainTravelData): TrainInfo? {
        // A schedule status equal to INVALID_TRAVELING_STATUS (9999) marks an item to ignore. null
        // is returned and nothing is stored for it.
        if (trainTravelData.mScheduleStatus == INVALID_TRAVELING_STATUS) {
            Logger.debug(TAG, "train schedule state : ${trainTravelData.mScheduleStatus}")
            return null
        }
        return getTrainInfo(trainTravelData).apply {
            // Real times fall back to planned ones when they are null or 0, so realTime is set in
            // both branches. For example, a real departure of 0 with a planned departure P stores
            // P.
            if (trainTravelData.mRealDepartureTimestamp != null && trainTravelData.mRealDepartureTimestamp != 0L) {
                realTime.departureTime = trainTravelData.mRealDepartureTimestamp.toString()
            } else {
                realTime.departureTime = trainTravelData.mPlanDepartureTimestamp.toString()
            }

            if (trainTravelData.mRealArrivalTimestamp != null && trainTravelData.mRealArrivalTimestamp != 0L) {
                realTime.arrivalTime = trainTravelData.mRealArrivalTimestamp.toString()
            } else {
                realTime.arrivalTime = trainTravelData.mPlanArrivalTimestamp.toString()
            }
            // Places, flags and numbers are copied only when present in the input; otherwise the
            // TrainInfo keeps its defaults.
            trainTravelData.mDeparturePlace?.let {
                departPlace = RailwayStation()
                fillRailwayStationInfo(it, departPlace)
            }
            trainTravelData.mArrivalPlace?.let {
                arrivePlace = RailwayStation()
                fillRailwayStationInfo(it, arrivePlace)
            }
            trainTravelData.mTrainStatus?.let { trainStatus = it.toInt() }
            trainTravelData.mCheckPoint?.let { checkIn = it }
            trainTravelData.mCarriageNumber?.let { carriageNumber = it.toInt() }
            trainTravelData.mSeatNumber?.let { seatNumber = it }
            trainTravelData.mStartCheckTimestamp?.let { startCheckTimestamp = trainTravelData.mStartCheckTimestamp }
            trainTravelData.mStopCheckTimestamp?.let { stopCheckTimestamp = trainTravelData.mStopCheckTimestamp }
            trainTravelData.mHasMeal?.let { hasMeal = it == HASMEAL_HASEWIFI }
            trainTravelData.mHasWifi?.let { hasWifi = it == HASMEAL_HASEWIFI }
            trainTravelData.mMealExpireTime?.let { mealExpireTime = trainTravelData.mMealExpireTime }
            // A missing schedule status becomes 0. scheduleStatusCheck never sets completeTime for
            // that value, and trainStatusCheck promotes only that value to 100.
            travelingStatus = trainTravelData.mScheduleStatus ?: 0
            travelKeyMD5 = trainTravelData.mTrainTripId
            securityCheck = trainTravelData.mSecurityCheckStatus
        }
    }

    private fun fillRailwayStationInfo(
        stationData: TrainTravelData.StationData,
        station: RailwayStation
    ) {
        station.country = getValidTravelingData(stationData.mCountry)
        station.countryCode = getValidTravelingData(stationData.mCountryCode)
        station.province = getValidTravelingData(stationData.mProvince)
        station.city = getValidTravelingData(stationData.mCity)
        station.stationName = getValidTravelingData(stationData.mStation?.mName)
        // Text fields are cleaned by getValidTravelingData. A Coordinate is attached only when
        // isValidCoordinate accepts both values; otherwise the station keeps the coordinate
        // RailwayStation() started with.
        if (!isValidCoordinate(stationData.mStation?.mLongitude, stationData.mStation?.mLatitude)) {
            return
        }
        val location = Coordinate(0)
        station.coordinate = location
        location.latitude = stationData.mStation?.mLatitude
        location.longitude = stationData.mStation?.mLongitude
    }

    /**
     * Builds the base fact: planned times as strings, both TravelTime values typed LONG, and
     * arrivalDateTime formatted from the planned arrival. createTrainInfo fills realTime and the
     * remaining fields afterwards.
     */
    private fun getTrainInfo(trainInfos: TrainTravelData): TrainInfo {
        return TrainInfo().apply {
            travelNumber = trainInfos.mTrainNumber
            arrivalDateTime = trainInfos.mPlanArrivalTimestamp.toLong().convertLongToYmdHms()
            planTime = TravelTime(null, null, null, null)
            realTime = TravelTime(null, null, null, null)
            planTime.dataType = DataType.LONG
            planTime.departureTime = trainInfos.mPlanDepartureTimestamp.toString()
            planTime.arrivalTime = trainInfos.mPlanArrivalTimestamp.toString()
            realTime.dataType = DataType.LONG
        }
    }

    private fun processPlaneInfo(oplusEvent: SavedEventState) {
        Logger.info(TAG, "processPlaneInfo")
        // The entry checks match processTrainInfo: params and a JSON array under list are
        // required, and an empty list stops before any DAO work.
        oplusEvent.mOuterEvent?.mParams ?: return
        val type = object : TypeToken<Collection<PlaneTravelData>>() {}

        if (oplusEvent.mOuterEvent.mParams.get(TRAVELING_LIST) !is JsonArray) {
            Logger.debug(TAG, "processPlaneInfo TRAVELING_LIST is null")
            return
        }
        val planeInfoCollection: Collection<PlaneTravelData> =
            Gson().fromJson(oplusEvent.mOuterEvent.mParams.get(TRAVELING_LIST), type.type)

        Logger.info(TAG, "planeInfoCollection:$planeInfoCollection")
        if (planeInfoCollection.isEmpty()) {
            return
        }
        val planeInfoDao = mainFactClient.planeInfoDao
        // Each item is created, updated or deleted on its own, with the event timestamp as the
        // fallback received time and completion time.
        planeInfoCollection.forEach {
            updatePlaneInfo(planeInfoDao!!, it, oplusEvent.mTimestamp)
        }
        // Unlike the train path, these refresh steps run once after all items and cover the full
        // stored set.
        checkHolidayTicket()
        savePlaneFact(planeInfoDao.getAllFacts(), oplusEvent)
        deletePlaneFact(planeInfoDao)
        planeInfoDao.fire()
    }

    /**
     * Weekend and holiday flags are computed from all stored train tickets and written onto the
     * TodayDescription individual. Each write is skipped when the client has no date description
     * DAO.
     */
    private fun checkHolidayTicket() {
        val allTrainInfos =
            BaseTrainDao().getAllTickets()
        val weekendTicket = GetHoliday.hasWeekendTicket(allTrainInfos)
        if (mainFactClient?.dateDescriptionDao != null) {
            OntologyUtils.updateDataTypeObject(
                OntologyUtils.getIndividualByIndividualName("TodayDescription"),
                "hasWeekendTicket",
                weekendTicket
            )
        }

        val holidayTicket = GetHoliday.hasHolidayTicket(allTrainInfos)
        if (mainFactClient?.dateDescriptionDao != null) {
            OntologyUtils.updateDataTypeObject(
                OntologyUtils.getIndividualByIndividualName("TodayDescription"),
                "hasHolidayTicket",
                holidayTicket
            )
        }
    }

    private fun deletePlaneFact(planeInfoDao: PlaneInfoDao) {
        val allPlanInfo: ArrayList<PlaneInfo> = planeInfoDao.getAllFacts()
        if (allPlanInfo.isEmpty()) {
            return
        }
        allPlanInfo.forEach {
            // Example with a 7-day window: a real arrival 8 days ago is deleted and one 6 days ago
            // is kept. A fact without realTime maps to -1 and stays.
            val arriveTime = it.realTime?.arrivalTime?.toLong() ?: -1L
            if (arriveTime > 0L && arriveTime < System.currentTimeMillis() - loadTravelingDataTimeWindow) {
                Logger.debug(TAG, "deletePlaneFact")
                planeInfoDao.deleteFact(it)
            }
        }
    }

    /**
     * Maps one input flight onto a new PlaneInfo, or returns null for INVALID_TRAVELING_STATUS.
     */
    private fun createPlaneInfo(
        planeTravelData: PlaneTravelData,
        timestamp: Long
    ): PlaneInfo? {
        if (planeTravelData.mScheduleStatus == INVALID_TRAVELING_STATUS) {
            Logger.debug(TAG, "plane schedule state:${planeTravelData.mScheduleStatus}")
            return null
        }

        return PlaneInfo().apply {
            arrivalDateTime = planeTravelData.mPlanArrivalTimestamp.convertLongToYmdHms()
            travelNumber = planeTravelData.mFlightNumber
            airlineName = planeTravelData.mAirlineName
            planTime = TravelTime(null, null, null, null)
            planTime.departureTime = planeTravelData.mPlanDepartureTimestamp?.toString()
            planTime.arrivalTime = planeTravelData.mPlanArrivalTimestamp?.toString()
            realTime = TravelTime(null, null, null, null)
            // As in createTrainInfo, real times fall back to planned ones when they are null or 0.
            if (planeTravelData.mRealDepartureTimestamp != null && planeTravelData.mRealDepartureTimestamp != 0L) {
                realTime.departureTime = planeTravelData.mRealDepartureTimestamp.toString()
            } else {
                realTime.departureTime = planeTravelData.mPlanDepartureTimestamp.toString()
            }
            if (planeTravelData.mRealArrivalTimestamp != null && planeTravelData.mRealArrivalTimestamp != 0L) {
                realTime.arrivalTime = planeTravelData.mRealArrivalTimestamp.toString()
            } else {
                realTime.arrivalTime = planeTravelData.mPlanArrivalTimestamp.toString()
            }
            planeTravelData.mDeparturePlace?.let {
                departPlace = Airport()
                fillAirportInfo(it, departPlace)
            }
            planeTravelData.mArrivalPlace?.let {
                arrivePlace = Airport()
                // Only the arrival airport passes isDestination, so only it can receive an mcc.
                fillAirportInfo(it, arrivePlace, true)
            }
            planeTravelData.mFlightStatus?.let {
                // Status text missing from flightStatusMap leaves flightStatus null.
                // needDeleteFlightTicket treats that as not 7, and handleFilghtStatus skips it.
                flightStatus = flightStatusMap[it]
            }
            travelKeyMD5 = planeTravelData.mFlightKeyMD5
            securityCheck = planeTravelData.mSecurityCheckStatus
            checkIn = planeTravelData.mBoardingGate
            // Non-numeric check-in or boarding text becomes null instead of throwing.
            checkInStatus = planeTravelData.mCheckInStatus?.toIntOrNull()
            boardingStatus = planeTravelData.mBoardingStatus?.toIntOrNull()
            userCheckInStatus = planeTravelData.mUserCheckInStatus
            userBoardingStatus = planeTravelData.mUserBoardingStatus
            seatNumber = planeTravelData.mSeatNumber
            travelingStatus = planeTravelData.mScheduleStatus
            // travelRegion is computed from the raw input fields, not from the cleaned values
            // stored on the airport.
            planeTravelData.mArrivalPlace?.let {
                arrivePlace.travelRegion = getTravelRegion(it.countryCode, it.province, it.city)
            }
            planeTravelData.mDeparturePlace?.let {
                departPlace.travelRegion = getTravelRegion(it.countryCode, it.province, it.city)
            }
        }
    }

    private fun fillAirportInfo(
        airportData: PlaneTravelData.AirportData,
        airportFact: Airport,
        isDestination: Boolean = false
    ) {
        // Later steps read values set by earlier ones (countryCode and country feed the city, mcc
        // and country rules), so keep this order.
        airportFact.province = getValidTravelingData(airportData.province)
        airportFact.airportCode = getValidTravelingData(airportData.mAirport?.mCode)
        airportFact.countryCode = getValidTravelingData(airportData.countryCode)
        if (isValidTravelingData(airportData.mAirport?.mName)) {
            airportFact.airportName = airportData.mAirport?.mName
            // The terminal is appended only when the name itself is valid. For example, name A and
            // terminal T2 give AT2.
            if (isValidTravelingData(airportData.mAirport?.mTerminal)) {
                airportFact.airportName = "${airportData.mAirport?.mName}${airportData.mAirport?.mTerminal}"
            }
        }
        airportFact.country = getValidTravelingData(airportData.country)
        if (isValidCoordinate(airportData.mAirport?.mLongitude, airportData.mAirport?.mLatitude)) {
            val location = Coordinate(0)
            airportFact.coordinate = location
            location.longitude = airportData.mAirport?.mLongitude
            location.latitude = airportData.mAirport?.mLatitude
        }
        // A country code equal to CHINA with no country name fills in COUNTRY_CHINA, which the
        // city rule below depends on.
        if (airportFact.country == null && CHINA.equals(airportFact.countryCode)) {
            airportFact.country = COUNTRY_CHINA
        }
        val factCity = getValidTravelingData(airportData.city)
        // Within COUNTRY_CHINA, a city that does not contain HONGKONG or MACAO and does not
        // already end in UNIT_CITY gets UNIT_CITY appended. Otherwise the cleaned city is stored
        // as it is, possibly null.
        if (airportFact.country != null && factCity != null && airportFact.country == COUNTRY_CHINA && !factCity.contains(
                HONGKONG
            ) && !factCity.contains(
                MACAO
            ) && !factCity.endsWith(UNIT_CITY, false)
        ) {
            airportFact.city = factCity + UNIT_CITY
        } else {
            airportFact.city = factCity
        }
        // For a destination whose country code is not CHINA, mcc-config.json is searched. Its mcc
        // object maps keys to country codes, and the first key whose value equals this country
        // code is stored as an Int. A read or parse failure is logged and leaves mcc unset.
        if (isDestination && !CHINA.equals(airportFact.countryCode)) {
            val countryCode = airportFact.countryCode
            var countryMcc: String? = null
            // 在 mcc 配置中查找与国家码对应的 mcc
            runCatching {
                val mccConfig = MdpUtils.readFileAsString("mcc-config", "mcc-config.json")
                val mccObject = JSONObject(mccConfig).getJSONObject("mcc")
                val keys = mccObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (mccObject.getString(key) == countryCode) {
                        countryMcc = key
                        break
                    }
                }
            }.onFailure {
                Logger.info("OverseasTravelUtils", "getMccByCountryCode failure message :${it.message}")
            }
            countryMcc?.let {
                airportFact.mcc = it.toInt()
            }
        }
        // A province that contains HONGKONG, MACAO or the third listed name, together with the
        // matching HK, MO or TW code, sets a fixed country name. Otherwise, on a zh locale, a
        // country name made of Latin letters is replaced by the configured name for its country
        // code.
        if (!airportFact.province.isNullOrEmpty()) {
            if (airportFact.province.contains(HONGKONG) && airportFact.countryCode == "HK") {
                airportFact.country = "中国$HONGKONG"
            } else if (airportFact.province.contains(MACAO) && airportFact.countryCode == "MO") {
                airportFact.country = "中国$MACAO"
            } else if (airportFact.province.contains("台湾") && airportFact.countryCode == "TW") {
                airportFact.country = "中国台湾"
            } else if (Locale.getDefault().language.equals("zh")) {
                val pattern = Pattern.compile("[a-zA-Z]+")
                // matches() needs the whole name to be ASCII letters, so a name with spaces or
                // other characters is left alone.
                if (airportFact.country != null && pattern.matcher(airportFact.country).matches()) {
                    val outBoundCountryCodeConf = AppConfigUtil.loadApplicationConfiguration().outboundCountryCodeConfig
                    for (key in outBoundCountryCodeConf.keys) {
                        if (airportFact.countryCode.equals(key)) {
                            airportFact.country = outBoundCountryCodeConf[key]
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for null, blank or the literal STRING_NULL text; otherwise it returns the input
     * unchanged.
     */
    private fun getValidTravelingData(data: String?): String? {
        if (data.isNullOrBlank() || data == STRING_NULL) {
            return null
        }
        return data
    }

    /**
     * Boolean form of getValidTravelingData: true exactly when that method would return the input.
     */
    private fun isValidTravelingData(data: String?): Boolean {
        return data != null && !data.isBlank() && "null" != data
    }

    fun savePlaneFact(travelingList: ArrayList<PlaneInfo>?, factData: SavedEventState) {
        // Serialises every stored flight fact into a JSON array, puts it in the event's params
        // under the list key and passes the event to updateEventState under PACKAGE_NAME. Any
        // exception, including a failed toLong, is logged and skips the update.
        runCatching {
            val factArrayProperty = JsonArray()
            travelingList?.forEach {
                val factObject = JsonObject().apply {
                    addProperty("receivedTime", it.receivedTime)
                    addProperty("travelKeyMD5", it.travelKeyMD5)
                    addProperty("securityCheck", it.securityCheck)
                    addProperty("flightNumber", it.travelNumber)
                    addProperty("airlineName", it.airlineName)
                    addProperty("planDepartureTimestamp", it?.planTime?.departureTime?.toLong())
                    addProperty("realDepartureTimestamp", it?.realTime?.departureTime?.toLong())
                    add("departurePlace", planePlaceToObj(it.departPlace))
                    addProperty("planArrivalTimestamp", it?.planTime?.arrivalTime?.toLong())
                    addProperty("realArrivalTimestamp", it?.realTime?.arrivalTime?.toLong())
                    add("arrivalPlace", planePlaceToObj(it.arrivePlace))
                    addProperty("flightStatus", it?.flightStatus?.toString())
                    addProperty("boardingGate", it?.checkIn)
                    addProperty("checkInStatus", it?.checkInStatus?.toString())
                    addProperty("boardingStatus", it?.boardingStatus?.toString())
                    addProperty("userCheckInStatus", it?.userCheckInStatus)
                    addProperty("userBoardingStatus", it?.userBoardingStatus)
                    addProperty("seatNumber", it?.seatNumber)
                    addProperty("scheduleStatus", it?.travelingStatus)
                }
                factArrayProperty.add(factObject)
                // Each item adds the same array again, so the final list holds all items. With a
                // null or empty input, the list parameter keeps its incoming value.
                factData.mOuterEvent.mParams.add(TRAVELING_LIST, factArrayProperty)
            }
            EventAdapterManager.Holder.INSTANCE.updateEventState(factData, PACKAGE_NAME)
        }.onFailure {
            Logger.error(TAG, "savePlaneFact onFailure = $it")
        }
    }

    fun saveTrainFact(travelingList: ArrayList<TrainInfo>?, factData: SavedEventState) {
        val factArrayProperty = JsonArray()
        runCatching {
            Logger.debug(TAG, "saveTrainFact travelingList: $travelingList")
            travelingList?.forEach {
                val factObject = JsonObject().apply {
                    addProperty("receivedTime", it.receivedTime)
                    addProperty("trainNumber", it.travelNumber)
                    addProperty("travelKeyMD5", it.travelKeyMD5)
                    addProperty("securityCheck", it.securityCheck)
                    addProperty("planDepartureTimestamp", it?.planTime?.departureTime?.toLong())
                    addProperty("realDepartureTimestamp", it?.realTime?.departureTime?.toLong())
                    add("departurePlace", trainPlaceObject(it.departPlace))
                    addProperty("planArrivalTimestamp", it?.planTime?.arrivalTime?.toLong())
                    addProperty("realArrivalTimestamp", it?.realTime?.arrivalTime?.toLong())
                    add("arrivalPlace", trainPlaceObject(it.arrivePlace))
                    addProperty("trainStatus", it?.trainStatus?.toString())
                    // ticketStatus is written as 0 for every train. hasMeal and hasWifi go back
                    // out as 1 or 0, matching HASMEAL_HASEWIFI on input.
                    addProperty("ticketStatus", 0)
                    addProperty("checkPoint", it?.checkIn)
                    addProperty("carriageNumber", it?.carriageNumber?.toString())
                    addProperty("seatNumber", it?.seatNumber)
                    addProperty("startCheckTimestamp", it?.startCheckTimestamp)
                    addProperty("stopCheckTimestamp", it?.stopCheckTimestamp)
                    if (it.hasMeal) addProperty("hasMeal", 1) else addProperty("hasMeal", 0)
                    if (it.hasWifi) addProperty("hasWifi", 1) else addProperty("hasWifi", 0)
                    addProperty("mealExpireTime", it?.mealExpireTime)
                    addProperty("scheduleStatus", it?.travelingStatus)
                }
                factArrayProperty.add(factObject)
                factData.mOuterEvent.mParams.add(TRAVELING_LIST, factArrayProperty)
            }
            EventAdapterManager.Holder.INSTANCE.updateEventState(factData, PACKAGE_NAME)
        }.onFailure {
            Logger.error(TAG, "saveTrainFact onFailure = $it")
        }
    }

    /**
     * Reads coordinate fields directly, so a place without a coordinate throws here. savePlaneFact
     * then logs the error instead of saving.
     */
    private fun planePlaceToObj(placeFacts: Airport): JsonObject {
        return JsonObject().apply {
            addProperty("country", placeFacts.country)
            addProperty("countryCode", placeFacts.countryCode)
            addProperty("province", placeFacts.province)
            addProperty("city", placeFacts.city)
            val airport = JsonObject()
            airport.addProperty("name", placeFacts.airportName)
            airport.addProperty("code", placeFacts.airportCode)
            airport.addProperty("longitude", placeFacts.coordinate.longitude)
            airport.addProperty("latitude", placeFacts.coordinate.latitude)
            add("airport", airport)
        }
    }

    private fun trainPlaceObject(placeFacts: RailwayStation): JsonObject {
        return JsonObject().apply {
            addProperty("country", placeFacts.country)
            addProperty("countryCode", placeFacts.countryCode)
            addProperty("province", placeFacts.province)
            addProperty("city", placeFacts.city)
            val station = JsonObject()
            // The station object is added before its fields are set. Gson's JsonObject keeps the
            // reference, so the fields still appear in the output.
            add("station", station)
            station.addProperty("name", placeFacts.stationName)
            station.addProperty("longitude", placeFacts.coordinate.longitude)
            station.addProperty("latitude", placeFacts.coordinate.latitude)
        }
    }

    private fun isValidCoordinate(longitude: Double?, latitude: Double?): Boolean {
        if (longitude == null ||
            latitude == null ||
            longitude !in LONGITUDE ||
            latitude !in LATITUDE
        ) {
            return false
        }
        // Example: (116.4, 39.9) passes, (200.0, 10.0) fails the range check, and (116.4, 0.0)
        // fails here with a warning.
        if (longitude == 0.0 || latitude == 0.0) {
            Logger.warn(TAG, "longitude or latitude is 0")
            return false
        }
        return true
    }

    private fun updatePlaneInfo(
        planeInfoDao: PlaneInfoDao,
        planeTravelData: PlaneTravelData,
        timestamp: Long
    ) {
        val currentTime = System.currentTimeMillis()
        // Same age rule as the train path, using LOST_TIME, applied before any fact is built.
        if (currentTime - planeTravelData.mPlanArrivalTimestamp >= LOST_TIME && planeTravelData.mPlanDepartureTimestamp <= currentTime) {
            return
        }
        val newPlaneInfo = createPlaneInfo(planeTravelData, timestamp) ?: return
        val individual = planeInfoDao.getIndividual(newPlaneInfo)

        // Deletion is checked before create or update, so a flight that must be removed is not
        // stored again by this event.
        if (needDeleteFlightTicket(newPlaneInfo)) {
            planeInfoDao.deleteFact(newPlaneInfo)
            return
        }
        if (individual == null) {
            // The input's own received time wins; a null or 0 value falls back to the event
            // timestamp.
            newPlaneInfo.receivedTime =
                if (planeTravelData.mReceivedTime != null && planeTravelData.mReceivedTime != 0L) {
                    planeTravelData.mReceivedTime
                } else {
                    timestamp
                }
            if (newPlaneInfo.departPlace != null) {
                if (newPlaneInfo.departPlace.duration == null || newPlaneInfo.departPlace.duration <= 0L) {
                    newPlaneInfo.departPlace.duration = AIRPORT_DEFAULT_DURATION
                }
            }
            planeInfoDao.createFact(null, newPlaneInfo)
            return
        }
        // The stored fact is loaded so updateNewPlaneInfo can compare it field by field with the
        // new one.
        val oldPlaneInfo = PlaneInfo()
        planeInfoDao.getFact(individual, oldPlaneInfo)
        updateNewPlaneInfo(
            oldPlaneInfo,
            newPlaneInfo,
            timestamp
        )
        // As on the train path, the stored departure place decides whether the new one gets the
        // 5400 default.
        if (oldPlaneInfo.departPlace != null) {
            if (oldPlaneInfo.departPlace.duration == null || oldPlaneInfo.departPlace.duration <= 0L) {
                newPlaneInfo.departPlace.duration = AIRPORT_DEFAULT_DURATION
            }
        }
        planeInfoDao.updateFact(individual, newPlaneInfo)
    }

    /**
     * 1. 航班未起飞但用户已取消预订时，需要删除Ticket.
     * 2. 航班被取消时，需要删除Ticket。
     *
     * @param newPlaneInfo 航班信息
     * @return true 需要删除
     */
    private fun needDeleteFlightTicket(newPlaneInfo: PlaneInfo): Boolean {
        // Example: flightStatus 7 deletes at once. Otherwise, travelingStatus 1 with a departure
        // (realTime, else planTime) one hour ahead deletes, while a departure already past keeps
        // the ticket.
        if (newPlaneInfo.flightStatus == null || newPlaneInfo.flightStatus != 7) {
            if (newPlaneInfo.travelingStatus != null && newPlaneInfo.travelingStatus == 1) {
                val realDeparture = newPlaneInfo.realTime?.departureTime ?: newPlaneInfo.planTime?.departureTime
                if (realDeparture != null &&
                    realDeparture.toLong() > System.currentTimeMillis()
                ) {
                    Logger.warn(
                        TAG,
                        "flight is not departure, so ticket is canceled by user, need delete ticket in RDF!"
                    )
                    return true
                }
            }
            return false
        } else {
            Logger.warn(TAG, "flight is cancelled, need delete ticket in RDF!")
            return true
        }
    }

    /**
     * 对比新旧航班信息，设置航班事件和完成时间
     */
    private fun updateNewPlaneInfo(
        oldPlaneInfo: PlaneInfo,
        newPlaneInfo: PlaneInfo,
        timestamp: Long
    ) {
        // Each handler may overwrite hasFlightEvent, so the last one that fires wins. Boarding (7,
        // 8) beats user check-in (5), then check-in status (4, 5), gate (3), flight status (1, 9)
        // and delay (2). Reordering these calls changes which event is stored.
        handleHasTime(oldPlaneInfo, newPlaneInfo)
        handleFilghtStatus(oldPlaneInfo, newPlaneInfo)
        handleCheckIn(oldPlaneInfo, newPlaneInfo)
        handleCheckInStatus(oldPlaneInfo, newPlaneInfo)
        handleUserCheckIn(oldPlaneInfo, newPlaneInfo)
        handleBoardingStatus(oldPlaneInfo, newPlaneInfo)
        handleTravelingStatus(oldPlaneInfo, newPlaneInfo, timestamp)
    }

    private fun handleTravelingStatus(
        oldPlaneInfo: PlaneInfo,
        newPlaneInfo: PlaneInfo,
        timestamp: Long
    ) {
        // handleFilghtStatus runs earlier and may already have turned 0 into 100; that counts here
        // as a change to a non-zero value.
        newPlaneInfo.travelingStatus?.let { newTravelingStatus ->
            if (oldPlaneInfo.travelingStatus != newTravelingStatus) {
                if (newTravelingStatus != 0) {
                    newPlaneInfo.completeTime = timestamp
                }
            }
        }
    }

    private fun handleBoardingStatus(oldPlaneInfo: PlaneInfo, newPlaneInfo: PlaneInfo) {
        newPlaneInfo.boardingStatus?.let { newPlaneBoardingStatus ->
            if (oldPlaneInfo.boardingStatus != newPlaneBoardingStatus) {
                // Only a changed boarding status raises an event: 0 gives 7, 2 gives 8, and any
                // other value gives none.
                when (newPlaneBoardingStatus) {
                    0 -> newPlaneInfo.hasFlightEvent = 7

                    2 -> newPlaneInfo.hasFlightEvent = 8
                }
            }
        }
    }

    private fun handleUserCheckIn(oldPlaneInfo: PlaneInfo, newPlaneInfo: PlaneInfo) {
        newPlaneInfo.userCheckInStatus?.let { newPlaneUserCheckInStatus ->
            if (oldPlaneInfo.userCheckInStatus != null && oldPlaneInfo.userCheckInStatus) {
                return
            } else if (newPlaneUserCheckInStatus) {
                newPlaneInfo.checkInStatus?.let {
                    if (it != 1) {
                        return
                    }
                }
                newPlaneInfo.hasFlightEvent = 5
            }
        }
    }

    private fun handleCheckInStatus(oldPlaneInfo: PlaneInfo, newPlaneInfo: PlaneInfo) {
        newPlaneInfo.checkInStatus?.let { newPlaneCheckInStatus ->
            if (oldPlaneInfo.checkInStatus == null || oldPlaneInfo.checkInStatus != newPlaneCheckInStatus) {
                // On a changed check-in status, 1 gives event 4. A status of 2 gives event 5
                // unless the stored fact already has user check-in set to true.
                when (newPlaneCheckInStatus) {
                    1 -> newPlaneInfo.hasFlightEvent = 4

                    2 -> {
                        if (oldPlaneInfo.userCheckInStatus == null || oldPlaneInfo.userCheckInStatus == false) {
                            newPlaneInfo.hasFlightEvent = 5
                        }
                    }
                }
            }
        }
    }

    private fun handleCheckIn(oldPlaneInfo: PlaneInfo, newPlaneInfo: PlaneInfo) {
        newPlaneInfo.checkIn?.let { newPlaneCheckIn ->
            if (oldPlaneInfo.checkIn == null || oldPlaneInfo.checkIn != newPlaneCheckIn) {
                newPlaneInfo.hasFlightEvent = 3
            }
        }
    }

    private fun handleFilghtStatus(oldPlaneInfo: PlaneInfo, newPlaneInfo: PlaneInfo) {
        // Acts only when the new status is present and differs from the stored one.
        newPlaneInfo.flightStatus?.let { newPlaneFlightStatus ->
            if (oldPlaneInfo.flightStatus == null || oldPlaneInfo.flightStatus != newPlaneFlightStatus) {
                when (newPlaneFlightStatus) {
                    // Status 2 promotes travelingStatus from 0 to 100 and sets event 1. Status 1
                    // gives event 9.
                    2 -> {
                        if (newPlaneInfo.travelingStatus != null &&
                            newPlaneInfo.travelingStatus == 0
                        ) {
                            newPlaneInfo.travelingStatus = 100
                        }
                        newPlaneInfo.hasFlightEvent = 1
                    }

                    1 -> newPlaneInfo.hasFlightEvent = 9
                }
            }
        }
    }

    /**
     * 实际起飞时间推迟时设置延误事件
     */
    private fun handleHasTime(oldPlaneInfo: PlaneInfo, newPlaneInfo: PlaneInfo) {
        // Real departure times are compared as numbers, and both facts need one. For example,
        // stored 1,000 and new 2,000 give event 2, while an equal or earlier time leaves the event
        // unchanged.
        if (oldPlaneInfo.realTime!!.departureTime!!.toLong() < newPlaneInfo.realTime!!.departureTime!!.toLong()
        ) {
            newPlaneInfo.hasFlightEvent = 2
        }
    }
}
