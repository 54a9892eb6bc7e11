package com.oplus.sdp.dttool;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dtmodel.DtIntentInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The tools that apply a DT decision to a sorted intent list, in the order the sort runs them:
 * config check, filter, replace, merge, then (after the UMS query) insert and reorder. Each tool
 * takes the decided intents, the list being edited, the listed intents the decision keeps
 * (addList) and the new DT intents to add (dtAddList).
 */
public final class DtToolManager {
    public static volatile DtToolManager instance;

    public final ConfigTool configTool = new ConfigTool();
    public final FilterTool filterTool = new FilterTool();
    public final ReplaceTool replaceTool = new ReplaceTool();
    public final MergeTool mergeTool = new MergeTool();
    public final DtUMSQueryTool umsQueryTool = new DtUMSQueryTool(SdpApplication.appContext);
    public final InsertTool insertTool = new InsertTool();
    public final ReorderTool reorderTool = new ReorderTool();

    static int indexOf(List<PantanalIntent> intents, long intentId) {
        for (int i = 0; i < intents.size(); i++) {
            if (intents.get(i).getIntentId() == intentId) {
                return i;
            }
        }
        return -1;
    }

    static PantanalIntent newDtIntent(DtIntentInfo info, int position) {
        PantanalIntent intent = new PantanalIntent(info.intentId, info.policyName, PantanalIntent.INTENT_FROM_DT_DECISION);
        intent.setAction(info.action);
        intent.setSubDomain(info.subDomain);
        intent.setIntentPosition(position);
        return intent;
    }

    /** The decision applies only when it decided something. */
    public static final class ConfigTool {
        public boolean isConfigMatched(List<DtIntentInfo> dtList, ArrayList<PantanalIntent> intents, ArrayList<PantanalIntent> addList, ArrayList<PantanalIntent> dtAddList) {
            return dtList != null && !dtList.isEmpty() && intents != null;
        }
    }

    /** Takes out the listed intents the decision filters. */
    public static final class FilterTool {
        public void apply(List<DtIntentInfo> dtList, ArrayList<PantanalIntent> intents, ArrayList<PantanalIntent> addList, ArrayList<PantanalIntent> dtAddList) {
            for (DtIntentInfo info : dtList) {
                if (info.operation == DtIntentInfo.OP_FILTER) {
                    Iterator<PantanalIntent> it = intents.iterator();
                    while (it.hasNext()) {
                        if (it.next().getIntentId() == info.intentId) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /** Takes out each replaced intent; its replacement waits in dtAddList for its old place. */
    public static final class ReplaceTool {
        public void process(List<DtIntentInfo> dtList, ArrayList<PantanalIntent> intents, ArrayList<PantanalIntent> addList, ArrayList<PantanalIntent> dtAddList) {
            for (DtIntentInfo info : dtList) {
                if (info.operation != DtIntentInfo.OP_REPLACE) {
                    continue;
                }
                int index = indexOf(intents, info.replacedIntentId);
                if (index >= 0) {
                    intents.remove(index);
                    dtAddList.add(newDtIntent(info, info.position >= 0 ? info.position : index));
                }
            }
        }
    }

    /** A recommended intent already listed is kept (addList); one not listed is to be added. */
    public static final class MergeTool {
        public void apply(List<DtIntentInfo> dtList, ArrayList<PantanalIntent> intents, ArrayList<PantanalIntent> addList, ArrayList<PantanalIntent> dtAddList) {
            for (DtIntentInfo info : dtList) {
                if (info.operation != DtIntentInfo.OP_ADD) {
                    continue;
                }
                int index = indexOf(intents, info.intentId);
                if (index >= 0) {
                    PantanalIntent listed = intents.get(index);
                    if (info.position >= 0) {
                        listed.setIntentPosition(info.position);
                    }
                    addList.add(listed);
                } else if (indexOf(dtAddList, info.intentId) < 0) {
                    dtAddList.add(newDtIntent(info, info.position));
                }
            }
        }
    }

    /** Puts the DT intents into the list at their positions (at the end when they have none). */
    public static final class InsertTool {
        public void apply(List<DtIntentInfo> dtList, ArrayList<PantanalIntent> intents, ArrayList<PantanalIntent> addList, ArrayList<PantanalIntent> dtAddList) {
            for (PantanalIntent intent : dtAddList) {
                int position = intent.getIntentPosition();
                if (position >= 0 && position < intents.size()) {
                    intents.add(position, intent);
                } else {
                    intents.add(intent);
                }
                addList.add(intent);
            }
        }
    }

    /** Moves the kept intents that have a position to it, lowest position first. */
    public static final class ReorderTool {
        public void process(List<DtIntentInfo> dtList, ArrayList<PantanalIntent> intents, ArrayList<PantanalIntent> addList, ArrayList<PantanalIntent> dtAddList) {
            List<PantanalIntent> placed = new ArrayList<>();
            for (PantanalIntent intent : addList) {
                if (intent.getIntentPosition() >= 0 && intents.contains(intent)) {
                    placed.add(intent);
                }
            }
            placed.sort(Comparator.comparingInt(PantanalIntent::getIntentPosition));
            for (PantanalIntent intent : placed) {
                intents.remove(intent);
                intents.add(Math.min(intent.getIntentPosition(), intents.size()), intent);
            }
        }
    }
}
