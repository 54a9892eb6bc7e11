/*
 * Holds two static lookup tables that are filled once, when the class is initialized. One is an
 * ordered list of six prompt intent ids. The other maps each of those ids to the scene-switch
 * names that apply to it. Both are plain mutable collections, so an addition made by any caller is
 * seen by every other reader.
 */
package com.oplus.sdp.apprecommend2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class IntentSceneRegistry {
    /**
     * Each key has its own list instance, so editing one intent's switches does not touch
     * another's, and every key here also appears in promptIntents.
     */
    public static final HashMap<String, List<String>> sceneSwitchesByIntent;
    /**
     * Insertion order is kept, from the AOD prompt to the takeout order intent.
     */
    public static final ArrayList<String> promptIntents;

    static {
        sceneSwitchesByIntent = new HashMap<>();
        promptIntents = new ArrayList<>();

        promptIntents.add("pantanal.intent.prompt.AOD_PROMPT");
        promptIntents.add("pantanal.intent.prompt.GAME_COUNTDOWN");
        promptIntents.add("pantanal.intent.prompt.UPDATE_PROGRESS");
        promptIntents.add("pantanal.intent.prompt.NAVIGATION_PROMPT");
        promptIntents.add("pantanal.intent.ridehailing.VIEW_ORDER");
        promptIntents.add("pantanal.intent.takeout.VIEW_ORDER_PROGRESS");

        // The AOD prompt gets two switches, AOD and secondary screen. Navigation and ride-hailing
        // below get all three switches, while game countdown and update progress get only the
        // flashback switch.
        ArrayList<String> aodPromptSwitches = new ArrayList<>();
        aodPromptSwitches.add("AodSceneInfoSwitch");
        aodPromptSwitches.add("SecondaryScreenSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.prompt.AOD_PROMPT", aodPromptSwitches);

        ArrayList<String> gameCountdownSwitches = new ArrayList<>();
        gameCountdownSwitches.add("FlashbackSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.prompt.GAME_COUNTDOWN", gameCountdownSwitches);

        ArrayList<String> updateProgressSwitches = new ArrayList<>();
        updateProgressSwitches.add("FlashbackSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.prompt.UPDATE_PROGRESS", updateProgressSwitches);

        ArrayList<String> navigationPromptSwitches = new ArrayList<>();
        navigationPromptSwitches.add("AodSceneInfoSwitch");
        navigationPromptSwitches.add("FlashbackSceneInfoSwitch");
        navigationPromptSwitches.add("SecondaryScreenSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.prompt.NAVIGATION_PROMPT", navigationPromptSwitches);

        ArrayList<String> rideHailingOrderSwitches = new ArrayList<>();
        rideHailingOrderSwitches.add("AodSceneInfoSwitch");
        rideHailingOrderSwitches.add("FlashbackSceneInfoSwitch");
        rideHailingOrderSwitches.add("SecondaryScreenSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.ridehailing.VIEW_ORDER", rideHailingOrderSwitches);

        ArrayList<String> takeoutOrderSwitches = new ArrayList<>();
        takeoutOrderSwitches.add("AodSceneInfoSwitch");
        takeoutOrderSwitches.add("SecondaryScreenSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.takeout.VIEW_ORDER_PROGRESS", takeoutOrderSwitches);
    }
}
