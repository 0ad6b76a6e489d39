/*
 * Samples a decay animation for each component of a vector. The constructor fixes the target
 * value, the duration and the end velocity, and the two getters map a play time in nanoseconds to
 * a value or to a velocity. They all read the fling math held in vectorState, whose float spec is
 * cast to SplineDecaySpec with a FlingCalculator, so any other spec fails with a
 * ClassCastException. vectorState.valueVector is one shared buffer that the first value query
 * creates and each later query overwrites.
 */
package animation

import fling.FlingCalculator
import fling.FlingSpline
import fling.FrictionConstants
import kotlin.math.exp
import spline.SplineDecaySpec
import support.VectorState

/**
 * An [Animation] created from a [DecaySpec], a [start] value and a [startVelocity]. Its value and velocity
 * are sampled from a play time, via [DecayAnimation.getValueFromNanos] and
 * [DecayAnimation.getVelocityVectorFromNanos].
 */
class DecayAnimation(
    spec: DecaySpec,
    override val typeConverter:TwoWayConverter<Any, AnimationVector>,
    start: Any,
    startVelocity: AnimationVector
):Animation<Any,AnimationVector>{
    val vectorState: VectorState<AnimationVector> = VectorState(spec.vectorizedSpec)
    val initialVector=typeConverter.convertToVector(start)
    val initialVelocityVector = VectorUtils.copyOf(startVelocity)
    val initialValue: Any = start


    val velocityVector: AnimationVector
    override val durationNanos: Long

    /**
     * Property initializers run in declaration order, so this one must stay below vectorState and
     * initialVector, which it reads.
     */
    override val targetValue: Any = typeConverter.convertFromVector(vectorState.computeTarget(initialVector,startVelocity))

    init {
        if (vectorState.velocity == null) {
            vectorState.velocity = initialVector.copy()
        }
        val velocity =vectorState.velocity
            ?: throw UninitializedPropertyAccessException("lateinit property velocityVector has not been initialized")
        // The duration is the longest over all components. Each start velocity goes through the
        // deceleration and exp formula, is scaled by 1000, truncated to Long and then multiplied
        // by 1,000,000. A vector of size zero leaves the duration at 0.
        var maxDuration=0L
        for ( i in 0 until velocity.getSize() ) {
            val initialVelocity=startVelocity[i]
            maxDuration=maxOf(
                maxDuration,
                (1000.0 * exp((((vectorState.floatSpec as SplineDecaySpec).calculator as FlingCalculator).deceleration(initialVelocity).toDouble()) / ( FrictionConstants.DefaultDrag - 1.0 ))).toLong()
                    *1000000)
        }
        durationNanos=maxDuration


        // The velocity at durationNanos is taken once here and returned for every play time at
        // which the animation has finished.
        velocityVector = VectorUtils.copyOf(vectorState.velocityAt(durationNanos,initialVector,startVelocity))
        for (i  in 0 until velocityVector.getSize()  ) {
            // the velocity threshold is zero, so each component is clamped to it
            velocityVector[i] = velocityVector[i].coerceIn(-0.0f, 0.0f)
        }
    }

    override fun getValueFromNanos(playTimeNanos: Long):Any {
        // Once finished, the fixed targetValue is returned and the buffer is not written.
        if (isFinishedAt(playTimeNanos)) return targetValue
        if (vectorState.valueVector == null) {
            vectorState.valueVector = initialVector.copy()
        }
        val valueVector = vectorState.valueVector
            ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
        for (i in 0 until valueVector.getSize()) {
            val values = vectorState.valueVector
                ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
            val startValue = initialVector[i]
            val startVelocity = initialVelocityVector[i]
            val playTimeMillis = playTimeNanos / 1000000L
            val fling = ((vectorState.floatSpec as SplineDecaySpec).calculator as FlingCalculator).flingInfo(startVelocity)
            // Integer division truncates the play time, so 1,999,999 ns gives 1 ms. With a fling
            // duration of 300 ms, 150,000,000 ns gives a fraction of 0.5, and a zero-length fling
            // jumps straight to a fraction of 1.
            val fraction = if (fling.duration > 0L) playTimeMillis.toFloat() / fling.duration else 1.0f
            // The fling distance takes the sign of the start velocity and is added to the
            // component's start value.
            values[i] = Math.signum(fling.initialVelocity) * fling.distance * FlingSpline.at(fraction).distanceFraction + startValue
        }
        val result = vectorState.valueVector
            ?: throw UninitializedPropertyAccessException("lateinit property valueVector has not been initialized")
        return typeConverter.convertFromVector(result)
    }




    override fun getVelocityVectorFromNanos(playTimeNanos: Long): AnimationVector {
        return if (isFinishedAt(playTimeNanos)) {
            velocityVector

        } else {
            // Before the end, the velocity is computed again from initialVelocityVector on every
            // call.
            vectorState.velocityAt(playTimeNanos,initialVector,initialVelocityVector)


        }
    }



    override val isInfinite: Boolean
        get() = false
}
