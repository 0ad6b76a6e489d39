package ui.callbacks

/**
 * Creates a [PendingImage] starting at [initialValue].
 */
class NewIntStateFunction(val initialValue: Int) : () -> PendingImage {
    /**
     * Every call builds a fresh instance, so callers never share state.
     */
    override fun invoke(): PendingImage {
        return PendingImage(initialValue)
    }
}
