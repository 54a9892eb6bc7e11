/*
 * Lazy-style supplier that returns the application's AlarmManager, or null if the service is not
 * an AlarmManager.
 */
package com.oplus.metis.v2.thirdparty.alipay

import android.app.AlarmManager
import android.content.Context
import com.oplus.sdp.appstate.SdpApplication

object AlarmManagerProvider: Function0<AlarmManager?> {
    override fun invoke(): AlarmManager? {
        return SdpApplication.instance.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    }
}
