/*
 * Callback for ontology events keyed by a string: queries answered through a ResultListener, plus
 * removals and fence updates.
 */
package com.oplus.sdp.listener2;

import com.oplus.sdp.fence.BaseAbilityFence;

public interface OntologyListener {
    void onQueried(String str, ResultListener resultListener);

    void onRemoved(String str);

    void onUpdated(String str, BaseAbilityFence baseAbilityFence);
}
