/*
 * Resumes ChatViewModel.sendRequest after it suspends, using ContinuationImpl, which the
 * suppressions make reachable. The fields carry that call's values between suspension points, and
 * invokeSuspend re-enters sendRequest with null arguments, so sendRequest must restore its state
 * from this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SendRequestContinuation(
    private val owner: ChatViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    // Values kept across suspension points of ChatViewModel.sendRequest
    internal var spilledOwner: Any? = null
    internal var spilledString: Any? = null
    internal var spilledHolder: Any? = null
    internal var spilledSecondString: Any? = null
    internal var spilledThirdString: Any? = null
    internal var spilledRef: Any? = null
    internal var spilledSecondRef: Any? = null
    internal var spilledLong: Long = 0L
    internal var step = 0
    internal var result: Any? = null
    internal var label = 0

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        result = outcome
        // Int.MIN_VALUE sets only the sign bit, so the low bits survive: label 2 becomes
        // Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        return owner.sendRequest(null, null, null, null, this)
    }
}
