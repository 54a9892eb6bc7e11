/*
 * Gson bean for "app_habit_list"; the nullable list stays null when the key is absent.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParamsFromHabit(
    @SerializedName("app_habit_list")
    var appHabitList: List<String>?
)
