package com.heytap.nearx.tangramconfig.api;

import com.heytap.nearx.tangramconfig.observable.Observable;

import java.io.File;

/**
 * Stand-in for the HeyTap cloud config SDK's file service, which delivers the newest file of a
 * config id. No config service is reachable here, so every observed file fails as not available.
 */
public interface FileService {

    Observable<File> observeFile(String configId);

    /** The service as TangramConfigCtrl.create hands it out when no config service exists. */
    final class NotAvailable implements FileService {
        private final String productId;

        public NotAvailable(String productId) {
            this.productId = productId;
        }

        @Override
        public Observable<File> observeFile(String configId) {
            return Observable.error(new IllegalStateException(
                    "cloud config service not available: " + productId + "/" + configId));
        }
    }
}
