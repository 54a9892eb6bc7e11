/*
 * Keeps a Messenger binding to a service and tears it down on a timer or on request. The
 * ServiceConnection stores the service Messenger under lock and calls notify, so a thread waiting
 * on lock wakes once connected. releaseResource restarts a 10-second timer that posts message 3 to
 * AppDiedHandler, which then calls deInit, and a message of 2 cancels the timer and tears down at
 * once. deInit quits the handler thread and unbinds.
 */
package com.oplus.sdp.ums;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;

public final class UmsAppDiedClient {
   /**
    * Guards serviceMessenger and the teardown steps; the connection callback wakes any thread
    * waiting on it.
    */
   public Object lock = new Object();
   public SdpApplication context;
   public HandlerThread handlerThread;
   public volatile Messenger serviceMessenger;
   public Messenger replyMessenger;
   public final ServiceConnection connection;
   public volatile AppDiedHandler handler;

   public UmsAppDiedClient() {
      super();
      this.connection = (new ServiceConnection() {
         @Override
         public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger2.debug("UMSService.SendUMSAppDiedMsg", "onServiceConnected");
            synchronized (UmsAppDiedClient.this.lock) {
               UmsAppDiedClient.this.serviceMessenger = new Messenger(iBinder);
               UmsAppDiedClient.this.lock.notify();
            }
         }

         @Override
         public final void onServiceDisconnected(ComponentName componentName) {
            Logger2.debug("UMSService.SendUMSAppDiedMsg", "onServiceDisconnected");
            synchronized (UmsAppDiedClient.this.lock) {
               UmsAppDiedClient.this.serviceMessenger = null;
            }
         }
      });
   }

   /**
    * Acts only when both context and serviceMessenger are set. If a handler thread exists, it
    * quits that thread and clears handler and replyMessenger before unbinding.
    */
   public static void deInit(UmsAppDiedClient client) {
      try {
         synchronized (client.lock) {
            if (client.context != null && client.serviceMessenger != null) {
               HandlerThread thread = client.handlerThread;
               if (thread != null) {
                  thread.quitSafely();
                  client.handlerThread = null;
                  client.handler = null;
                  client.replyMessenger = null;
               }

               Logger2.debug("UMSService.SendUMSAppDiedMsg", "deInitAsUnbindService");
               // An IllegalArgumentException from unbinding a connection that is not registered is
               // caught below.
               client.context.unbindService(client.connection);
               client.serviceMessenger = null;
            }
         }
      } catch (IllegalArgumentException exception) {
        exception.printStackTrace();
      }
   }

   public final void releaseResource() {
      synchronized (this.lock) {
         Logger2.debug("UMSService.SendUMSAppDiedMsg", "releaseResource mHandler = " + this.handler);
         // With no handler, nothing is scheduled, so no timed teardown happens.
         if (this.handler != null) {
            this.handler.removeMessages(3);
            this.handler.sendEmptyMessageDelayed(3, 10000L);
         }

      }
   }

   public final class AppDiedHandler extends Handler {
      public AppDiedHandler(Looper looper) {
         super(looper);
      }

      @Override
      public final void handleMessage(Message msg) {
         super.handleMessage(msg);
         Logger2.debug("UMSService.SendUMSAppDiedMsg", ValueUtils.newStringBuilder("UMSHandler handleMessage ").append(msg.what).toString());
         // Code 2 drops any queued timer message before the immediate teardown, so the timer does
         // not fire later; other codes are ignored.
         switch(msg.what) {
         case 2:
            UmsAppDiedClient.this.handler.removeMessages(3);
            // falls through
         case 3:
            UmsAppDiedClient.deInit(UmsAppDiedClient.this); // deinit and release resources
         }
      }
   }
}
