package ui.callbacks

import androidx.compose.runtime.saveable.SaverScope

/** Saves a [PendingImage] as its current int value. */
class IntStateSaver : (SaverScope, PendingImage) -> Int {
    /**
     * Only the current int value is saved. The maximum is not part of the saved form.
     */
    override fun invoke(scope: SaverScope, state: PendingImage): Int = state.value.intValue

    companion object {
        /**
         * The saver holds no state, so one shared instance serves every caller.
         */
        val instance = IntStateSaver()
    }
}
