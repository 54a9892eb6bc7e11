package com.oplus.sdp.label.api

/**
 * One changed label: its name and new value (an Int, Float or Double, or null when unset).
 */
data class LabelChange(val name: String, val value: Any?)
