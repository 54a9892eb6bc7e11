package com.oplus.contextaware.intent.domain.service;

import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.DtSubExperimentParams;

public final class IntentDispatchManager$updateExperimentParams$1$1$dtSubExperimentParams$1
        extends TypeToken<DtSubExperimentParams> {
}
