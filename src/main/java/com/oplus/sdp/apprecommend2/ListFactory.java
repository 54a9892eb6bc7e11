package com.oplus.sdp.apprecommend2;

import android.os.Build;
import android.util.Log;

import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDTO;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.iterator.Converter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

import org.apache.jena.graph.Node;
import org.koin.java.KoinJavaComponent;

/**
 * Shared helpers: lists as Kotlin's listOf/arrayListOf make them, Koin injection of a class, literal values of
 * rule nodes, prioritised log lines, and the intent model of an intent DTO.
 *
 * <p>Instances serve as the node-label converter of NodeLabelIterator (which reads each node's URI) and as the
 * status mapper of DeviceInfoMapper; {@code kind} tells such instances apart.
 */
public final class ListFactory implements Converter {
    public final int kind;

    public ListFactory() {
        this(0);
    }

    public ListFactory(int kind) {
        this.kind = kind;
    }

    // ---- lists ----

    /** A new list of the elements (an ArrayList, so callers may keep it as one). */
    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> createList(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> listOfElement(T element) {
        return Collections.singletonList(element);
    }

    public static <T> List<T> of(T element) {
        return Collections.singletonList(element);
    }

    /** The one element as a list, the form the dispatch calls take. */
    public static <T> List<T> toDispatchData(T element) {
        return Collections.singletonList(element);
    }

    public static <T> ArrayList<T> listOfElements(T[] elements) {
        return listOf(elements);
    }

    public static <T> List<T> asList(T[] elements) {
        return Arrays.asList(elements);
    }

    public static <T> ArrayList<T> newArrayList(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    @SafeVarargs
    public static <T> ArrayList<T> toArrayList(T... elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> List<T> mutableCollectionOf(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> ArrayList<T> copyList(Collection<? extends T> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    /** An empty list sized for the given capacity. */
    public static <T> ArrayList<T> create(int capacity) {
        return new ArrayList<>(capacity);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static Integer boxInt(int value) {
        return value;
    }

    public static Long boxLong(long value) {
        return value;
    }

    // ---- Koin ----

    /** The app's Koin definition of the class, resolved on first use. */
    public static <T> Lazy<T> inject(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> lazyInject(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> injectLazy(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> lazyInstance(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> lazyOf(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> lazy(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> lazySingleton(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> createLazy(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> create(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> register(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    public static <T> Lazy<T> load(Class<?> clazz) {
        return KoinJavaComponent.inject(clazz);
    }

    // ---- rule node literals: null when the node is not a literal of that kind ----

    public static Integer toInteger(Node node) {
        Object value = node != null && node.isLiteral() ? node.getLiteralValue() : null;
        return value instanceof Number ? ((Number) value).intValue() : null;
    }

    public static Integer asInteger(Node node) {
        return toInteger(node);
    }

    public static Integer toIntValue(Node node) {
        return toInteger(node);
    }

    public static Boolean toBoolean(Node node) {
        Object value = node != null && node.isLiteral() ? node.getLiteralValue() : null;
        return value instanceof Boolean ? (Boolean) value : null;
    }

    public static Boolean toBooleanValue(Node node) {
        return toBoolean(node);
    }

    public static String asString(Node node) {
        return node != null && node.isLiteral() ? node.getLiteralLexicalForm() : null;
    }

    public static String toStringValue(Node node) {
        return asString(node);
    }

    // ---- log lines with an android.util.Log priority (3 debug, 4 info, ...) ----

    public static int log(int priority, String tag, String msg) {
        return Log.println(priority, tag, String.valueOf(msg));
    }

    public static int log(String tag, String msg) {
        return Log.println(Log.DEBUG, tag, String.valueOf(msg));
    }

    public static int printLog(int priority, String tag, String msg) {
        return log(priority, tag, msg);
    }

    public static int logInfo(int priority, String tag, String msg) {
        return log(priority, tag, msg);
    }

    public static int info(int priority, String tag, String msg) {
        return log(priority, tag, msg);
    }

    // ---- device ----

    /** The platform's API level. */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The build's display label. */
    public static String getLabel() {
        return Build.DISPLAY;
    }

    /** A pixel size rounded to a whole pixel. */
    public static int toPixels(double px) {
        return (int) Math.round(px);
    }

    // ---- intents ----

    /** The intent model of a published intent DTO, with the DTO's fields carried over. */
    public static ContextAwareIntent toContextAwareIntent(IntentDTO dto) {
        ContextAwareIntent intent = new ContextAwareIntent(dto.getIntentId(), dto.getSource(), dto.getOwnerId(),
                dto.getAction(), dto.getPolicyName(), dto.getServiceId(), dto.getSendExitedIntent(),
                dto.getRepeatable(), dto.getType());
        intent.sceneId = dto.getSceneId();
        intent.isExited = dto.isExited();
        intent.intentType = dto.getIntentType();
        intent.businessData = dto.getBusinessData();
        intent.position = dto.getPosition();
        intent.sceneScore = dto.getSceneScore();
        intent.serviceInstanceId = dto.getServiceInstanceId();
        intent.settingsPreference = dto.getSettingsPreference();
        intent.level = dto.getLevel();
        intent.isSupportMultiInstance = dto.isSupportMultiInstance();
        intent.sceneInstanceId = dto.getSceneInstanceId();
        intent.dropRepeatPriority = dto.getDropRepeatPriority();
        intent.dropRepeatScore = dto.getDropRepeatScore();
        intent.fulfillTimestamp = dto.getFulfillTimestamp();
        intent.forceRebuildSeedling = dto.getForceRebuildSeedling();
        intent.sceneFunc = dto.getSceneFunc();
        intent.cardOptions = dto.getCardOptions();
        return intent;
    }

    public static ContextAwareIntent toIntentModel(IntentDTO dto) {
        return toContextAwareIntent(dto);
    }
}
