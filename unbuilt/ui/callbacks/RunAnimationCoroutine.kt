package ui.callbacks

import collectors.StateCollector
import kotlin.jvm.internal.Ref
import tasks.TaskScope

/** Collects the owner's event stream with a collector that shares three mutable references. */
suspend fun TaskScope.runAnimationCoroutine(owner: EventObserver) {
    // These references start null. They are created once per coroutine, so every emitted event
    // sees what earlier events left in them.
    val remainingDurationMillis = Ref.ObjectRef<Any?>()
    val activeJob = Ref.ObjectRef<Any?>()
    val activeHandleRef = Ref.ObjectRef<Any?>()

    // collect suspends until the event stream ends, so this coroutine lives as long as the stream
    // does.
    owner.source.events().collect(StateCollector(remainingDurationMillis, activeJob, activeHandleRef, owner, 1))
}
