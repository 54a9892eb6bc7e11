/*
 * Picks where a named config or rule file is read from and opens it. A copy in the MDP data
 * folder, or in the RUS folder for listed jena-rules files, is used when the configuration allows
 * it or its version is newer; otherwise the bundled asset is opened. openFileStream routes
 * non-rule files through shouldUseMdpFile and rule files through isRuleCompatible. Those methods
 * read version text with readConfigVersion, readConfigVersionInt or readVersionValue, and
 * parseVersion turns that text into Version.ListItem trees for compareItem. The alias map and the
 * tablet flag are set once when the class loads and are only read afterwards.
 */
package com.oplus.sdp.mdp2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Version;
import com.google.gson.JsonParser;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.push.DataUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Locale;

public final class MdpUtils {
    /**
     * Computed once at class initialisation, so the file-name mapping below is either on or off
     * for the whole process.
     */
    public static final boolean enableFileNameMapping = MetisUtils.isTabletDevice();

    /* Maps default config file names to their tablet variants. */
    public static HashMap fileNameAliases;

    static {
        // Keys are plain file names as callers pass them, and values are the names actually looked
        // up in both the MDP folder and the assets.
        HashMap map = new HashMap();
        fileNameAliases = map;
        map.put("pad-mirage-packages.json", "pad-mirage-packages#PAD.json");
        fileNameAliases.put("pad-delay-relay-packages.json", "pad-delay-relay-packages#PAD.json");
        fileNameAliases.put("rule-config.json", "rule-config#PAD.json");
    }

    /**
     * Only the first line is examined, and it must contain "version". The result is the piece
     * between the first and second colon, returned as is without trimming or removing quotes. For
     * example, the line {"version":"12", yields "12", including the quote marks and comma. The
     * reader is not closed here, so the caller keeps ownership of the stream.
     */
    public static String readConfigVersion(InputStream inputStream) {
        if (inputStream == null) {
            SceneUtils.queryMetisValue("MDPUtils", "config inputStream is null");
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            String line = bufferedReader.readLine();
            SceneUtils.queryMetisValue("MDPUtils", "readLineStr: " + line);
            if (line != null && line.contains("version")) {
                String[] strArrSplit = line.split(":");
                if (strArrSplit.length > 1) {
                    return strArrSplit[1];
                }
            }
        } catch (IOException e) {
            SceneUtils.updateMetisValue("MDPUtils", "getConfigVersion ex:" + e.getMessage());
        }
        return "";
    }

