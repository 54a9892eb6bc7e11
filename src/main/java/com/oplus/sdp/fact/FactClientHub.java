package com.oplus.sdp.fact;

import com.oplus.metis.v2.fact.FactClientImpl;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.callback.ResultCallback;
import com.oplus.sdp.log2.SceneUtils;
import org.apache.jena.ontology.OntModel;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The fact client of one sub-model. Every read and write of the sub-model, and every query of the
 * core model made on its behalf, runs on this hub's own thread, one after another.
 */
public final class FactClientHub {

    private static final String TAG = "FactClientHub";

    public final String subModel;

    /** Reads and writes the sub-model. */
    public final FactClientImpl factClient;

    /** The same sub-model client, under the name the update tasks use. */
    public final FactClientImpl metisClient;

    /** Queries the core model. */
    public final FactClientCoreImpl core;

    public final SerialRunner taskRunner;

    /** The same runner, under the name the query callers use. */
    public final SerialRunner dispatcher;

    public FactClientHub(String subModel) {
        this.subModel = subModel;
        this.factClient = new FactClientImpl((OntModel) KnowledgeManager.getInstance().getSubModel(subModel), subModel);
        this.core = new FactClientCoreImpl();
        this.metisClient = factClient;
        this.taskRunner = new SerialRunner(subModel);
        this.dispatcher = taskRunner;
    }

    public final void addDataTypeProperty(String subject, String property, int value, ResultCallback callback, boolean noFire) {
        taskRunner.execute(() -> factClient.addIntProperty(subject, property, value, callback, noFire));
    }

    public final void updateDataTypeProperty(String subject, String property, int value, ResultCallback callback, boolean noFire) {
        taskRunner.execute(() -> factClient.updateIntProperty(subject, property, value, callback, noFire));
    }

    public final void removeDataTypeProperty(String subject, String property, int value, ResultCallback callback, boolean noFire) {
        taskRunner.execute(() -> factClient.removeIntProperty(subject, property, value, callback, noFire));
    }

    /**
     * The literal values of the subject's datatype property; empty when either is unknown.
     */
    public final HashSet listLiteralByDataTypeProperty(String subject, String property) {
        return (HashSet) taskRunner.executeForResult(new ListLiteralsByPropertyTask(this, subject, property));
    }

    /** The literal values of the subject's datatype property (listLiteralByDataTypeProperty). */
    public final HashSet getObjects(String subject, String property) {
        return listLiteralByDataTypeProperty(subject, property);
    }

    /**
     * Runs the hub's tasks on one thread, in the order they were given.
     */
    public static final class SerialRunner {
        private final ExecutorService executor;

        SerialRunner(String name) {
            this.executor = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "FactClient-" + name));
        }

        public void execute(Runnable task) {
            executor.execute(task);
        }

        /**
         * Runs the task after those already given and waits for its result; null when it failed.
         */
        public Object executeForResult(Callable task) {
            try {
                return executor.submit(task).get();
            } catch (ExecutionException e) {
                SceneUtils.updateMetisValue(TAG, "task failed: " + e.getCause());
                return null;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }

        /** Same as executeForResult. */
        public Object dispatch(Callable task) {
            return executeForResult(task);
        }
    }
}
