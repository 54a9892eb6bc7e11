/*
 * Stores one ontology string for a package as a new Ontology row. The row is written under the
 * shared database lock and is stamped when the task runs, not when it is created.
 */
package com.oplus.sdp.persistence;

import com.oplus.sdp.entity.Ontology;
import com.oplus.sdp.log2.SceneUtils;

public final class OntologyInsertTask implements Runnable {
    public final ContextAwarePersistent persistent;
    public final String packageName;
    /**
     * Fixed at 2 for every row this task writes; the constructor cannot change it.
     */
    public final int registerState = 2;
    public final String ontologyStr;

    public OntologyInsertTask(ContextAwarePersistent contextAwarePersistent, String packageName, String ontologyStr) {
        persistent = contextAwarePersistent;
        this.packageName = packageName;
        this.ontologyStr = ontologyStr;
    }

    @Override
    public final void run() {
        ContextAwarePersistent persistent = this.persistent;
        String packageName = this.packageName;
        String ontologyStr = this.ontologyStr;
        int registerState = this.registerState;
        synchronized (persistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "thread handle insertOntology packageName:" + packageName + " ontologyStr:" + ontologyStr + " registerState:" + registerState);
            Ontology ontology = new Ontology();
            ontology.packageName = packageName;
            ontology.ontology = ontologyStr;
            // The time is taken inside run, so a task queued for a while records its execution
            // time.
            ontology.timestamp = System.currentTimeMillis();
            ontology.registerState = registerState;
            // insertAll receives a single entity here.
            persistent.database.getOntologyDao().insertAll(ontology);
        }
    }
}
