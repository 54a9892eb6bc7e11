package com.oplus.sdp.dao2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.fact.AppUsageData;
import com.oplus.sdp.fact.AppUseTimeInfo;
import com.oplus.sdp.fact.UseTimeRecord;
import com.oplus.sdp.model.DataPlanEvent;
import com.oplus.sdp.model.DataPlanInfo;
import com.oplus.sdp.model.DataPlanService;
import com.oplus.sdp.model.DeviceEvent;
import com.oplus.sdp.model.HealthFactHolder;
import com.oplus.sdp.model.OutboundFact;
import org.apache.jena.ontology.Individual;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A fact written to its individual by its DAO is read back by the same DAO with what was written. */
@RunWith(RobolectricTestRunner.class)
public class FactReadBackTest {
    @Before
    public void setUp() {
        KnowledgeManager.getInstance().initModel(RuntimeEnvironment.getApplication());
        FactManager.getInstance().init();
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void appUseTimeRecordsAreReadBack() {
        AppUseTimeInfo info = new AppUseTimeInfo();
        info.isAppUseTimeSwitchOn = true;
        info.useTimeWeekly = new UseTimeRecord();
        info.useTimeDaily = new UseTimeRecord();
        AppUseTimeFact dao = new AppUseTimeFact();
        Individual individual = dao.createFact(null, info);

        AppUseTimeInfo read = new AppUseTimeInfo();
        dao.getFact(individual, read);
        assertEquals(Boolean.TRUE, read.isAppUseTimeSwitchOn);
        assertNotNull(read.useTimeWeekly);
        assertNotNull(read.useTimeDaily);
    }

    @Test
    public void applicationStateIsReadBack() {
        AppUsageData app = new AppUsageData();
        app.packageName = "com.example.health";
        app.state = 2;
        ApplicationDao dao = new ApplicationDao();
        Individual individual = dao.createFact(null, app);

        AppUsageData read = new AppUsageData();
        dao.getFact(individual, read);
        assertEquals("com.example.health", read.packageName);
        assertEquals(Integer.valueOf(2), read.state);
    }

    @Test
    public void healthEventsAreReadBack() {
        HealthFactHolder health = new HealthFactHolder();
        health.hasStepRanking = new DeviceEvent<>(3);
        health.hasWeeklyRecord = new DeviceEvent<>(4);
        health.needSyncWithWechat = new DeviceEvent<>(1);
        HealthAppDataDao dao = new HealthAppDataDao();
        Individual individual = dao.createFact(null, health);

        HealthFactHolder read = new HealthFactHolder();
        dao.getFact(individual, read);
        assertEquals(3, ((Number) read.hasStepRanking.value).intValue());
        assertEquals(4, ((Number) read.hasWeeklyRecord.value).intValue());
        assertEquals(1, ((Number) read.needSyncWithWechat.value).intValue());
    }

    @Test
    public void dataPlanEventIsReadBack() {
        DataPlanInfo plan = new DataPlanInfo();
        plan.countryCode = "JP";
        plan.dataPlanEvent = new DataPlanEvent();
        plan.dataPlanEvent.value = 7;
        DataPlanFact dao = new DataPlanFact();
        Individual individual = dao.createFact("DataPlanReadBack", plan);

        DataPlanInfo read = new DataPlanInfo();
        dao.getFact(individual, read);
        assertEquals("JP", read.countryCode);
        assertEquals(7, ((Number) read.dataPlanEvent.value).intValue());
    }

    @Test
    public void currentCountryServiceIsReadBack() {
        OutboundFact outbound = new OutboundFact();
        outbound.countryCode = "JP";
        outbound.curCountryDataPlanService = new DataPlanService();
        outbound.curCountryDataPlanService.countryCode = "KR";
        OutboundServicesDao dao = new OutboundServicesDao();
        Individual individual = dao.createFact("OutboundReadBack", outbound);

        OutboundFact read = new OutboundFact();
        dao.getFact(individual, read);
        assertEquals("JP", read.countryCode);
        assertEquals("KR", read.curCountryDataPlanService.countryCode);
    }
}
