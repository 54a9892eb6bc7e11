/*
 * Implements a completion-handler node that can either be a job's whole state or sit in that job's
 * handler list, and detaches itself on dispose. While it is the state, it reports itself active
 * with no list. Dispose either resets the job state to EMPTY_ACTIVE or marks the node removed in
 * the lock-free list, and retries when a concurrent change wins.
 */
package com.oplus.sdp.coroutines

import com.oplus.sdp.internal.LockFreeLinkedListNode
import com.oplus.sdp.internal.Removed
import com.oplus.sdp.jobstate.EMPTY_ACTIVE

abstract class JobNode : CompletionHandlerBase(), DisposableHandle, Incomplete {
    final override val isActive: Boolean get() = true
    final override val list: NodeList? get() = null

    // 从所属 job 中移除当前节点：节点本身即为 job 状态时置为 EMPTY_ACTIVE，否则从节点链表中摘除
    final override fun dispose() {
        val jobSupport = job
        while (true) {
            val state = jobSupport.state
            if (state !is JobNode) {
                if (state is Incomplete && state.list != null) {
                    var next: Any
                    var node: LockFreeLinkedListNode
                    var removed: Removed
                    do {
                        next = this.next
                        // A successor already wrapped in Removed means this node has been removed
                        // before, so there is nothing left to do.
                        if (next is Removed) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        node = next as LockFreeLinkedListNode
                        val removedRef = LockFreeLinkedListNode.removedRefUpdater
                        // Reuses the Removed wrapper cached on the successor, and creates and
                        // caches one only when none exists yet.
                        removed = removedRef.get(node) as Removed? ?: Removed(node).also { removedRef.lazySet(node, it) }
                    } while (!LockFreeLinkedListNode.nextUpdater.compareAndSet(this, next, removed))
                    node.repairPrev()
                }
                return
            }
            // When another node is the state, this one is no longer attached. A failed CAS means
            // the state changed concurrently, so the loop reads it again.
            if (state !== this || JobSupport.stateUpdater.compareAndSet(jobSupport, state, EMPTY_ACTIVE)) {
                return
            }
        }
    }

    /**
     * Must be assigned before dispose or toString runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var job: JobSupport

    final override fun toString(): String = "${this::class.java.simpleName}@${this.hexAddress}[job@${job.hexAddress}]"
}
