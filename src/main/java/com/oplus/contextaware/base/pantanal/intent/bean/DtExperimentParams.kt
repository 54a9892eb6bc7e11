package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description : DT子流程实验相关参数
 */
@Keep
data class DtExperimentParams(
    @SerializedName("dt_inference_params")
    var dtInferenceParams: DtSubExperimentParams?,
    @SerializedName("dt_habit_select_params")
    var dtHabitSelectParams: DtSubExperimentParams?,
    @SerializedName("dt_decision_params")
    var dtDecisionParams: DtSubExperimentParams?
)
