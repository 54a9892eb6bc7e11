/*
 * Singleton event adapter that turns morning-broadcast state events into ontology facts. Its
 * static initializer registers the instance with the fact-input watcher and builds a lazily
 * resolved main fact client. onEventStateChanged passes only event code 10301 on to
 * processMorningBroadcastStateEvent. That method writes the state and a timestamp onto
 * BreenoIndividual and fires the Breeno DAO only when the state differs from the last one seen.
 * Failures during processing are caught and logged, not rethrown.
 */
package com.oplus.metis.v2.thirdparty.breeno;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.access.ModelAccess;
import com.oplus.sdp.adapter.BaseEventAdapter;
import com.oplus.sdp.factinput.FactInputWatcher;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.LazyKt;
import com.oplus.sdp.dao2.BreenoMapper;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactData;
import com.oplus.sdp.model.BreenoFact;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.worker.OntologyUtils;

import java.util.List;

@Keep
public final class BreenoAdapter extends BaseEventAdapter {
    private static final String TAG = "BreenoAdapter";

    private static final int EVENT_CODE_MORNING_BROADCAST_STATE = 10301;

    private static final String PARAM_KEY_STATE = "state";

    private static final String REQUEST_TYPE_MORNING_BROADCAST_STATE = "morningBroadcastState";

    private static final String PACKAGE_NAME = "com.heytap.speechassist";

    /**
     * Last state for which a fire happened; it starts false, so a first event reporting false
     * stores facts but does not fire.
     */
    private static boolean lastBroadcastState = false;

    private static final Lazy mainFactClientDelegate;

    public static final BreenoAdapter INSTANCE = new BreenoAdapter();

    private BreenoAdapter() {
    }

    /**
     * Resolves the fact client on first use through the lazy delegate set in the static block;
     * later calls get the same value.
     */
    private final MainFactClient getMainFactClient() {
        Object value = mainFactClientDelegate.getValue();
        return (MainFactClient) value;
    }

    @Override
    public List<Integer> getAllEvents() {
        return ListFactory.listOf(new Integer[]{Integer.valueOf(EVENT_CODE_MORNING_BROADCAST_STATE)});
    }

    @Override
    public void onEventStateChanged(FactData event) {
        if (event == null) {
            return;
        }
        FactData.OuterEvent event2 = event.mOuterEvent;
        if (event2.mEventCode == EVENT_CODE_MORNING_BROADCAST_STATE) {
            processMorningBroadcastStateEvent(event2);
        }
    }

    private final void processMorningBroadcastStateEvent(FactData.OuterEvent mOuterEvent) {
        Object result;

        try {
            // Without params there is no state to read, so the event is dropped with no log.
            if (mOuterEvent.mParams == null) {
                return;
            }

            // If reading the state throws, control jumps to the catch below and nothing is written
            // or fired.
            boolean state = mOuterEvent.mParams.get(PARAM_KEY_STATE).getAsBoolean();
            SceneUtils.queryMetisValue(TAG, "processMorningBroadcastStateEvent morningBroadcastState " + state);

            BreenoMapper breeno = BreenoAdapter.INSTANCE.getMainFactClient().getBreenoDao();
            breeno.createFact(null, new BreenoFact());
            Individual individual = OntologyUtils.getIndividualByIndividualName("BreenoIndividual");
            // Both properties are updated on every event, even when the state is unchanged, so the
            // timestamp follows the latest report.
            OntologyUtils.updateDataTypeObject(individual, "isMorningBroadcastPlaying", Boolean.valueOf(state));
            OntologyUtils.updateDataTypeObject(individual, "timeStamp", Long.valueOf(System.currentTimeMillis()));
            // Repeated identical reports do not fire again. The stored state changes only after
            // fire returns, so if fire throws, the next identical event fires again.
            if (state != lastBroadcastState) {
                breeno.fire();
                lastBroadcastState = state;
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // The failure is wrapped as a Kotlin Result failure so the single check below logs it
            // instead of propagating it.
            result = ResultKt.createFailure(th);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);

        if (error != null) {
            String errorMessage = MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("processMorningBroadcastStateEvent fail "));
            SceneUtils.queryMetisValue(TAG, errorMessage);
        }
    }

    /**
     * Sends only the package name and request type; this method returns nothing and does not wait
     * for a reply.
     */
    public final void requestMorningBroadcastState() {
        ModelAccess.sendRequest(PACKAGE_NAME, REQUEST_TYPE_MORNING_BROADCAST_STATE);
    }

    static {
        // Registration runs during class initialization, right after INSTANCE exists;
        // mainFactClientDelegate is assigned after it and is null until this block finishes.
        FactInputWatcher.Holder.INSTANCE.register(INSTANCE);
        mainFactClientDelegate = LazyKt.lazy(BreenoMainFactClientSupplier.INSTANCE);
    }
}
