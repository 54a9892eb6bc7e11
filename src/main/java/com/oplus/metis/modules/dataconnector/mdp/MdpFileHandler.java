/*
 * Takes a downloaded file as a Function1 callback, checks that its name yields a version, and then
 * sends it down one path chosen by the unit's subscribe type. Depending on the type, the file is
 * saved through MdpImpl, read as text, passed to MdpConfig, handed to MdpImpl.notifyFile, or
 * parsed as a RuleConfig whose subdomain files are queued as new MdpUnits through MdpImpl.start.
 * Most paths call isVersionUnchanged, unless forceNotify is set, before telling the unit's
 * MdpCallback through notifyUpdate. The FinishCallback gets the unit's configId either directly or
 * through the completion lambda passed to start.
 */
package com.oplus.metis.modules.dataconnector.mdp;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.oplus.metis.modules.dataconnector.rule.RuleConfig;
import com.oplus.sdp.callback.FinishCallback;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import kotlin.jvm.functions.Function1;
import com.google.gson.Gson;
import com.oplus.sdp.mdp.MdpImpl;
import com.oplus.sdp.push.DataUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the manager, finish callback and unit fixed at construction, so each invoke call acts on
 * one file for one unit.
 */
public final class MdpFileHandler implements Function1 {
    public final MdpImpl manager;

    public final FinishCallback callback;

    public final MdpUnit unit;

    public MdpFileHandler(FinishCallback callback, MdpImpl manager, MdpUnit unit) {
        this.manager = manager;
        this.callback = callback;
        this.unit = unit;
    }

