package com.oplus.metis.v2.fact.core.entity;

import androidx.annotation.Keep;

import com.oplus.sdp.dao2.SceneStateFact;
import com.oplus.sdp.entity.FactBase;
import com.oplus.sdp.ontology.DataDao;
import com.oplus.sdp.text.StringUtils;

@Keep
public class SceneState extends FactBase {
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
    public DataDao getDao() {
        return new SceneStateFact();
    }

    @Override
    public String getKey() {
        if (!StringUtils.isEmpty(instanceId)) {
            return sceneBaseId.toString() + "_" + instanceId;
        }
        return sceneBaseId.toString();
    }

    @Override
    public String getOntologyClassName() {
        return ONTOLOGY_CLASS_NAME;
    }

}
