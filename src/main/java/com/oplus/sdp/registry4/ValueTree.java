package com.oplus.sdp.registry4;

import com.oplus.sdp.filter.NodeFilter;

import java.io.Serializable;

/**
 * Serializable collection of TypedValue2 nodes, reached by index or by name, that can be copied or
 * viewed through a NodeFilter.
 */
public interface ValueTree extends Serializable {
    int indexOf(String name);

    TypedValue2 getNodeAt(int key);

    TypedValue2 getNodeByName(String name);

    TypedValue2 addNode(Class type, Object value, String name);

    void setIgnoreUnknown(boolean ignoreUnknown);

    boolean containsKey(String key);

    TypedValue2 putNode(Object value, String name);

    boolean isEmpty();

    boolean hasField(String name);

    TypedValue2 replaceNode(int index, TypedValue2 node);

    boolean isReadOnly();

    TypedValue2 setNode(int index, String name, Object value);

    ValueTree copy();

    ValueTree withFilter(NodeFilter filter);
}
