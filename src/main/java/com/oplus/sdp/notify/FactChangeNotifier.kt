package com.oplus.sdp.notify

import com.oplus.sdp.appopush.AppOpushManager

/**
 * Hands changed manual facts to AppOpushManager. A fact it keeps is stored, and every config
 * listener registered for one of the changed names is called once with the updated info.
 */
object FactChangeNotifier {

    /**
     * operation 1 is a set, 2 an instant delete; name is the fact subject.
     */
    data class FactChangeInfo(val operation: Int, val name: String?, val value: Any?)

    @JvmStatic
    fun notifyChanges(changes: List<FactChangeInfo>) {
        val changed = LinkedHashSet<String>()
        for (info in changes) {
            val name = info.name ?: continue
            if (!AppOpushManager.factNames.contains(name)) {
                continue
            }
            AppOpushManager.onFactChanged(info.operation, name, info.value)?.let { changed.add(it) }
        }
        if (changed.isEmpty()) {
            return
        }
        AppOpushManager.saveFacts()
        val listeners = synchronized(AppOpushManager.configListeners) {
            ArrayList(AppOpushManager.configListeners)
        }
        for (event in listeners) {
            if (event.factList.any { it in changed }) {
                event.configCallback.onReceive(AppOpushManager.opushInfo)
            }
        }
    }
}
