package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

/**
 * Description : DT子流程实验相关参数
 */
@Keep
data class DtExperimentParams(
    @JsonName("dt_inference_params")
    var dtInferenceParams: DtSubExperimentParams?,
    @JsonName("dt_habit_select_params")
    var dtHabitSelectParams: DtSubExperimentParams?,
    @JsonName("dt_decision_params")
    var dtDecisionParams: DtSubExperimentParams?
)
