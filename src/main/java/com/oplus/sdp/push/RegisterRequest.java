/*
 * Runnable that sends one registration POST. It picks the endpoint from mode, builds the JSON body
 * with PushConnector.buildParamResult and writes it as UTF-8. On HTTP 200 it reads code,
 * requestId, data, message and success from the reply. The success flag chooses onRegisterSuccess
 * or onRegisterFailed on the RegisterResultHandler, and a non-200 status becomes a failure
 * carrying that status code. Exceptions are reported to the connector as DO_REGISTER_EXCEPTION and
 * set the register state to false for this mode.
 */
package com.oplus.sdp.push;

import android.text.TextUtils;

import com.oplus.sdp.crypto.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class RegisterRequest implements Runnable {

    public final PushConnector connector;
    public final int mode;
    public final String secret;
    public final String sstk;
    public final String auId;
    public final String duId;
    public final String ouId;
    public final PushConnector.PushCallback callback;

    public RegisterRequest(PushConnector connector, int mode, String secret, String sstk, String auId, String duId, String ouid, RegisterResultHandler callback) {
        this.connector = connector;
        this.mode = mode;
        this.secret = secret;
        this.sstk = sstk;
        this.auId = auId;
        this.duId = duId;
        this.ouId = ouid;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PushConnector connector = this.connector;
        int mode = this.mode;
        String secret = this.secret;
        String sstk = this.sstk;
        String auId = this.auId;
        String duId = this.duId;
        String ouId = this.ouId;
        PushConnector.PushCallback callback = this.callback;

        try {
            String urlString = "https://api.example/perception/v1/opush/register2";
            // Mode 0, or any value other than 1 or 2, keeps the release URL. Mode 1 selects the
            // staging register2 path and mode 2 the staging register-test path.
            if (mode != 0) {
                if (mode == 1) {
                    urlString = "https://staging.example/perception/v1/opush/register2";
                } else if (mode == 2) {
                    urlString = "https://staging.example/perception/v1/opush/register-test";
                }
            }
            String paramStringResult = PushConnector.buildParamResult(mode, secret, sstk, auId, duId, ouId);
            // An empty body ends the run quietly: no request, no callback and no error report,
            // only the log in finally.
            if (TextUtils.isEmpty(paramStringResult)) return;

            URL url = new URL(urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // The body is written and the stream closed before connect. getOutputStream already
            // opens the connection, so the explicit connect that follows has no further effect.
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8))) {
                bw.write(paramStringResult);
            }
            connection.connect();

            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                try (InputStream inputStream = connection.getInputStream();
                     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    StringBuilder responseStr = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        responseStr.append(line);
                    }
                    String resultStr = responseStr.toString();
                    Logger2.info("DataCon-PushConnector", "url result is " + resultStr);
                    JSONObject responseObj = new JSONObject(resultStr);
                    // The opt getters do not throw for missing keys. A reply without success
                    // counts as false and goes to onRegisterFailed with code 0 and an empty
                    // message.
                    int code = responseObj.optInt("code");
                    String requestId = responseObj.optString("requestId");
                    String data = responseObj.optString("data");
                    String message = responseObj.optString("message");
                    boolean success = responseObj.optBoolean("success");
                    Logger2.info("DataCon-PushConnector", "http result = " + requestId + ", data = " + data + ", success = " + success);
                    if (success) {
                        // The field is typed as PushCallback but is cast to RegisterResultHandler,
                        // the only type the constructor accepts.
                        if (callback != null) ((RegisterResultHandler) callback).onRegisterSuccess(data);
                    } else {
                        if (callback != null) ((RegisterResultHandler) callback).onRegisterFailed(code, message);
                    }
                }
            } else {
                if (callback != null) ((RegisterResultHandler) callback).onRegisterFailed(responseCode, "Connect Error");
            }
            connection.disconnect();
        } catch (Exception e) {
            // Malformed URLs, network errors and invalid JSON all end here. The callback is not
            // invoked on this path, so failure handling relies on reportError and
            // updateRegisterState.
            Logger2.error("DataCon-PushConnector", "Exception: " + e.getMessage());
            connector.reportError(PushConnector.ErrorType.DO_REGISTER_EXCEPTION, null);
            connector.updateRegisterState(mode, false);
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return for an empty body.
            Logger2.info("DataCon-PushConnector", "end of onRegister finish");
        }
    }
}
