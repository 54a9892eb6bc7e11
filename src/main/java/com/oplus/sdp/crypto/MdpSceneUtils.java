/*
 * Chooses between a downloaded JSON scene file under the app's files/mdp directory and the bundled
 * asset of the same name. When the downloaded file exists, loadScene reads both texts and takes
 * each one's "version" field through parseVersion. It splits both version strings into trees of
 * Version items and returns the downloaded text only if its tree compares greater; otherwise, and
 * whenever no downloaded file exists, it returns the asset text. loadScene and readAsString are
 * static synchronized, so they share the class lock, which loadScene re-enters when it calls
 * readAsString.
 */
package com.oplus.sdp.crypto;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.Locale;

public final class MdpSceneUtils {
    /**
     * Any throwable, including the checked IOException a FileInputStream can raise, escapes
     * unchanged through rethrow rather than being wrapped.
     */
    public static final synchronized String loadScene(String fileName) {
        try {
            String filePath = SdpApplication.instance.getFilesDir() + "/mdp/" + fileName;
            File file = new File(filePath);
            if (file.exists()) {
                // If reading fails, readAsString returns "" and parseVersion then logs a warning
                // and returns "" as that side's version.
                String mdpContent = readAsString(new FileInputStream(file));
                SdpApplication instance = SdpApplication.instance;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "getContext(...)");
                String assetContent = SceneUtils.readAssetText(instance, fileName);
                String mdpVersion = parseVersion(mdpContent);
                String localVersion = parseVersion(assetContent);

                // Split the mdp version into nested item lists
                Version.ListItem mdpScene = new Version.ListItem();
                // Locale.ENGLISH keeps lowercasing independent of the device locale, so letters
                // such as 'I' do not turn into locale-specific characters.
                String mdpVersionText = mdpVersion.toLowerCase(Locale.ENGLISH);
                // Every list created while tokenizing is pushed here so the trimming pass below
                // can visit each one, innermost first.
                ArrayDeque mdpStack = new ArrayDeque<>();
                mdpStack.push(mdpScene);
                // list is the list currently receiving tokens; start marks where the pending token
                // begins and isDigit says whether that token is numeric.
                AbstractCollection list = mdpScene;
                int start = 0;
                boolean isDigit = false;
                for (int i = 0; i < mdpVersionText.length(); i++) {
                    char ch = mdpVersionText.charAt(i);
                    if (ch == '.') {
                        // An empty token, as between the dots of "1..2", is stored as
                        // IntItem.ZERO.
                        if (i == start) {
                            list.add(Version.IntItem.ZERO);
                        } else {
                            list.add(Version.parseItem(mdpVersionText.substring(start, i), isDigit));
                        }
                        start = i + 1;
                    } else if (ch == '-') {
                        if (i == start) {
                            list.add(Version.IntItem.ZERO);
                        } else {
                            list.add(Version.parseItem(mdpVersionText.substring(start, i), isDigit));
                        }
                        start = i + 1;
                        AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                        list.add(subList);
                        mdpStack.push(subList);
                        list = subList;
                    } else if (Character.isDigit(ch)) {
                        // On a switch from letters to digits, the letters become a StringItem and
                        // the digits start a new child list; if the current list already held
                        // items, the letters themselves first move into a fresh child list. Trace
                        // of "1.2-rc1": "1" and "2" join the root, and the hyphen opens list A. At
                        // "1" the letters "rc" go into A, which is still empty, so there is no
                        // extra nesting, and a child list B is opened for the digit, giving [1, 2,
                        // [rc, [1]]].
                        if (!isDigit && i > start) {
                            if (!list.isEmpty()) {
                                AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                                list.add(subList);
                                mdpStack.push(subList);
                                list = subList;
                            }
                            list.add(new Version.StringItem(mdpVersionText.substring(start, i), true));
                            AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                            list.add(subList);
                            mdpStack.push(subList);
                            list = subList;
                            start = i;
                        }
                        isDigit = true;
                    } else {
                        // On a switch from digits to letters, the digits are parsed as a numeric
                        // item and the letters start in a new child list.
                        if (isDigit && i > start) {
                            list.add(Version.parseItem(mdpVersionText.substring(start, i), true));
                            AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                            list.add(subList);
                            mdpStack.push(subList);
                            list = subList;
                            start = i;
                        }
                        isDigit = false;
                    }
                }
                // Flushes the last token, which no separator ends; a trailing letter token goes
                // into its own child list when the current list is not empty.
                if (mdpVersionText.length() > start) {
                    if (!isDigit && !list.isEmpty()) {
                        AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                        list.add(subList);
                        mdpStack.push(subList);
                        list = subList;
                    }
                    list.add(Version.parseItem(mdpVersionText.substring(start), isDigit));
                }
                // Drop trailing null items from every list
                while (!mdpStack.isEmpty()) {
                    Version.ListItem current = (Version.ListItem) mdpStack.pop();
                    int size = current.size();
                    while (--size >= 0) {
                        Version.VersionItem item = current.get(size);
                        if (item.isZero()) {
                            current.remove(size);
                            continue;
                        }
                        if (!(item instanceof Version.ListItem)) {
                            break;
                        }
                    }
                }

                // Split the local version the same way
                Version.ListItem localScene = new Version.ListItem();
                // Uses its own stack, list, start and digit flag, so no state carries over from
                // the first tree.
                String localVersionText = localVersion.toLowerCase(Locale.ENGLISH);
                ArrayDeque localStack = new ArrayDeque<>();
                localStack.push(localScene);
                AbstractCollection localList = localScene;
                int localStart = 0;
                boolean localIsDigit = false;
                for (int i = 0; i < localVersionText.length(); i++) {
                    char ch = localVersionText.charAt(i);
                    if (ch == '.') {
                        if (i == localStart) {
                            localList.add(Version.IntItem.ZERO);
                        } else {
                            localList.add(Version.parseItem(localVersionText.substring(localStart, i), localIsDigit));
                        }
                        localStart = i + 1;
                    } else if (ch == '-') {
                        if (i == localStart) {
                            localList.add(Version.IntItem.ZERO);
                        } else {
                            localList.add(Version.parseItem(localVersionText.substring(localStart, i), localIsDigit));
                        }
                        localStart = i + 1;
                        AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                        localList.add(subList);
                        localStack.push(subList);
                        localList = subList;
                    } else if (Character.isDigit(ch)) {
                        if (!localIsDigit && i > localStart) {
                            if (!localList.isEmpty()) {
                                AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                                localList.add(subList);
                                localStack.push(subList);
                                localList = subList;
                            }
                            localList.add(new Version.StringItem(localVersionText.substring(localStart, i), true));
                            AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                            localList.add(subList);
                            localStack.push(subList);
                            localList = subList;
                            localStart = i;
                        }
                        localIsDigit = true;
                    } else {
                        if (localIsDigit && i > localStart) {
                            localList.add(Version.parseItem(localVersionText.substring(localStart, i), true));
                            AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                            localList.add(subList);
                            localStack.push(subList);
                            localList = subList;
                            localStart = i;
                        }
                        localIsDigit = false;
                    }
                }
                if (localVersionText.length() > localStart) {
                    if (!localIsDigit && !localList.isEmpty()) {
                        AbstractCollection<Version.VersionItem> subList = new Version.ListItem();
                        localList.add(subList);
                        localStack.push(subList);
                        localList = subList;
                    }
                    localList.add(Version.parseItem(localVersionText.substring(localStart), localIsDigit));
                }
                while (!localStack.isEmpty()) {
                    Version.ListItem current = (Version.ListItem) localStack.pop();
                    int size = current.size();
                    while (--size >= 0) {
                        Version.VersionItem item = current.get(size);
                        if (item.isZero()) {
                            current.remove(size);
                            continue;
                        }
                        if (!(item instanceof Version.ListItem)) {
                            break;
                        }
                    }
                }

                Logger2.info("MdpSceneUtils", "fileName :" + fileName + " mdpVersion :" + mdpVersion + "  localVersion :" + localVersion);
                // Strictly greater is required: when the two versions compare equal, or the
                // downloaded one is lower, the bundled asset text wins.
                return mdpScene.compareItem(localScene) > 0 ? mdpContent : assetContent;
            }
            // With no downloaded file, the asset is read directly and no version is parsed.
            Logger2.debug("MdpSceneUtils", "load asset ... ");
            SdpApplication instance2 = SdpApplication.instance;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance2, "getContext(...)");
            return SceneUtils.readAssetText(instance2, fileName);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns the string value of the top-level "version" key. Malformed JSON, a non-object root,
     * a missing key or a value Gson cannot read as a string all throw inside the try; the
     * exception is caught, logged as a warning with its message, and turned into "".
     */
    public static final String parseVersion(String json) {
        String version;
        Object result;
        try {
            version = com.google.gson.JsonParser.parseString(json).getAsJsonObject().get("version").getAsString();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(version, "getAsString(...)");
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            version = "";
            result = kotlin.ResultKt.createFailure(th);
        }
        // The Result.Failure wrapper only carries the caught exception to this single logging
        // step; the returned value is already set in both branches.
        Throwable exception = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (exception != null) {
            Logger2.warn("MdpSceneUtils", ValueUtils.newStringBuilder(" failure :").append(exception.getMessage()).append(' ').toString());
        }
        return version;
    }

    /**
     * Reads the stream to its end and decodes the bytes as UTF-8 in one step, so a multi-byte
     * character split across two 4096-byte reads still decodes correctly.
     */
    public static final synchronized String readAsString(FileInputStream fileInputStream) throws IOException {
        byte[] buffer = new byte[4096];
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            String content;
            try {
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                content = byteArrayOutputStream.toString(StandardCharsets.UTF_8.toString());
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(content, "toString(...)");
            } catch (Throwable th) {
                // On any failure the byte buffer is closed before the throwable is rethrown; an
                // IOException is then caught below.
                CloseUtils.closeFinally(byteArrayOutputStream, th);
                throw th;
            }
            CloseUtils.closeFinally(byteArrayOutputStream, null);
            return content;
        } catch (IOException e) {
            Logger2.error("MdpSceneUtils", "readAsString fail:" + e.getMessage());
            return "";
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // declared RuntimeException return exists only so callers can write "throw rethrow(th)".
        throw (T) throwable;
    }
}
