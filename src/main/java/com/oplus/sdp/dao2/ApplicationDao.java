/*
 * Maps an AppUsageData record onto a Jena ontology individual and back, on top of BaseFactDao.
 * createFact picks the individual's key, addProperty writes each field as a named property,
 * getFact reads them back into the object, and updateFact rewrites them; getIndividual finds the
 * individual for a record. Each of the four data methods calls its super version first and then
 * handles the application fields, casting the DataObject to AppUsageData. Property names are
 * shared across the write, read and update paths, so a name changed in one must change in all
 * three. A record flagged as top application is always created and looked up under the single name
 * TopApplication.
 */
package com.oplus.sdp.dao2;

import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.bean.LiveFollowRecord;
import com.oplus.sdp.fact.TimeSpan;
import com.oplus.sdp.data.DataObject;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.BaseFactDao;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplicationDao extends BaseFactDao {
    /**
     * 设置本体个体的类型属性值
     *
     * @param individual 本体个体
     * @param object     数据类型对象
     * @return boolean
     */
    @Override
    public boolean addProperty(Individual individual, DataObject object) {
        // The base class adds its shared properties first; the application fields below are then
        // added to the same individual.
        super.addProperty(individual, object);
        // The cast assumes the caller passes an AppUsageData; any other DataObject subtype throws
        // ClassCastException here, after the base properties were already added.
        AppUsageData appUsageData = (AppUsageData) object;

        OntologyUtils.addDataTypeObject(individual, "appVersion", appUsageData.appVersion);
        OntologyUtils.addDataTypeObject(individual, "pid", appUsageData.pid);
        // The field packageName is stored under the property name pkgName, which getFact and
        // updateFact also use.
        OntologyUtils.addDataTypeObject(individual, "pkgName", appUsageData.packageName);
        OntologyUtils.addDataTypeObject(individual, "timeStamp", appUsageData.timeStamp);
        OntologyUtils.addDataTypeObject(individual, "appLaunchCount", appUsageData.appLaunchCount);
        OntologyUtils.addDataTypeObject(individual, "statisticalPeriod", appUsageData.statisticalPeriod);

        OntologyUtils.addDataTypeObject(individual, "isBindAccount", appUsageData.isBindAccount);
        OntologyUtils.addDataTypeObject(individual, "isNotifiedTVCast", appUsageData.isNotifiedTVCast);
        OntologyUtils.addDataTypeObject(individual, "daysOfSwitchOff", appUsageData.daysOfSwitchOff);
        OntologyUtils.addDataTypeObject(individual, "daysOfCancelImportantPermission", appUsageData.daysOfCancelImportantPermission);

        // usageTime, hasFollowedLive and hasEvent go through addObjectTypeObject rather than
        // addDataTypeObject, since they hold linked objects (a TimeSpan list, a LiveFollowRecord,
        // an event list) instead of plain values.
        OntologyUtils.addObjectTypeObject(individual, "usageTime", appUsageData.usageTime);
        OntologyUtils.addDataTypeObject(individual, "arriveUsageTime", appUsageData.arriveUsageTime);
        OntologyUtils.addDataTypeObject(individual, "todayHasUsageTime", appUsageData.todayHasUsageTime);
        OntologyUtils.addDataTypeObject(individual, "deepThinkerExperimentData", appUsageData.deepThinkerExperimentData);
        OntologyUtils.addDataTypeObject(individual, "sendDataToMetis", appUsageData.sendDataToMetis);

        OntologyUtils.addDataTypeObject(individual, "isLoginAccount", appUsageData.isLoginAccount);
        OntologyUtils.addDataTypeObject(individual, "isTeenMode", appUsageData.isTeenMode);
        OntologyUtils.addObjectTypeObject(individual, "hasFollowedLive", appUsageData.hasFollowedLive);
        OntologyUtils.addObjectTypeObject(individual, "hasEvent", appUsageData.hasEvent);
        OntologyUtils.addDataTypeObject(individual, "isKeepAlive", appUsageData.isKeepAlive);
        OntologyUtils.addDataTypeObject(individual, "state", appUsageData.state);

        // Returns true whatever happened in the individual add calls.
        return true;
    }

    /**
     * 创建一个事实对象
     *
     * @param key    信息的主键
     * @param object 数据类型对象
     * @return 返回创建的本体个体
     */
    @Override
    public Individual createFact(String key, DataObject object) {
        AppUsageData appUsageData = (AppUsageData) object;
        // isTopApplication is a Boolean, so the null check keeps auto-unboxing from throwing; when
        // it is true the caller's key is replaced, so every top-application record maps to one
        // individual named TopApplication.
        if (appUsageData.isTopApplication != null && appUsageData.isTopApplication) {
            key = "TopApplication";
        }

        // Key choice, traced: isTopApplication true gives TopApplication whatever key was passed;
        // false or null with key "abc" keeps "abc"; false or null with key null falls back to
        // appUsageData.getKey().
        return super.createFact(key == null ? appUsageData.getKey() : key, object);
    }

    /**
     * 统计使用，子类重写
     * @return 统计标识
     */
    @Override
    public String fireStatisticsId() {
        // Fixed identifier this DAO reports to the base class for statistics.
        return "application_dao";
    }

    /**
     * 通过个体及数据类型对象，初始化数据类型对象
     *
     * @param individual 本体个体
     * @param object     数据类型对象
     * @return boolean
     */
    @Override
    public boolean getFact(Individual individual, DataObject object) {
        // Base fields are filled in before the application fields below.
        super.getFact(individual, object);
        AppUsageData appUsageData = (AppUsageData) object;

        // long
        appUsageData.appVersion = OntologyUtils
                .getLongDataTypeObject(individual, "appVersion");
        // int
        appUsageData.pid = OntologyUtils
                .getIntDataTypeObject(individual, "pid");
        // string
        appUsageData.packageName = OntologyUtils
                .getStringDataTypeObject(individual, "pkgName");
        // long
        appUsageData.timeStamp = OntologyUtils
                .getLongDataTypeObject(individual, "timeStamp");
        // int
        appUsageData.appLaunchCount = OntologyUtils
                .getIntDataTypeObject(individual, "appLaunchCount");
        // int
        appUsageData.statisticalPeriod = OntologyUtils
                .getIntDataTypeObject(individual, "statisticalPeriod");

        // boolean
        appUsageData.isBindAccount = OntologyUtils
                .getBooleanDataTypeObject(individual, "isBindAccount");
        // boolean
        appUsageData.isNotifiedTVCast = OntologyUtils
                .getBooleanDataTypeObject(individual, "isNotifiedTVCast");
        // int
        appUsageData.daysOfSwitchOff = OntologyUtils
                .getIntDataTypeObject(individual, "daysOfSwitchOff");
        // int
        appUsageData.daysOfCancelImportantPermission = OntologyUtils
                .getIntDataTypeObject(individual, "daysOfCancelImportantPermission");

        //TimeSpan
        List<DataObject> objectList = OntologyUtils.listObjectTypeObject(individual, "usageTime");
        // A fresh list replaces usageTime rather than merging into it; each element is cast to
        // TimeSpan, so a linked object of another type throws ClassCastException, and an empty
        // result from listObjectTypeObject leaves usageTime as an empty list, not null.
        List<TimeSpan> timeSpans = new ArrayList<>();
        for (DataObject dataObject : objectList) {
            timeSpans.add((TimeSpan) dataObject);
        }
        appUsageData.usageTime = timeSpans;

        //long
        appUsageData.arriveUsageTime = OntologyUtils.getLongDataTypeObject(individual, "arriveUsageTime");
        //boolean
        appUsageData.todayHasUsageTime = OntologyUtils.getBooleanDataTypeObject(individual, "todayHasUsageTime");
        //string
        appUsageData.deepThinkerExperimentData = OntologyUtils.getStringDataTypeObject(individual, "deepThinkerExperimentData");
        //sendDataToMetis
        appUsageData.sendDataToMetis = OntologyUtils.getObjectDataTypeObject(individual, "sendDataToMetis");

        //Boolean
        appUsageData.isLoginAccount = OntologyUtils.getBooleanDataTypeObject(individual, "isLoginAccount");
        //Boolean
        appUsageData.isTeenMode = OntologyUtils.getBooleanDataTypeObject(individual, "isTeenMode");
        //LiveFollowRecord
        if (OntologyUtils.getObjectTypeObject(individual, "hasFollowedLive") != null) {
            // The lookup runs twice, once for the null test and once for the value; when nothing
            // is linked, hasFollowedLive keeps whatever value the object already had instead of
            // being set to null.
            appUsageData.hasFollowedLive = (LiveFollowRecord) OntologyUtils.getObjectTypeObject(individual, "hasFollowedLive");
        }
        //event
        appUsageData.hasEvent = OntologyUtils.listObjectTypeObject(individual, "hasEvent");
        //isKeepAlive
        appUsageData.isKeepAlive = OntologyUtils.getBooleanDataTypeObject(individual, "isKeepAlive");
        // Last field read; every property name in this method must match the one written in
        // addProperty and updateFact or the value comes back unset.
        appUsageData.state = OntologyUtils.getIntDataTypeObject(individual, "state");

        // Returns true regardless of which properties were present on the individual.
        return true;
    }

    /**
     * 获取本体个体
     *
     * @param object 数据类型对象
     * @return 返回本体个体
     */
    @Override
    public Individual getIndividual(DataObject object) {
        // A null record yields null before the cast, so callers must check the result.
        if (object == null) {
            return null;
        }

        AppUsageData appUsageData = (AppUsageData) object;
        // Mirrors the key rule in createFact, so a top-application record is found by the same
        // fixed name TopApplication that it was created under.
        if (appUsageData.isTopApplication != null && appUsageData.isTopApplication) {
            return OntologyUtils.getIndividualByIndividualName("TopApplication");
        }
        // Any other record goes to the base lookup with the same object.
        return super.getIndividual(appUsageData);
    }

    /**
     * 更新事实对象
     *
     * @param individual 本体个体
     * @param object     数据类型对象
     * @return true
     */
    @Override
    public boolean updateFact(Individual individual, DataObject object) {
        // Base fields are updated first, then each application field is rewritten under the same
        // property names used by addProperty.
        super.updateFact(individual, object);
        AppUsageData appUsageData = (AppUsageData) object;

        OntologyUtils.updateDataTypeObject(individual, "appVersion", appUsageData.appVersion);
        OntologyUtils.updateDataTypeObject(individual, "pid", appUsageData.pid);
        OntologyUtils.updateDataTypeObject(individual, "pkgName", appUsageData.packageName);
        OntologyUtils.updateDataTypeObject(individual, "timeStamp", appUsageData.timeStamp);
        OntologyUtils.updateDataTypeObject(individual, "appLaunchCount", appUsageData.appLaunchCount);
        OntologyUtils.updateDataTypeObject(individual, "statisticalPeriod", appUsageData.statisticalPeriod);
        OntologyUtils.updateDataTypeObject(individual, "isBindAccount", appUsageData.isBindAccount);
        OntologyUtils.updateDataTypeObject(individual, "isNotifiedTVCast", appUsageData.isNotifiedTVCast);
        OntologyUtils.updateDataTypeObject(individual, "daysOfSwitchOff", appUsageData.daysOfSwitchOff);
        OntologyUtils.updateDataTypeObject(individual, "daysOfCancelImportantPermission", appUsageData.daysOfCancelImportantPermission);

        //TimeSpan
        OntologyUtils.updateObjectTypeObject(individual, "usageTime", appUsageData.usageTime);
        //long
        OntologyUtils.updateDataTypeObject(individual, "arriveUsageTime", appUsageData.arriveUsageTime);
        //boolean
        OntologyUtils.updateDataTypeObject(individual, "todayHasUsageTime", appUsageData.todayHasUsageTime);
        //string
        OntologyUtils.updateDataTypeObject(individual, "deepThinkerExperimentData", appUsageData.deepThinkerExperimentData);
        //sendDataToMetis
        OntologyUtils.updateDataTypeObject(individual, "sendDataToMetis", appUsageData.sendDataToMetis);
        //Boolean
        OntologyUtils.updateDataTypeObject(individual, "isLoginAccount", appUsageData.isLoginAccount);
        //Boolean
        OntologyUtils.updateDataTypeObject(individual, "isTeenMode", appUsageData.isTeenMode);
        //LiveFollowRecord
        OntologyUtils.updateObjectTypeObject(individual, "hasFollowedLive", appUsageData.hasFollowedLive);
        //event
        OntologyUtils.updateObjectTypeObject(individual, "hasEvent", appUsageData.hasEvent);
        //isKeepAlive
        OntologyUtils.updateDataTypeObject(individual, "isKeepAlive", appUsageData.isKeepAlive);
        // The update list follows the same names as addProperty and getFact, so a field added
        // there needs a matching line here, with object-valued fields going through
        // updateObjectTypeObject.
        OntologyUtils.updateDataTypeObject(individual, "state", appUsageData.state);

        // Returns true regardless of the outcome of the update calls.
        return true;
    }
}
