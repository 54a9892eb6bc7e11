/*
 * Sets up envelope encryption for upload data and turns one payload into encrypted request fields.
 * The constructor registers a single AES-GCM 256 scene config with CipherManager under the
 * "common-ec" business key. It must therefore run, through SingletonHolder.getInstance, before
 * encryptIntent asks CipherManager for a session under that same key. encryptIntent encrypts the
 * text, then bundles the ciphertext, the scene header and a hashed device id into an ordered map.
 */
package com.oplus.sdp.metisstats;

import android.provider.Settings;

import com.allawn.cryptography.EncryptException;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.cipher.CipherManager;
import com.oplus.sdp.cipher.CipherSession;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.cipherconfig.CipherAlgorithm;
import com.oplus.sdp.cipherconfig.CryptoSceneConfig;
import com.oplus.sdp.cipherconfig.EncryptedRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 加密数据的接口封装
 */
public final class DigitalEnvelopEncrypt {

    private static final String TAG = "DigitalEnvelopEncrypt";

    /**
     * Shared instance, assigned only inside SingletonHolder.getInstance.
     */
    public static DigitalEnvelopEncrypt instance;
    public static SdpApplication context = SdpApplication.instance;
    private final static String BIZ_COMMON_EC = "common-ec";
    private final static String CRYPTO_SCENE_NAME = "ec_gcm_256";
    private final static int CRYPTO_SCENE_KEY_VERSION = 2;
    /**
     * 24 * 60 * 60 = 86400 seconds, one day, used as the scene's validitySeconds.
     */
    private final static int TTL_DURATION_SECONDS = 24 * 60 * 60;

    public DigitalEnvelopEncrypt() {
        CryptoSceneConfig config = new CryptoSceneConfig();
        config.sceneName = CRYPTO_SCENE_NAME;
        // sceneType receives the key version constant, 2.
        config.sceneType = DigitalEnvelopEncrypt.CRYPTO_SCENE_KEY_VERSION;
        config.algorithm = CipherAlgorithm.AES_GCM_NOPADDING_256;
        config.extended = true;
        config.enabled = true;
        config.validitySeconds = DigitalEnvelopEncrypt.TTL_DURATION_SECONDS;

        ArrayList<CryptoSceneConfig> configs = new ArrayList<>();
        configs.add(config);
        EncryptedRequest request = null;

        LinkedHashMap<String, String> bizMap = new LinkedHashMap<>();
        // The host map is keyed by the business name, and encryptIntent looks its session up by
        // the same "common-ec" string, so the two uses must stay equal.
        bizMap.put(BIZ_COMMON_EC, "webdist-dev.example");
        Logger2.info(TAG, "bizMap: " + bizMap);
        Logger2.info(TAG, AlgorithmNames.concatStrings("androidId=", getAndroidId()));
        EncryptedRequest.Builder requestBuilder = new EncryptedRequest.Builder(context);
        requestBuilder.hostMap = bizMap;
        requestBuilder.sceneConfigs = configs;
        request = new EncryptedRequest(requestBuilder);
        CipherManager.register(request);
    }

    /**
     * Empty input returns an immutable empty map without opening a session; a null uploadData
     * throws NullPointerException at length().
     */
    public static Map<String, String> encryptIntent(String uploadData) throws EncryptException {
        if (uploadData.length() == 0) {
            return Collections.emptyMap();
        }
        CipherSession cs = null;
        // LinkedHashMap keeps the order intent_data, intent_header, unique_id for callers that
        // iterate the result.
        Map<String, String> params = new LinkedHashMap<>();
        cs = CipherManager.getSession(BIZ_COMMON_EC);
        String intentCipher = cs.encrypt(uploadData, CRYPTO_SCENE_NAME);
        // The header is read for the same scene name used to encrypt, so ciphertext and header
        // belong to one scene.
        String intentCipherHeader = cs.getHeader(CRYPTO_SCENE_NAME);

        params.put("intent_data", intentCipher);
        params.put("intent_header", intentCipherHeader);
        params.put("unique_id", getAndroidId());
        // The session is released only after both the ciphertext and the header have been taken
        // from it.
        Logger2.info(TAG, ValueUtils.concatBoolean("releaseSession, ", CipherManager.releaseSession(cs)));
        Logger2.info(TAG, Joiner.appendAndBuild(
            ValueUtils.newStringBuilder("encryptIntent end, intentCipher.length: ").append(intentCipher.length())
                .append(", intentCipherHeader.length: ").append(intentCipherHeader.length())
                .append(", intentCipherHeader: "),
            intentCipherHeader, "\nintentCipher: ", intentCipher));
        return params;
    }

    /**
     * Returns the decimal string of the String.hashCode of the ANDROID_ID setting value, not the
     * value itself; a value whose hashCode is -42 yields "-42". A null setting value makes
     * hashCode throw NullPointerException.
     */
    public static String getAndroidId() {
        return String.valueOf(Settings.System.getString(context.getContentResolver(),
            Settings.Secure.ANDROID_ID).hashCode());
    }

    public static final class SingletonHolder {
        public static DigitalEnvelopEncrypt getInstance() {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that both passed the outer check from each
            // building one. The lock is the Kotlin class object of DigitalEnvelopEncrypt.
            if (instance == null) {
                synchronized (kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DigitalEnvelopEncrypt.class)) {
                    if (instance == null) {
                        instance = new DigitalEnvelopEncrypt();
                    }
                }
            }
            return instance;
        }
    }

}
