/*
 * Runs one of three deferred actions chosen by mode. Mode 0 builds a JSON record of one scene's
 * config and key data and saves it only when both field writers succeed; JSON and KeyStore errors
 * are logged and dropped. Mode 1, fixed by the typed constructor, passes a socket, adapter, text
 * and peer agent to a static method of BaseSocket. Any other mode applies a view layout through
 * ImageLayoutHelper.
 */
package com.oplus.sdp.crypto2;

import android.view.View;

import com.heytap.accessory.BaseAdapter;
import com.heytap.accessory.BaseSocket;
import com.heytap.accessory.bean.PeerAgent;
import com.oplus.sdp.settingsui.ImageLayoutHelper;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.log2.SceneJsonStore;
import com.oplus.sdp.config.ConfigValue;
import com.oplus.sdp.config.CryptoSceneConfig;
import kotlin.jvm.internal.Intrinsics;

import java.security.KeyStoreException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiActionTask implements Runnable {
    // Selects which action run() performs.
    public final int mode;
    public final Object owner;
    public final Object argument;
    public final Object text;
    public final Object payload;

    /**
     * Always sets mode 1, so callers using this constructor cannot pick another branch.
     */
    public MultiActionTask(BaseSocket baseSocket, BaseAdapter baseAdapter, String text, PeerAgent peerAgent) {
        this.mode = 1;
        this.owner = baseSocket;
        this.argument = baseAdapter;
        this.text = text;
        this.payload = peerAgent;
    }

    /**
     * The parameter order is owner, text, argument, payload, which is not the field declaration
     * order, so callers must pass text second.
     */
    public MultiActionTask(Object owner, Object text, Object argument, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.text = text;
        this.argument = argument;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SceneManager sceneManager = (SceneManager) this.owner;
                String sceneName = (String) this.text;
                CryptoSceneConfig cryptoSceneConfig = (CryptoSceneConfig) this.argument;
                ConfigValue configValue = (ConfigValue) this.payload;
                sceneManager.getClass();
                try {
                    JSONObject sceneJson = new JSONObject();
                    // The && short-circuits: if the config fields fail to write, the scene fields
                    // are not written and nothing is saved.
                    if (SceneJsonStore.writeConfigFields(sceneJson, configValue, sceneManager.sceneDataMap.get(sceneName), sceneManager.cryptoMode) && SceneJsonStore.writeSceneFields(sceneJson, sceneName, cryptoSceneConfig.keyId, sceneManager.keyAlias, sceneManager.getKeyForScene(sceneName))) {
                        SceneJsonStore.saveSceneData(sceneManager.context, sceneName, cryptoSceneConfig.configName, sceneJson.toString());
                    }
                    return;
                } catch (JSONException | KeyStoreException e) {
                    Logger2.d("CryptoCore", "localSaveSceneData " + sceneName + " sceneData save error. " + e);
                    return;
                }
            case 1:
                BaseSocket.b((BaseSocket) this.owner, (BaseAdapter) this.argument, (String) this.text, (PeerAgent) this.payload);
                return;
            default:
                ImageLayoutHelper imageLayoutHelper = (ImageLayoutHelper) this.owner;
                View root = (View) this.text;
                View content = (View) this.argument;
                View image = (View) this.payload;
                Intrinsics.checkNotNullParameter(imageLayoutHelper, "this$0");
                Intrinsics.checkNotNullParameter(root, "$root");
                Intrinsics.checkNotNullParameter(content, "$content");
                Intrinsics.checkNotNullParameter(image, "$image");
                imageLayoutHelper.applyLayout(root, content, image);
                return;
        }
    }
}
