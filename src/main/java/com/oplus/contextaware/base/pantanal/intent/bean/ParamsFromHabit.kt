package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * The habit list is nullable and mutable, so readers must handle null.
 */
@Keep
data class ParamsFromHabit(
    @b("app_habit_list")
    var appHabitList: List<String>?
)
