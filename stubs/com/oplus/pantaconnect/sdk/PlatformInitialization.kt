package com.oplus.pantaconnect.sdk

// Stand-in for the PantaConnect SDK's PlatformInitialization.

import android.content.Context
import com.oplus.pantaconnect.sdk.exception.SdkException

/**
 * The connection SDK's set-up: the app context and the optional SDK extension it was
 * initialised with. Reading the context before [init] throws SdkException.
 */
object PlatformInitialization {
    @Volatile
    private var appContext: Context? = null

    @Volatile
    var sdkExtension: SdkExtension? = null
        private set

    val context: Context
        get() = appContext ?: throw SdkException("PlatformInitialization.init was not called")

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, extension: SdkExtension? = null) {
        appContext = context.applicationContext ?: context
        sdkExtension = extension
    }
}
