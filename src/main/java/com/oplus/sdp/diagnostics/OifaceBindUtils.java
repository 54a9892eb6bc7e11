/*
 * Binds the calling thread to a CPU cluster through a binder transaction to the oiface service. A
 * lazily created singleton holds the service binder: it connects in its constructor, clears the
 * binder when the remote process dies, and reconnects inside bindTaskOnCpu when the binder is
 * null. The static bindTask is the rate-limited entry point and passes the cluster flag read once
 * when the class loads.
 */
package com.oplus.sdp.diagnostics;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.log2.SceneUtils;

public final class OifaceBindUtils {
   public static volatile OifaceBindUtils instance;
   public static final int bindCpuClusterFlag = AppLogger.getInt(SdpApplication.instance, 1, "com.oplus.metis.bind_cpu_cluster_for_different_soc");
   /**
    * Elapsed-realtime milliseconds of the last bindTask attempt; starts at 0.
    */
   public static long lastBindTime = 0L;
   public IBinder oifaceBinder;
   public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
      @Override
      public final void binderDied() {
         SceneUtils.queryMetisValue("OifaceBindUtils", "OifaceProxyUtils binderDied");
         // Clearing the field makes the next bindTaskOnCpu reconnect.
         OifaceBindUtils.this.oifaceBinder = null;
      }
   };

   public OifaceBindUtils() {
      SceneUtils.queryMetisStatus("OifaceBindUtils", "call connectOifaceService");
      this.connectOifaceService();
   }

   public static void bindTask() {
      // Rebind at most once every 30 seconds
      if (SystemClock.elapsedRealtime() - lastBindTime > 30000L) {
         // Example: with lastBindTime at 100000, a call at 125000 is skipped and one at 131000
         // proceeds; because the start value is 0, the first call passes once the device has been
         // up over 30 seconds.
         try {
            SceneUtils.queryMetisStatus("OifaceBindUtils", "bindTask");
            getInstance().bindTaskOnCpu(bindCpuClusterFlag);
            // Updated only when no Throwable escapes, so a failed attempt leaves the next call
            // free to retry; a false return still updates it.
            lastBindTime = SystemClock.elapsedRealtime();
         } catch (Throwable t) {
            SceneUtils.queryMetisStatus("OifaceBindUtils", "bindTask, t=" + t);
         }
      }
   }

   public static OifaceBindUtils getInstance() {
      OifaceBindUtils result;
      synchronized (OifaceBindUtils.class) {
         if (instance == null) {
            synchronized (OifaceBindUtils.class) {
               if (instance == null) {
                  instance = new OifaceBindUtils();
               }
            }
         }

         result = instance;
      }

      return result;
   }

   public final boolean bindTaskOnCpu(int flag) {
      SceneUtils.queryMetisValue("OifaceBindUtils", "bindTaskOnCPU by oplusoiface , interfaceName = com.oplus.oiface.IOIfaceService , tid = " + android.os.Process.myTid());
      int tid = android.os.Process.myTid();
      // A null binder triggers one reconnect attempt; if that also yields null, nothing is sent
      // and false is returned.
      if (this.oifaceBinder == null && this.connectOifaceService() == null) {
         SceneUtils.queryMetisValue("OifaceBindUtils", "bindTaskOnCPU error, return");
      } else {
         Parcel data = Parcel.obtain();
         Parcel reply = Parcel.obtain();

         try {
            data.writeInterfaceToken("com.oplus.oiface.IOIfaceService");
            data.writeInt(flag);
            data.writeInt(tid);
            SceneUtils.queryMetisValue("OifaceBindUtils", "begin bindTask,tid=" + tid);
            // Transaction 7 binds the calling thread to the given CPU cluster, sent one-way
            boolean isSuccess = this.oifaceBinder.transact(7, data, reply, 1);
            reply.readException();
            SceneUtils.queryMetisValue("OifaceBindUtils", "end bindTask,result=" + isSuccess);
         } catch (Exception e) {
            SceneUtils.queryMetisValue("OifaceBindUtils", "bindTask: " + e);
            return false;
         } finally {
            data.recycle();
            reply.recycle();
         }

         // Reached when transact and readException return normally, whatever isSuccess holds; both
         // parcels were already recycled in finally.
         return true;
      }

      return false;
   }

   /**
    * Overwrites oifaceBinder with the lookup result, even null, and returns the field; a failed
    * linkToDeath clears it, so no binder without a death link is kept.
    */
   public final IBinder connectOifaceService() {
      try {
         IBinder binder = AppInfoUtils.getOifaceService();
         this.oifaceBinder = binder;
         if (binder != null) {
            try {
               binder.linkToDeath(this.deathRecipient, 0);
            } catch (RemoteException e) {
               SceneUtils.queryMetisStatus("OifaceBindUtils", "linkToDeath: " + e);
               this.oifaceBinder = null;
            }
         } else {
            SceneUtils.queryMetisStatus("OifaceBindUtils", "connectOifaceService: mRemote == null");
         }
      } catch (Throwable e) {
         SceneUtils.updateMetisValue("OifaceBindUtils", e.toString());
      }

      return this.oifaceBinder;
   }
}
