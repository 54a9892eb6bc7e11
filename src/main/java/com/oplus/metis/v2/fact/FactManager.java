/*
 * Hands out fact clients only after init has marked the ontology ready; before that, every getter
 * logs and returns null. FactClientHub objects for each sub-model are created on demand and kept
 * in a map until removeFactClient drops them. The main client and the card supplier are shared
 * singletons.
 */
package com.oplus.metis.v2.fact;

import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.callback6.CardCallback;
import com.oplus.sdp.fact.FactClientHub;
import com.oplus.sdp.fact.FactClientSingleton;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.factclean.FactCleaner;

import java.util.HashMap;

public class FactManager {

  private static final String TAG = "FactManager";
  private HashMap<String, FactClientHub> mFactClients = new HashMap<>();
  private boolean isReady = false;

  private FactManager() {

  }

  public static final FactManager getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * Returns null when not ready or when KnowledgeManager has no such sub-model. Otherwise it
   * returns the cached hub, building it on the first request, so repeated calls for the same name
   * share one instance.
   */
  public FactClientHub getFactClient(String subModel) {
    if (!isReady) {
      SceneUtils.updateMetisValue(TAG, "getFactClient: ontology is not ready!! ");
      return null;
    }
    if (KnowledgeManager.getInstance().getSubModel(subModel) == null) {
      SceneUtils.updateMetisValue(TAG, "There is no subModel: " + subModel);
      return null;
    }
    FactClientHub ret = mFactClients.get(subModel);
    if (ret == null) {
      ret = new FactClientHub(subModel);
      mFactClients.put(subModel, ret);
    }
    return ret;
  }


  public MainFactClient getMainFactClient() {
    if (!isReady) {
      SceneUtils.updateMetisValue(TAG, "getMainFactClient: ontology is not ready!! ");
      return null;
    }
    return MainFactClient.getInstance();
  }

  public CardCallback getMainFactSupplier() {
    if (!isReady) {
      SceneUtils.updateMetisValue(TAG, "getMainFactSupplier: ontology is not ready!! ");
      return null;
    }
    return FactClientSingleton.Holder.INSTANCE;
  }

  /**
   * Readiness is set before cleaning is scheduled. Nothing here resets isReady, and each further
   * call schedules another new FactCleaner.
   */
  public void init() {
    isReady = true;
    new FactCleaner().scheduleRegularClean();
  }

  /**
   * Drops only the cache entry, so the next getFactClient for that name builds a fresh hub.
   */
  public void removeFactClient(final String subModel) {
    mFactClients.remove(subModel);
  }

  /**
   * Singleton instance holder.
   */
  public static final class InstanceHolder {

    public static final FactManager instance = new FactManager();
  }
}
