package com.oplus.sdp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import com.oplus.metis.AppProvider;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.dao2.AttractionDao;
import com.oplus.sdp.factmodel.Attraction;
import com.oplus.sdp.model.WeatherFact;
import com.oplus.sdp.om.AlertData;
import com.oplus.sdp.worker.OntologyUtils;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.apache.jena.ontology.Individual;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather alert rows and the attraction facts are kept in the ontology with every field. */
@RunWith(RobolectricTestRunner.class)
public class WeatherAlertQueryTest {
    /** The weather service's alert table, as the weather app publishes it. */
    public static class AlertProvider extends AppProvider {
        static MatrixCursor rows;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return rows;
        }
    }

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
    public void alertRowsAreStoredUnderTheCurrentWeather() throws Exception {
        Individual weather = OntologyUtils.getIndividualByIndividualName("CurWeather");
        AlertProvider.rows = new MatrixCursor(new String[] {"alertKey", "createTime", "updateTime",
                "alertDescription", "alertLevel", "isManualCancel", "eventWeatherType", "pubTime"});
        AlertProvider.rows.addRow(new Object[] {"k1", 1L, 100L, "storm warning", 3, 0, "storm", "08:00"});
        AlertProvider.rows.addRow(new Object[] {"k2", 2L, 200L, "fog warning", 1, 1, "fog", "09:00"});
        Robolectric.setupContentProvider(AlertProvider.class, "com.oplus.weather.provider.data");

        WeatherDataQuery query = WeatherDataQuery.lazyInstance.getValue();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> QueryAlertDataCoroutineKt.queryAlertData(query, continuation));

        WeatherFact fact = new WeatherFact();
        FactManager.getInstance().getMainFactClient().getWeatherDao().getFact(weather, fact);
        List<?> alerts = fact.hasNewWeatherWarnings;
        assertEquals(2, alerts.size());
        AlertData storm = (AlertData) ("k1".equals(((AlertData) alerts.get(0)).alertKey) ? alerts.get(0) : alerts.get(1));
        assertEquals("storm", storm.eventWeatherType);
        assertEquals("storm warning", storm.alertDescription);
        assertEquals(Integer.valueOf(3), storm.alertLevel);
        assertEquals(Long.valueOf(100L), storm.updateTime);
        assertEquals(Integer.valueOf(0), storm.isManualCancel);
        assertTrue(storm.isValid);
    }

    @Test
    public void emptyAlertTableClearsTheEarlierWarnings() throws Exception {
        Individual weather = OntologyUtils.getIndividualByIndividualName("CurWeather");
        String[] columns = {"alertKey", "createTime", "updateTime", "alertDescription", "alertLevel",
                "isManualCancel", "eventWeatherType", "pubTime"};
        AlertProvider.rows = new MatrixCursor(columns);
        AlertProvider.rows.addRow(new Object[] {"k1", 1L, 100L, "storm warning", 3, 0, "storm", "08:00"});
        Robolectric.setupContentProvider(AlertProvider.class, "com.oplus.weather.provider.data");
        WeatherDataQuery query = WeatherDataQuery.lazyInstance.getValue();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> QueryAlertDataCoroutineKt.queryAlertData(query, continuation));

        // The storm is over: the weather app's alert table is empty again.
        AlertProvider.rows = new MatrixCursor(columns);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> QueryAlertDataCoroutineKt.queryAlertData(query, continuation));

        WeatherFact fact = new WeatherFact();
        FactManager.getInstance().getMainFactClient().getWeatherDao().getFact(weather, fact);
        assertEquals(0, fact.hasNewWeatherWarnings.size());
    }

    @Test
    public void attractionWrittenUnderItsPoiIdIsReadBackWithInfoAndFlag() {
        AttractionDao dao = FactManager.getInstance().getMainFactClient().getAttractionDao();
        Attraction attraction = new Attraction();
        attraction.info = "west lake";
        attraction.flag = true;
        dao.createFact("poi-42", attraction);
        attraction.info = "west lake, north gate";
        dao.updateFact(dao.getIndividualByName("poi-42"), attraction);

        Attraction read = new Attraction();
        dao.getFact(dao.getIndividualByName("poi-42"), read);
        assertEquals("west lake, north gate", read.info);
        assertTrue(read.flag);
    }
}
