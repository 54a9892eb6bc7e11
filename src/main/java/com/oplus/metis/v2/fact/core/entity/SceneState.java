/*
 * Scene state record stored under ontology class "SceneState" and persisted through a
 * SceneStateFact DAO; its key identifies one scene and, optionally, one instance of it.
 */
package com.oplus.metis.v2.fact.core.entity;

import androidx.annotation.Keep;

import com.oplus.sdp.dao2.SceneStateFact;
import com.oplus.sdp.data.DataObject;
import com.oplus.sdp.worker.BaseFactDao;
import kotlin.text.StringsKt;

@Keep
public class SceneState extends DataObject {
    private static final String ONTOLOGY_CLASS_NAME = "SceneState";

    public static final String SCENE_ACTIVE_FLAG = "ACTIVE";
    public static final String SCENE_IDEL_FLAG = "IDLE";

    // 基础场景id
    public Long sceneBaseId;
    // 自定义场景id
    public Long sceneId;
    // 场景状态：激活或空闲
    public String sceneStatus;
    // 场景创建时间
    public Long sceneCreateTime;
    // 数据来源
    public String sceneSource;

    public String instanceId = null;

    @Override
    public BaseFactDao getDao() {
        return new SceneStateFact();
    }

    @Override
    public String getKey() {
        // The key is the base scene id, with "_" and instanceId appended when instanceId is
        // non-empty: base id 12 with instance "a" gives "12_a", while a null or empty instance
        // gives "12". sceneBaseId must be set before this is called.
        if (!(instanceId == null || instanceId.length() == 0)) {
            return sceneBaseId.toString() + "_" + instanceId;
        }
        return sceneBaseId.toString();
    }

    @Override
    public String getOntologyClassName() {
        return ONTOLOGY_CLASS_NAME;
    }

}
