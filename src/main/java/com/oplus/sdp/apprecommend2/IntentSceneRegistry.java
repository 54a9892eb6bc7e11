package com.oplus.sdp.apprecommend2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static table of prompt intents and the scene switches each one uses. Every intent in
 * promptIntents has a key in sceneSwitchesByIntent, so a new intent needs an entry in both.
 */
public final class IntentSceneRegistry {
    public static final HashMap<String, List<String>> sceneSwitchesByIntent;
    public static final ArrayList<String> promptIntents;

    static {
        sceneSwitchesByIntent = new HashMap<>();
        // Keeps insertion order, while the key order of the HashMap above is not defined.
        promptIntents = new ArrayList<>();

        promptIntents.add("pantanal.intent.prompt.AOD_PROMPT");
        promptIntents.add("pantanal.intent.prompt.GAME_COUNTDOWN");
        promptIntents.add("pantanal.intent.prompt.UPDATE_PROGRESS");
        promptIntents.add("pantanal.intent.prompt.NAVIGATION_PROMPT");
        promptIntents.add("pantanal.intent.ridehailing.VIEW_ORDER");
        promptIntents.add("pantanal.intent.takeout.VIEW_ORDER_PROGRESS");

        ArrayList<String> list = new ArrayList<>();
        list.add("AodSceneInfoSwitch");
        list.add("SecondaryScreenSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.prompt.AOD_PROMPT", list);

        // Game countdown and update progress use only the flashback switch. Navigation and
        // ride-hailing orders use all three switches.
        ArrayList<String> list2 = new ArrayList<>();
        list2.add("FlashbackSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.prompt.GAME_COUNTDOWN", list2);

        ArrayList<String> list3 = new ArrayList<>();
        list3.add("FlashbackSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.prompt.UPDATE_PROGRESS", list3);

        ArrayList<String> list4 = new ArrayList<>();
        list4.add("AodSceneInfoSwitch");
        list4.add("FlashbackSceneInfoSwitch");
        list4.add("SecondaryScreenSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.prompt.NAVIGATION_PROMPT", list4);

        ArrayList<String> list5 = new ArrayList<>();
        list5.add("AodSceneInfoSwitch");
        list5.add("FlashbackSceneInfoSwitch");
        list5.add("SecondaryScreenSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.ridehailing.VIEW_ORDER", list5);

        ArrayList<String> list6 = new ArrayList<>();
        list6.add("AodSceneInfoSwitch");
        list6.add("SecondaryScreenSceneInfoSwitch");
        sceneSwitchesByIntent.put("pantanal.intent.takeout.VIEW_ORDER_PROGRESS", list6);
    }
}
