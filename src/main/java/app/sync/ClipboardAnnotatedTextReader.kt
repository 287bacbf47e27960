/*
 * Runs one of two text-field jobs chosen by kind, both working on a shared TextFieldManager. Kind
 * 0 waits for the selection to settle, then classifies the selected text through the manager's
 * classification provider. Kind 1 reads the first item of the primary clip, rebuilds its styling
 * from encoded annotation spans, and pastes the result over the current selection. Each job
 * records its resume point in label before a suspending step, so that a resume skips the work
 * already done.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.sync

import android.os.Parcel
import android.text.Annotation
import android.text.Spanned
import android.util.Base64
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * kind 0 is the classify job and any other value is the paste job; state is the only data either
 * job captures.
 */
class ClipboardAnnotatedTextReader(
    private val state: TextFieldManager,
    continuation: Continuation<Any?>?,
    private val kind: Byte,
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * The resume point: 0 means not yet started, while 1 and 2 mark the first and second
     * suspending steps; any other value on resume is logged as a failure and yields null.
     */
    private var label: Byte = 0

    /**
     * Kind 0 builds its copy directly and ignores p1; the other kind goes through create, which
     * also ignores the value argument.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind.toInt()) {
            0 -> ClipboardAnnotatedTextReader(state, p2 as Continuation<Any?>, 0)
                .invokeSuspend(Result.success(Unit))

            else -> (create(p1, p2 as Continuation<*>) as ClipboardAnnotatedTextReader)
                .invokeSuspend(Result.success(Unit))
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind.toInt()) {
            0 -> ClipboardAnnotatedTextReader(state, completion as Continuation<Any?>, 0)
            else -> ClipboardAnnotatedTextReader(state, completion as Continuation<Any?>, 1)
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind.toInt()) {
            0 -> {
                if (label.toInt() != 0) {
                    if (label.toInt() != 1) {
                        if (label.toInt() == 2) {
                            result.throwOnFailure()
                            return Unit
                        }
                        error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // label is set to 1 before settleSelection, so a resume continues from reading
                    // the selected text.
                    label = 1
                    if (state.settleSelection(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // The pair holds the field's text and its packed TextRange selection; when
                // the field has no value, the job ends with Unit.
                val selected = state.selectedTextWithRange()
                if (selected != null) {
                    val selectedText = selected.first as String
                    val range = (selected.second as TextRange).packed
                    val provider = state.classificationProvider
                    if (provider != null) {
                        // label is set to 2 before classifying, so a resume after the classify
                        // step only rethrows a failure or returns Unit.
                        label = 2
                        val wrapper = provider as TextClassifierWrapper
                        // Classification runs only for non-empty text whose range
                        // TextRange.isCollapsed does not report as collapsed; otherwise the
                        // outcome is Unit and nothing suspends.
                        val outcome: Any? = if (selectedText.length != 0 && !TextRange.isCollapsed(range)) {
                            val block = TextClassifyRunner(wrapper, selectedText, range, null)
                            // The TextClassifyRunner of kind 0 is wrapped in a ScopedBlock and
                            // run in the wrapper's context.
                            Coroutines.withContext(wrapper.context, ScopedBlock(wrapper, block, null), this)
                        } else {
                            Unit
                        }
                        if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                Unit
            }

            else -> {
                var pasted: Any? = null
                // On a resume at label 2, the pasted value arrives as the result and goes straight
                // to the insertion step.
                if (label.toInt() == 2) {
                    result.throwOnFailure()
                    pasted = result.getOrNull()
                } else {
                    val entry: Any?
                    if (label.toInt() != 0) {
                        if (label.toInt() != 1) {
                            error("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        result.throwOnFailure()
                        entry = result.getOrNull()
                    } else {
                        result.throwOnFailure()
                        // A manager without a clipboard ends the paste with no change.
                        val androidClipboard = state.clipboard ?: return Unit
                        label = 1
                        val primaryClip = (androidClipboard as SystemClipboard).platform.clipboardManager().primaryClip
                        // The primary clip is read synchronously and wrapped in ClipContent; an
                        // empty clipboard gives null, which ends the paste below.
                        entry = if (primaryClip != null) ClipContent(primaryClip) else null
                        if (entry === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    val clipContent = entry as ClipContent? ?: return Unit
                    label = 2
                    // Only the first clip item is used; when an item has no text, pasted stays
                    // null and nothing is inserted.
                    val item = clipContent.clipData.getItemAt(0)
                    if (item != null) {
                        val text = item.text
                        if (text != null) {
                            // Text without spans becomes an AnnotatedText with no style ranges.
                            if (text !is Spanned) {
                                pasted = AnnotatedText(text.toString())
                            } else {
                                // Only Annotation spans whose key matches the string below carry
                                // style data; all other annotations are ignored.
                                val spans = text.getSpans(0, text.length, Annotation::class.java)
                                val ranges = ArrayList<SpanRange>()
                                for (index in spans.indices) {
                                    val annotation = spans[index]
                                    if (annotation.key == "androidx.compose.text.SpanStyle") {
                                        val spanStart = text.getSpanStart(annotation)
                                        val spanEnd = text.getSpanEnd(annotation)
                                        val value = annotation.value
                                        // The annotation value is Base64-decoded into a Parcel,
                                        // and the data position is reset to 0 so that reading
                                        // starts at the first field id.
                                        val decoder = ParcelDecoder()
                                        val parcel = Parcel.obtain()
                                        decoder.parcel = parcel
                                        val bytes = Base64.decode(value, 0)
                                        parcel.unmarshall(bytes, 0, bytes.size)
                                        parcel.setDataPosition(0)
                                        val data = decoder.parcel
                                        // Every field starts as unspecified or null, so fields
                                        // missing from the data keep the default; background
                                        // starts from the same unspecified color and letterSpacing
                                        // from the same unspecified size.
                                        var color = Colors.unspecified
                                        var fontSize = TextUnits.unspecified
                                        var background = color
                                        var letterSpacing = fontSize
                                        var fontWeight: TextWeight? = null
                                        var fontStyle: FontStyleValue? = null
                                        var synthesis: FontSynthesisValue? = null
                                        var featureSettings: String? = null
                                        var baselineShift: BaselineShiftValue? = null
                                        var transform: GeometricTransform? = null
                                        var decoration: Decoration? = null
                                        var shadow: ShadowSpec? = null
                                        // Each field is an id byte followed by its value; a field cut short ends decoding
                                        decode@ while (data.dataAvail() > 1) {
                                            // The loop needs at least two bytes left, an id plus
                                            // some value. For example, id 1 followed by only 4
                                            // bytes leaves dataAvail at 4, below the 8 a color
                                            // needs, so decoding stops and color stays
                                            // unspecified.
                                            when (data.readByte().toInt()) {
                                                1 -> if (data.dataAvail() >= 8) color = decoder.decodeColor() else break@decode
                                                2 -> if (data.dataAvail() >= 5) fontSize = decoder.decodeTextUnit() else break@decode
                                                3 -> if (data.dataAvail() >= 4) fontWeight = TextWeight(data.readInt()) else break@decode
                                                4 -> if (data.dataAvail() >= 1) {
                                                    val flag = data.readByte().toInt()
                                                    // Only a flag of exactly 1 gives a font style of 1;
                                                    // every other byte gives 0.
                                                    fontStyle = FontStyleValue(if (flag != 0 && flag == 1) 1 else 0)
                                                } else {
                                                    break@decode
                                                }

                                                5 -> if (data.dataAvail() >= 1) {
                                                    val flag = data.readByte().toInt()
                                                    // Maps flag 1 to 65535, flag 3 to 2 and flag 2 to 1;
                                                    // 0 and any other byte map to 0.
                                                    val synthesisValue = if (flag != 0) {
                                                        if (flag == 1) {
                                                            65535
                                                        } else if (flag == 3) {
                                                            2
                                                        } else if (flag == 2) {
                                                            1
                                                        } else {
                                                            0
                                                        }
                                                    } else {
                                                        0
                                                    }
                                                    synthesis = FontSynthesisValue(synthesisValue)
                                                } else {
                                                    break@decode
                                                }

                                                // A string field is read with no length check,
                                                // unlike the other ids.
                                                6 -> featureSettings = data.readString()
                                                7 -> if (data.dataAvail() >= 5) letterSpacing = decoder.decodeTextUnit() else break@decode
                                                8 -> if (data.dataAvail() >= 4) baselineShift = BaselineShiftValue(data.readFloat()) else break@decode
                                                9 -> if (data.dataAvail() >= 8) {
                                                    val scaleX = data.readFloat()
                                                    val skewX = data.readFloat()
                                                    // Field 9 is two floats read in order, scaleX then
                                                    // skewX.
                                                    transform = GeometricTransform(scaleX, skewX)
                                                } else {
                                                    break@decode
                                                }

                                                10 -> if (data.dataAvail() >= 8) background = decoder.decodeColor() else break@decode
                                                11 -> if (data.dataAvail() >= 4) {
                                                    // Bit 1 of the mask means underline and bit 2 means
                                                    // line-through; a mask of 3 sets both, and their
                                                    // masks are ORed into one Decoration.
                                                    val mask = data.readInt()
                                                    val lineThrough = (mask and 2) != 0
                                                    val underline = (mask and 1) != 0
                                                    val underlineDecoration = Decoration.underline
                                                    decoration = if (lineThrough) {
                                                        if (underline) {
                                                            val parts = listOf(Decoration.lineThrough, underlineDecoration)
                                                            var combined = 0
                                                            for (part in 0 until parts.size) {
                                                                combined = combined or parts[part].mask
                                                            }
                                                            Decoration(combined)
                                                        } else {
                                                            Decoration.lineThrough
                                                        }
                                                    } else if (underline) {
                                                        underlineDecoration
                                                    } else {
                                                        Decoration.none
                                                    }
                                                } else {
                                                    break@decode
                                                }

                                                // A shadow needs 20 bytes: a color, then the x and y
                                                // offsets, then the blur radius.
                                                12 -> if (data.dataAvail() >= 20) {
                                                    val shadowColor = decoder.decodeColor()
                                                    val x = data.readFloat()
                                                    val y = data.readFloat()
                                                    // x fills the high 32 bits and y the low 32 bits;
                                                    // masking y stops a negative raw value from
                                                    // spreading its sign into the x half.
                                                    val shadowOffset = (x.toRawBits().toLong() shl 32) or
                                                        (y.toRawBits().toLong() and 0xffffffffL)
                                                    val blur = data.readFloat()
                                                    shadow = ShadowSpec(shadowColor, shadowOffset, blur)
                                                } else {
                                                    break@decode
                                                }

                                                else -> {
                                                    // unknown ids carry no value and are skipped
                                                }
                                            }
                                        }
                                        val style = StyleSpec(
                                            color, fontSize, fontWeight, fontStyle, synthesis, null, featureSettings,
                                            letterSpacing, baselineShift, transform, null, background, decoration,
                                            shadow, 49152,
                                        )
                                        // The style covers the span's own start and end offsets in
                                        // the clip text.
                                        ranges.add(SpanRange(spanStart, spanEnd, style))
                                    }
                                }
                                val plain = text.toString()
                                // ranges is passed as null when no annotation matched, so the
                                // pasted text is plain.
                                pasted = AnnotatedText(if (ranges.isEmpty()) null else ranges, plain)
                            }
                        }
                    }
                    if (pasted === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }

                val pastedText = pasted as AnnotatedText?
                if (pastedText != null && state.isEditable()) {
                    // The new text is the text before the selection, then the pasted text, then
                    // the text after the selection, so the selected text is replaced.
                    val before = Extensions.textBeforeSelection(
                        state.currentValue(),
                        state.currentValue().annotated.text.length,
                    )
                    val builder = AnnotatedTextBuilder(before)
                    builder.append(pastedText)
                    val withPasted = builder.build()

                    val after = Extensions.textAfterSelection(
                        state.currentValue(),
                        state.currentValue().annotated.text.length,
                    )
                    val builder2 = AnnotatedTextBuilder(withPasted)
                    builder2.append(after)
                    val joined = builder2.build()

                    // The cursor ends right after the pasted text; for example, a selection from 4
                    // to 9 replaced by "abc" gives a collapsed range at 7.
                    val start = TextRange.min(state.currentValue().selection)
                    val end = pastedText.text.length + start
                    val newValue = TextFieldManager.createValue(joined, TextRange.range(end, end))
                    // The new value is applied first, then the selection handles are hidden and
                    // the undo manager is told to take its next snapshot.
                    state.onValueChange(newValue)
                    state.updateHandleState(SelectionHandleState.None)
                    state.undoManager.forceNextSnapshot = true
                }
                Unit
            }
        }
    }
}
