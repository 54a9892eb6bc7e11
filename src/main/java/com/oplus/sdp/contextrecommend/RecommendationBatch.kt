package com.oplus.sdp.contextrecommend

/**
 * The recommendations made for one context: (kind, id, extra) items, and whether the context's
 * change is to be shown to the user (notify) and to the apps (notifyApp).
 */
class RecommendationBatch(
    val items: List<Triple<*, *, *>>,
    var notify: Boolean,
    var notifyApp: Boolean,
)