    public static InputStream openFileStream(String fileType, String fileName) {
        SceneUtils.queryMetisValue("MDPUtils", "getFileAsInputStream: fileType=" + fileType + ", fileName=" + fileName);
        if (enableFileNameMapping) {
            // The alias is applied before any lookup, so the MDP folder, the RUS folder and the
            // assets are all searched under the mapped name.
            fileName = (String) fileNameAliases.getOrDefault(fileName, fileName);
        }
        Context context = SdpApplication.instance;
        String mdpPath = DataUtil.getMdpPath(context);
        File folder = new File(mdpPath);
        // The RUS folder replaces the MDP folder only when all three hold: the file is a
        // jena-rules file, rusUpdateState is 1, and the configured RUS rule list names this file.
        if ("jena-rules".equals(fileType) && RusNotifyUpdateTool.rusUpdateState == 1
                && AppConfigUtil.loadApplicationConfiguration().getEnableRusRuleList() != null
                && AppConfigUtil.loadApplicationConfiguration().getEnableRusRuleList().contains(fileName)) {
            String rusRulePath;
            if (context == null) {
                Log.e("DataCon-DataUtil", "getRusRulePath context is null");
                rusRulePath = "";
            } else {
                rusRulePath = context.getFilesDir() + "/rus/";
            }
            folder = new File(rusRulePath);
        }
        if (folder.exists() && folder.isDirectory()) {
            File file = new File(folder, fileName);
            if (file.exists()) {
                try {
                    // When the rule source is 1 and the file is in the RUS list, the file in the
                    // chosen folder is returned with no version or compatibility check. That
                    // folder is the MDP folder whenever rusUpdateState is not 1.
                    if ("jena-rules".equals(fileType) && AppConfigUtil.loadApplicationConfiguration().getRuleSource() == 1
                            && AppConfigUtil.loadApplicationConfiguration().getEnableRusRuleList() != null
                            && AppConfigUtil.loadApplicationConfiguration().getEnableRusRuleList().contains(fileName)) {
                        SceneUtils.queryMetisValue("MDPUtils", "Read from RUS.");
                        return new FileInputStream(file);
                    }
                    // shouldUseMdpFile always returns false for jena-rules, so rule files reach
                    // this point only through isRuleCompatible.
                    if (shouldUseMdpFile(fileType, file, fileName) || "jena-rules".equals(fileType) && isRuleCompatible(file, fileName)) {
                        SceneUtils.queryMetisValue("MDPUtils", "Read from MDP.");
                        return new FileInputStream(file);
                    }
                } catch (FileNotFoundException e) {
                    SceneUtils.queryMetisStatus("MDPUtils", "File not found in mdp folder: folder=" + fileType + ", file=" + fileName);
                }
            }
        }
        SceneUtils.queryMetisValue("MDPUtils", "Read file from assets:" + fileName);
        try {
            // This is the fallback when the folder is missing, the file is absent, or neither
            // check accepted it. A null result means the asset could not be opened either.
            return context.getAssets().open(fileName);
        } catch (IOException e) {
            SceneUtils.queryMetisStatus("MDPUtils", "Open file fail:" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null when no stream could be opened or reading failed. The stream is closed in the
     * finally block whichever way reading ends.
     */
    public static String readFileAsString(String fileType, String fileName) {
        String strReadAsString = null;
        InputStream inputStreamOpenFileStream = openFileStream(fileType, fileName);
        if (inputStreamOpenFileStream != null) {
            try {
                try {
                    strReadAsString = readAsString(inputStreamOpenFileStream);
                } catch (IOException e) {
                    SceneUtils.queryMetisStatus("MDPUtils", "Read file fail:" + e.getMessage());
                }
            } finally {
                MetisUtils.closeInputStream(inputStreamOpenFileStream);
            }
        }
        return strReadAsString;
    }

    /**
     * Non-rule files other than the six named configs always take the MDP copy. For the named
     * configs, the MDP copy wins only if its version is strictly greater than the bundled asset's.
     * For example, an asset version of 3 and an MDP version of 4 give true, while 4 against 4
     * gives false.
     */
    public static boolean shouldUseMdpFile(String fileType, File file, String fileName) {
        if (!"jena-rules".equals(fileType)) {
            if (!"rule-config.json".equals(fileName) && !"rule-config#PAD.json".equals(fileName) && !"application-configuration.json".equals(fileName) && !"config.json".equals(fileName) && !"switch-map.json".equals(fileName) && !"metro-cell.json".equals(fileName)) {
                return true;
            }
            // Both the MDP file and the asset are opened here and closed by try-with-resources, so
            // the version readers must not rely on them staying open.
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 InputStream inputStreamOpen = SdpApplication.instance.getAssets().open(fileName)) {
                String strReadConfigVersion;
                String strReadConfigVersion2;
                // config.json is versioned by its first line, and every other named config by a
                // top-level JSON "version" field.
                if ("config.json".equals(fileName)) {
                    strReadConfigVersion = readConfigVersion(inputStreamOpen);
                    strReadConfigVersion2 = readConfigVersion(fileInputStream);
                } else {
                    strReadConfigVersion = readConfigVersionInt(inputStreamOpen);
                    strReadConfigVersion2 = readConfigVersionInt(fileInputStream);
                }
                SceneUtils.queryMetisValue("MDPUtils", "localConfigVersion:" + strReadConfigVersion + " mdpConfigVersion:" + strReadConfigVersion2);
                return parseVersion(strReadConfigVersion2).compareItem(parseVersion(strReadConfigVersion)) > 0;
            } catch (EOFException e) {
                // Unlike the other handlers, this one does not return; control falls through to
                // the final return false.
                SceneUtils.updateMetisValue("MDPUtils", "nonRuleFileWhetherToUseMdpFile EOFException ex:" + e.getMessage());
            } catch (IOException e) {
                SceneUtils.updateMetisValue("MDPUtils", "nonRuleFileWhetherToUseMdpFile IOException:" + e.getMessage());
                return false;
            } catch (IllegalStateException e) {
                SceneUtils.updateMetisValue("MDPUtils", "nonRuleFileWhetherToUseMdpFile IllegalStateException ex:" + e.getMessage());
                return false;
            } catch (JsonParseException e) {
                SceneUtils.updateMetisValue("MDPUtils", "nonRuleFileWhetherToUseMdpFile JsonParseException:" + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Reads the whole stream and returns the top-level "version" value as a string. It returns ""
     * for empty or unreadable content, because readAsString yields null and TextUtils.isEmpty
     * treats null as empty. It also returns "" when the field is absent, or when the JSON is not
     * an object, since getAsJsonObject then throws IllegalStateException. JsonParseException is
     * not caught here and reaches shouldUseMdpFile.
     */
    public static String readConfigVersionInt(InputStream inputStream) {
        if (inputStream == null) {
            SceneUtils.queryMetisValue("MDPUtils", "config inputStream is null");
            return "";
        }
        try {
            String strReadAsString = readAsString(inputStream);
            if (TextUtils.isEmpty(strReadAsString)) {
                return "";
            }
            JsonElement versionElement = JsonParser.parseString(strReadAsString).getAsJsonObject().get("version");
            if (versionElement == null) {
                return "";
            }
            return versionElement.getAsString();
        } catch (EOFException e) {
            SceneUtils.updateMetisValue("MDPUtils", "getConfigVersionInt EOFException ex:" + e.getMessage());
            return "";
        } catch (IOException e) {
            SceneUtils.updateMetisValue("MDPUtils", "getConfigVersionInt IOException ex:" + e.getMessage());
            return "";
        } catch (IllegalStateException e) {
            SceneUtils.updateMetisValue("MDPUtils", "getConfigVersionInt IllegalStateException ex:" + e.getMessage());
            return "";
        }
    }

    /* Looks for the key within the first six lines and returns the trimmed text after it. */
    public static String readVersionValue(InputStream inputStream, String str) {
        // Returns null for a null stream, for a stream that ends or fails to read before the key
        // is found, or when the key is not in the first six lines. The do-while runs with i from 0
        // to 5, which makes six reads. The key may appear anywhere in the line: "#
        // min.metis.version= 294" with key "min.metis.version=" yields "294".
        if (inputStream != null) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            int i = 0;
            do {
                try {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        return null;
                    }
                    int iIndexOf = line.indexOf(str);
                    if (iIndexOf != -1) {
                        return line.substring(iIndexOf + str.length()).trim();
                    }
                } catch (IOException e) {
                    SceneUtils.queryMetisStatus("MDPUtils", "getVersion fail:" + e.getMessage());
                    return null;
                }
            } while (++i <= 5);
        }
        return null;
    }

    /* Checks the rule file's minimum version and whether it is newer than the bundled asset. */
    public static boolean isRuleCompatible(File file, String fileName) {
        // Both version keys are read from the same buffered stream. The mark lets the second
        // search restart from the beginning, provided the first search read fewer than 2097152
        // bytes. If it read more, reset throws IOException and the method returns false.
        try (InputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file))) {
            bufferedInputStream.mark(2097152);
            String strReadVersionValue = readVersionValue(bufferedInputStream, "update.date=");
            bufferedInputStream.reset();
            String strReadVersionValue2 = readVersionValue(bufferedInputStream, "min.metis.version=");
            // Only the last three characters of the minimum version are compared, so "abc123"
            // becomes "123".
            if (strReadVersionValue2 != null && strReadVersionValue2.length() > 3) {
                strReadVersionValue2 = strReadVersionValue2.substring(strReadVersionValue2.length() - 3);
            }
            if (strReadVersionValue == null || strReadVersionValue2 == null) {
                return false;
            }
            // The running version is reduced to its last three digits in the same way, which gives
            // "294" for comparison with the file's requirement.
            String metisVersion = String.valueOf(16012294);
            if (metisVersion != null && metisVersion.length() > 3) {
                metisVersion = metisVersion.substring(metisVersion.length() - 3);
            }
            // Rejects the file when the required value is greater than the running one; for
            // example, a requirement of "300" against "294" returns false.
            if (parseVersion(metisVersion).compareItem(parseVersion(strReadVersionValue2)) < 0) {
                return false;
            }
            String strValueOf = null;
            try (InputStream inputStreamOpen = SdpApplication.instance.getAssets().open(fileName)) {
                strValueOf = readVersionValue(inputStreamOpen, "update.date=");
            } catch (IOException e) {
                SceneUtils.queryMetisStatus("MDPUtils", "Read default file fail from assets:" + e.getMessage());
            }
            // With no readable asset or no date in it, there is nothing to compare against, so the
            // MDP rule file is accepted.
            if (strValueOf == null) {
                return true;
            }
            // Accepts the MDP file only when its update.date is strictly later, by version
            // ordering, than the asset's.
            return parseVersion(strReadVersionValue).compareItem(parseVersion(strValueOf)) > 0;
        } catch (IOException e) {
            SceneUtils.queryMetisStatus("MDPUtils", "Read MDP file fail:" + e.getMessage());
            return false;
        }
    }

    /**
     * Copies the stream in 4096-byte chunks and decodes the bytes as UTF-8. Read errors are caught
     * here and turn into a null result rather than an exception. The input stream is not closed;
     * callers close it.
     */
    public static String readAsString(InputStream inputStream) throws IOException {
        byte[] bArr = new byte[4096];
        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
            while (true) {
                int i = inputStream.read(bArr);
                if (i == -1) {
                    return byteArrayOutputStream.toString("UTF-8");
                }
                byteArrayOutputStream.write(bArr, 0, i);
            }
        } catch (IOException e) {
            SceneUtils.queryMetisStatus("MDPUtils", "readAsString fail:" + e.getMessage());
            return null;
        }
    }

    /* Splits a version string into nested items, then drops trailing null items from every list. */
    private static Version.ListItem parseVersion(String version) {
        // Example trace for "1.2-rc1". The dots add 1 and 2 to the top list, and the dash opens a
        // sublist. At the digit 1, the letters "rc" are added as a StringItem followed by a new
        // sublist. The trailing "1" is added at the end, giving [1, 2, [rc, [1]]]. An empty
        // segment, as in "1..2" or a leading dot, contributes IntItem.ZERO. An empty string gives
        // an empty list, and a null argument fails at toLowerCase.
        Version.ListItem items = new Version.ListItem();
        String lowerVersion = version.toLowerCase(Locale.ENGLISH);
        ArrayDeque<Version.ListItem> stack = new ArrayDeque<>();
        stack.push(items);
        int start = 0;
        boolean isDigit = false;
        AbstractCollection list = items;
        for (int i = 0; i < lowerVersion.length(); i++) {
            char c = lowerVersion.charAt(i);
            if (c == '.') {
                if (i == start) {
                    list.add(Version.IntItem.ZERO);
                } else {
                    list.add(Version.parseItem(lowerVersion.substring(start, i), isDigit));
                }
                start = i + 1;
            } else if (c == '-') {
                if (i == start) {
                    list.add(Version.IntItem.ZERO);
                } else {
                    list.add(Version.parseItem(lowerVersion.substring(start, i), isDigit));
                }
                start = i + 1;
                Version.ListItem subList = new Version.ListItem();
                list.add(subList);
                stack.push(subList);
                list = subList;
            } else if (Character.isDigit(c)) {
                // A switch from letters to digits inside one segment ends the letter run. The
                // letters go in as a StringItem and the digits continue in a nested list. An extra
                // level is opened first if the current list already holds items.
                if (!isDigit && i > start) {
                    if (!list.isEmpty()) {
                        Version.ListItem subList = new Version.ListItem();
                        list.add(subList);
                        stack.push(subList);
                        list = subList;
                    }
                    list.add(new Version.StringItem(lowerVersion.substring(start, i), true));
                    Version.ListItem subList = new Version.ListItem();
                    list.add(subList);
                    stack.push(subList);
                    list = subList;
                    start = i;
                }
                isDigit = true;
            } else {
                // A switch from digits to letters stores the digit run and nests the letters one
                // level deeper.
                if (isDigit && i > start) {
                    list.add(Version.parseItem(lowerVersion.substring(start, i), true));
                    Version.ListItem subList = new Version.ListItem();
                    list.add(subList);
                    stack.push(subList);
                    list = subList;
                    start = i;
                }
                isDigit = false;
            }
        }
        // Adds the final segment, if any, after the loop. A letter segment is nested under a new
        // sublist when the current list already has items, which mirrors the transitions handled
        // inside the loop.
        if (lowerVersion.length() > start) {
            if (!isDigit && !list.isEmpty()) {
                Version.ListItem subList = new Version.ListItem();
                list.add(subList);
                stack.push(subList);
                list = subList;
            }
            list.add(Version.parseItem(lowerVersion.substring(start), isDigit));
        }
        // Stack lists are visited innermost first, so a sublist emptied here is already empty when
        // its parent is checked. Trailing zero items are removed from the end. The scan stops at
        // the first non-zero item that is not a list, and non-zero lists are stepped over. For
        // example, "1.0.0" parses to [1, 0, 0] and is trimmed to [1].
        while (!stack.isEmpty()) {
            Version.ListItem item = stack.pop();
            int size = item.size();
            while (--size >= 0) {
                Version.VersionItem last = item.get(size);
                if (last.isZero()) {
                    item.remove(size);
                    continue;
                }
                if (!(last instanceof Version.ListItem)) {
                    break;
                }
            }
        }
        return items;
    }
}
