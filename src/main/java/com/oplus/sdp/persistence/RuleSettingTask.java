/*
 * Runs one of two unrelated jobs, chosen by kind, on loosely typed fields. Kind 0 updates a
 * package's rules through renameRule with a state value, under the database lock. Any other kind
 * rebinds a settings list item's background.
 */
package com.oplus.sdp.persistence;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.searchsettings.SearchSettingAdapter;

public final class RuleSettingTask implements Runnable {

    public final int kind;

    /**
     * Its type depends on kind: ContextAwarePersistent for 0, SearchSettingAdapter otherwise; a
     * mismatch throws ClassCastException in run.
     */
    public final Object target;

    public final Object payload;

    /**
     * Register state for kind 0, adapter position for any other kind.
     */
    public final int state;

    public RuleSettingTask(Object target, Object payload, int state, int kind) {
        this.kind=kind;
        this.target=target;
        this.payload=payload;
        this.state=state;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0: {
                ContextAwarePersistent persistent = (ContextAwarePersistent) target;
                String pkg = (String) payload;
                int state = this.state;
                synchronized (persistent.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "thread handle deleteRule packageName:" + pkg + " registerState:" + state);
                    // The lock is the same database object the other persistence tasks synchronize
                    // on.
                    persistent.database.getRuleDao().renameRule(state, pkg);
                }
                return;
            }

            default: {
                SearchSettingAdapter adapter = (SearchSettingAdapter) target;
                SearchSettingAdapter.SearchSettingViewHolder holder = (SearchSettingAdapter.SearchSettingViewHolder) payload ;
                // Here state carries the adapter position passed to bindItemBackground.
                int position = state;
                adapter.bindItemBackground(holder, position);
            }
        }
    }
}
