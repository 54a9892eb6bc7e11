/*
 * Saves and restores the thread-local values of a coroutine context's ThreadContextElements.
 * updateThreadContext counts the elements in one fold. With none it returns a marker; with one it
 * returns that element's previous value; with more it returns a ThreadState holding each element
 * and its previous value. restoreThreadContext takes that result with the same context and undoes
 * it, in reverse order for a ThreadState.
 */
package com.oplus.sdp.threadcontext

import com.oplus.sdp.support.TaggedValue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal val noThreadElements = TaggedValue("NO_THREAD_ELEMENTS", 6)

internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
   if (oldState === com.oplus.sdp.threadcontext.noThreadElements) {
      // no thread context elements
   } else if (oldState is ThreadState) {
      // restore the elements in reverse order of their update
      for (i in oldState.elements.indices.reversed()) {
         // Every slot up to the element count was filled by UpdateStateFold, so the !! holds.
         val element = oldState.elements[i]!!
         element.restoreThreadContext(context, oldState.values[i])
      }
   } else {
      // Reached with one element: its previous value was returned directly, so the element is
      // found again by folding.
      @Suppress("UNCHECKED_CAST")
      val element = context.fold<Any?>(null, com.oplus.sdp.threadcontext.findStateFold) as ThreadContextElement<Any?>
      element.restoreThreadContext(context, oldState)
   }
}

internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
   var it = oldState
   // A non-null oldState skips the counting fold and is used as its result.
   if (it == null) it = context.fold(0, countAll)!!
   return if (it === 0) {
      com.oplus.sdp.threadcontext.noThreadElements
   } else {
      // An Int here means at least two elements; a single element arrives as the element itself.
      if (it is Int) {
         it = ThreadState(context, it)
         // The fold runs in context order, so restoring in reverse index order undoes the nested
         // updates.
         context.fold(it, updateStateFold)
      } else { // should be a ThreadContextElement after folding
         @Suppress("UNCHECKED_CAST")
         (it as ThreadContextElement<Any?>).updateThreadContext(context)
      }
   }
}

private val countAll = CountAllFold()
private val findStateFold = FindStateFold()
private val updateStateFold = UpdateStateFold()

private class CountAllFold : (Any?, CoroutineContext.Element) -> Any? {
   override fun invoke(countAll: Any?, element: CoroutineContext.Element): Any? {
      if (element is ThreadContextElement<*>) {
         // Starting from 0, the first element replaces the count with itself; the next one sees a
         // non-Int and continues from 1. So with no elements the result stays 0, with one it is
         // that element, and with three it is 3.
         val acc = countAll as? Int ?: 1
         return if (acc == 0) element else acc + 1
      }
      return countAll
   }
}

private class FindStateFold : (Any?, CoroutineContext.Element) -> Any? {
   override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
      // Keeps the first ThreadContextElement met in fold order and ignores all later ones.
      return state as ThreadContextElement<*>? ?: if (element is ThreadContextElement<*>) element else null
   }
}

private class UpdateStateFold : (Any?, CoroutineContext.Element) -> Any? {
   override fun invoke(state: Any?, element: CoroutineContext.Element): Any? {
      state as ThreadState
      if (element is ThreadContextElement<*>) {
         val oldValue = element.updateThreadContext(state.context)
         val i = state.index // get current position in the `values` array
         // put the previous value of this ThreadContextElement into `values[index]`
         state.values[i] = oldValue
         // increment index
         state.index = i + 1
         // add thread context element to `elements[index]`
         @Suppress("UNCHECKED_CAST")
         state.elements[i] = element as ThreadContextElement<Any?>
      }
      return state
   }
}
