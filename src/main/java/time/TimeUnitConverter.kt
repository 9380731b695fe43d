/*
 * Converts durations between TimeUnit2 values through their unit's convert.
 */
package time

object TimeUnitConverter {

    @JvmStatic
    fun convertDouble(value: Double, sourceUnit: TimeUnit2, targetUnit: TimeUnit2): Double {
        // factor is how many target units one source unit makes. If it is not positive, the value
        // is divided by the reverse count instead. For example, 1500 ms to seconds gives 1500 /
        // 1000 = 1.5.
        val factor = targetUnit.unit.convert(1, sourceUnit.unit)
        return if (factor > 0) value * factor else value / sourceUnit.unit.convert(1, targetUnit.unit)
    }

    @JvmStatic
    fun convertLong(duration: Long, sourceUnit: TimeUnit2, targetUnit: TimeUnit2): Long {
        return targetUnit.unit.convert(duration, sourceUnit.unit)
    }

    @JvmStatic
    fun convertLongAlt(duration: Long, sourceUnit: TimeUnit2, targetUnit: TimeUnit2): Long {
        return targetUnit.unit.convert(duration, sourceUnit.unit)
    }

}
