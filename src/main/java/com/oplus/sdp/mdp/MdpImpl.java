/*
 * Fetches a list of configuration files through a TangramConfigCtrl client and passes each fetched
 * file to its unit's callback. The constructor keeps a bucket number from 0 to 9999 in settings
 * and builds the client with that bucket and the given id. start merges every unit id into the
 * client and decides for each unit whether its file is requested. It subscribes a handler pair for
 * each requested file, then runs a checker every four seconds with the set of pending ids and a
 * deadline. notifyFile compares a fetched file's version with MdpServiceBinder.localVersions,
 * copies the file through saveFile and marks its id finished.
 */
package com.oplus.sdp.mdp;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.heytap.nearx.tangramconfig.DynamicAreaHost;
import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.heytap.nearx.tangramconfig.api.FileService;
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo;
import com.heytap.nearx.tangramconfig.observable.Scheduler;
import com.oplus.metis.modules.dataconnector.mdp.MdpCallback;
import com.oplus.metis.modules.dataconnector.mdp.MdpConfig;
import com.oplus.metis.modules.dataconnector.mdp.MdpFinishCallback;
import com.oplus.metis.modules.dataconnector.mdp.MdpServiceBinder;
import com.oplus.metis.modules.dataconnector.mdp.MdpUnit;
import com.oplus.sdp.callback.FinishCallback;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.logging.LogLevel;
import com.oplus.sdp.settings.SettingsHelper;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class MdpImpl {
    public final Context context;
    /**
     * When true, start requests every unit's file without reading the toggle list from MdpConfig.
     * The field is volatile, so a write from another thread is seen by the next start.
     */
    public volatile boolean skipFileCheck = false;

    public final TangramConfigCtrl tangramConfigCtrl;

    public MdpImpl(Context context, int env, String duid) {
        this.context = context;
        // The default of -1 means no bucket is stored yet.
        int anInt = SettingsHelper.getInt(context.getContentResolver(), "metis.mdp.adg", -1);
        Logger2.d("DataCon-MdpImpl", FormatUtils.concat("MdpImpl init, get adg:", anInt));
        // Any value outside 0..9999, including the -1 default, is replaced by a new random value
        // in that range and written back, so later instances read the same bucket.
        if (anInt < 0 || anInt >= 10000) {
            anInt = new Random().nextInt(10000);
            SettingsHelper.Companion.putString(context.getContentResolver(), "metis.mdp.adg", Integer.toString(anInt));
            Logger2.d("DataCon-MdpImpl", FormatUtils.concat("MdpImpl init, get adg failed, init adg is:", anInt));
        } else {
            Logger2.d("DataCon-MdpImpl", FormatUtils.concat("MdpImpl init, get adg is:", anInt));
        }
        HashMap hashMap = new HashMap();
        hashMap.put("C_duid", duid);
        Logger2.d("DataCon-MdpImpl", "customParams:" + hashMap);
        // An env greater than zero selects the test environment, and zero or less selects release.
        // The bucket and the C_duid map go into the build info.
        this.tangramConfigCtrl =
                new TangramConfigCtrl.Builder()
                        .apiEnv(env > 0 ? Env.TEST : Env.RELEASE)
                        .productId("mdp_1801")
                        .areaHost(new DynamicAreaHost())
                        .logLevel(LogLevel.LEVEL_DEBUG)
                        .setBuildInfo(
                                new ApkBuildInfo(
                                        "1",
                                        "1",
                                        "CN",
                                        anInt,
                                        hashMap))
                        .setProcessName("com.oplus.metis")
                        .configDir(context.getFilesDir().toString())
                        .build(context);
    }

    /**
     * Returns true when the stored version of the file equals the given one; otherwise records the
     * new version and returns false.
     */
    public static boolean isVersionUnchanged(int version, String fileName) {
        // When there is no version map, the method returns true, so notifyFile skips the file
        // unless the unit forces notification.
        Map<String, String> map = MdpServiceBinder.localVersions;
        if (map != null) {
            // The first time a file name is seen, its version is recorded and the method returns
            // false. For example, if "3" is stored, version 3 returns true, while version 4
            // replaces the stored value with "4" and returns false.
            if (!map.containsKey(fileName)) {
                MdpServiceBinder.localVersions.put(fileName, String.valueOf(version));
            } else {
                try {
                    String localVersion = MdpServiceBinder.localVersions.get(fileName);
                    Objects.requireNonNull(localVersion);
                    int num = Integer.parseInt(localVersion);
                    Log.d("DataCon-MdpImpl", "File=" + fileName + ", version=" + version + ", localVersion=" + num);
                    if (version != num) {
                        MdpServiceBinder.localVersions.replace(fileName, String.valueOf(version));
                    } else {
                        return true;
                    }
                } catch (NullPointerException | NumberFormatException e) {
                    Log.d("DataCon-MdpImpl",
                            ValueUtils.newStringBuilder("Fail to get local version: ").append(e.getMessage()).toString());
                    // A stored version that is null or not numeric is overwritten with the new one
                    // and counts as changed.
                    MdpServiceBinder.localVersions.replace(fileName, String.valueOf(version));
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Takes the text between the "Nearx_" marker and the last "@". For example,
     * "abc_Nearx_rule__cfg@7" gives "rule__cfg". It returns "" for null or when the last "@" does
     * not come after the start.
     */
    public static String parseFileName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int indexOf = fileName.indexOf("Nearx_") + 6;
        int lastIndexOf = fileName.lastIndexOf("@");
        return (indexOf < 0 || lastIndexOf <= indexOf) ? "" : fileName.substring(indexOf, lastIndexOf);
    }

    public static int parseVersion(String fileName) {
        if (fileName != null) {
            try {
                // Parses everything after the last "@", so "name@12" gives 12. Without an "@" the
                // whole name is parsed, and any failure to parse returns -1.
                return Integer.parseInt(fileName.substring(fileName.lastIndexOf("@") + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /** Writes the source file to the destination without its first three and last two lines. */
    public static void copyWithoutWrapperLines(String srcPath, String dstPath) {
        try {
            Path srcFile = Paths.get(srcPath);
            Path dstFile = Paths.get(dstPath);
            List<String> allLines = Files.readAllLines(srcFile);
            int size = allLines.size();
            // A file of five or fewer lines would have nothing left, so the destination is not
            // written. For example, with 8 lines, subList(3, 6) keeps the three middle lines.
            if (size <= 5) {
                Log.w("DataCon-MdpImpl", "limit lines is 6,current lines: " + size);
            } else {
                Files.write(dstFile, allLines.subList(3, size - 2));
            }
        } catch (IOException e) {
            // I/O errors are printed and not rethrown, so callers cannot tell whether the copy
            // happened.
            e.printStackTrace();
        }
    }

    public final void start(List<MdpUnit> list, MdpFinishCallback mdpFinishCallback, long limit) {
        // Reports that a run has started before any work is done.
        HashMap hashMap = new HashMap();
        hashMap.put("mdp_task_start", String.valueOf(true));
        MetisStatistics.uploadAccountStatusData(hashMap);
        Log.d("DataCon-MdpImpl", "on mdp running...");
        // Holds the ids of the run. Every FinishCallback and the timeout checker share it, and it
        // is synchronized because the handlers are observed on the main scheduler while the
        // checker runs on its own thread.
        Set<String> synchronizedSet = Collections.synchronizedSet(new HashSet());
        Log.d("DataCon-MdpImpl", "downLoadTime mdpList : " + list);
        ArrayList<String> arrayList = new ArrayList<>();
        for (MdpUnit mdpUnit : list) {
            arrayList.add(mdpUnit.configId);
        }
        // All ids are merged into the client before any file is observed, including ids whose
        // request is later skipped.
        this.tangramConfigCtrl.mergeConfigs(arrayList, false);
        long totalDownloadTime = 0;
        for (MdpUnit mdpUnit : list) {
            // Each id enters the shared set before the request decision, so units that are not
            // requested are still in it.
            synchronizedSet.add(mdpUnit.configId);
            // The per-unit durations are summed and later added to the current time in seconds to
            // form the deadline.
            totalDownloadTime += VisibilityUtils.findStateDuration(mdpUnit.subscribeType);
            FinishCallback finishCallback = new FinishCallback(synchronizedSet);
            boolean checkFileRequest;
            // Serializes the read of skipFileCheck and the use of MdpConfig across concurrent
            // start calls.
            synchronized (this) {
                checkFileRequest = true;
                String configId = mdpUnit.configId;
                if (configId == null) {
                    checkFileRequest = false;
                } else if (!this.skipFileCheck && !configId.equals("mdp-toggle-config__json")) {
                    Context context = this.context;
                    MdpConfig mdpConfig;
                    // Creates the MdpConfig singleton lazily under the class lock, setting its
                    // context before the instance is made.
                    synchronized (MdpConfig.class) {
                        if (MdpConfig.instance == null) {
                            MdpConfig.context = context;
                            MdpConfig.instance = new MdpConfig();
                        }
                        mdpConfig = MdpConfig.instance;
                    }
                    ConcurrentHashMap fileToggles = mdpConfig.handleFile(0, null);
                    // Without a toggle list every file is requested
                    if (fileToggles != null && !fileToggles.isEmpty()) {
                        Log.d("DataCon-MdpImpl", " file total count : " + fileToggles.size());
                        // A unit is requested only if it is listed with the value "1". For
                        // example, {"a": "1", "b": "0"} requests "a", but not "b" or an unlisted
                        // "c".
                        checkFileRequest = fileToggles.containsKey(configId) && Objects.equals(fileToggles.get(configId), "1");
                    } else {
                        Log.d("DataCon-MdpImpl", " concurrentHashMap if null or empty ");
                    }
                }
            }
            StringBuilder sb = ValueUtils.newStringBuilder("run unit name = ");
            sb.append(mdpUnit.configId);
            sb.append("  checkFileRequest = ");
            sb.append(checkFileRequest);
            Log.d("DataCon-MdpImpl", sb.toString());
            if (checkFileRequest) {
                // Each requested file is observed once. The success handler and the error handler
                // get the same FinishCallback, this instance and the unit.
                this.tangramConfigCtrl.create(FileService.class)
                        .observeFile(mdpUnit.configId)
                        .observeOn(Scheduler.main())
                        .subscribeOnce(
                                new com.oplus.metis.modules.dataconnector.mdp.MdpFileHandler(finishCallback, this, mdpUnit),
                                new MdpErrorHandler(finishCallback, this, mdpUnit));
            }
        }
        // The current time is converted to seconds to match the unit durations summed above.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        AtomicLong atomicLong = new AtomicLong(totalDownloadTime + currentTimeMillis);
        // Counts distinct ids, because duplicate config ids in the list collapse in the set.
        AtomicInteger atomicInteger = new AtomicInteger(synchronizedSet.size());
        ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        // The checker starts at once and then repeats every 4 seconds on a dedicated thread. It
        // receives that executor along with the deadline, start time and limit.
        newSingleThreadScheduledExecutor.scheduleWithFixedDelay(
                new MdpTimeoutChecker(this, synchronizedSet, mdpFinishCallback, newSingleThreadScheduledExecutor, atomicInteger, list, atomicLong, currentTimeMillis, limit), 0L, 4L, TimeUnit.SECONDS);
    }

    public final void notifyFile(FinishCallback finishCallback, MdpUnit mdpUnit, File file) {
        try {
            if (file == null) {
                Log.w("DataCon-MdpImpl", "invalid file status, mdp throws exception");
                return;
            }
            // The version and the name both come from the fetched file's name, and "__" becomes
            // ".", so "mdp__json" is delivered as "mdp.json".
            int version = parseVersion(file.getName());
            String fileName = parseFileName(file.getName()).replace("__", ".");
            // Continues only if the version changed or the unit forces notification.
            // isVersionUnchanged runs first, so the new version is recorded even for forced units.
            if (!(!isVersionUnchanged(version, fileName) || mdpUnit.forceNotify)) {
                return;
            }
            Log.d("DataCon-MdpImpl", "notify file: file is " + file);
            String savedPath = saveFile(file, fileName);
            MdpCallback mdpCallback = mdpUnit.callback;
            // A missing callback or a false result ends the method without the downloaded log
            // line.
            if (mdpCallback == null || !mdpCallback.notifyUpdate(version, fileName, savedPath)) {
                return;
            }
            Log.d("DataCon-MdpImpl", "[file] " + savedPath + " downloaded. ");
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } finally {
            Log.w("DataCon-MdpImpl", "notifyFile onFinish");
            // Runs on every path, including a null file and early returns, so each id reaches
            // markFinished exactly once per call.
            finishCallback.markFinished(mdpUnit.configId);
        }
    }

    /**
     * Copies the file into the dyrules folder under the app's files directory and returns the
     * copy's path. It returns the source path if folder or file creation fails or the copy throws.
     */
    public final String saveDyFile(File file, String fileName) {
        String mdpPath;
        StringBuilder sb = new StringBuilder();
        Context context = this.context;
        if (context == null) {
            Log.e("DataCon-DataUtil", "getMdpDyRulePath context is null");
            // A null context leaves no prefix, so the destination path is the bare file name.
            mdpPath = "";
        } else {
            mdpPath = context.getFilesDir() + "/dyrules/";
        }
        String destPath = Joiner.join(sb, mdpPath, fileName);
        String absolutePath = file.getAbsolutePath();
        File destFile = new File(destPath);
        File parentFile = destFile.getParentFile();
        try {
            // A missing parent folder is created first. If creation fails, only a warning is
            // logged and the source path is returned.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                Log.w("DataCon-MdpImpl", "saveDyFile parent folder of dst path " + destPath + " cant create.");
            } else if (!destFile.exists() && !destFile.createNewFile()) {
                Log.w("DataCon-MdpImpl", "saveDyFile dest file cannot create: " + destPath);
            } else {
                Files.copy(file.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                absolutePath = destFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return absolutePath;
    }

    /**
     * Stores the fetched file under DataUtil's mdp path with the parsed name and returns the
     * destination path when the copy step runs. If the folder or file cannot be created, or an
     * exception occurs, it returns the source path.
     */
    public final String saveFile(File file, String fileName) {
        Log.d("DataCon-MdpImpl", "saveFile: " + fileName);
        String destPath = DataUtil.getMdpPath(this.context) + fileName;
        String absolutePath = file.getAbsolutePath();
        File destFile = new File(destPath);
        File parentFile = destFile.getParentFile();
        try {
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                Log.w("DataCon-MdpImpl", "parent folder of dst path " + destPath + " cant create.");
            } else if (!destFile.exists() && !destFile.createNewFile()) {
                Log.w("DataCon-MdpImpl", "dest file cannot create: " + destPath);
            } else {
                // Only names ending in ".rule" have their first line read, and an empty file
                // counts as having no XML header.
                if (fileName.endsWith(".rule")) {
                    String path = file.toPath().toString();
                    boolean hasXmlHeader;
                    // Rule files starting with an XML declaration are stored without their wrapper lines
                    try (BufferedReader bufferedReader = new BufferedReader(new FileReader(path))) {
                        String readLine = bufferedReader.readLine();
                        hasXmlHeader = readLine != null && readLine.startsWith("<?xml version=\"1.0\"?>");
                    }
                    if (hasXmlHeader) {
                        // For rule files with the header, the first three and last two lines are
                        // dropped, and the other files are copied whole, replacing any existing
                        // copy.
                        copyWithoutWrapperLines(file.toPath().toString(), destFile.toPath().toString());
                    } else {
                        Files.copy(file.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                } else {
                    Files.copy(file.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                absolutePath = destFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return absolutePath;
    }
}
