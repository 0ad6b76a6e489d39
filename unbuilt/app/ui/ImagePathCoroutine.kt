/*
 * Runs a suspendable two-argument lambda that turns a file name into an image URL and passes
 * PathLambda with that URL to K1.A_2.y. invoke makes a fresh instance holding the file name and
 * starts invokeSuspend with Unit. label records progress: 0 on the first run, 1 after the request
 * has been started; any other value throws.
 */
package app.ui

import app.chat.ChatRepository
import app.chat.PathLambda
import org.belromex.app.MainActivity
import org.belromex.app.data.ApiClient

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2

class ImagePathCoroutine(
    val apiClient: ApiClient,
    val repository: ChatRepository,
    continuation: Continuation<Any?>?,
) : t1.h_2(2, continuation), Function2<Any?, Any?, Any?> {
    /**
     * Set to 1 just before the call that may suspend, so a resume takes the other branch.
     */
    var label = 0

    var filename: Any? = null
    /**
     * A new instance per call keeps filename and label from being shared between runs.
     */
    override fun create(filename: Any?, continuation: Continuation<*>?): Continuation<Any?> {
        val coroutine =
            ImagePathCoroutine(apiClient, repository, continuation as Continuation<Any?>?)
        coroutine.filename = filename
        return coroutine
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as String, p2 as Continuation<*>) as ImagePathCoroutine).invokeSuspend(
            Unit,
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = s1.a_2.COROUTINE_SUSPENDED
        // A resume with label 1 passes the delivered result to T1.c_2.X and returns it as the
        // coroutine's value.
        if (this.label != 0) {
            if (this.label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            T1.c_2.X(result)
        } else {
            T1.c_2.X(result)
            val requestedFile = filename as String
            // Builds the image address from the base URL and keeps the token alongside
            val imageUrlAndToken = MainActivity.readBaseUrlAndToken(
                apiClient.config.storage,
            )?.let { p ->
                "${p.first}/image/$requestedFile" to p.second
            }
            // If no base URL and token are stored, the coroutine ends with null without
            // suspending. Example: base "b" and file "x.png" would give "b/image/x.png".
            if (imageUrlAndToken == null) {
                return null
            }
            val imageUrl = imageUrlAndToken.first

            // label must change before the call, because the call may resume this object later.
            this.label = 1
            val outcome = K1.A_2.y(
                R1.d_2.e,
                PathLambda(repository, imageUrl, null),
                this,
            )
            // If the call suspended, COROUTINE_SUSPENDED is passed up. Otherwise its result is
            // returned directly.
            if (outcome === suspended) {
                return suspended
            }

            return outcome
        }
        return result
    }
}
