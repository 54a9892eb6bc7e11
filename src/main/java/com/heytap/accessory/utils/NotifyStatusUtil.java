/*
 * Passes cast content and cast status to OplusWifiP2pManager by reflection, loading the class by
 * name so that a device without it ends in a caught exception. Each setter builds a new manager
 * from the given Context, finds a method taking three ints and a String, and invokes it.
 * setCastStatus first maps its type argument through getTypeFromDeviceMajor, while setCastContent
 * sends type unchanged.
 */
package com.heytap.accessory.utils;

import android.content.Context;

import com.oplus.sdp.crypto.Logger2;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotifyStatusUtil {
    private static final String logTag = "NotifyStatusUtil";

    /**
     * Maps a major value to a type code: 5 gives 2, 6 gives 3, 10 gives 5, and every other value
     * gives 0.
     */
    public static int getTypeFromDeviceMajor(int deviceMajor) {
        if (deviceMajor == 5) {
            return 2;
        }
        if (deviceMajor != 6) {
            return deviceMajor != 10 ? 0 : 5;
        }
        return 3;
    }

    public static void setCastContent(Context context, int type, int deviceMajor, int play, String channel) {
        try {
            Class<?> clazz = Class.forName("android.net.wifi.oplus.p2p.OplusWifiP2pManager");
            Constructor<?> constructor = clazz.getDeclaredConstructor(new Class[]{Context.class});
            // setAccessible lets a non-public constructor be called, and the instance is not
            // cached, so each call constructs another manager.
            constructor.setAccessible(true);
            Method method = clazz.getDeclaredMethod("setCastContent", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class});
            Object wifiP2pManagerService = constructor.newInstance(new Object[]{context});
            method.invoke(wifiP2pManagerService, new Object[]{Integer.valueOf(type), Integer.valueOf(deviceMajor), Integer.valueOf(play), channel});
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static void setCastStatus(Context context, int type, int deviceMajor, int play, String channel) {
        Logger2.debug(logTag, "setCastStatus  setCastStatus type=" + type + "， state=" + deviceMajor + ", role=" + play + ",reverse= " + channel);
        try {
            Class<?> clazz = Class.forName("android.net.wifi.oplus.p2p.OplusWifiP2pManager");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(new Class[]{Context.class});
            declaredConstructor.setAccessible(true);
            Method declaredMethod = clazz.getDeclaredMethod("setCastStatus", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class});
            Object newInstance = declaredConstructor.newInstance(new Object[]{context});
            // Only the first argument is translated, so a type of 6 is sent as 3, while
            // deviceMajor, play and channel pass through as given.
            declaredMethod.invoke(newInstance, new Object[]{Integer.valueOf(getTypeFromDeviceMajor(type)), Integer.valueOf(deviceMajor), Integer.valueOf(play), channel});
        } catch (ClassNotFoundException e) {
            Logger2.debug(logTag, "setCastStatus  ClassNotFoundException" + e.getMessage());
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Logger2.debug(logTag, "setCastStatus  NoSuchMethodException" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Logger2.debug(logTag, "setCastStatus  InvocationTargetException" + e.getMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            Logger2.debug(logTag, "setCastStatus  InstantiationException" + e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Logger2.debug(logTag, "setCastStatus  IllegalAccessException" + e.getMessage());
            e.printStackTrace();
        }
    }
}
