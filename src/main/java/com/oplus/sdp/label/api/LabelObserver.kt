package com.oplus.sdp.label.api

/**
 * Told of the labels that changed, in one batch.
 */
interface LabelObserver {
    fun onLabelChanged(changes: ArrayList<LabelChange>)
}
