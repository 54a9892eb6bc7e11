package com.oplus.metis.v2.mdp;

import android.text.TextUtils;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.sdp.crypto.Logger2;

/**
 * MDP notifier of the sort type value registered under it at service start: the sort manager
 * switches its decision algorithm to the type named.
 */
public final class SortingAlgorithmTypeNotifier extends MdpNotifier {
    public final android.content.Context context;

    public SortingAlgorithmTypeNotifier(android.content.Context context) {
        this.context = context;
    }

    @Override
    public final boolean onFileReady(int code, String configName, String filePath) {
        Logger2.info("SortingAlgorithmTypeNotifier", "onFileReady code=" + code + ", configName=" + configName + ", path=" + filePath);
        if (TextUtils.isEmpty(filePath)) {
            Logger2.info("SortingAlgorithmTypeNotifier", "File download fail");
            return false;
        }
        // A value unit: the text is the sort type name, which the sort thread takes.
        com.oplus.contextaware.sort.SortAlgorithmManager manager = com.oplus.contextaware.sort.SortAlgorithmManager.getInstance(this.context);
        if (manager != null) {
            manager.sendMessage(5, "msg_data_sorting_type", filePath, null);
        }
        return true;
    }
}
