/*
 * Wraps a private map from an Int key to a list of Ints.
 */
package com.oplus.metis.v2.rule.builtins

import androidx.annotation.Keep

@Keep
data class RecoveredShortcutIdsMap(
    private val map: Map<Int, List<Int>>,
)
