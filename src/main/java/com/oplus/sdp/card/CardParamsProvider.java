package com.oplus.sdp.card;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the request params of each card, by card id, so a card bound later is sent with the
 * params stored for it. A card with none stored gets an empty string.
 */
public final class CardParamsProvider {
    private static final String PREFS_NAME = "card_params";

    private final SharedPreferences preferences;

    public CardParamsProvider(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final String getParams(String cardId) {
        return preferences.getString(cardId, "");
    }

    public final void putParams(String cardId, String params) {
        preferences.edit().putString(cardId, params).apply();
    }
}
