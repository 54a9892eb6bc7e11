package mf

import com.cronutils.model.CronType
import com.cronutils.model.definition.CronDefinitionBuilder
import com.cronutils.parser.CronParser
import java.time.Duration
import java.time.LocalTime

/**
 * The dynamic-rule engine's cron helper, on the
 * cron-utils library: Quartz cron text ("0 30 8 * * ?"), and clock-time offsets turned into ISO
 * durations.
 */
object CronUtil {
    val parser: CronParser = CronParser(CronDefinitionBuilder.instanceDefinitionFor(CronType.QUARTZ))

    fun isCron(text: String): Boolean {
        return try {
            parser.parse(text.trim()).validate()
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * The span between the clock times time and offset ("HH:mm[:ss]") as an ISO duration, e.g.
     * "08:00" and "07:30" give "PT30M". Text that is no clock time is returned unchanged.
     */
    fun deltaTime(time: String, offset: String): String {
        return try {
            Duration.between(LocalTime.parse(offset.trim()), LocalTime.parse(time.trim())).abs().toString()
        } catch (e: Exception) {
            offset
        }
    }
}
