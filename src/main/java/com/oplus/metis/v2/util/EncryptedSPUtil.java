/*
 * Lazily builds and caches one EncryptedSharedPreferences file named "EncryptedSP", whose keys and
 * values are encrypted under a master key held in the Android keystore. getEncryptedSP creates the
 * file on first use. If creation fails with anything other than IllegalStateException, it deletes
 * the master key and the stored file and tries once more; a second failure posts
 * MaintenanceTask(7) and blocks the caller. An IllegalStateException instead asks the services
 * manager client to close Metis.
 */
package com.oplus.metis.v2.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.maintenance.MaintenanceTask;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public final class EncryptedSPUtil {
    /**
     * Volatile so that a prefs object published by one thread is seen by others; it stays null
     * until a creation succeeds.
     */
    public static volatile EncryptedSharedPreferences encryptedPrefs;

    public static void createEncryptedSP(SdpApplication context) throws GeneralSecurityException, IOException {
        SceneUtils.queryMetisValue("EncryptedSPUtil", "createEncryptedSP");
        String keystoreAlias;
        try {
            // getOrCreate returns the alias of an AES-256-GCM master key and generates the key
            // when it is absent. Any failure here surfaces as a RuntimeException, which
            // getEncryptedSP handles through its reset path.
            keystoreAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // SIV encrypts key names deterministically, so the same name maps to the same stored
        // entry; GCM protects the values.
        EncryptedSharedPreferences.PrefKeyEncryptionScheme keyEncryptionScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
        EncryptedSharedPreferences.PrefValueEncryptionScheme valueEncryptionScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
        String fileName = "EncryptedSP";
        // Assigned last, so encryptedPrefs becomes non-null only once the prefs and their keysets exist.
        encryptedPrefs = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(fileName, keystoreAlias, context, keyEncryptionScheme, valueEncryptionScheme);
    }

    public static EncryptedSharedPreferences getEncryptedSP(SdpApplication context) {
        if (encryptedPrefs == null) {
            try {
                createEncryptedSP(context);
            } catch (IllegalStateException e) {
                SceneUtils.updateMetisValue("EncryptedSPUtil", "Fail to get EncryptedSharedPreferences, closeMetis after 2s: ", e);
                OplusAppServicesManagerClient.closeMetis();
            } catch (Exception e) {
                SceneUtils.updateMetisValue("EncryptedSPUtil", "Fail to get EncryptedSharedPreferences: ", e);
                // 删除主密钥
                SceneUtils.queryMetisValue("EncryptedSPUtil", "deleteMasterKey");
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    keyStore.deleteEntry("_androidx_security_master_key_");
                } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException keyStoreError) {
                    SceneUtils.updateMetisValue("EncryptedSPUtil", "Error occurred while trying to delete the master key", keyStoreError);
                }
                // 删除encryptedSP
                SceneUtils.queryMetisValue("EncryptedSPUtil", "deleteSP");
                // The file contents are cleared before the file is deleted, and both steps use the
                // application context rather than the one passed in.
                SdpApplication.appContext.getSharedPreferences("EncryptedSP", Context.MODE_PRIVATE).edit().clear().apply();
                SdpApplication.appContext.deleteSharedPreferences("EncryptedSP");
                // 再次创建
                try {
                    createEncryptedSP(context);
                } catch (Exception ex) {
                    final long closeMetisDelayMs = AppConfigUtil.loadApplicationConfiguration().getCloseMetisDelayMs();
                    new Handler(Looper.getMainLooper()).postDelayed(new MaintenanceTask(7), closeMetisDelayMs);
                    // The calling thread sleeps past the posted task's delay; with a configured
                    // delay of 3000 ms it sleeps 5500 ms.
                    SystemClock.sleep(closeMetisDelayMs + 2500L);
                }
            }
        }
        // Still null when both creation attempts failed or when an IllegalStateException was hit.
        return encryptedPrefs;
    }
}
