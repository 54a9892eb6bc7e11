/*
 * Chooses which negative-screen config JSON to apply: the bundled asset file or the copy saved
 * from a cloud download in the manager's preferences. If either text is empty, the other is taken.
 * Otherwise both are parsed with Gson and an unparseable side loses. When both parse, their
 * version strings are built into nested Version.ListItem trees and compared, and the download wins
 * only when it is strictly newer. The chosen text goes to
 * NegativeScreenConfigManager.updateNegativeConfig, whose own version check can still reject it;
 * its result is ignored here.
 */
package com.oplus.sdp.apprecommend2;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.service.bean.NegativeScreenAttentionConfig;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.Version;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.jvm.functions.Function0;
import com.google.gson.Gson;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayDeque;
import java.util.Locale;

public final class LocalConfigLoader extends Lambda implements Function0 {
    /**
     * Used only to read the bundled asset.
     */
    public final Context context;
    public final NegativeScreenConfigManager manager;

    public LocalConfigLoader(NegativeScreenConfigManager negativeScreenConfigManager, Context context) {
        super(0);
        this.manager = negativeScreenConfigManager;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Logger2.d("NegativeScreenAttentionManager", new Object[]{"load local config"});
        String assetString = SceneUtils.readAssetText(context, "negative_screen_attention_intent_config.json");
        // Defaults to an empty string when the key is absent, so a device that never saved a
        // download keeps the asset.
        String downloadString = this.manager.preferences.getString("key_download_negative_screen_config_json_str", "");
        Logger2.d("NegativeScreenAttentionManager", AlgorithmNames.concatStrings("getDownloadConfig from SharedPreferences with key: key_download_negative_screen_config_json_str, value: ", downloadString));
        // The bundled asset is used unless the downloaded config is newer.
        String selectedString = assetString;
        // TextUtils.isEmpty is true for null or zero length. With an empty download the asset
        // stays selected even if it is empty too, and updateNegativeConfig then refuses it.
        if (TextUtils.isEmpty(downloadString)) {
            Logger2.d("NegativeScreenAttentionManager", "downloadString is empty");
        } else if (TextUtils.isEmpty(assetString)) {
            Logger2.d("NegativeScreenAttentionManager", "assetString is empty");
            selectedString = downloadString;
        } else {
            Object assetResult;
            // A whitespace-only asset is treated like an unparseable one and leaves assetResult
            // null.
            if (!kotlin.text.StringsKt.isBlank(assetString)) {
                try {
                    // Any Throwable from Gson is wrapped with ResultKt.createFailure instead of
                    // propagating, so a broken asset only makes the download the candidate.
                    assetResult = new Gson().fromJson(assetString, NegativeScreenAttentionConfig.class);
                } catch (Throwable t) {
                    assetResult = ResultKt.createFailure(t);
                }
                // The wrapped exception is pulled out only for logging. The Failure object is then
                // replaced by null so the cast below cannot fail.
                Throwable assetError = (assetResult instanceof Result.Failure ? ((Result.Failure) assetResult).exception : null);
                if (assetError != null) {
                    Logger2.w("GsonExtensions", "fromJson " + String.valueOf(NegativeScreenAttentionConfig.class) + " error:" + assetError);
                }
                if (assetResult instanceof Result.Failure) {
                    assetResult = null;
                }
            } else {
                assetResult = null;
            }
            // Null when the asset was blank or unparseable, or when Gson returned null, as it does
            // for the literal JSON null.
            NegativeScreenAttentionConfig assetCommercialConfig = (NegativeScreenAttentionConfig) assetResult;
            Object downloadResult = null;
            if (downloadString != null && !kotlin.text.StringsKt.isBlank(downloadString)) {
                Object result;
                try {
                    result = new Gson().fromJson(downloadString, NegativeScreenAttentionConfig.class);
                } catch (Throwable t) {
                    result = ResultKt.createFailure(t);
                }
                Throwable downloadError = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (downloadError != null) {
                    Logger2.w("GsonExtensions", "fromJson " + String.valueOf(NegativeScreenAttentionConfig.class) + " error:" + downloadError);
                }
                if (!(result instanceof Result.Failure)) {
                    downloadResult = result;
                }
            }
            NegativeScreenAttentionConfig downloadCommercialConfig = (NegativeScreenAttentionConfig) downloadResult;
            // An unparseable download keeps the asset selected, and the version comparison runs
            // only when both sides parsed.
            if (downloadCommercialConfig == null) {
                Logger2.d("NegativeScreenAttentionManager", "downloadCommercialConfig is null");
            } else if (assetCommercialConfig == null) {
                Logger2.d("NegativeScreenAttentionManager", "assetCommercialConfig is null");
                selectedString = downloadString;
            } else {
                // Both versions are lowercased with the English locale, so letter qualifiers
                // compare without regard to case or the device locale.
                String assetConfigVersion = assetCommercialConfig.getVersion();
                String downloadConfigVersion = downloadCommercialConfig.getVersion();
                // assetvsl is the root of the parsed tree, and the stack collects every list node
                // created so the trailing-zero pass below can visit each one.
                Version.ListItem assetvsl = new Version.ListItem();
                String assetLowerCase = assetConfigVersion.toLowerCase(Locale.ENGLISH);
                ArrayDeque<Version.ListItem> assetStack = new ArrayDeque<>();
                assetStack.push(assetvsl);
                Version.ListItem assetCurr = assetvsl;
                int assetAnchor = 0;
                boolean assetWasDigit = false;
                int assetIndex = 0;
                // One pass over the characters. assetAnchor marks where the current token starts,
                // and assetWasDigit tells whether that token is digits. A dot closes a token in
                // the same list, and a hyphen closes it and moves on to a new node. A switch
                // between letters and digits closes the token and nests a new list.
                while (assetIndex < assetLowerCase.length()) {
                    char assetChar = assetLowerCase.charAt(assetIndex);
                    if (assetChar == '.') {
                        // An empty token, as between the dots of "1..2", is stored as the zero int
                        // item.
                        if (assetIndex == assetAnchor) {
                            assetCurr.add(Version.IntItem.ZERO);
                        } else {
                            AlgorithmNames.addParsedRange(assetLowerCase, assetAnchor, assetIndex, assetWasDigit, assetCurr);
                        }
                        assetAnchor = assetIndex + 1;
                    } else if (assetChar == '-') {
                        if (assetIndex == assetAnchor) {
                            assetCurr.add(Version.IntItem.ZERO);
                        } else {
                            AlgorithmNames.addParsedRange(assetLowerCase, assetAnchor, assetIndex, assetWasDigit, assetCurr);
                        }
                        assetAnchor = assetIndex + 1;
                        // pushNewNode is given the current node and the stack, and the node it
                        // returns receives the later tokens.
                        assetCurr = CryptoHelper.pushNewNode(assetCurr, assetStack);
                    } else if (Character.isDigit(assetChar)) {
                        // Letters followed by a digit: the letter run becomes a StringItem and a
                        // fresh nested list takes the digits. For example, "rc1" gives "rc"
                        // followed by a nested list holding the parsed 1.
                        if (!assetWasDigit && assetIndex > assetAnchor) {
                            if (!assetCurr.isEmpty()) {
                                assetCurr = CryptoHelper.pushNewNode(assetCurr, assetStack);
                            }
                            assetCurr.add(new Version.StringItem(assetLowerCase.substring(assetAnchor, assetIndex), true));
                            Version.ListItem nestedAsset = new Version.ListItem();
                            assetCurr.add(nestedAsset);
                            assetStack.push(nestedAsset);
                            assetCurr = nestedAsset;
                            assetAnchor = assetIndex;
                        }
                        assetWasDigit = true;
                    } else {
                        // Digits followed by a letter close the number the same way. In "1.0a2"
                        // the 0 is added before a nested list starts at the a.
                        if (assetWasDigit && assetIndex > assetAnchor) {
                            assetCurr.add(Version.parseItem(assetLowerCase.substring(assetAnchor, assetIndex), true));
                            Version.ListItem nestedAsset = new Version.ListItem();
                            assetCurr.add(nestedAsset);
                            assetStack.push(nestedAsset);
                            assetCurr = nestedAsset;
                            assetAnchor = assetIndex;
                        }
                        assetWasDigit = false;
                    }
                    assetIndex++;
                }
                // Adds the last token, which no separator closed, and the digit flag tells
                // parseItem whether that token is numeric.
                if (assetLowerCase.length() > assetAnchor) {
                    Version.ListItem next = (assetWasDigit || assetCurr.isEmpty()) ? assetCurr : CryptoHelper.pushNewNode(assetCurr, assetStack);
                    next.add(Version.parseItem(assetLowerCase.substring(assetAnchor), assetWasDigit));
                }
                // Trims each list from its end. Items whose isZero is true are removed, nested
                // lists are stepped over, and the first other item stops the trim for that list.
                while (!assetStack.isEmpty()) {
                    Version.ListItem node = assetStack.pop();
                    int assetItemIndex = node.size() - 1;
                    while (assetItemIndex >= 0) {
                        Version.VersionItem item = node.get(assetItemIndex);
                        if (item.isZero()) {
                            node.remove(assetItemIndex);
                            assetItemIndex--;
                        } else if (!(item instanceof Version.ListItem)) {
                            break;
                        } else {
                            assetItemIndex--;
                        }
                    }
                }
                // The download version goes through the same parse and trim as the asset version,
                // so both trees are built by identical rules.
                Version.ListItem downloadSvl = new Version.ListItem();
                String downloadLowerCase = downloadConfigVersion.toLowerCase(Locale.ENGLISH);
                ArrayDeque<Version.ListItem> downloadStack = new ArrayDeque<>();
                downloadStack.push(downloadSvl);
                Version.ListItem downloadCurr = downloadSvl;
                int downloadAnchor = 0;
                boolean downloadWasDigit = false;
                int downloadIndex = 0;
                while (downloadIndex < downloadLowerCase.length()) {
                    char downloadChar = downloadLowerCase.charAt(downloadIndex);
                    if (downloadChar == '.') {
                        if (downloadIndex == downloadAnchor) {
                            downloadCurr.add(Version.IntItem.ZERO);
                        } else {
                            AlgorithmNames.addParsedRange(downloadLowerCase, downloadAnchor, downloadIndex, downloadWasDigit, downloadCurr);
                        }
                        downloadAnchor = downloadIndex + 1;
                    } else if (downloadChar == '-') {
                        if (downloadIndex == downloadAnchor) {
                            downloadCurr.add(Version.IntItem.ZERO);
                        } else {
                            AlgorithmNames.addParsedRange(downloadLowerCase, downloadAnchor, downloadIndex, downloadWasDigit, downloadCurr);
                        }
                        downloadAnchor = downloadIndex + 1;
                        downloadCurr = CryptoHelper.pushNewNode(downloadCurr, downloadStack);
                    } else if (Character.isDigit(downloadChar)) {
                        if (!downloadWasDigit && downloadIndex > downloadAnchor) {
                            if (!downloadCurr.isEmpty()) {
                                downloadCurr = CryptoHelper.pushNewNode(downloadCurr, downloadStack);
                            }
                            downloadCurr.add(new Version.StringItem(downloadLowerCase.substring(downloadAnchor, downloadIndex), true));
                            Version.ListItem nestedDownload = new Version.ListItem();
                            downloadCurr.add(nestedDownload);
                            downloadStack.push(nestedDownload);
                            downloadCurr = nestedDownload;
                            downloadAnchor = downloadIndex;
                        }
                        downloadWasDigit = true;
                    } else {
                        if (downloadWasDigit && downloadIndex > downloadAnchor) {
                            downloadCurr.add(Version.parseItem(downloadLowerCase.substring(downloadAnchor, downloadIndex), true));
                            Version.ListItem nestedDownload = new Version.ListItem();
                            downloadCurr.add(nestedDownload);
                            downloadStack.push(nestedDownload);
                            downloadCurr = nestedDownload;
                            downloadAnchor = downloadIndex;
                        }
                        downloadWasDigit = false;
                    }
                    downloadIndex++;
                }
                if (downloadLowerCase.length() > downloadAnchor) {
                    Version.ListItem nextDownload = (downloadWasDigit || downloadCurr.isEmpty()) ? downloadCurr : CryptoHelper.pushNewNode(downloadCurr, downloadStack);
                    nextDownload.add(Version.parseItem(downloadLowerCase.substring(downloadAnchor), downloadWasDigit));
                }
                while (!downloadStack.isEmpty()) {
                    Version.ListItem node2 = downloadStack.pop();
                    int downloadItemIndex = node2.size() - 1;
                    while (downloadItemIndex >= 0) {
                        Version.VersionItem item2 = node2.get(downloadItemIndex);
                        if (item2.isZero()) {
                            node2.remove(downloadItemIndex);
                            downloadItemIndex--;
                        } else if (!(item2 instanceof Version.ListItem)) {
                            break;
                        } else {
                            downloadItemIndex--;
                        }
                    }
                }
                Logger2.d("NegativeScreenAttentionManager", CryptoHelper.concatFour("selectNewestConfig, assetVersion ", assetConfigVersion, ", downloadVersion ", downloadConfigVersion));
                // compareItem below zero means the asset tree orders before the download tree, and
                // equal versions keep the asset.
                if (assetvsl.compareItem(downloadSvl) < 0) {
                    selectedString = downloadString;
                }
            }
        }
        // Runs on every branch. When both texts are empty, the manager logs the empty input and
        // returns false.
        NegativeScreenConfigManager.updateNegativeConfig(this.manager, selectedString);
        return Unit.INSTANCE;
    }
}
