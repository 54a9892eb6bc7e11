/*
 * Performs one open-label refresh as a suspend lambda, started by
 * DeepThinkerLabelClient.getUserOpenLabel under runBlocking. The caller's four parallel arrays,
 * the client, the shared LongRef mask and the HumanDao are held as final fields, and create copies
 * them into a fresh instance for each run. invokeSuspend checks that label 38 is available and the
 * arrays are equally long, fetches results through the client's getResult, sets or clears one mask
 * bit per learned id, and saves the mask through the DAO. Any throw inside that work is caught and
 * reported rather than propagated.
 */
package com.oplus.metis.v2.factstore.datacollect.userprofile;

import android.os.Bundle;

import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.functions.Function2;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.jvm.internal.Ref.LongRef;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Implements Function2 of scope and continuation so it can be handed to runBlocking; its body has
 * no suspension point, so one invokeSuspend call runs it to the end.
 */
@DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.userprofile.DeepThinkerLabelClient$getUserOpenLabel$1", f = "DeepThinkerLabelClient.kt", l = {}, m = "invokeSuspend")
public final class OpenLabelCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int[][] $appTypeList;
    public final int[] $appMinAmountList;
    public final long[] $appMinDurationList;
    public final int[] $idList;
    public final HumanDao $humanDao;
    // The same LongRef the client filled from the stored mask; changes made here are what the
    // client sees after runBlocking returns.
    public final LongRef $labelBits;
    public final DeepThinkerLabelClient this$0;

    public OpenLabelCoroutine(int[] idList, int[][] appTypeList, int[] appMinAmountList, long[] appMinDurationList, DeepThinkerLabelClient deepThinkerLabelClient, LongRef longRef, HumanDao humanDao, Continuation<? super OpenLabelCoroutine> continuation) {
        // Arity 2 matches the scope and continuation arguments taken by invoke.
        super(2, (Continuation) continuation);
        this.$idList = idList;
        this.$appTypeList = appTypeList;
        this.$appMinAmountList = appMinAmountList;
        this.$appMinDurationList = appMinDurationList;
        this.this$0 = deepThinkerLabelClient;
        this.$labelBits = longRef;
        this.$humanDao = humanDao;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a new instance with the same captured values; the scope argument is not
        // stored.
        return (Continuation<Unit>) (Continuation) new OpenLabelCoroutine(this.$idList, this.$appTypeList, this.$appMinAmountList, this.$appMinDurationList, this.this$0, this.$labelBits, this.$humanDao, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Runs the fresh instance with Unit as the resumed value, so the throwOnFailure check
        // below passes.
        return ((OpenLabelCoroutine) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SceneUtils.getCoroutineSuspended();
        // Sits outside the try, so a failure passed in as the resumed value leaves the coroutine
        // instead of being reported.
        ResultKt.throwOnFailure(obj);
        int[] idList = this.$idList;
        int[][] appTypeList = this.$appTypeList;
        int[] appMinAmountList = this.$appMinAmountList;
        long[] appMinDurationList = this.$appMinDurationList;
        DeepThinkerLabelClient deepThinkerLabelClient = this.this$0;
        LongRef longRef = this.$labelBits;
        HumanDao humanDao = this.$humanDao;
        try {
            Integer boxInt = ListFactory.boxInt(38);
            UserProfileLabelHolder instance = UserProfileLabelHolder.Companion.getInstance();
            // Availability is queried only for label 38. The returned map holds a status per
            // queried id; a null map fails requireNonNull and is caught below.
            Map<Integer, Integer> queryOpenLabel = instance.labels().query(CollectionsKt.toList(ListFactory.toArrayList(boxInt)));
            Objects.requireNonNull(queryOpenLabel);
            // Every queried open label has to be available.
            for (Map.Entry<Integer, Integer> entry : queryOpenLabel.entrySet()) {
                Integer num = entry.getValue();
                // Status 1 means available, the value of RESULT_AVAILABLE in the client. A null or
                // other status ends the run before any request is made, leaving the stored mask
                // unchanged.
                if (num == null || num.intValue() != 1) {
                    SceneUtils.queryMetisStatus("DeepThinkerLabelClient", "OPEN_LABEL_ID:38,checkLabelAvailable:false");
                    return Unit.INSTANCE;
                }
            }
            // getResult indexes all four arrays by the idList index. Example: idList of length 2
            // with appMinAmountList of length 1 stops here instead of throwing inside getResult.
            if (idList.length != appTypeList.length || idList.length != appMinAmountList.length || idList.length != appMinDurationList.length) {
                SceneUtils.queryMetisStatus("DeepThinkerLabelClient", "illegal parameter");
                return Unit.INSTANCE;
            }
            ArrayList parcelableArrayList = deepThinkerLabelClient.getResult(idList, appTypeList, appMinAmountList, appMinDurationList).getParcelableArrayList("query_result_user_profile", Bundle.class);
            // Null and empty results are handled the same way: nothing is saved.
            boolean isEmptyResult = parcelableArrayList == null || parcelableArrayList.isEmpty();
            if (isEmptyResult) {
                SceneUtils.queryMetisStatus("DeepThinkerLabelClient", "getUserProfileLabel null");
                return Unit.INSTANCE;
            }
            Iterator bundleIterator = parcelableArrayList.iterator();
            while (bundleIterator.hasNext()) {
                Bundle bundle = (Bundle) bundleIterator.next();
                // Only result bundles matching the request's label type 1 and open id 38 are
                // applied; all others are skipped.
                if (bundle.getInt("label_type") == 1 && bundle.getInt("open_id") == 38) {
                    ArrayList learnResults = bundle.getParcelableArrayList("learn_result", Bundle.class);
                    // A matching bundle with no learn_result list is skipped without saving.
                    if (learnResults != null) {
                        Iterator resultIterator = learnResults.iterator();
                        while (resultIterator.hasNext()) {
                            Bundle learnResult = (Bundle) resultIterator.next();
                            // A missing id or isQualified key reads as 0 or false from the Bundle,
                            // and id 0 is out of range, so it changes no bit.
                            int i = learnResult.getInt("id");
                            boolean isQualified = learnResult.getBoolean("isQualified");
                            SceneUtils.queryMetisInt("DeepThinkerLabelClient", "appId:" + i + ", isQualified:" + isQualified);
                            // Ids 1..63 map to bits 0..62 of the label mask.
                            boolean inRange = 1 <= i && i < 64;
                            if (inRange) {
                                if (isQualified) {
                                    // Example: id 5 qualified sets bit 4, so a mask of 0 becomes
                                    // 16 (0x10).
                                    longRef.element |= 1L << (i - 1);
                                } else {
                                    // Example: id 5 not qualified clears bit 4, so 0x13 becomes
                                    // 0x03; every other bit keeps its stored value.
                                    longRef.element = (~(1L << (i - 1))) & longRef.element;
                                }
                            }
                        }
                        // The mask is saved once per matching bundle, after all its learn results
                        // are applied, even when every id was out of range and the mask is
                        // unchanged.
                        Long boxLong = ListFactory.boxLong(longRef.element);
                        humanDao.setOpenLabel(boxLong);
                    }
                }
            }
            // Marks success, so the failure check below finds nothing.
            obj = Unit.INSTANCE;
        } catch (Throwable th) {
            // Any throw in the work above, including a NullPointerException from requireNonNull,
            // becomes a Result.Failure instead of escaping runBlocking.
            obj = ResultKt.createFailure(th);
        }
        Throwable failure = (obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null);
        if (failure != null) {
            // Reported under the client's tag with the error appended; masks already saved for
            // earlier bundles in this run stay saved.
            SceneUtils.updateMetisValue("DeepThinkerLabelClient",
                    MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("getUserOpenLabel fail:")));
        }
        return Unit.INSTANCE;
    }
}
