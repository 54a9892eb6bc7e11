package com.oplus.sdp.threadcontext

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The thread-context values saved for one coroutine context: updateThreadContext fills one slot
 * per ThreadContextElement in fold order, and restoreThreadContext hands them back in reverse.
 */
internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
   @JvmField
   val values = arrayOfNulls<Any>(n)

   @JvmField
   val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)

   // The next free slot in values and elements.
   @JvmField
   var index = 0
}
