package com.oplus.sdp.registry4;

import com.oplus.sdp.filter.NodeFilter;

import java.io.Serializable;

/**
 * Serializable collection of ValueNode nodes, reached by index or by name, that can be copied or
 * viewed through a NodeFilter.
 */
public interface ValueTree extends Serializable {
    int indexOf(String name);

    ValueNode getNodeAt(int key);

    ValueNode getNodeByName(String name);

    ValueNode addNode(Class type, Object value, String name);

    void setIgnoreUnknown(boolean ignoreUnknown);

    boolean containsKey(String key);

    ValueNode putNode(Object value, String name);

    boolean isEmpty();

    boolean hasField(String name);

    ValueNode replaceNode(int index, ValueNode node);

    boolean isReadOnly();

    ValueNode setNode(int index, String name, Object value);

    ValueTree copy();

    ValueTree withFilter(NodeFilter filter);
}
