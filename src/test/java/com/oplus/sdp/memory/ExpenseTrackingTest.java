package com.oplus.sdp.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.entity.Bill;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.worker.OntologyUtils;
import org.apache.jena.ontology.Individual;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Turning the expense tracking memory on fetches the bill from the memory share provider into the ontology; off removes it. */
@RunWith(RobolectricTestRunner.class)
public class ExpenseTrackingTest {
    private static final String SHARE = "content://com.oplus.sceneservice.provider.memory_share";

    /** The AI memory app's share provider: answers the collection request for the expense memory. */
    public static class MemoryShareProvider extends ContentProvider {
        static Bundle lastRequest;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            lastRequest = extras;
            Bundle bill = new Bundle();
            bill.putInt("daysOfLastMonth", 31);
            bill.putInt("tracksCount", 12);
            bill.putLong("endTimestamp", 1700L);
            bill.putBoolean("isShowBill", true);
            return "request_collection".equals(method) ? bill : null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void switchOnStoresTheBillAndSwitchOffRemovesIt() {
        KnowledgeManager.getInstance().initModel(RuntimeEnvironment.getApplication());
        FactManager.getInstance().init();
        Individual memory = OntologyUtils.createIndividual("AiMemoryServiceIndividual", "AiMemoryService");
        Robolectric.setupContentProvider(MemoryShareProvider.class, "com.oplus.sceneservice.provider.memory_share");
        // The provider is installed: the AI memory app is on this device.
        ProviderInfo installed = new ProviderInfo();
        installed.authority = "com.oplus.sceneservice.provider.memory_share";
        installed.packageName = "com.oplus.aimemory";
        installed.name = MemoryShareProvider.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(installed);
        MemoryRecommendationDataCollector collector = new MemoryRecommendationDataCollector();

        collector.contentObserver.onChange(false, Uri.parse(SHARE + "/memory_switch?type=memory_expense_tracking&result=true"));
        shadowOf(TaskExecutor.INSTANCE.handler.getLooper()).idle();

        assertEquals("memory_expense_tracking", MemoryShareProvider.lastRequest.getString("collection_rules"));
        Bill bill = (Bill) OntologyUtils.getObjectTypeObject(memory, "expenseTrackingMemory");
        assertEquals(Integer.valueOf(31), bill.daysOfLastMonth);
        assertEquals(Integer.valueOf(12), bill.tracksCount);
        assertEquals(Long.valueOf(1700L), bill.endTimestamp);
        assertTrue((Boolean) bill.showBill.value);

        collector.contentObserver.onChange(false, Uri.parse(SHARE + "/memory_switch?type=memory_expense_tracking&result=false"));
        assertNull(OntologyUtils.getObjectTypeObject(memory, "expenseTrackingMemory"));
    }
}
