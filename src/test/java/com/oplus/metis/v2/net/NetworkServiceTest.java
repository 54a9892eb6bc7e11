package com.oplus.metis.v2.net;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    /** A client's handshake (what 1000) through the bound Messenger is answered with 1010 on its replyTo. */
    @Test
    public void handshakeIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkService service = Robolectric.buildService(NetworkService.class).create().get();
        Messenger server = new Messenger(service.onBind(new Intent(app, NetworkService.class)));
        List<Integer> replies = new ArrayList<>();
        Message hello = Message.obtain(null, 1000);
        hello.replyTo = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.add(msg.what)));

        server.send(hello);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1010), replies);
    }
}
