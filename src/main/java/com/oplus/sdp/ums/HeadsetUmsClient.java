/*
 * Sends a headset message with code 3001 to a bound service over a Messenger and saves the headset
 * status that replies carry. sendHeadSetMessage binds on demand: it starts a HandlerThread for
 * replies, binds, and waits up to 10 seconds for the connection callback to fill serviceMessenger
 * under lock. After each send, releaseResource restarts a 10-second timer (message 3), so the
 * binding stays up while sends keep coming and deInit tears it down once they stop. A reply with
 * code 2 tears it down at once.
 */
package com.oplus.sdp.ums;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.format.LogFormatter;

public final class HeadsetUmsClient {
   /**
    * A monitor shared by the connection callbacks, the sender and deInit; the sender waits on it
    * for the connection.
    */
   public Object lock = new Object();
   public SdpApplication context;
   public HandlerThread handlerThread;
   public volatile Messenger serviceMessenger;
   public Messenger replyMessenger;
   public final ServiceConnection connection;
   public volatile HeadsetHandler handler;

   public HeadsetUmsClient() {
      this.connection = (new ServiceConnection() {
         @Override
         public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Logger2.debug("UMSService.SendUMSHeadSetMsg", "onServiceConnected");
            // notify wakes a sender blocked in sendHeadSetMessage once the service Messenger is
            // set.
            synchronized (HeadsetUmsClient.this.lock) {
               HeadsetUmsClient.this.serviceMessenger = new Messenger(iBinder);
               HeadsetUmsClient.this.lock.notify();
            }
         }

         @Override
         public final void onServiceDisconnected(ComponentName componentName) {
            Logger2.debug("UMSService.SendUMSHeadSetMsg", "onServiceDisconnected");
            synchronized (HeadsetUmsClient.this.lock) {
               // Only the messenger is cleared here; the handler thread and the binding remain
               // until deInit runs.
               HeadsetUmsClient.this.serviceMessenger = null;
            }
         }
      });
   }

   /**
    * Acts only when both context and serviceMessenger are set. Clearing handler and replyMessenger
    * makes the next send create a fresh handler thread.
    */
   public static void deInit(HeadsetUmsClient client) {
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

               Logger2.debug("UMSService.SendUMSHeadSetMsg", "deInitAsUnbindService");
               // unbindService throws IllegalArgumentException for a connection that is not
               // registered, which is caught and printed below.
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
         Logger2.debug("UMSService.SendUMSHeadSetMsg", "releaseResource mHandler = " + this.handler);
         // Restarts the 10-second idle timer by dropping any queued teardown and queuing a new
         // one, so only the last call's timer fires; with no handler, nothing is scheduled.
         if (this.handler != null) {
            this.handler.removeMessages(3);
            this.handler.sendEmptyMessageDelayed(3, 10000L);
         }

      }
   }

   public final void sendHeadSetMessage(Bundle bundle) {
      Logger2.debug("UMSService.SendUMSHeadSetMsg", LogFormatter.format("sendHeadSetMessage msg = ", 3001, ", bundle = ").append(bundle.toString()).toString());
      if (this.serviceMessenger == null) {
         Logger2.debug("UMSService.SendUMSHeadSetMsg", "preInitAsBindService");
         if (this.context == null) {
            this.context = SdpApplication.instance;
         }

         bind: {
            // A new thread is created only when the reply handler or messenger is missing, so
            // later binds reuse the existing one.
            if (this.replyMessenger == null || this.handler == null) {
               this.handlerThread = new HandlerThread("UMSService.SendUMSHeadSetMsg");
               HandlerThread thread = this.handlerThread;
               if (thread != null) {
                  thread.start();
               }

               thread = this.handlerThread;
               // getLooper waits until the started thread has a looper and returns null only if
               // that thread is not alive, in which case binding is skipped.
               if (thread != null && thread.getLooper() != null) {
                  this.handler = new HeadsetHandler(this.handlerThread.getLooper());
                  this.replyMessenger = new Messenger(this.handler);
               } else {
                  Logger2.warn("UMSService.SendUMSHeadSetMsg", "there is some error happened as create handlerThread");
                  break bind;
               }
            }

            try {
               Intent intent = new Intent("com.oplus.ums.BIND_INTENT_SERVICE");
               intent.setPackage("com.oplus.pantanal.ums");
               // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
               // already running.
               this.context.bindService(intent, this.connection, 1);
               // Wait for the connection callback, at most 10 seconds
               synchronized (this.lock) {
                  if (this.serviceMessenger == null) {
                     try {
                        this.lock.wait(10000L);
                     } catch (InterruptedException interrupted) {
                        this.releaseResource();
                        interrupted.printStackTrace();
                     }
                  }
               }
            } catch (IllegalArgumentException exception) {
               exception.printStackTrace();
            }
         }

         // This check is also reached after a failed handler setup, an interrupted wait or a
         // timeout, and no message is sent in those cases.
         if (this.serviceMessenger == null) {
            this.releaseResource();
            Logger2.warn("UMSService.SendUMSHeadSetMsg", "preInitAsBindService failed");
            return;
         }
      }

      try {
         synchronized (this.lock) {
            if (this.serviceMessenger != null) {
               Logger2.debug("UMSService.SendUMSHeadSetMsg", "sendMessageToUms msg = 3001, bundle = " + bundle.toString());
               Message message = Message.obtain();
               message.what = 3001;
               message.setData(bundle);
               // replyTo routes the service's answer to HeadsetHandler on the handler thread.
               message.replyTo = this.replyMessenger;
               this.serviceMessenger.send(message);
            } else {
               Logger2.warn("UMSService.SendUMSHeadSetMsg", "sendMessageToUms mService is null");
            }
         }
      } catch (RemoteException exception) {
         exception.printStackTrace();
      }

      // Runs after both a successful and a failed send, restarting the teardown timer.
      this.releaseResource();
   }

   public final class HeadsetHandler extends Handler {
      public HeadsetHandler(Looper looper) {
         super(looper);
      }

      @Override
      public final void handleMessage(Message msg) {
         super.handleMessage(msg);
         Logger2.info("UMSService.SendUMSHeadSetMsg", ValueUtils.newStringBuilder("UMSHandler handleMessage ").append(msg.what).toString());
         HeadsetUmsClient client = HeadsetUmsClient.this;
         // A reply with any code may carry a status, and it is saved before the teardown below
         // runs.
         int status = msg.getData().getInt("key_reply_headset_status", -100);
         Logger2.debug("UMSService.SendUMSHeadSetMsg", FormatUtils.concatInt("saveHeadsetStatus status ", status));
         // -100 means the reply carried no headset status
         if (status != -100) {
            PreferenceUtils.putInt2(client.context, status, "HEADSET_UMS_STATUS");
         }
         switch(msg.what) {
         // Code 2 cancels the queued timed teardown and then tears down immediately, code 3 is the
         // timer itself, and other codes only save the status.
         case 2:
            this.removeMessages(3);
            // falls through
         case 3:
            // deinit and release resources
            HeadsetUmsClient.deInit(HeadsetUmsClient.this);
         }
      }
   }
}
