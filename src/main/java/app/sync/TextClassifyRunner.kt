/*
 * Runs one of two suspending jobs chosen by kind, each started through invoke with a first
 * argument that create stores in input. Kind 0 passes a TextClassifier, the captured String and
 * the packed offset to TextClassifierWrapper.classifyText. Kind 1 reads a target from
 * ScrollingLogic.axisValue and springs a float from 0 toward it with Extensions.animate, handing each
 * frame to a ScrollStep built from the payload, the scrolling logic and the ScrollScope. Either job sets
 * started before its suspending call, so a later resume only rethrows a failure or finishes with
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.sync

import android.view.textclassifier.TextClassifier
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref

/**
 * Both kinds share these fields: receiver is a TextClassifierWrapper or a ScrollingLogic, and text holds
 * a String or a Ref.FloatRef (the distance scrolled so far), matching whichever public constructor set kind.
 */
class TextClassifyRunner private constructor(
    private val kind: Byte,
    private val receiver: Any,
    private val text: Serializable,
    private val offset: Long,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Stays false until the first run reaches its suspending call; once it is true, invokeSuspend
     * treats the call as a resume and only returns Unit or rethrows.
     */
    private var started = false
    /**
     * This is the first argument of invoke, set by create: a TextClassifier for kind 0 and a
     * ScrollScope for kind 1.
     */
    private var input: Any? = null

    constructor(
        wrapper: TextClassifierWrapper,
        text: String,
        offset: Long,
        continuation: Continuation<Any?>?,
    ) : this(0, wrapper, text, offset, continuation)

    /**
     * This constructor takes offset before payload, the reverse of the kind 0 order, but both fill
     * the same private fields.
     */
    constructor(
        scrollingLogic: ScrollingLogic,
        offset: Long,
        payload: Ref.FloatRef,
        continuation: Continuation<Any?>?,
    ) : this(1, scrollingLogic, payload, offset, continuation)

    /**
     * Runs a fresh copy made by create, so this instance's started flag and input stay as they
     * were; p2 must be a Continuation or the cast throws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as TextClassifyRunner).invokeSuspend(Result.success(Unit))
    }

    /**
     * value becomes the copy's input, and the kind is kept by calling the matching constructor
     * with the stored fields cast back to their types.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind.toInt()) {
            0 -> {
                val runner = TextClassifyRunner(
                    receiver as TextClassifierWrapper,
                    text as String,
                    offset,
                    completion as Continuation<Any?>,
                )
                runner.input = value
                runner
            }

            else -> {
                val runner = TextClassifyRunner(
                    receiver as ScrollingLogic,
                    offset,
                    text as Ref.FloatRef,
                    completion as Continuation<Any?>,
                )
                runner.input = value
                runner
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind.toInt()) {
            0 -> {
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.throwOnFailure()
                    return Unit
                }
                result.throwOnFailure()
                val classifier = input as TextClassifier
                val wrapper = receiver as TextClassifierWrapper
                // started is set before classifyText so that a resume after suspension lands in
                // the started branch; if classifyText returns at once, the block ends with Unit.
                started = true
                val out = wrapper.classifyText(text as String, offset, classifier, this)
                if (out === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }

            else -> {
                val scrollingLogic = receiver as ScrollingLogic
                if (started) {
                    if (!started) {
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.throwOnFailure()
                    return Unit
                }
                result.throwOnFailure()
                val scrollScope = input as ScrollScope
                // The scrolling logic's axis value for offset becomes the end value of the animation.
                val target = scrollingLogic.axisValue(offset)
                val payload = text as Ref.FloatRef
                // The ScrollStep receives every animation frame through the FrameCallback below,
                // together with the payload, the scrolling logic and the ScrollScope.
                val scrollStep = ScrollStep(payload, scrollingLogic, scrollScope, 8)
                started = true
                val springSpec = SpringSpec.spring(
                    0f,
                    0f,
                    null,
                    7,
                )
                val floatSpec = SeriesSpec.FLOAT
                val initial = 0f
                val startVelocity = 0f
                val toVector = floatSpec.convertToVector
                // Starting velocity vector, or a fresh vector shaped like the start value
                val velocity = toVector(startVelocity) as FloatVector?
                val velocityVector = velocity ?: (toVector(initial) as FloatVector).newInstance()
                // Animates from 0 toward the axis value, starting at the velocity chosen above;
                // for example, an axis value of 120 gives a spring from 0f to 120f.
                val spring = TargetAnimation(
                    springSpec,
                    floatSpec,
                    initial,
                    target,
                    velocityVector,
                )
                // Suspends while the animation runs; a COROUTINE_SUSPENDED result is passed up so
                // that the caller resumes this block once the animation ends.
                val outcome = Extensions.animate(
                    AnimationRunState(
                        floatSpec,
                        initial,
                        velocityVector,
                        56,
                    ),
                    spring,
                    Long.MIN_VALUE,
                    FrameCallback(scrollStep, 29),
                    this,
                )
                if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }
        }
    }
}
