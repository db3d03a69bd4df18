// Stand-in for the runtime package that can't be had here: only the members this library calls.
package aws.smithy.kotlin.runtime.time

import java.math.BigDecimal
import java.math.RoundingMode

enum class TimestampFormat { EPOCH_SECONDS }

/**
 * A point in time as whole seconds since the epoch and the nanoseconds past that second.
 */
data class Instant(val epochSeconds: Long, val nanosecondsOfSecond: Int = 0) {
    /**
     * Seconds with the fraction that the nanoseconds give, without trailing zeros: "1700000000.5".
     */
    fun toEpochSecondsText(): String =
        BigDecimal.valueOf(epochSeconds).add(BigDecimal.valueOf(nanosecondsOfSecond.toLong(), 9))
            .stripTrailingZeros().toPlainString()

    companion object {
        fun fromEpochSeconds(seconds: Long, nanoseconds: Int = 0): Instant = Instant(seconds, nanoseconds)

        /**
         * Parses decimal seconds such as "1700000000.5"; digits past the ninth decimal are cut off.
         */
        fun fromEpochSeconds(text: String): Instant {
            val value = BigDecimal(text)
            val seconds = value.setScale(0, RoundingMode.FLOOR)
            val nanos = value.subtract(seconds).movePointRight(9).setScale(0, RoundingMode.DOWN)
            return Instant(seconds.longValueExact(), nanos.intValueExact())
        }
    }
}
