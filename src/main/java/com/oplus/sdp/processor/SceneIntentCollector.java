/*
 * A consumer that turns each cloud scene intent content into an intent built from the template
 * intent. Each built intent takes the scene id, level, function, score, optional policy name and
 * left or right position from that content. It is then appended to the caller's list. The list
 * passed in at construction is owned by the caller and grows by one entry per accept call, in call
 * order. The built intent is logged under the scene intent reorder tag.
 */
package com.oplus.sdp.processor;

import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class SceneIntentCollector implements Consumer {
    public final PantanalIntent templateIntent;
    public final List collectedIntents;

    public SceneIntentCollector(PantanalIntent pantanalIntent, ArrayList arrayList) {
        this.templateIntent = pantanalIntent;
        this.collectedIntents = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        PantanalIntent templateIntent = this.templateIntent;
        List collectedIntents = this.collectedIntents;
        CloudSceneIntentContent cloudSceneIntentContent = (CloudSceneIntentContent) obj;
        PantanalIntent clonePantanalIntent = templateIntent == null ? null : templateIntent.clonePantanalIntent();
        clonePantanalIntent.setSceneId(cloudSceneIntentContent.getSceneId());
        // The pad-specific level is used only on a pad and only when it is non-empty. Otherwise
        // the generic type becomes the intent level.
        if (!TextUtils.isEmpty(cloudSceneIntentContent.getTypePad()) && ContextHolder.isPad()) {
            clonePantanalIntent.setIntentLevel(cloudSceneIntentContent.getTypePad());
        } else {
            clonePantanalIntent.setIntentLevel(cloudSceneIntentContent.getType());
        }
        clonePantanalIntent.setSceneFunc(cloudSceneIntentContent.getFunc());
        clonePantanalIntent.setSceneScore(cloudSceneIntentContent.getSceneScore());
        // An empty policy suffix leaves whatever policy name the template intent carried.
        if (!TextUtils.isEmpty(cloudSceneIntentContent.getPolicySuffix())) {
            clonePantanalIntent.setPolicyName(cloudSceneIntentContent.getPolicySuffix());
        }
        // The literal "left" maps to position 0, and every other position string maps to 1.
        if (cloudSceneIntentContent.getPosition().equals("left")) {
            clonePantanalIntent.setIntentPosition(0);
        } else {
            clonePantanalIntent.setIntentPosition(1);
        }
        collectedIntents.add(clonePantanalIntent);
        Logger2.info(SceneIntentReorderProcessor.TAG_SNAME, ValueUtils.newStringBuilder("recall dt intent[").append(clonePantanalIntent.getIntentId()).append("] with policy[").append(clonePantanalIntent.getPolicyName()).append("] in scene ").append(clonePantanalIntent.getSceneId()).toString());
    }
}
