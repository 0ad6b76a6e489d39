package ui.callbacks

/**
 * Reads the owner's current value (kind 0) or its maximum as a float.
 */
class SliderRangeFunction(
    val owner: SliderState,
    val kind: Int,
) : () -> Float {
    override fun invoke(): Float {
        return when (kind) {
            // Any kind other than 0 reads the maximum instead of the current value.
            0 -> owner.state.value.intValue.toFloat()
            else -> owner.state.maximum.intValue.toFloat()
        }
    }
}
