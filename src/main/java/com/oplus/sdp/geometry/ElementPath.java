package com.oplus.sdp.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A path of content names into an animation, from the root down. A key "*" matches any one name
 * at its depth and "**" any name; resolved holds the content the path ends at, once found.
 */
public final class ElementPath {
    public final List<String> keys;
    public Object resolved;

    /**
     * A copy of the other path: its keys and its resolved content.
     */
    public ElementPath(ElementPath other) {
        this.keys = new ArrayList<>(other.keys);
        this.resolved = other.resolved;
    }

    /**
     * Whether the key at this depth matches the name: equal, or a wildcard. No key at this depth
     * matches nothing.
     */
    public boolean matches(int depth, String name) {
        if (depth >= keys.size()) {
            return false;
        }
        String key = keys.get(depth);
        return key.equals(name) || key.equals("**") || key.equals("*");
    }
}
