/*
 * Keeps a per-package list of log-upload trace configurations as JSON entries joined by '#'. The
 * list is cached in existPushInfo and persisted in PreferenceStore under storeKey. Each method
 * reads the cached string from storage when it is empty, splits it on '#', and parses each piece
 * with parseConfigDto; pieces that fail to parse are skipped. Writers rebuild the whole string
 * through toJsonString and store it again, while appendPushInfo changes only the cached string.
 * The constructor and refreshCurrentConfig pick one entry to hand to the logger's dynamicManager,
 * and checkAllPushTask starts uploads for finished entries of the logger's business.
 */
package com.oplus.sdp.logupload;

import android.text.TextUtils;

import com.heytap.log.Logger;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.trace.TraceConfig;
import com.oplus.sdp.util.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地保存的多条日志上传配置的管理
 */

public final class TraceConfigManager {

    private static final String TAG = "NearX-HLog_MultiConfigManager";

    /**
     * Supplies settings (business, retentionDays, uploadOption), the dynamicManager that receives
     * the chosen config, and the upload and logging calls.
     */
    public Logger logger;
    /**
     * <p>Description:当前配置信息是否过期间隔时间,超过过期间隔的配置信息删除</p>
     */
    public long expireInterval = 1000 * 60 * 60 * 24 * 7L;
    /**
     * Cached '#'-joined list of JSON entries; when null or empty it is read again from
     * PreferenceStore. Rebuilt strings begin with '#', which splits into an empty first piece that
     * parseConfigDto turns into null and callers skip.
     */
    public String existPushInfo;
    /**
     * Each package name gets its own preference entry, so lists of different packages never mix.
     */
    public String storeKey = "";
    /**
     * Time in ms of the last checkAllPushTask pass that got past the throttle; 0 lets the first
     * call through.
     */
    public long lastCheckTime = 0;

