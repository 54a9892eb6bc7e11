/*
 * Interface with no members; SceneDataManager's static initializer looks up an instance of it by
 * type from Koin.
 */
package com.oplus.sdp.scenedata;

public interface IntentRepository {
}
