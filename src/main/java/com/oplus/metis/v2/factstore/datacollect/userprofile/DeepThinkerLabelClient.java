/*
 * Refreshes the user's open-label flags for label id 38 and keeps them as a 64-bit mask on the
 * User ontology individual. getInstance returns one lazily created instance. getUserOpenLabel
 * reads the stored mask into a shared LongRef, then blocks while an OpenLabelCoroutine on the IO
 * dispatcher does the work. That coroutine checks that the label is available, calls getResult to
 * build the request and fetch profile labels, updates bits in the LongRef and saves the mask. The
 * DataCollector callbacks only report their name and keep no state.
 */
package com.oplus.metis.v2.factstore.datacollect.userprofile;

import com.oplus.sdp.collector.DataCollector;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import com.oplus.sdp.dao2.HumanDao;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.LazyKt;
import com.oplus.sdp.worker.OntologyUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.Objects;

@Keep
public final class DeepThinkerLabelClient implements DataCollector {
    public static final Companion Companion = new Companion();
    /**
     * getResult and OpenLabelCoroutine use the literal 38 rather than this constant, so the id
     * appears in three places.
     */
    public static final int OPEN_LABEL_ID = 38;
    public static final int OPEN_LABEL_MAX_NUM = 63;
    public static final int RESULT_AVAILABLE = 1;
    private static final String TAG = "DeepThinkerLabelClient";
    /**
     * SYNCHRONIZED mode ensures that threads racing on the first getInstance call share one
     * client, built by InstanceSupplier.
     */
    private static final Lazy<DeepThinkerLabelClient> instance$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceSupplier.INSTANCE);
    /**
     * Per-instance lazy client, resolved on the first getUserOpenLabel call rather than at
     * construction.
     */
    private final Lazy mainFactClient$delegate = LazyKt.lazy(DeepThinkerMainFactClientSupplier.INSTANCE);

    public static final class Companion {
    }

    public static final DeepThinkerLabelClient getInstance() {
        return (DeepThinkerLabelClient) instance$delegate.getValue();
    }

    // Reads the stored open-label bit mask of the user, 0 when none is stored.
    private final long getLabelValue(HumanDao humanDao) {
        Number num;
        Objects.requireNonNull(humanDao);
        // The DAO argument is only null-checked; the value is read from OntologyUtils, from the
        // hasOpenLabel property of the individual named User.
        Number longDataTypeObject = OntologyUtils.getLongDataTypeObject(OntologyUtils.getIndividualByIndividualName("User"), "hasOpenLabel");
        if (longDataTypeObject == null) {
            num = 0L;
        } else {
            num = longDataTypeObject;
        }
        return num.longValue();
    }

    private final MainFactClient getMainFactClient() {
        Object value = this.mainFactClient$delegate.getValue();
        return (MainFactClient) value;
    }

    /**
     * Builds one Bundle per index from the four parallel arrays. It wraps them in a single label
     * parameter (open id 38, label type 1, business name metis) and returns whatever the shared
     * UserProfileLabelHolder executor returns. An array shorter than idList makes the loop throw
     * ArrayIndexOutOfBoundsException, so callers must check the lengths first. Example: idList {5,
     * 9} yields two target bundles, with ids 5 and 9.
     */
    final Bundle getResult(int[] idList, int[][] appTypeList, int[] appMinAmountList, long[] appMinDurationList) {
        ArrayList labelParams = new ArrayList();
        ArrayList targetAppTypes = new ArrayList();
        int length = idList.length;
        for (int i = 0; i < length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", idList[i]);
            bundle.putIntArray("appTypeList", appTypeList[i]);
            bundle.putInt("appMinAmount", appMinAmountList[i]);
            bundle.putLong("appMinDuration", appMinDurationList[i]);
            targetAppTypes.add(bundle);
        }
        Bundle labelParam = new Bundle();
        labelParam.putInt("open_id", 38);
        labelParam.putInt("label_type", 1);
        labelParam.putString("businessName", "metis");
        labelParam.putParcelableArrayList("targetAppTypeList", targetAppTypes);
        // The outer list always holds exactly this one label parameter.
        labelParams.add(labelParam);
        Bundle labelData = new Bundle();
        labelData.putParcelableArrayList("openLabelIdParas", labelParams);
        UserProfileLabelHolder instance = UserProfileLabelHolder.Companion.getInstance();
        Bundle userProfileLabel = instance.executor.getUserProfileLabel(labelData);
        return userProfileLabel;
    }

    @Keep
    public final void getUserOpenLabel(int[] idList, int[][] appTypeList, int[] appMinAmountList,
            long[] appMinDurationList) throws InterruptedException {
        HumanDao humanDao = getMainFactClient().getHumanDao();
        // The LongRef is shared with the coroutine, so its bit updates start from the mask read
        // here and remain visible here once it finishes.
        LongRef labelBits = new LongRef();
        Objects.requireNonNull(humanDao);
        labelBits.element = getLabelValue(humanDao);
        // runBlocking makes this call synchronous: the calling thread waits until the coroutine
        // has finished querying and saving labels.
        BuildersKt.runBlocking(Dispatchers.getIO(),
                new OpenLabelCoroutine(idList, appTypeList, appMinAmountList, appMinDurationList, this, labelBits,
                humanDao, null));
    }

    /**
     * ODIN_LABEL keeps nothing running: the labels are asked for when getUserOpenLabel is called,
     * so starting and stopping only log.
     */
    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        // Returns 0 and ignores params without starting any collection.
        SceneUtils.queryMetisValue("DeepThinkerLabelClient", "collect");
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        SceneUtils.queryMetisValue("DeepThinkerLabelClient", "stopCollect");
    }
}
