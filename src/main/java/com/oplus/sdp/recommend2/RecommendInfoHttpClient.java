/*
 * Fetches recommended intents from a remote service over HTTPS and turns the reply into
 * PantanalIntent objects. The constructor stores the context and device id, then registers one
 * AES-GCM crypto scene with CipherManager under botBrainKey; SdpApplication.processName decides
 * whether it points at cardUrlHost or decisionUrlHost. requestIntents then takes the session for
 * botBrainKey and encrypts the JSON body. It posts the body, wrapped in a key-attestation request
 * when processName is "V14.0.1", reads the reply with readStream, and passes it to parseIntentsV14
 * or parseEncryptedIntents using the same processName test. The static context is shared by all
 * instances and is replaced by each construction that gets a non-null context.
 */
package com.oplus.sdp.recommend2;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;

import com.allawn.cryptography.EncryptException;
import com.oplus.contextaware.base.pantanal.intent.bean.DecisionHistory;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.cipher.CipherManager;
import com.oplus.sdp.cipher.CipherSession;
import com.oplus.sdp.cipherconfig.CipherAlgorithm;
import com.oplus.sdp.cipherconfig.CryptoSceneConfig;
import com.oplus.sdp.cipherconfig.EncryptedRequest;
import com.oplus.sdp.crypto.DeviceConfig;
import com.oplus.sdp.crypto.Logger2;
import com.oppo.intelligent.security.client.AttestationClient;
import com.oppo.intelligent.security.client.AttestationRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecommendInfoHttpClient {

    /**
     * Read once at class load; level 3 is Log.DEBUG for the tag cloud_recommend. It gates only the
     * timing log in requestIntents, not the other Logger2 calls.
     */
    public static final boolean DEBUG_LOG = Log.isLoggable("cloud_recommend", 3);

    public static String decisionUrlHost = "decision-service.example/intent/decision";
    /**
     * Built once at class initialisation, so a later change to decisionUrlHost does not reach
     * decisionUrl; the same holds for cardUrl.
     */
    public static String decisionUrl = "https://" + decisionUrlHost;

    public static String cardUrlHost = "card-service.example/api/phone/brain/card/v1";
    public static String cardUrl = "https://" + cardUrlHost;
    /**
     * Stays empty when the constructor receives a null context, and is then sent as the deviceId
     * header as is.
     */
    public String deviceId = "";
    public static String botBrainKey = "bot-brain";
    /**
     * Static and shared: every non-null construction overwrites it, and EncryptedRequest.Builder
     * reads this field rather than the argument.
     */
    public static Context context = null;

    public RecommendInfoHttpClient(Context context2) {
        // With a null context nothing is registered with CipherManager, and deviceId stays empty.
        if (context2 == null) {
            Log.w("RecommendInfoHttpClient", "context is null");
            return;
        }
        context = context2;
        deviceId = DeviceConfig.getDuid(context2);
        CryptoSceneConfig config = new CryptoSceneConfig();
        config.sceneName = "scene_ec_gcm256";
        config.sceneType = 2;
        config.algorithm = CipherAlgorithm.AES_GCM_NOPADDING_256;
        HashMap<String, String> certificateConfigMap = new HashMap<>();

        // The host registered here must agree with the URL chosen in requestIntents, which uses
        // the same processName test. "V14.0.1" pairs with cardUrlHost, and any other value pairs
        // with decisionUrlHost.
        if (SdpApplication.processName.equals("V14.0.1")) {
            certificateConfigMap.put(botBrainKey, cardUrlHost);
        } else {
            certificateConfigMap.put(botBrainKey, decisionUrlHost);
            config.extended = true;
            config.enabled = true;
        }

        // enabled ends up true on both branches. validitySeconds is 60*60*24 = 86400, one day.
        config.enabled = true;
        config.validitySeconds = 60 * 60 * 24;

        ArrayList<CryptoSceneConfig> sceneConfig = new ArrayList<>();
        sceneConfig.add(config);

        EncryptedRequest.Builder builder = new EncryptedRequest.Builder(context);
        builder.deviceId = deviceId;
        builder.hostMap = certificateConfigMap;
        builder.sceneConfigs = sceneConfig;
        builder.serviceKeys = new String[]{botBrainKey};
        EncryptedRequest requestParams = new EncryptedRequest(builder);

        // requestIntents fetches the session by the same botBrainKey listed in serviceKeys, so the
        // key must stay identical in both places.
        CipherManager.register(requestParams);
    }

    /**
     * Returns the parsed intents. Returns null when the cipher is null, the status is not 200, or
     * an IOException, NetworkErrorException or EncryptException is raised. Parsing failures show
     * up only through each parser's own return value.
     */
    public final ArrayList requestIntents(HashMap headerMap, JSONObject body) {
        HttpURLConnection connection = null;
        CipherSession cipherSession = null;
        try {
            long startTime = SystemClock.elapsedRealtime();
            URL url;
            if (SdpApplication.processName.equals("V14.0.1")) {
                url = new URL(cardUrl);
            } else {
                url = new URL(decisionUrl);
            }
            connection = (HttpURLConnection) url.openConnection();

            // Caller headers go first. content-type, deviceId and cipherInfo are set later and
            // replace any header of the same name, since setRequestProperty overwrites.
            for (Map.Entry entry : (Set<Map.Entry>) headerMap.entrySet()) {
                Logger2.debug("RecommendInfoHttpClient", "header = " + (String) entry.getKey() + " ,result = " + (String) entry.getValue());
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            cipherSession = CipherManager.getSession(botBrainKey);
            // Both this call and getCipherInfo name the scene registered in the constructor.
            String cipher = cipherSession.encrypt(body.toString(), "scene_ec_gcm256");
            String cipherInfo = cipherSession.getCipherInfo("scene_ec_gcm256");
            Logger2.debug("RecommendInfoHttpClient", "body: " + body + ", cipher: " + cipher);

            // A null cipher skips the request entirely, and the method falls through to return
            // null.
            if (cipher != null) {
                connection.setRequestMethod("POST");
                // Both timeouts are 1000 ms, so a slow server makes connect, getResponseCode or
                // the read throw an IOException, which yields null.
                connection.setReadTimeout(1000);
                connection.setConnectTimeout(1000);
                connection.setDoOutput(true);
                connection.setRequestProperty("content-type", "application/json");
                connection.setRequestProperty("deviceId", deviceId);
                connection.setRequestProperty("cipherInfo", cipherInfo);
                // The method and all headers must be set before connect, because HttpURLConnection
                // rejects header changes once connected.
                connection.connect();
                OutputStream output = connection.getOutputStream();
                // The attestation is built on every call but sent only when processName is
                // "V14.0.1". If building it fails and gives null, that branch falls back to the
                // raw cipher.
                String attestation = createAttestation(cipher);
                if (attestation != null && SdpApplication.processName.equals("V14.0.1")) {
                    output.write(attestation.getBytes(StandardCharsets.UTF_8));
                } else {
                    output.write(cipher.getBytes(StandardCharsets.UTF_8));
                }
                output.flush();
                output.close();

                int responseCode = connection.getResponseCode();
                Logger2.debug("RecommendInfoHttpClient", "responseCode = " + responseCode);
                // Any other status becomes a NetworkErrorException, caught below, so the caller
                // sees null; the body of an error reply is never read.
                if (responseCode == 200) {
                    String readStream = readStream(connection.getInputStream());
                    if (DEBUG_LOG) {
                        Logger2.debug("RecommendInfoHttpClient", "request duration = " + (SystemClock.elapsedRealtime() - startTime) + " ,result = " + readStream);
                    }
                    // This is the same processName test as for the URL. The cardUrl reply is
                    // parsed as plain JSON, and the decisionUrl reply is decrypted with this
                    // session.
                    if (SdpApplication.processName.equals("V14.0.1")) {
                        return parseIntentsV14(readStream);
                    }
                    return parseEncryptedIntents(readStream, cipherSession);
                } else {
                    throw new NetworkErrorException("response status is" + responseCode);
                }
            }
        } catch (IOException | NetworkErrorException | EncryptException e) {
            e.printStackTrace();
        } finally {
            // The connection is always closed. The session is released only when processName
            // equals "V14.0.0"; for any other value release is not called.
            if (connection != null) {
                connection.disconnect();
            }
            if (cipherSession != null) {
                if (SdpApplication.processName.equals("V14.0.0")) {
                    CipherManager.release(cipherSession);
                }
            }
        }
        return null;

    }

    /**
     * Creates an EC key pair on secp256r1 in AndroidKeyStore under the alias intelligent-brain,
     * using the alias bytes as the attestation challenge. It then builds an AttestationRequest
     * over data with that key and keystore, and returns the request serialised by Gson. A new key
     * is generated on every call. Any exception returns null, which requestIntents treats as no
     * attestation.
     */
    public static String createAttestation(final String data) {
        try {
            // 生成证明密钥对
            KeyPairGenerator keyPairGenerator = KeyPairGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder("intelligent-brain", KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                    .setAttestationChallenge("intelligent-brain".getBytes(StandardCharsets.UTF_8))
                    .build();
            keyPairGenerator.initialize(spec);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();

            // 生成证明请求
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded with a null parameter before use.
            store.load(null);
            AttestationRequest request = new AttestationClient(keyPair, store, "intelligent-brain")
                    .createRequest(data);
            String requestJson = null;
            requestJson = new com.google.gson.Gson().toJson(request);
            if (requestJson != null) {
                return requestJson;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole stream into memory in chunks of up to 100 KiB and decodes UTF-8 only at the
     * end. Because of that, a multi-byte character split between two reads stays intact. Returns
     * null if any read throws.
     */
    public static String readStream(InputStream inputStream) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        byte[] buffer = new byte[100 * 1024]; // 100K
        String str = null;
        while (true) {
            try {
                i = inputStream.read(buffer);
                if (i == -1) {
                    str = bo.toString("UTF-8");
                    inputStream.close();
                    bo.close();
                    break;
                }
                bo.write(buffer, 0, i);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return str;
    }

    /**
     * Parses the decisionUrl reply: an outer JSON with code, message, traceId and an encrypted
     * data string. The data string is decrypted with the session into JSON that holds an intents
     * array. It never returns null: an empty response, bad JSON, a decryption failure, a code
     * other than 200 or a missing array all give an empty list.
     */
    public static ArrayList parseEncryptedIntents(String response, CipherSession cipherSession) {
        ArrayList<PantanalIntent> intentList = new ArrayList<>();
        if (TextUtils.isEmpty(response)) {
            Logger2.debug("RecommendInfoHttpClient", "response str is null");
            return intentList;
        }
        try {
            JSONObject json = new JSONObject(response);
            Logger2.debug("RecommendInfoHttpClient", "jsonObject: " + json);
            // optInt yields 0 for a missing code, so such a reply counts as a failure. The code is
            // checked only after data has been decrypted.
            int code = json.optInt("code");
            String msg = json.optString("message");
            String traceId = json.optString("traceId");
            String responseData = json.optString("data");
            String decipher = cipherSession.decrypt(responseData);
            Logger2.debug("RecommendInfoHttpClient", "msg: " + msg + ", traceId: " + traceId + ", decipher: " + decipher);
            json = new JSONObject(decipher);
            JSONArray jsonArray = json.optJSONArray("intents");
            if (code == 200 && jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject intentData = jsonArray.optJSONObject(i);
                    if (intentData != null) {
                        // The double score passes through BigDecimal before narrowing; for example
                        // 0.75 becomes 0.75f.
                        float rankScore = BigDecimal.valueOf(intentData.optDouble("score")).floatValue();
                        int intentId = intentData.optInt("intentId");
                        String recallChannels = intentData.optString("recallChannels");
                        String serviceId = intentData.optString("serviceId");
                        // A source of 2 becomes 1. Any other value, including a missing field read
                        // as 0, becomes -1.
                        int recommendIntentSrc = intentData.optInt("recommendIntentSrc") == 2 ? 1 : -1;

                        String bizData = intentData.optString("bizData");
                        String extInfo = intentData.optString("extInfo");
                        String policyName = intentData.optString("policyName");
                        String decisionPolicyId = intentData.optString("decisionPolicyId");

                        // Entries lacking serviceId or policyName are skipped. A missing intentId
                        // is not checked and becomes 0.
                        if (serviceId.isEmpty() || policyName.isEmpty()) {
                            Logger2.debug("RecommendInfoHttpClient", "intent require str is null:  intentId=" + intentId + " serviceId=" + serviceId + " policyName=" + policyName);
                            continue;
                        }

                        PantanalIntent intent = new PantanalIntent(intentId, policyName, recommendIntentSrc);
                        intent.setRecallScore(recallChannels);
                        intent.setServiceId(serviceId);
                        intent.setParamsFromService(bizData);
                        intent.setCloudExtInfo(extInfo);
                        intent.setRankScore(rankScore);
                        // Each kept intent gets one DecisionHistory. Its first value is the
                        // current time in ms minus intent.getCreateTime(), and decisionPolicyId is
                        // attached.
                        DecisionHistory decisionHistory = new DecisionHistory(System.currentTimeMillis() - intent.getCreateTime(), 2, 0, decisionPolicyId);
                        intent.addDecisionHistory(decisionHistory);

                        intentList.add(intent);

                        Logger2.debug("RecommendInfoHttpClient", "rankScore=" + rankScore + " intentId=" + intentId + " recallChannels=" + recallChannels
                                + " serviceId=" + serviceId + " recommendIntentSrc=" + recommendIntentSrc + " policyName=" + policyName + " decisionPolicyId=" + decisionPolicyId);
                    }
                }
            } else {
                Logger2.debug("RecommendInfoHttpClient", "response str intents null");
            }
        } catch (JSONException e) {
            Logger2.debug("RecommendInfoHttpClient", "dealJsonData fail: ", e);
        } catch (EncryptException e) {
            e.printStackTrace();
        }
        return intentList;
    }

    /**
     * Parses the cardUrl reply, which is plain JSON with the intents under data.intents; success
     * is signalled by code 0, not 200. Returns null for an empty response or invalid JSON. A
     * non-zero code or a missing array also returns null, because the list is created only on
     * success. A successful reply with no valid entries returns an empty list.
     */
    public static ArrayList parseIntentsV14(String response) {
        if (TextUtils.isEmpty(response)) {
            Logger2.debug("RecommendInfoHttpClient", "response str is null");
            return null;
        }
        try {
            ArrayList<PantanalIntent> intentList = null;
            JSONObject responseJson = new JSONObject(response);
            int code = responseJson.optInt("code");
            String msg = responseJson.optString("msg");
            JSONObject data = responseJson.optJSONObject("data");
            JSONArray intentArray = null;
            if (data != null) {
                intentArray = data.optJSONArray("intents");
            }
            if (code != 0 || intentArray == null) {
                Logger2.debug("RecommendInfoHttpClient", "response str intents null");
            } else {
                intentList = new ArrayList<>();
                int length = intentArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject_intent = intentArray.optJSONObject(i);
                    if (jsonObject_intent != null) {
                        float rankScore = (float) BigDecimal.valueOf(jsonObject_intent.optDouble("score")).floatValue();
                        // intentId arrives as a string here and must hold a decimal int, such as
                        // "42", for the Integer.parseInt call below.
                        String intentId = jsonObject_intent.optString("intentId");
                        String recallChannels = jsonObject_intent.optString("recallChannels");
                        String serviceId = jsonObject_intent.optString("serviceId");
                        int syncIntentSource = jsonObject_intent.optInt("recommendIntentSrc") == 2 ? 1 : -1;
                        String bizData = jsonObject_intent.optString("bizData");
                        String extInfo = jsonObject_intent.optString("extInfo");
                        String policyName = jsonObject_intent.optString("policyName");

                        // This check is stricter than in the encrypted parser: intentId and
                        // recallChannels must also be non-empty. No DecisionHistory is added to
                        // the intents kept here.
                        if (intentId.isEmpty() || recallChannels.isEmpty() || serviceId.isEmpty() || policyName.isEmpty()) {
                            Logger2.debug("RecommendInfoHttpClient", "intent require str is null: "
                                    + " intentId=" + intentId + " recallChannels=" + recallChannels
                                    + " serviceId=" + serviceId + " policyName=" + policyName);
                            continue;
                        } else {
                            PantanalIntent intent = new PantanalIntent(Integer.parseInt(intentId), policyName, syncIntentSource);
                            intent.setRecallScore(recallChannels);
                            intent.setServiceId(serviceId);
                            intent.setParamsFromService(bizData);
                            intent.setCloudExtInfo(extInfo);
                            intent.setRankScore(rankScore);
                            intentList.add(intent);

                            Logger2.debug("RecommendInfoHttpClient", "rankScore=" + rankScore + " intentId=" + intentId + " recallChannels=" + recallChannels
                                    + " serviceId=" + serviceId + " recommendIntentSrc=" + syncIntentSource + " policyName=" + policyName);
                        }
                    }
                }

            }
            return intentList;
        } catch (JSONException e) {
            Logger2.debug("RecommendInfoHttpClient", "dealJsonData fail: ", e);
            return null;
        }
    }
}
