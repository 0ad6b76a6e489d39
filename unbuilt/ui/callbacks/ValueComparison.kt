package ui.callbacks

/** Kind 0 tells whether the value is above zero, any other kind whether it is below the maximum. */
class ValueComparison(
    val state: PendingImage,
    val kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (kind) {
            // Both comparisons are strict. A value at zero, or at the maximum, yields false.
            0 -> state.value.intValue > 0
            else -> state.value.intValue < state.maximum.intValue
        }
    }
}
