/*
 * Creates the empty list in which StartServiceClient queues Messages until NetworkService
 * connects. A lazy holder invokes it once, and each call returns a new ArrayList.
 */
package com.oplus.metis.v2.net;

import android.os.Message;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class MessageListFactory extends Lambda implements Function0 {
    public static final MessageListFactory INSTANCE = new MessageListFactory();

    public MessageListFactory() {
        super(0);
    }

    @Override
    public final ArrayList<Message> invoke() {
        return new ArrayList<>();
    }
}
