/*
 * Delivers intent results to subscribers whose subscription source is a pending-intent
 * description, through IntentCallback.onResult. For such a subscription it builds an Intent
 * addressed to the subscriber's package and copies the action and an optional target class. It
 * packs the intent fields and data bundle as extras, wraps the Intent as an immutable Activity,
 * Service or Broadcast PendingIntent by the source's type, and sends it. The Context comes from
 * Koin and is resolved once through contextLazy. Outcomes are only logged, with
 * DispatchFinishedListener logging completion.
 */
package com.oplus.sdp.intentdispatch;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.oplus.contextaware.intent.interfaces.adapters.dto.AndroidIntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.PendingIntentDTO;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.intent5.IntentData;
import com.oplus.sdp.intent5.Subscription;
import com.oplus.sdp.intent5.SubscriptionSource;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.LazyKt;
import com.oplus.sdp.intent9.IntentCallback;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class IntentDispatcher implements IntentCallback, KoinComponent {
    /**
     * Resolved on first use by ContextLazyInitializer under a synchronized lazy, so the Koin
     * lookup is cached after its first success.
     */
    public final Lazy contextLazy;

    public IntentDispatcher() {
        this.contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextLazyInitializer(this));
    }

    @Override // com.oplus.sdp.intent9.IntentCallback
    public final void onResult(final IntentData intentData, final boolean isExited, final Subscription subscription) {
        Object result;
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        SubscriptionSource subscriptionSource = subscription.subscriptionSource;
        // Only PendingIntentDTO sources are handled; any other source returns without effect.
        if (subscriptionSource instanceof PendingIntentDTO) {
            PendingIntentDTO pendingIntentDTO = (PendingIntentDTO) subscriptionSource;
            Intent intent = new Intent();
            intent.setPackage(subscription.subscriberId);
            AndroidIntentDTO androidIntent = pendingIntentDTO.getAndroidIntent();
            if (androidIntent != null && androidIntent.getAction() != null) {
                intent.setAction(androidIntent.getAction());
            }
            if (pendingIntentDTO.hasTargetClass()) {
                AndroidIntentDTO targetIntent = pendingIntentDTO.getAndroidIntent();
                String targetClass;
                // A missing target intent or class name yields an empty class name in the
                // ComponentName.
                if (targetIntent == null || (targetClass = targetIntent.getTargetClass()) == null) {
                    targetClass = "";
                }
                intent.setComponent(new ComponentName(subscription.subscriberId, targetClass));
            }
            // The subscriber's app receives the intent's id, action, policy, type, owner, exit
            // flag and data bundle under these extra keys.
            IntentDataDTO intentDataDTO = SceneUtils.toIntentDataDTO(intentData);
            intent.putExtra("intent_id", intentDataDTO.getIntent().getIntentId());
            intent.putExtra("intent_action", intentDataDTO.getIntent().getAction());
            intent.putExtra("intent_policy", intentDataDTO.getIntent().getPolicyName());
            intent.putExtra("intent_type", intentDataDTO.getIntent().getType());
            intent.putExtra("intent_owner_id", intentDataDTO.getIntent().getOwnerId());
            intent.putExtra("intent_is_exited", isExited);
            intent.putExtra("intent_data", intentDataDTO.getDataBundle());
            PendingIntent pendingIntent = null;
            String type = pendingIntentDTO.getType();
            if (type != null) {
                // The switch matches the type string's hashCode and then confirms with equals. A
                // null type, or any value other than Activity, Service and BroadcastReceiver,
                // leaves pendingIntent null.
                switch (type.hashCode()) {
                    case -1591322833:
                        if (!type.equals("Activity")) {
                            break;
                        } else {
                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which an activity start
                            // from a non-activity Context needs, and 67108864 is
                            // PendingIntent.FLAG_IMMUTABLE. The random request code from
                            // UUID.hashCode makes each PendingIntent distinct, so an existing one
                            // with the same request code and intent is not reused.
                            intent.addFlags(268435456);
                            pendingIntent = PendingIntent.getActivity((Context) this.contextLazy.getValue(), UUID.randomUUID().hashCode(), intent, 67108864);
                            break;
                        }
                    case -646160747:
                        if (!type.equals("Service")) {
                            break;
                        } else {
                            pendingIntent = PendingIntent.getService((Context) this.contextLazy.getValue(), UUID.randomUUID().hashCode(), intent, 67108864);
                            break;
                        }
                    case 421275056:
                        if (!type.equals("BroadcastReceiver")) {
                            break;
                        } else {
                            // Include or exclude stopped packages depending on the subscription
                            if (subscription.isEnabled) {
                                intent.addFlags(32);
                            } else {
                                intent.addFlags(16);
                            }
                            pendingIntent = PendingIntent.getBroadcast((Context) this.contextLazy.getValue(), UUID.randomUUID().hashCode(), intent, 67108864);
                            break;
                        }
                }
            }
            Unit unit = null;
            if (pendingIntent != null) {
                try {
                    // Any Throwable thrown by send, such as PendingIntent.CanceledException,
                    // becomes a Result.Failure instead of escaping onResult.
                    pendingIntent.send(0, new DispatchFinishedListener(), null);
                    unit = Unit.INSTANCE;
                    result = unit;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
            } else {
                // With no PendingIntent built, result is null rather than a failure, so the
                // success line below is still logged.
                result = unit;
            }
            if (!(result instanceof Result.Failure)) {
                Unit sent = (Unit) result;
                Logger2.info("IntentDispatcher", intentData.contextAwareIntent.toString() + ", dispatch success");
            }
            Throwable throwable = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (throwable != null) {
                Logger2.info("IntentDispatcher", intentData.contextAwareIntent.toString() + ", dispatch fail. reason = " + throwable);
            }
        }
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