    /**
     * Takes a File, which may be null, and returns null; results leave only through the callbacks.
     * Exceptions other than those caught in a branch can still propagate to the caller.
     */
    @Override
    public final Object invoke(Object obj) {
        String outPutPathPreName;
        MdpImpl manager = this.manager;
        FinishCallback callback = this.callback;
        MdpUnit unit = this.unit;
        File file = (File) obj;
        // -1 is the same value parseVersion returns for an unusable name, so it marks "no version"
        // until a branch parses one.
        int recodeVersion = -1;
        boolean isFileValid = file != null;
        if (isFileValid) {
            // A file whose name parses to version -1 is treated like a null file and goes to the
            // invalid branch below.
            if (MdpImpl.parseVersion(file.getName()) == -1) {
                Log.w("DataCon-MdpImpl", "filename error");
                isFileValid = false;
            }
        }

        // Dispatch on the unit's subscribe type
        if (!isFileValid) {
            Log.w("DataCon-MdpImpl", "checkFile: invalid file status, mdp throws exception");
            // Completion is still reported for this configId even though nothing was processed.
            callback.onFinish(unit.configId);
        } else if (VisibilityUtils.isMatchingState(6, unit.subscribeType)) {
            Log.d("DataCon-MdpImpl", ValueUtils.newStringBuilder("subscribeOnce file : ").append(file.getName()).toString());
            try {
                recodeVersion = MdpImpl.parseVersion(file.getName());
                // The config name comes from the file name, with double underscores turned back
                // into dots; for example, a parsed a__b becomes a.b. The rule branches do the
                // reverse when they build subdomain units.
                outPutPathPreName = MdpImpl.parseFileName(file.getName()).replace("__", ".");
                // forceNotify skips the version check; otherwise the file is saved and notified
                // only when isVersionUnchanged returns false.
                if (unit.forceNotify || !MdpImpl.isVersionUnchanged(recodeVersion, outPutPathPreName)) {
                    Log.d("DataCon-MdpImpl", "notifyMdpToggleFile configName is " + outPutPathPreName);
                    String outputFilePath = manager.saveFile(file, outPutPathPreName);
                    MdpCallback mdpCallback = unit.callback;
                    // The result of notifyUpdate only decides whether the log line is written;
                    // later steps do not depend on it.
                    if (mdpCallback != null && mdpCallback.notifyUpdate(recodeVersion, outPutPathPreName, outputFilePath)) {
                        Log.d("DataCon-MdpImpl", "[file] " + outputFilePath + " downloaded. ");
                    }
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Lazily create the shared MdpConfig instance
            Context c = manager.context;
            MdpConfig mdpConfig;
            synchronized (MdpConfig.class) {
                if (MdpConfig.instance == null) {
                    MdpConfig.context = c;
                    MdpConfig.instance = new MdpConfig();
                }
                mdpConfig = MdpConfig.instance;
            }
            mdpConfig.handleFile(1, file);
            callback.onFinish(unit.configId);
        } else if (VisibilityUtils.isMatchingState(1, unit.subscribeType)) {
            // notifyFile receives the finish callback itself, so this branch leaves completion
            // reporting to it.
            manager.notifyFile(callback, unit, file);
        } else if (VisibilityUtils.isMatchingState(2, unit.subscribeType)) {
            // The value delivered here is the file's text, not a saved path, and the config name
            // keeps its double underscores. The finally block reports completion whether reading
            // or notifying succeeded or threw.
            try {
                if (file == null) {
                    Log.w("DataCon-MdpImpl", "invalid file status, mdp throws exception");
                } else {
                    recodeVersion = MdpImpl.parseVersion(file.getName());
                    String configName = MdpImpl.parseFileName(file.getName());
                    if (unit.forceNotify || !MdpImpl.isVersionUnchanged(recodeVersion, configName)) {
                        String value = DataUtil.readFileText(file);
                        MdpCallback mdpCallback = unit.callback;
                        if (mdpCallback != null && mdpCallback.notifyUpdate(recodeVersion, configName, value)) {
                            Log.d("DataCon-MdpImpl", "[oval] " + configName + " is " + value);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Log.w("DataCon-MdpImpl", "notifyOnlyValueInFile onFinish");
                callback.onFinish(unit.configId);
            }
        } else {
            if (VisibilityUtils.isMatchingState(3, unit.subscribeType)) {
                if (file == null) {
                    try {
                        Log.w("DataCon-MdpImpl", "invalid file status, mdp throws exception");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        recodeVersion = MdpImpl.parseVersion(file.getName());
                        outPutPathPreName = MdpImpl.parseFileName(file.getName()).replace("__", ".");
                        // The file is parsed as JSON into RuleConfig. Each subdomain's file name
                        // has its dots replaced by __ (a.b becomes a__b) and becomes a new MdpUnit
                        // with 0 and forceNotify false that shares this unit's MdpCallback.
                        RuleConfig ruleConfig = new Gson().fromJson(DataUtil.readFileText(file), RuleConfig.class);
                        ArrayList<MdpUnit> arrayList = new ArrayList<>();
                        for (RuleConfig.Domain subdomains : ruleConfig.getDomains()) {
                            for (RuleConfig.Domain.Subdomain ruleFileName : subdomains.getSubdomains()) {
                                String replaceRuleFileName = ruleFileName.getFile().replace(".", "__");
                                MdpUnit mdpUnit = new MdpUnit(replaceRuleFileName, 0, unit.callback, false);
                                Log.d("DataCon-MdpImpl", "rule filename = " + replaceRuleFileName);
                                arrayList.add(mdpUnit);
                            }
                        }
                        // All child units go to start along with a lambda that reports this unit's
                        // configId, so completion follows the children. The rule file itself is
                        // saved and notified after that, and only when its version changed,
                        // without regard to forceNotify.
                        manager.start(arrayList, () -> callback.onFinish(unit.configId), 12L);
                        if (!MdpImpl.isVersionUnchanged(recodeVersion, outPutPathPreName)) {
                            Log.d("DataCon-MdpImpl", "notify file: file is " + file);
                            String outfileName = manager.saveFile(file, outPutPathPreName);
                            MdpCallback mdpCallback = unit.callback;
                            if (!(mdpCallback == null || !mdpCallback.notifyUpdate(recodeVersion, outPutPathPreName, outfileName))) {
                                Log.d("DataCon-MdpImpl", "[rule] " + outfileName + " downloaded");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (VisibilityUtils.isMatchingState(4, unit.subscribeType)) {
                try {
                    if (file == null) {
                        Log.w("DataCon-MdpImpl", "invalid dy_file status, mdp throws exception");

                    } else {
                        recodeVersion = MdpImpl.parseVersion(file.getName());
                        outPutPathPreName = MdpImpl.parseFileName(file.getName()).replace("__", ".");
                        if (unit.forceNotify || !MdpImpl.isVersionUnchanged(recodeVersion, outPutPathPreName)) {
                            Log.d("DataCon-MdpImpl", "notify dy_file: file is " + file);
                            // Saves through saveDyFile instead of saveFile. The finally block
                            // reports completion whether or not notifyUpdate threw
                            // RemoteException.
                            String dyFilePath = manager.saveDyFile(file, outPutPathPreName);
                            MdpCallback mdpCallback = unit.callback;
                            if (mdpCallback != null && mdpCallback.notifyUpdate(recodeVersion, outPutPathPreName, dyFilePath)) {
                                Log.d("DataCon-MdpImpl", "[dy_file] " + dyFilePath + " downloaded. ");
                            }
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    Log.w("DataCon-MdpImpl", "notifyDyFile onFinish");
                    callback.onFinish(unit.configId);
                }
            } else if (VisibilityUtils.isMatchingState(5, unit.subscribeType)) {
                try {
                    if (file == null) {
                        Log.w("DataCon-MdpImpl", "invalid dy_rule file status, mdp throws exception");
                    } else {
                        recodeVersion = MdpImpl.parseVersion(file.getName());
                        outPutPathPreName = MdpImpl.parseFileName(file.getName()).replace("__", ".");
                        RuleConfig ruleConfig = new Gson().fromJson(DataUtil.readFileText(file), RuleConfig.class);
                        ArrayList<MdpUnit> arrayList = new ArrayList<>();
                        for (RuleConfig.Domain subdomains : ruleConfig.getDomains()) {
                            for (RuleConfig.Domain.Subdomain ruleFileName : subdomains.getSubdomains()) {
                                String replaceFileName = ruleFileName.getFile().replace(".", "__");
                                // Unlike the rule branch, children here get 3 instead of 0 and
                                // carry this unit's forceNotify.
                                MdpUnit mdpUnit = new MdpUnit(replaceFileName, 3, unit.callback, unit.forceNotify);
                                Log.d("DataCon-MdpImpl", "dy_rule filename = " + replaceFileName);
                                arrayList.add(mdpUnit);
                            }
                        }
                        // As in the rule branch, completion is tied to the child units passed to
                        // start. The dy_rule file is then saved with saveDyFile only when its
                        // version changed.
                        manager.start(arrayList, () -> callback.onFinish(unit.configId), 12L);
                        if (!MdpImpl.isVersionUnchanged(recodeVersion, outPutPathPreName)) {
                            Log.d("DataCon-MdpImpl", "notify dy_rule file: file is " + file);
                            String dyRuleFilePath = manager.saveDyFile(file, outPutPathPreName);
                            MdpCallback mdpCallback = unit.callback;
                            if (mdpCallback != null && mdpCallback.notifyUpdate(recodeVersion, outPutPathPreName, dyRuleFilePath)) {
                                Log.d("DataCon-MdpImpl", "[dy_rule] " + dyRuleFilePath + " downloaded");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other subscribe type is only logged here; this branch makes no onFinish
                // call.
                StringBuilder stringBuilder = ValueUtils.newStringBuilder("invalid type ");
                stringBuilder.append(unit.subscribeType);
                stringBuilder.append(" of mdp system");
                Log.e("DataCon-MdpImpl", stringBuilder.toString());
            }
        }
        return null;
    }
}
