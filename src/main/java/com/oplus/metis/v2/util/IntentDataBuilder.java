/*
 * Converts a Builder's fixed intent fields and loose extras map into an IntentDTO plus a list of
 * IntentDataItemDTO entries. The constructor copies the Builder's fields into the DTO and then
 * walks the extras. Recognised PANTANAL_* keys with the expected value type set DTO fields, with
 * lifetimes and counts clamped. Every other entry becomes a string data item. toIntentData wraps
 * both into the IntentDataDTO that DirectIntentSendUtil.sendDirectIntent reads several times.
 */
package com.oplus.metis.v2.util;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO;
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataItemDTO;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.to.RuleNodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class IntentDataBuilder {
    public final IntentDTO intentDto;

    /**
     * Holds the extras that no recognised key consumed, in the map's iteration order.
     */
    public final ArrayList<IntentDataItemDTO> dataItems;

    public IntentDataBuilder(Builder builder) {
        intentDto = new IntentDTO(builder.intentId, builder.source,
                builder.packageName, builder.action, builder.sceneId, builder.policyName,
                builder.enabled, builder.flagEnabled, builder.intentLevel,
                builder.intentTimestamp);
        intentDto.setRule(builder.rule);
        intentDto.setExited(builder.exited);
        intentDto.setServiceInstanceId(builder.serviceInstanceId);
        dataItems = new ArrayList<>();
        HashMap<String, Object> hashMap = builder.extras;
        // The force-rebuild flag is applied and removed from the builder's own map before the
        // loop. This means the loop never sees it, and PANTANAL_INTENT_UPDATE_SEEDLING_DATA can
        // still turn it off afterwards. A non-Boolean value is removed and ignored.
        if (hashMap.containsKey("PANTANAL_FORCE_REBUILD_SEEDLING")) {
            final Object remove = hashMap.remove("PANTANAL_FORCE_REBUILD_SEEDLING");
            if (remove instanceof Boolean) {
                intentDto.setForceRebuildSeedling((Boolean) remove);
            }
        }
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            if ("PANTANAL_FLAG_TYPE_22_DOUBLE_COMBINE_FIRST".equals(entry.getKey())
                    && entry.getValue() instanceof Boolean) {
                intentDto.setPantanal22Flag((boolean) entry.getValue());
            } else if ("PANTANAL_INTENT_MIN_LIFE_TIME".equals(entry.getKey())
                    && entry.getValue() instanceof Number) {
                // The value is in seconds and capped at 3600, except for intent 1011000001. For
                // example, 5000 becomes 3600, which gives a removal time of now plus 3,600,000 ms.
                // Zero or negative values leave the DTO untouched, and intValue truncates
                // fractional numbers.
                int minLifeTime = ((Number) entry.getValue()).intValue();
                if (minLifeTime > 0) {
                    if (minLifeTime > 3600) {
                        if (intentDto.getIntentId() != 1011000001L) {
                            minLifeTime = 3600;
                        }
                    }
                    intentDto.setDelayRemoveTimestamp(System.currentTimeMillis() + minLifeTime * 1000L);
                }
            } else if ("PANTANAL_INTENT_MAX_CLICK_TIMES".equals(entry.getKey())
                    && entry.getValue() instanceof Number) {
                int maxTimes = ((Number) entry.getValue()).intValue();
                if (maxTimes > 0) {
                    // Counts above 30 are capped, so 45 becomes 30; zero or negative values are
                    // ignored.
                    if (maxTimes > 30) {
                        maxTimes = 30;
                    }
                    intentDto.setMaxClickTimes(maxTimes);
                }
            } else if ("PANTANAL_INTENT_MAX_EXPOSURE_TIMES".equals(entry.getKey())
                    && entry.getValue() instanceof Number) {
                int maxTimes = ((Number) entry.getValue()).intValue();
                if (maxTimes > 0) {
                    if (maxTimes > 30) {
                        maxTimes = 30;
                    }
                    intentDto.setMaxExposureTimes(maxTimes);
                }
            } else if ("PANTANAL_INTENT_CARD_OPTION".equals(entry.getKey())
                    && entry.getValue() instanceof String) {
                intentDto.setCardOptions((String) entry.getValue());
            } else if ("PANTANAL_INTENT_BUSINESS_DATA".equals(entry.getKey())
                    && entry.getValue() instanceof String) {
                intentDto.setBusinessData((String) entry.getValue());
            } else if ("PANTANAL_INTENT_UPDATE_SEEDLING_DATA".equals(entry.getKey())
                    && entry.getValue() instanceof Boolean) {
                // Only a true value, with update support present, clears force rebuild; false, or
                // no support, changes nothing.
                if (SortCommonUtil.isSupportUpdateData()) {
                    if (((boolean) entry.getValue())) {
                        intentDto.setForceRebuildSeedling(false);
                    }
                }
            } else if ("PANTANAL_FULFILL_TIMESTAMP".equals(entry.getKey())
                    && entry.getValue() instanceof String) {
                // The timestamp must be a decimal string; otherwise Long.valueOf throws
                // NumberFormatException and construction is aborted.
                intentDto.setFulfillTimestamp(Long.valueOf((String) entry.getValue()));
            } else {
                // A recognised key with the wrong value type also lands here, and String.valueOf
                // turns a null value into "null".
                dataItems.add(new IntentDataItemDTO((String) entry.getKey(),
                        String.valueOf(entry.getValue()), new ArrayList<>()));
            }
        }
    }

    /**
     * Every call passes the same intentDto and dataItems objects.
     */
    public final IntentDataDTO toIntentData() {
        return new IntentDataDTO(intentDto, dataItems);
    }

    public static final class Builder {
        public final long intentId;
        public final int source;
        public final String packageName;
        public final String action;
        public final String sceneId;
        public final String policyName;
        public final boolean enabled;
        public final boolean flagEnabled;
        /**
         * Not set by the constructor; stays null unless assigned before build.
         */
        public Long intentTimestamp;
        public final String rule;
        public final boolean exited;
        public final int intentLevel;
        public String serviceInstanceId;

        /**
         * Filled by putExtra, then read and partly emptied by the IntentDataBuilder constructor.
         */
        public HashMap<String, Object> extras = new HashMap<>();

        /**
         * Creates a Builder.
         */
        public Builder(long intentId, String action, String sceneId, String policyName, boolean enabled, boolean flagEnabled, String rule, boolean exited) {
            this.intentId = intentId;
            // source is always 1, and packageName comes from RuleNodeUtil rather than from a
            // caller.
            this.source = 1;
            this.packageName = RuleNodeUtil.packageName;
            this.action = action;
            this.sceneId = sceneId;
            this.policyName = policyName;
            this.enabled = enabled;
            this.flagEnabled = flagEnabled;
            this.rule = rule;
            this.exited = exited;
            intentLevel = !this.packageName.equals(this.packageName) ? 2 : 1;
        }

        /**
         * The value comes before the name; putting the same name twice keeps the last value.
         */
        public final void putExtra(Object value, String name) {
            extras.put(name, value);
        }

        public final IntentDataBuilder build() {
            return new IntentDataBuilder(this);
        }
    }
}
