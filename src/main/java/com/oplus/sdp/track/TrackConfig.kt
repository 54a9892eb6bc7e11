package com.oplus.sdp.track

/**
 * Settings of the statistics tracker: the reporting app's name and package.
 */
class TrackConfig(builder: Builder) {
    val appName: String? = builder.appName
    val packageName: String? = builder.packageName

    class Builder {
        var appName: String? = null
        var packageName: String? = null
    }
}
