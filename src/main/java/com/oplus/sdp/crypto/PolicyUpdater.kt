package com.oplus.sdp.crypto

import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent
import com.oplus.sdp.manualpolicy.ManualPolicyManager
import com.oplus.sdp.persistence.ContextAwarePersistent

/**
 * Applies the stored manual (operation) policy to an intent with a dynamic policy name. The three
 * policy fact groups are tried in the order the policy reload uses (17103 old format, 17105 new
 * format, 17107 new format from intelligence); the first group with a matching policy wins.
 * Returns false when no stored policy matches the intent.
 */
class PolicyUpdater {
    fun update(intent: CloudIntent): Boolean {
        val manager = ManualPolicyManager.InstanceHolder.instance
        val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
        return manager.applyPolicyToIntent(intent, persistent.getAllFacts(17103), false, false) ||
            manager.applyPolicyToIntent(intent, persistent.getAllFacts(17105), true, false) ||
            manager.applyPolicyToIntent(intent, persistent.getAllFacts(17107), true, true)
    }
}
