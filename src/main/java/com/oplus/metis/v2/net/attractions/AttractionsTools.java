/*
 * Converts a place id through a signed request and reports the outcome as a message.
 * transformPoiId builds a query from the id, the provider and a stored token, signs its JSON
 * through NetManager, wraps it with the certificate list, timestamp and signature, and posts it.
 * The anonymous callback turns the reply into a sendMessage call, with 8010 and the data string
 * when that string is present, otherwise 8020 and an empty string. sendMessage launches a
 * coroutine that passes the code, payload and id to SendMessengerTask, and any uncaught exception
 * there goes to errorHandler, which only logs it.
 */
package com.oplus.metis.v2.net.attractions;

import com.oplus.metis.v2.net.NetManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineExceptionHandler;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.messenger.SendMessengerTask;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.logging.AppLogger;
import com.google.gson.JsonParser;
import com.oppo.intelligent.security.client.AttestationRequest;

import java.util.List;

public final class AttractionsTools {
    /**
     * One handler instance, added to the scope of every coroutine that sendMessage launches.
     */
    public static final AttractionsErrorHandler errorHandler = new AttractionsErrorHandler();
    /**
     * Registered under CoroutineExceptionHandler.Key, so an uncaught exception in a launched
     * coroutine arrives here; it is logged with its message and not rethrown.
     */
    public final static class AttractionsErrorHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public AttractionsErrorHandler() {
            super(CoroutineExceptionHandler.Key);
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable exception) {
            StringBuilder stringBuilder = ValueUtils.newStringBuilder("exception:  ");
            SceneUtils.updateMetisValue("AttractionsTools", MiscUtils.appendErrorMessage(exception, stringBuilder));
        }
    }
    /**
     * Returns as soon as the coroutine is launched; SendMessengerTask runs later on the main
     * dispatcher, and every call here passes null as its last argument.
     */
    public static final void sendMessage(final int what, final String json,final String poiId) {
        String tagName = "AttractionsTools";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("sendMessenger what:");
        stringBuilder.append(what);
        SceneUtils.queryMetisValue(tagName, stringBuilder.toString());
        CoroutineDispatcher context = Dispatchers.getDefault();
        // launched on the main dispatcher with the error handler attached
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(MainDispatcherLoader.dispatcher.plus(errorHandler)), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SendMessengerTask(what,json,poiId,null).sendMessenger(continuation));

    }

    /**
     * Returns right after the request is queued; the outcome is reported only through sendMessage,
     * with poiId passed back.
     */
    public static void transformPoiId(final String poiId,final String serviceProvider) {

        TransformPoiMessage.QueryGuideMessage queryGuideMessage = new TransformPoiMessage.QueryGuideMessage();
        queryGuideMessage.setPoiId(poiId);
        queryGuideMessage.setServiceProvider(serviceProvider);
        // The token is read from storage on every call, so a value saved later is used by the next
        // request.
        String share = AppLogger.getString(SdpApplication.instance, "auth");
        queryGuideMessage.setRegisterToken(share);
        StringBuilder messageBuilder = ValueUtils.newStringBuilder("message:");
        String tagName = "AttractionsTools";
        SceneUtils.queryMetisValue(tagName, messageBuilder.append(poiId).toString());
        kotlin.Lazy<NetManager> lazyManager = NetManager.lazyInstance;
        NetManager.Holder.getInstance();
        String messageJson = CloseUtils.toJsonString(queryGuideMessage);
        // The signature covers messageJson, the query alone; a null request leaves the certificate
        // list, timestamp and sign null, and the envelope is still posted.
        AttestationRequest request = NetManager.createAttestationRequest(messageJson);
        List certList = null;
        if (request != null){
            certList = request.getCertList();
        }
        TransformPoiMessage transformPoiMessage = new TransformPoiMessage(certList);
        transformPoiMessage.setMessage(queryGuideMessage);
        transformPoiMessage.setTimestamp(request != null ? request.getTimestamp() : null);
        transformPoiMessage.setSign(request != null ? request.getSign() : null);
        String transformMessage = CloseUtils.toJsonString(transformPoiMessage);
        // Only the envelope's length is logged, not its content.
        SceneUtils.queryMetisValue(tagName, AlgorithmNames.concatStrings("transformMessage length:", String.valueOf(transformMessage.length())));
        NetManager netManager = NetManager.Holder.getInstance();
        String url = "https://api.service.example/v1/poi/transformPoiId";
        // Matching is whole-string and ignores case: "Test" selects the alternate endpoint, while
        // "test1" and null do not.
        String collectProperty = DataUtil.getSystemProperty("debug.metis.collect");
        // test endpoint when the debug property contains "test"
        if(collectProperty!=null && StringsKt.equals(collectProperty, "test", true)){
            url = "https://test-api.service.example/v1/poi/transformPoiId";
        }
        netManager.postRequest( url,transformMessage, new NetManager.ResponseCallback()  {
            @Override
            public void onSuccess(int responseCode, String responseData) {

                com.google.gson.JsonElement data = JsonParser.parseString(responseData).getAsJsonObject().get("data");
                SceneUtils.queryMetisValue("AttractionsTools", "isJsonPrimitive:" + data);
                String dataJson = data != null ? data.getAsString() : null;
                // A missing "data" field and an empty string are both treated like onFailure,
                // giving 8020. A malformed body or a non-string "data" throws, and CryptoTask, which
                // calls this, answers through onFailure with 8020 too.
                if (dataJson == null || dataJson.length() == 0) {
                    sendMessage(8020,"",poiId);
                } else {
                    sendMessage(8010,dataJson,poiId);
                }
            }

            @Override
            public void onFailure(int responseCode, String responseData) {
                // Code and body are ignored; every failure reports 8020 with an empty payload for
                // this poiId.
                sendMessage(8020,"",poiId);
            }
        });
    }

}
