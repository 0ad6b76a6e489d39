package app.ui

import N1.I_2
import app.ui2.ChatState
import app.screens.ChatViewModel
import kotlinx.serialization.descriptors.SerialDescriptorImpl

/**
 * Ação `Function0` que, conforme `kind`, executa uma operação sobre `target` e devolve o seu resultado.
 */
class DeferredAction(
    val target: Any?,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Each `kind` works on a differently typed `target`. A mismatch throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // kind 0 builds a request carrying a fixed media type and hands it to the
                // launcher.
                val mediaType = f.c_2.a
                val request = e.n_2()
                request.a = mediaType
                val launcher = target as c.f_2
                launcher.a(request)
                Unit
            }

            1 -> {
                (target as B.A_2).call.d()
                Unit
            }

            // kind 2 resets part of the chat state.
            2 -> {
                val viewModel = target as ChatViewModel
                var stateFlow: I_2
                var current: Any?
                do {
                    stateFlow = viewModel.state
                    current = stateFlow.value
                    // A máscara 1535 copia o estado anulando apenas o décimo campo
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

            // kind 3 returns the list size, which is 0 for an empty list.
            3 -> (target as List<*>).size

            else -> SerialDescriptorImpl.a(target as SerialDescriptorImpl)
        }
    }
}
