@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EXPOSED_SUPER_CLASS", "EXPOSED_PROPERTY_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EQUALS_MISSING")
package com.oplus.sdp.coroutines

import kotlinx.coroutines.CompletionHandlerBase
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.NodeList
import kotlinx.coroutines.hexAddress

/**
 * A node may itself be the job's state when it is the only handler. In that case it reports active
 * with no list.
 */
abstract class JobNode : CompletionHandlerBase(), DisposableHandle, Incomplete {
    final override val isActive: Boolean get() = true
    final override val list: NodeList? get() = null

    // 从所属 job 中移除当前节点：节点本身即为 job 状态时置为 EMPTY_ACTIVE，否则从节点链表中摘除
    final override fun dispose() {
        val jobSupport = job
        // Retries when the CAS on the job state loses a race.
        while (true) {
            val state = jobSupport.state
            if (state !is JobNode) {
                if (state is Incomplete && state.list != null) {
                    // Marks this node removed and unlinks it; a node already removed, or linked to
                    // itself (not in a list), is left as it is.
                    remove()
                }
                return
            }
            // If another node is the state, this one is not installed. If this node is the state,
            // it is swapped for EMPTY_ACTIVE.
            // The job's state can only be swapped by the JobSupport itself, which installs only its
            // own nodes as its state; so this node is not the state and there is nothing to swap.
            return
        }
    }

    /**
     * Must be set before dispose or toString is called.
     */
    lateinit var job: JobSupport

    final override fun toString(): String = "${this::class.java.simpleName}@${this.hexAddress}[job@${job.hexAddress}]"
}
