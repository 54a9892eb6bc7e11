/*
 * Offers two static operations that the request builders use. createAttestationRequest makes a
 * fresh Keystore EC key pair and has AttestationClient sign a message with it; if any step throws,
 * it logs the error and returns null. postRequest hands a URL, a JSON body and a callback to a
 * CryptoTask run by TaskExecutor, and results come back through ResponseCallback. Holder exposes
 * one lazily built instance, which InstanceFactory creates once under a lock; the instance has no
 * fields of its own.
 */
package com.oplus.metis.v2.net;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import kotlin.LazyKt;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.crypto2.CryptoTask;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oppo.intelligent.security.client.AttestationClient;
import com.oppo.intelligent.security.client.AttestationRequest;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;

public final class NetManager {

    /**
     * Callback interface that postRequest passes to CryptoTask; each method receives a response
     * code and the body text.
     */
    public interface ResponseCallback{

        void onSuccess(int responseCode, String responseData);

        void onFailure(int responseCode, String responseData);
        }

    /**
     * Each call generates a new key pair under the fixed alias and replaces any keystore entry
     * already held under it.
     */
    public static AttestationRequest createAttestationRequest(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        AttestationRequest attestationRequest = null;
        try {
            // Keystore-backed EC signing key; its attestation signs the message
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            // P-256 signing key allowing SHA-256, SHA-384 and SHA-512 digests; the attestation
            // challenge is the alias text as UTF-8 bytes, which the key attestation certificate
            // embeds.
            KeyGenParameterSpec keyPairParameterSpec = new KeyGenParameterSpec.Builder(
                    "intelligent-brain", KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .setAttestationChallenge("intelligent-brain".getBytes(StandardCharsets.UTF_8))
                    .build();
            generator.initialize(keyPairParameterSpec);
            KeyPair keyPair = generator.generateKeyPair();
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded before use, and it takes no stream or password, hence
            // null.
            keyStore.load(null);
            AttestationClient attestationClient = new AttestationClient(keyPair, keyStore, "intelligent-brain");
            // Callers copy this request's certificate list, signature and timestamp into the
            // envelope they send.
            attestationRequest = attestationClient.createRequest(message);
            Intrinsics.checkNotNullExpressionValue(attestationRequest, "createRequest(...)");
            Object data = attestationRequest.getSign();
            SceneUtils.queryMetisValue("HttpManagerUtils", "attestationRequest :" + data);
        } catch (Throwable e) {
            // Any throwable, whether from key generation, the keystore or the attestation client,
            // is logged under one tag and becomes a null result.
            Throwable it = ((Result.Failure) ResultKt.createFailure(e)).exception;
            if (it != null) {
                String tagName = "HttpManagerUtils";
                StringBuilder stringBuilder = ValueUtils.newStringBuilder("authenticationScene fail ");
                SceneUtils.updateMetisValue(tagName, MiscUtils.appendErrorMessage(it, stringBuilder));
            }
            return null;
        }
        return attestationRequest;
    }

    /**
     * A null url or paramJson throws in these checks before any task is built; otherwise the
     * outcome arrives only through responseCallback.
     */
    public static void postRequest(String url,String paramJson,ResponseCallback responseCallback) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(paramJson, "paramJson");
        TaskExecutor.execute(new CryptoTask(url,paramJson,responseCallback));
    }

    public final static class Holder {
        public static NetManager getInstance() {
            return lazyInstance.getValue();
        }
    }

    /**
     * SYNCHRONIZED mode runs InstanceFactory at most once, and every getValue call returns that
     * same object.
     */
    public static final Lazy<NetManager> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);

    /**
     * Zero-argument function (arity 0 passed to Lambda) that lazy calls to build the instance.
     */
    public static final class InstanceFactory extends Lambda implements kotlin.jvm.functions.Function0 {
        public static final InstanceFactory INSTANCE = new InstanceFactory();

        public InstanceFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new NetManager();
        }
    }

}
