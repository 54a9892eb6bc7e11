package com.oplus.contextaware.base.ums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.screen.ScreenReceiverHolder;
import com.oplus.sdp.ums.UMSQueryReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A UMS service-id query skipped while the device dozes runs again once the screen turns on. */
@RunWith(RobolectricTestRunner.class)
public class DozeRequeryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void screenOnRequeriesTheSkippedIntents() throws Exception {
        // The UMS service: records the actions of each service-id query (2002) and ends each query without data.
        List<ArrayList<String>> queried = new CopyOnWriteArrayList<>();
        HandlerThread umsThread = new HandlerThread("ums");
        umsThread.start();
        Messenger ums = new Messenger(new Handler(umsThread.getLooper(), msg -> {
            if (msg.what == 2002) {
                queried.add(msg.getData().getStringArrayList("action"));
            }
            Message end = Message.obtain(null, 2);
            Bundle data = new Bundle();
            data.putString("sequenceID", msg.getData().getString("sequenceID"));
            end.setData(data);
            try {
                msg.replyTo.send(end);
            } catch (RemoteException ignored) {
            }
            return true;
        }));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.oplus.ums.BIND_INTENT_SERVICE").setPackage("com.oplus.pantanal.ums"),
                new ComponentName("com.oplus.pantanal.ums", "UmsService"), ums.getBinder());

        PantanalIntent intent = new Gson().fromJson(
                "{\"action\":\"taxi_action\",\"sub_domain\":\"travel\",\"default_score\":0.2}", PantanalIntent.class);
        SortAlgorithmManager sort = SortAlgorithmManager.getInstance(app);
        sort.dataModel.isConfigReady = true;
        sort.dataModel.intentList.add(intent);

        // Screen off, keyguard locked, only low-score intents: the query is skipped.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        Rule.setDozeMinScore(0.5f);
        assertEquals(1, new UMSServiceIdQuerier(app).queryInner(new UMSQueryReq(
                new ArrayList<>(Collections.singletonList("taxi_action")), new ArrayList<>(Collections.singletonList("travel"))),
                null, Collections.singletonList(intent)).failedReason);
        assertTrue(queried.isEmpty());
        assertTrue(ScreenReceiverHolder.registered);

        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON), "oppo.permission.OPPO_COMPONENT_SAFE");
        shadowOf(Looper.getMainLooper()).idle();
        // The sort thread's bind answer arrives on the main thread; wait until the re-sort is done.
        FutureTask<Void> sorted = new FutureTask<>(() -> null);
        sort.messageHandler.post(sorted);
        for (int i = 0; i < 1000 && !sorted.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Collections.singletonList("taxi_action"), queried.get(0));
        assertFalse(ScreenReceiverHolder.registered);
    }
}
