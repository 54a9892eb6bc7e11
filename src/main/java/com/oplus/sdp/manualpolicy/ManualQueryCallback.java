/*
 * Receives the answer of a data-query service for one manual rule and re-runs that rule once fresh
 * data is stored. A successful result must be a JSON object whose "compress" string decompresses
 * to non-empty text. That text replaces the data of the QueryEntity stored under queryKey, and
 * then the rule engine runs the rule again with the arguments captured at construction. Failures,
 * empty inputs and disabled scene support only log, so the rule is not re-run in those cases.
 */
package com.oplus.sdp.manualpolicy;

import android.text.TextUtils;

import com.oplus.contextaware.persistent.entity.QueryEntity;
import com.oplus.metis.v2.manual.ManualRuleEngine;
import com.oplus.metis.v2.net.StartServiceClient;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.compress.Decompressor;
import com.oplus.sdp.text.StringHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

public final class ManualQueryCallback implements StartServiceClient.QueryDataServiceCallback {
    /**
     * Engine that re-runs the rule after the data is updated.
     */
    public final ManualRuleEngine ruleEngine;
    public final long startTime;
    public final long taskId;
    public final String ruleName;
    public final String policyName;
    public final String sceneTag;
    public final boolean enabled;
    public final String sceneKey;
    /**
     * Key of the QueryEntity in ContextAwarePersistent that receives the decompressed data.
     */
    public final String queryKey;

    public ManualQueryCallback(ManualRuleEngine ruleEngine, long taskId, String ruleName, String policyName,
                               boolean enabled, String sceneTag, String sceneKey, long startTime, String queryKey) {
        this.ruleEngine = ruleEngine;
        this.taskId = taskId;
        this.ruleName = ruleName;
        this.policyName = policyName;
        this.enabled = enabled;
        this.sceneTag = sceneTag;
        this.sceneKey = sceneKey;
        this.startTime = startTime;
        this.queryKey = queryKey;
    }

    /**
     * A failed query is only logged: the data is not retried and the rule is not re-run.
     */
    public final void onQueryFailure(String resultData) {
        SceneUtils.queryMetisStatus("ManualRuleEngine", StringHelper.concat("onQueryFailure, resultData = ", resultData));
    }

    public final void queryDataStrategy(String resultData) {
        // An empty queryKey or empty resultData ends with a log and changes nothing.
        if (!TextUtils.isEmpty(queryKey) && !TextUtils.isEmpty(resultData)) {
            if (!SortCommonUtil.isSupportGroupCardScene()) {
                SceneUtils.queryMetisStatus("ManualRuleEngine", "dealWithResult, isSupportScene false");
            } else {
                try {
                    JsonElement element = JsonParser.parseString(resultData);
                    String compress = null;
                    JsonObject jsonObject;
                    if (!(element instanceof JsonNull)) {
                        jsonObject = element.getAsJsonObject();
                    } else {
                        jsonObject = null;
                    }
                    // "compress" is read only when the result is a JSON object that has that key.
                    // A JSON null result or a missing key ends at the compress-is-empty log.
                    if (jsonObject != null && (jsonObject.size() != 0 || !((Object) jsonObject instanceof JsonNull))
                            && jsonObject.has("compress")) {
                        compress = jsonObject.get("compress").getAsString();
                    }
                    if (TextUtils.isEmpty(compress)) {
                        SceneUtils.queryMetisStatus("ManualRuleEngine", "dealWithResult, compress is empty");
                    } else {
                        // The string is turned into bytes with the platform default charset before
                        // decompression.
                        String decompressed = Decompressor.decompress(compress.getBytes());
                        if (TextUtils.isEmpty(decompressed)) {
                            SceneUtils.queryMetisStatus("ManualRuleEngine", "dealWithResult, decompressed is empty");
                        } else {
                            SceneUtils.queryMetisInt("ManualRuleEngine", "decompressed = " + decompressed);
                            ContextAwarePersistent persistent = ContextAwarePersistent.SingletonHolder.INSTANCE;
                            QueryEntity queryEntity = persistent.getQueryEntity(queryKey);
                            // When no entity is stored under queryKey, nothing is written and the
                            // rule is not re-run.
                            if (queryEntity != null) {
                                // The new entity keeps the old task id, expiry and query
                                // frequency. It replaces the data with the decompressed text and
                                // sets the update time to now.
                                persistent.updateQuery(new QueryEntity(queryEntity.getTaskId(), decompressed, System.currentTimeMillis(),
                                        queryEntity.getExpireTimestamp(), queryEntity.getQueryFrequency()));
                                Logger2.log(4, "ManualRuleEngine",
                                        "dealWithResult, Successfully decompressed and parsed data:$queryEntity");
                                // Re-runs the rule with the captured arguments, passing false as
                                // the sixth argument.
                                ruleEngine.runManualRule(taskId, ruleName, policyName, enabled, sceneTag, false, sceneKey, startTime);
                            }
                        }
                    }
                } catch (IOException e) {
                    SceneUtils.updateMetisValue("ManualRuleEngine",
                            ValueUtils.newStringBuilder("dealWithResult, IOException: ").append(e.getMessage()).toString());
                }
            }
        } else {
            SceneUtils.queryMetisStatus("ManualRuleEngine", "dealWithResult, taskId or resultData is null");
        }
    }
}
