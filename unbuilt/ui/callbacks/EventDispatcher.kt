package ui.callbacks

import geometry.PointerPosition

/** Runs one of the owner's actions for a pointer event; [kind] selects which one. */
class EventDispatcher(
    val owner: EntryState,
    val kind: Int,
) : (PointerPosition) -> Unit {
    /**
     * The pointer position is ignored. Only kind decides which action runs.
     */
    override fun invoke(position: PointerPosition) {
        when (kind) {
            // Kinds 0 and 1 run their optional action without checking enabled, and do nothing
            // when that action is null.
            0 -> owner.alternateAction?.invoke()
            1 -> owner.extraAction?.invoke()
            else -> if (owner.enabled) owner.action()
        }
    }
}
