/*
 * Watches the global setting debug_gamemode_value and notifies registered GameModeListener objects
 * each time it changes. The instance held by Holder registers a ContentObserver in its constructor
 * whose callbacks run on the EventHubBus handler and walk the listeners list in insertion order.
 * getGameMode reads the current value, reporting "-1" when the setting is unset.
 */
package com.oplus.sdp.gamemode;

import android.database.ContentObserver;
import android.provider.Settings;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.eventhub.EventHubBus;

import java.util.ArrayList;
import java.util.Iterator;

public final class GameModeObserver {
    public ArrayList listeners;

    public static final class Holder {
        /**
         * Class initialization creates this instance, and with it the settings registration, on
         * first access to INSTANCE.
         */
        public static final GameModeObserver INSTANCE = new GameModeObserver();
    }

    public interface GameModeListener {
        void onGameModeChanged();
    }

    public GameModeObserver() {
        this.listeners = new ArrayList();
        // The observer is created here and registered with the content resolver below.
        ContentObserver observer = new ContentObserver(EventHubBus.INSTANCE.handler) {
            @Override
            public final boolean deliverSelfNotifications() {
                // Returning true lets changes reported by this same observer still reach onChange.
                return true;
            }

            @Override
            public final void onChange(boolean z) {
                super.onChange(z);
                Logger2.debug("GameModeObserver", "onChange: gameMode = " + getGameMode());
                Iterator it = GameModeObserver.this.listeners.iterator();
                while (it.hasNext()) {
                    Logger2.debug("GameModeObserver", "onChange notify listener");
                    ((GameModeListener) it.next()).onGameModeChanged();
                }
            }
        };
        // Passing false for notifyForDescendants limits callbacks to this exact setting URI.
        SdpApplication.appContext.getContentResolver().registerContentObserver(
                Settings.Global.getUriFor("debug_gamemode_value"), false, observer);
    }

    public static String getGameMode() {
        String string = Settings.Global.getString(SdpApplication.appContext.getContentResolver(), "debug_gamemode_value");
        Logger2.debug("GameModeObserver", "debug_gamemode_value:" + string);
        // The fallback "-1" lets callers compare strings without a null check when the setting was
        // never written.
        return string == null ? "-1" : string;
    }
}
