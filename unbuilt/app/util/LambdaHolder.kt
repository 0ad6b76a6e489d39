package app.util

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.n_2

/** Holds the given function. */
class LambdaHolder(function: Function0<*>) {
    /**
     * The field is exposed directly to Java, with no getter.
     */
    @JvmField
    val function: n_2 = function as n_2
}
