package com.oplus.sdp.evaluation

import com.oplus.sdp.callback2.CompletionCallback
import org.apache.jena.ontology.Individual

/**
 * Evaluates an individual at a given real time and reports completion through the callback.
 */
object IndividualEvaluator {
    // No evaluation rules are registered for individuals in this app, so the evaluation completes
    // at once.
    @JvmStatic
    fun evaluate(individual: Individual, realTime: String, callback: CompletionCallback) {
        callback.onDone()
    }
}
