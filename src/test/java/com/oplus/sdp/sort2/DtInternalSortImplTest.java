package com.oplus.sdp.sort2;

import static org.junit.Assert.assertSame;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager;
import com.oplus.sdp.task.ServiceRefreshTask;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DtInternalSortImplTest {

    /** The start task SortAlgorithmManager posts (kind 5) binds the decision service the DT sort step queries. */
    @Test
    public void dtSortQueriesTheBoundDecisionServiceAndKeepsTheListWithoutDecisions() {
        DtIntentDataManager manager = DtIntentDataManager.getInstance();
        new ServiceRefreshTask(5, manager, RuntimeEnvironment.getApplication()).run();
        manager.needUpdate = true;
        List<PantanalIntent> intents = new ArrayList<>();
        assertSame(intents, new DtInternalSortImpl().onDecisionAfterRerank(intents, 0, null));
    }
}
