package com.oplus.sdp.fire;

import com.oplus.metis.v2.common.FactType;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.statistics.StatisticsTask;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.metisstats.MetisStatistics;
import org.apache.jena.rdf.model.impl.InfModelImpl;

import java.util.HashMap;

/**
 * Abstract base class for shortcut firing models.
 *
 * Provides the core framework for firing, including fact type parsing.
 * Subclasses decide whether to fire and what to do before and after firing.
 */
public abstract class FireModel extends InfModelImpl {

    public String name;

    public FireCause currentCause;

    public final HashMap factTypeIndex = new HashMap<>();

    public int fireCount;

    /**
     * Creates a new FireModel with the specified name.
     *
     * @param name the inference model name, used for filtering
     */
    public FireModel(String name, org.apache.jena.reasoner.InfGraph source) {
        super(source);
        this.name = name;
    }

    /**
     * Main firing method.
     *
     * This method orchestrates the firing process:
     * 1. Checks if shouldFire returns true
     * 2. Calls beforeFire() and runs the model
     * 3. Logs and reports the fire count and time
     * 4. Calls subclass-specific afterFire() for post-processing
     *
     * @param cause the reason for firing
     */
    public final void fire(FireCause cause) {
        if (!shouldFire(cause)) {
            SceneUtils.queryMetisValue("EnhancedInfModel", "Skip fire: ", cause);
            return;
        }
        try {
            // Set before beforeFire() so every hook and subclass step can read the cause. It is
            // never reset, so after fire() returns or fails it still holds the last cause that
            // passed shouldFire().
            currentCause = cause;
            beforeFire();
            // The timing covers only o() and f(). It does not include beforeFire() or afterFire().
            long start = System.currentTimeMillis();
            rebind();
            prepare();
            long elapsed = System.currentTimeMillis() - start;

            // Counts only runs where o() and f() both completed. If an earlier step throws, the
            // count stays unchanged.
            fireCount++;
            SceneUtils.queryMetisInt("EnhancedInfModel", "Fire: count=", fireCount, ", time=", elapsed);
            HashMap intentExitTimeMap = MetisStatistics.intentExitTimeMap;
            TaskExecutor.execute(new StatisticsTask(
                    "short_fire_count", "shortcut_fire_time_ms", (int) elapsed, 1));

            // Runs only after the run was counted and reported. An exception from any step,
            // including afterFire(), is logged and not rethrown.
            afterFire();
        } catch (Exception e) {
            SceneUtils.updateMetisValue("EnhancedInfModel", "Fire error::" + e);
        }
    }

    /**
     * Parses a string into a FactType enum value.
     * Logs an error if the string is not a valid fact type.
     *
     * @param factTypeStr the fact type string to parse
     * @return the FactType enum value, or null if invalid
     */
    public static FactType parseFactType(String factTypeStr) {
        try {
            // valueOf throws for an unknown name and also for null. Both end in the null return,
            // so callers must check for null.
            return FactType.valueOf(factTypeStr);
        } catch (Exception e) {
            SceneUtils.queryMetisStatus("EnhancedInfModel", "Invalid fact type:" + factTypeStr);
        }
        return null;
    }

    /**
     * Hook called before firing shortcuts.
     */
    public abstract void beforeFire();

    /**
     * Determines whether shortcuts should fire given the cause.
     *
     * @param cause the reason for firing
     * @return true if shortcuts should fire, false otherwise
     */
    public abstract boolean shouldFire(FireCause cause);

    /**
     * Hook called after firing shortcuts.
     */
    public abstract void afterFire();

}
