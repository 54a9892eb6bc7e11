package com.oplus.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OEM framework's app switch filter: the activities (type 1) or packages (type
 * 2) an observer wants to hear about.
 */
public class OplusAppSwitchConfig {
    public static final int TYPE_PACKAGE = 2;

    private final Map<Integer, List<String>> configs = new HashMap<>();

    public void addAppConfig(int type, List<String> names) {
        List<String> list = configs.get(type);
        if (list == null) {
            list = new ArrayList<>();
            configs.put(type, list);
        }
        list.addAll(names);
    }
}
