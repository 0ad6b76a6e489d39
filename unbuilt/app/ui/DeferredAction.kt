/*
 * Wraps a target and an integer selector as a no-argument function, so one class can serve several
 * callbacks. invoke picks a branch by kind and casts target to the type that branch needs, so a
 * mismatched pair throws ClassCastException. Kinds 0 to 2 return Unit, kind 3 returns an Int, and
 * every other kind goes to SerialDescriptorImpl.a.
 */
package app.ui

import N1.I_2
import app.ui2.ChatState
import app.screens.ChatViewModel
import kotlinx.serialization.descriptors.SerialDescriptorImpl

/**
 * A `Function0` action that, depending on `kind`, runs an operation on `target` and returns its result.
 */
class DeferredAction(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            // Builds a fresh object from e.n_2, sets its field a to f.c_2.a, and only then hands
            // it to the target.
            0 -> {
                val mediaType = f.c_2.a
                val request = e.n_2()
                request.a = mediaType
                (target as c.f_2).a(request)
                Unit
            }

            1 -> {
                (target as B.A_2).call.d()
                Unit
            }

            2 -> {
                val viewModel = target as ChatViewModel
                var stateFlow: I_2
                var current: Any?
                do {
                    stateFlow = viewModel.state
                    current = stateFlow.value
                    // Mask 1535 copies the state, setting only the tenth field to null
                } while (!stateFlow.f(
                        current,
                        ChatState.copy(
                            current as ChatState,
                            null,
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            0L,
                            null,
                            null,
                            null,
                            1535,
                        ),
                    )
                )
                Unit
            }

            // This is the only branch whose result is not Unit. It returns the list's size as an
            // Int.
            3 -> (target as List<*>).size

            else -> SerialDescriptorImpl.a(target as SerialDescriptorImpl)
        }
    }
}