    public TraceConfigManager(Logger logger, String pkgName) {
        this.logger = logger;
        // Starting with 1000L keeps the product in long arithmetic. For example, retentionDays 7
        // gives 604,800,000 ms. This replaces the 7-day default set at the field.
        expireInterval = this.logger.settings.retentionDays * 1000L * 60 * 60 * 24;
        // Must be set before the read below, since every load from PreferenceStore uses this key.
        storeKey = StringConcat.concat("opush-nx-dto-", pkgName);
        // At construction existPushInfo is still null, so this check always reads storage.
        if (TextUtils.isEmpty(this.existPushInfo)) {
            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
        }
        // The first parsed entry is taken whatever its business; a later one replaces it only when
        // its traceId is larger and its business matches the logger's, ignoring case. For traceIds
        // 5 (other business), 9 (same business) and 7 in that order, the pick goes 5, then 9, and
        // 7 is skipped. Uploaded or inactive entries are not filtered out here, unlike in
        // refreshCurrentConfig.
        TraceConfig latestRawDto = null;
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] dtos = existPushInfo.split("#");
            if (dtos.length > 0) {
                for (String configStr : dtos) {
                    TraceConfig dto = parseConfigDto(configStr);
                    if (dto != null) {
                        if (latestRawDto == null || (dto.traceId > latestRawDto.traceId && this.logger.settings.business.equalsIgnoreCase(dto.business))) {
                            latestRawDto = dto;
                        }
                    }
                }

                // When no piece parses, the dynamicManager is left as it was.
                if (latestRawDto != null) {
                    this.logger.dynamicManager.setTraceConfig(latestRawDto);
                }
            }
        }

    }

    /**
     * 检查所有任务,看是否有属于当前业务的任务需要上传
     */
    public final void checkAllPushTask() {

        long nowTime = System.currentTimeMillis();

        // Calls within 15 seconds of the last pass return at once; with lastCheckTime 100,000, a
        // call at 114,999 returns and one at 115,000 runs.
        if (nowTime < lastCheckTime + 15 * 1000) {
            logger.printDebug(TAG, "检查是否需要上传太频繁,忽略");
            return;
        }

        // Set before any work, so a pass that finds nothing still starts a new 15-second window.
        lastCheckTime = nowTime;

        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            this.logger.printDebug(TAG, "checkAllPushTask existPushInfo : " + existPushInfo);

            //删除过期配置
            removeExpiredPushInfo();

            // Split after pruning, so expired entries are not uploaded; removeExpiredPushInfo may
            // have replaced existPushInfo with a rebuilt string.
            String[] ytDtos = existPushInfo.split("#");
            if (ytDtos.length > 0) {
                for (String str : ytDtos) {
                    TraceConfig dto = parseConfigDto(str);
                    if (dto != null) {
                        // Entries already marked uploaded, or with source 1, are never started
                        // here.
                        if(dto.isUpload == 1 || dto.source == 1){
                            logger.printDebug(TAG, "checkAllPushTask dto 已经上传或者kit任务 : " + dto.traceId);
                            continue;
                        }

                        // Only entries of this logger's business whose endTime has passed are
                        // uploaded.
                        if (logger.settings.business.equalsIgnoreCase(dto.business)
                                && System.currentTimeMillis() > dto.endTime) {
                            logger.logWriter.log(3, "Logger", "innerMultiUpload userTraceConfigDto : " + dto);
                            if (System.currentTimeMillis() >= dto.endTime - 60 * 1000) {
                                logger.logWriter.log(3, "Logger", "start to upload log," + dto.traceId);
                                logger.logInfo("Logger", "uploading , configDto:" + dto);
                                // The traceId is passed as a decimal string, and the fifth
                                // argument is true exactly when force is 0.
                                logger.uploadMulti(logger.settings.business, "" + dto.traceId, dto.beginTime, dto.endTime,
                                        dto.force == 0, logger.settings.uploadOption, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * <p>Description:删除超时的任务</p>
     */
    public final void removeExpiredPushInfo() {

        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] ytDtos = existPushInfo.split("#");
            if (ytDtos.length > 0) {
                // The loop walks the pieces split before any removal, while each removePushInfo
                // call re-reads and rewrites existPushInfo, so several removals in one pass all
                // take effect.
                for (String str : ytDtos) {
                    TraceConfig dto = parseConfigDto(str);
                    if (dto != null) {
                        long executeTime = System.currentTimeMillis();
                        // Expiry counts from endTime, not from when the entry was added. With a
                        // 7-day interval (604,800,000 ms), an entry that ended 8 days ago is
                        // removed and one that ended 6 days ago is kept.
                        if ((executeTime - dto.endTime) > expireInterval) {
                            removePushInfo(dto.traceId);
                            PreferenceStore.getInstance().putString(storeKey, existPushInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 将配置序列化为 JSON 字符串,失败时返回空串
     */
    public final String toJsonString(TraceConfig dto) {
        // An empty result tells callers such as appendPushInfo and the list rebuilds to add
        // nothing.
        if (dto == null) {
            return "";
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // parseConfigDto accepts only entries carrying this action, so without it the
                // entry would read back as null.
                jsonObject.put("action", "enable_log_upload");
                JSONObject contentObject = new JSONObject();
                contentObject.put("business", dto.business);
                contentObject.put("traceId", dto.traceId);
                contentObject.put("imei", dto.imei);
                // org.json drops a key put with a null value, so openId is absent and reads back
                // as an empty string; registrationId is written but parseConfigDto never reads it.
                contentObject.put("openId", null);
                contentObject.put("registrationId", "");
                contentObject.put("beginTime", dto.beginTime);
                contentObject.put("endTime", dto.endTime);
                contentObject.put("force", dto.force);
                contentObject.put("tracePkg", dto.tracePkg);
                contentObject.put("level", dto.level);
                contentObject.put("console", dto.console);
                contentObject.put("maxLogSize", dto.maxLogSize);
                contentObject.put("configurationChecks", dto.configurationChecks);
                contentObject.put("maxLogInCache", dto.maxLogInCache);
                contentObject.put("nearxTraceSimpleRate", dto.nearxTraceSimpleRate);
                contentObject.put("keyWords", dto.keyWords);
                contentObject.put("source", dto.source);
                contentObject.put("isUpload", dto.isUpload);
                jsonObject.put("content", contentObject);
            } catch (JSONException e) {
                // On a JSON error the entry is logged and the empty result leaves it out of any
                // rebuilt list.
                this.logger.getLogCore().e(TAG, e.toString());
                return "";
            }
            return jsonObject.toString();
        }
    }

    /**
     * 移除 traceId 对应的配置信息
     */
    public final void removePushInfo(long traceId) {
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            // Rebuilds the list without every entry carrying traceId, so duplicates of that id all
            // go; pieces that fail to parse are dropped from the stored string too.
            ArrayList<TraceConfig> listDtoStrs = new ArrayList<>();
            String[] ytDtos = existPushInfo.split("#");
            if (ytDtos.length > 0) {
                for (String str : ytDtos) {
                    TraceConfig dto = parseConfigDto(str);
                    if (dto != null && traceId == dto.traceId) {
                        this.logger.printDebug(TAG, "删除指定info 信息 : " + str);
                        this.logger.printDebug(TAG, "删除指定traceid 信息 : " + traceId);
                        this.logger.printDebug(TAG, "删除指定existPushInfo 信息 : " + existPushInfo);
                    } else if (dto != null) {
                        this.logger.printDebug(TAG, "不需要删除指定info 信息 : " + str);
                        listDtoStrs.add(dto);
                    }
                }

                if (listDtoStrs.size() >= 0) {
                    this.logger.printDebug(TAG, "不需要删除指定info 信息 : " + listDtoStrs);
                    // Starting from an empty string makes the result begin with '#': two kept
                    // entries A and B give '#A#B'. If nothing is kept, the stored value becomes
                    // empty.
                    String listStr = "";
                    String configJsonStr;
                    for (TraceConfig trace : listDtoStrs) {
                        if (trace != null) {
                            configJsonStr = toJsonString(trace);
                            if (!TextUtils.isEmpty(configJsonStr)) {
                                listStr = StringConcat.concat(listStr, "#", configJsonStr);
                            }
                        }
                    }
                    existPushInfo = listStr;
                    this.logger.printDebug(TAG, "删除后existPushInfo 信息 : " + existPushInfo);

                    // The rebuilt list is written back at once, so the removal survives a restart.
                    PreferenceStore.getInstance().putString(storeKey, existPushInfo);
                }
            }
        }
    }


    /**
     * Synchronized like the locked parts of markUploaded and appendPushInfo, so it does not read
     * the string while they replace or extend it.
     */
    public final synchronized void refreshCurrentConfig() {
        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
        }
        TraceConfig latestRawDto = null;
        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] dtos = existPushInfo.split("#");
            if (dtos.length > 0) {
                for (String configStr : dtos) {
                    TraceConfig dto = parseConfigDto(configStr);
                    // Entries with isUpload 1 are never chosen. The first active entry is taken
                    // whatever its business; a later active one replaces it only with a larger
                    // traceId and a matching business. For active traceIds 3 and 8 of this
                    // business with 8 already uploaded, 3 is chosen.
                    if (dto != null && dto.isUpload !=1) {
                        if ((latestRawDto == null && dto.isActive())
                                || (dto.isActive() && dto.traceId > latestRawDto.traceId && this.logger.settings.business.equalsIgnoreCase(dto.business))) {
                            latestRawDto = dto;
                        }
                    }
                }

                // With no active, not-yet-uploaded entry, the dynamic config is cleared; when the
                // cached string is empty, neither branch runs and a previous config stays.
                if (latestRawDto != null && latestRawDto.isActive()) {
                    this.logger.dynamicManager.setTraceConfig(latestRawDto);
                } else {
                    this.logger.dynamicManager.setTraceConfig(null);
                }
            }
        }

    }

    /**
     * Returns the first entry whose traceId matches, or null when none does or nothing is stored.
     */
    public final TraceConfig findByTraceId(long traceId) {

        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] ytDtos = existPushInfo.split("#");
            if (ytDtos.length > 0) {
                for (String str : ytDtos) {
                    TraceConfig dto = parseConfigDto(str);
                    if (dto != null && traceId == dto.traceId) {
                        return dto;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches on traceId only; config must not be null because its traceId is read directly.
     */
    public final boolean containsDto(TraceConfig config) {

        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] ytDtos = existPushInfo.split("#");
            if (ytDtos.length > 0) {
                for (String str : ytDtos) {
                    TraceConfig dto = parseConfigDto(str);
                    if (dto != null && config.traceId == dto.traceId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when no entry has this traceId, or when the first matching entry has isUpload 0; false
     * when that entry has any other isUpload value. An empty store also gives true.
     */
    public final boolean isTraceIdAvailable(long traceId) {

        if (TextUtils.isEmpty(existPushInfo)) {
            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
        }

        if (!TextUtils.isEmpty(existPushInfo)) {
            String[] ytDtos = existPushInfo.split("#");
            if (ytDtos.length > 0) {
                for (String str : ytDtos) {
                    TraceConfig dto = parseConfigDto(str);
                    if (dto != null && traceId == dto.traceId) {
                        this.logger.printDebug(TAG, "traceId " + dto.traceId + " have already exsited in local !");
                        if (dto.isUpload != 0) {
                            this.logger.printDebug(TAG, "traceId " + dto.traceId + " have already uploaded in local !");
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 将 traceId 对应配置的 isUpload 字段设置为1
     */
    public final void markUploaded(long traceId) {
        // The lookup runs outside the lock and only decides whether to go on; inside, the list is
        // re-read and every entry with the same traceId gets isUpload 1.
        TraceConfig configDto = findByTraceId(traceId);
        synchronized (this) {
            if (configDto != null) {
                if (TextUtils.isEmpty(existPushInfo)) {
                    existPushInfo = PreferenceStore.getInstance().getString(storeKey);
                }


                //json串拼接
                if (!TextUtils.isEmpty(existPushInfo)) {
                    ArrayList<TraceConfig> listDtoStrs = new ArrayList<>();
                    String[] ytDtos = existPushInfo.split("#");
                    if (ytDtos.length > 0) {
                        for (String str : ytDtos) {
                            TraceConfig dto = parseConfigDto(str);
                            if (dto != null && configDto.traceId == dto.traceId) {
                                dto.isUpload = 1;
                            }
                            if (dto != null) {
                                listDtoStrs.add(dto);
                            }
                        }

                        if (listDtoStrs.size() > 0) {
                            // As in removePushInfo, the rebuilt string starts with '#', and it is
                            // stored at once.
                            String listStr = "";
                            String configJsonStr;
                            for (TraceConfig trace : listDtoStrs) {
                                if (trace != null) {
                                    configJsonStr = toJsonString(trace);
                                    if (!TextUtils.isEmpty(configJsonStr)) {
                                        listStr = listStr + "#" + configJsonStr;
                                    }
                                }
                            }

                            existPushInfo = listStr;
                            PreferenceStore.getInstance().putString(storeKey, existPushInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除集合以外的任务
     *
     * @param traceConfigsInOcs 需保留的任务集合
     */
    public final void removeNotIn(ArrayList<TraceConfig> traceConfigsInOcs) {
        // An empty collection removes nothing, rather than every stored entry.
        if (traceConfigsInOcs.size() != 0) {
            if (TextUtils.isEmpty(existPushInfo)) {
                existPushInfo = PreferenceStore.getInstance().getString(storeKey);
            }

            ArrayList<TraceConfig> listDtoStrs = null;
            if (!TextUtils.isEmpty(existPushInfo)) {
                String[] ytDtos = existPushInfo.split("#");
                if (ytDtos.length > 0) {
                    listDtoStrs = new ArrayList<>();
                    for (String str : ytDtos) {
                        TraceConfig dto = parseConfigDto(str);
                        if (dto != null) {
                            listDtoStrs.add(dto);
                        }
                    }
                }
            }
            if (listDtoStrs != null && listDtoStrs.size() > 0) {
                // The loop walks the list parsed before any removal; each stored id missing from
                // traceConfigsInOcs goes through removePushInfo, which re-reads and rewrites the
                // stored string once per removal.
                for (TraceConfig trace1 : listDtoStrs) {
                    if (trace1 != null) {
                        Long oldTraceId = trace1.traceId;
                        boolean foundInOcs = false;
                        for (TraceConfig trace2 : traceConfigsInOcs) {
                            if (trace2 != null) {
                                if (oldTraceId == trace2.traceId) {
                                    foundInOcs = true;
                                    break;
                                }
                            }
                        }
                        if (!foundInOcs) {
                            removePushInfo(oldTraceId);
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns null for an empty piece, an action other than enable_log_upload (compared ignoring
     * case) or malformed JSON. Missing numbers become 0 and missing strings empty; isUpload and
     * source default to 0.
     */
    public final TraceConfig parseConfigDto(String configStr) {
        if (TextUtils.isEmpty(configStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(configStr);
            String val = json.optString("action");
            if (!"enable_log_upload".equalsIgnoreCase(val)) {
                return null;
            }
            TraceConfig dto;
            json = json.optJSONObject("content");
            dto = new TraceConfig();
            dto.business = json.optString("business");
            dto.traceId = json.optLong("traceId");
            dto.imei = json.optString("imei");
            dto.openId = json.optString("openId");
            dto.beginTime = json.optLong("beginTime");
            dto.endTime = json.optLong("endTime");
            dto.force = json.optInt("force");
            dto.tracePkg = json.optString("tracePkg");
            dto.level = json.optInt("level");
            dto.console = json.optInt("console");
            dto.maxLogSize = json.optInt("maxLogSize");
            dto.configurationChecks = json.optInt("configurationChecks");
            dto.maxLogInCache = json.optInt("maxLogInCache");
            dto.nearxTraceSimpleRate = json.optInt("nearxTraceSimpleRate");
            dto.keyWords = json.optString("keyWords");
            dto.isUpload = json.optInt("isUpload",0);
            dto.source = json.optInt("source",0);
            return dto;
        } catch (JSONException e) {
            this.logger.getLogCore().e(TAG, e.toString());
            return null;
        }
    }

    /**
     * 追加配置
     */
    public final void appendPushInfo(TraceConfig dto) {
        // containsDto is checked once before the lock to skip building the JSON, and again inside
        // it so two threads adding the same traceId add it only once.
        if (!containsDto(dto)) {
            String itemPushInfo = toJsonString(dto);
            if (!TextUtils.isEmpty(itemPushInfo)) {
                synchronized (this) {
                    // Parsing the serialized entry back checks the traceId exactly as it will be
                    // stored.
                    if (!TextUtils.isEmpty(itemPushInfo) && !containsDto(parseConfigDto(itemPushInfo))) {
                        if (TextUtils.isEmpty(existPushInfo)) {
                            existPushInfo = PreferenceStore.getInstance().getString(storeKey);
                        }
                        // Only the cached string changes; PreferenceStore receives it when
                        // removePushInfo or markUploaded later rewrites the list.
                        existPushInfo = existPushInfo + "#" + itemPushInfo;
                    }
                }
            }
        }
    }
}
