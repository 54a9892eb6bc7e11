/*
 * Builds a lazy sequence from a first value and a step function, ending at the first null. Each
 * iterator() call starts again from the initializer.
 */
package com.oplus.sdp.sequence

@Suppress("UNCHECKED_CAST")
class GeneratorSequence<T : Any>(initialValue: () -> T?, nextValue: (T) -> T?) : Sequence<T> {
    val initializer: () -> T? = initialValue
    val stepper: (T) -> T? = nextValue

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var pending: T? = null

        // -2: not started, -1: next element not computed yet, 0: exhausted, 1: element ready
        var state = -2

        fun computeNext() {
            // pending is non-null here because state -1 only follows returning an element.
            val value = if (state == -2) initializer() else stepper(pending!!)
            pending = value
            // A null result ends iteration, so a null initial value gives an empty sequence.
            state = if (value == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (state < 0) {
                computeNext()
            }
            return state == 1
        }

        override fun next(): T {
            if (state < 0) {
                computeNext()
            }
            if (state == 0) {
                throw NoSuchElementException()
            }
            val result = pending as T
            // The successor is computed only on the next hasNext or next call.
            state = -1
            return result
        }
    }
}
