/*
 * Groups small helpers: registering a back-press lambda, null and XML attribute checks, UTF-8
 * validation of byte ranges, walking view parents for an editor hint, boxing primitive classes,
 * and wrapping keyframe lists from KeyframeListParser in animated value types. The UTF-8 helpers
 * work together. findInvalidUtf8Offset scans a range, and when the range ends inside a multi-byte
 * character it hands off to readPartialUtf8Char. That function returns the bytes present packed
 * into one Int instead of 0 or -1. The keyframe functions differ only in scale factor, value
 * parser and final flag.
 */
package app.util

import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.activity.w_2
import androidx.activity.y_2
import androidx.appcompat.widget.k0_2

import display.DensityUtils
import frames.ValueFrame
import gradient.ColorStops
import json.ReaderException
import json.StreamingReader
import json.ValueReader
import keyframes.FloatValueParser
import keyframes.GradientValueParser
import keyframes.KeyframeListParser
import keyframes.PointValueParser
import keyframes.ShapeValueParser
import keyframes.TextValueParser

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import values.AnimatedFloat
import values.AnimatedGradient
import values.AnimatedPoint
import values.AnimatedShape
import values.AnimatedText

fun w_2.addOnBackPressedCallback(
    owner: androidx.fragment.app.i_2? = null,
    onBackPressed: (Any?) -> Unit,
) {
    // The lambda is wrapped in y_2. With an owner, registration goes through g together with that
    // owner; otherwise it goes through h alone.
    val onBackPressedCallback = y_2(onBackPressed)
    if (owner != null) {
        g(owner, onBackPressedCallback)
    } else {
        h(onBackPressedCallback)
    }
}

fun requireSet(type: Class<*>, value: Any?) {
    // canonicalName is null for anonymous and local classes, which makes the message read "null
    // must be set". checkNotNull throws IllegalStateException when value is null.
    val canonicalName = type.canonicalName
    val message = "$canonicalName must be set"
    checkNotNull(value) { message }
}

fun getAttributeValueByName(parser: XmlPullParser, name: String): String? {
    val count = parser.attributeCount
    // Attributes are scanned in order, the first matching name wins, and null means none matched.
    for (i in 0 until count) {
        if (parser.getAttributeName(i) == name) {
            return parser.getAttributeValue(i)
        }
    }
    return null
}

/**
 * Bytes are signed, so a continuation byte (0x80 to 0xBF) is any value up to -65. A lead up to -12
 * (0xF4) followed by a continuation is packed as a xor (b shl 8), and any other pair yields -1.
 */
fun utf8TwoBytePacked(a: Int, b: Int): Int =
    if (a <= -12 && b <= -65) a xor (b shl 8) else -1

fun readPartialUtf8Char(buf: ByteArray, last: Int, end: Int): Int {
    // last is the index just past the lead byte and end is the range limit, so end - last counts
    // the bytes after the lead: 0, 1 or 2, with any other count an AssertionError. For example, a
    // lead at index 9 with limit 11 gives last 10 and one trailing byte.
    val lastByte = buf[last - 1].toInt()
    return when (end - last) {
        0 -> if (lastByte > -12) -1 else lastByte
        1 -> utf8TwoBytePacked(lastByte, buf[last].toInt())
        2 -> {
            val b = buf[last].toInt()
            val c = buf[last + 1].toInt()
            if (lastByte <= -12 && b <= -65 && c <= -65) {
                // Each byte goes into its own byte lane of the Int, shifted 8 bits further than
                // the one before it.
                lastByte xor (b shl 8) xor (c shl 16)
            } else -1
        }
        else -> throw AssertionError()
    }
}

@Throws(XmlPullParserException::class)
fun XmlPullParser.isEndTagNamed(name: String): Boolean =
    eventType == XmlPullParser.END_TAG && this.name == name

@Throws(XmlPullParserException::class)
fun XmlPullParser.isStartTagNamed(name: String): Boolean =
    eventType == XmlPullParser.START_TAG && this.name == name

fun setHintFromParent(info: EditorInfo, ic: InputConnection?, view: TextView) {
    // The hint is filled only when an input connection exists and no hint is already set.
    if (ic != null && info.hintText == null) {
        var current: Any? = view.parent
        // The walk stops at the first k0_2 ancestor or at the first parent that is not a View,
        // leaving the hint null in the second case.
        while (current is View) {
            if (current is k0_2) {
                info.hintText = current.a()
                break
            }
            current = current.parent
        }
    }
}

@Throws(ReaderException::class)
fun parseScalarKeyframes(reader: StreamingReader, composition: com.airbnb.lottie.i_2): AnimatedFloat =
    AnimatedFloat(KeyframeListParser.parse(reader, composition, 1.0f, FloatValueParser.INSTANCE, false))

@Throws(ReaderException::class)
fun parseVectorKeyframes(reader: ValueReader, composition: com.airbnb.lottie.i_2, isDp: Boolean): AnimatedPoint =
    AnimatedPoint(KeyframeListParser.parse(reader, composition, if (isDp) DensityUtils.scale() else 1.0f, PointValueParser.INSTANCE, false))

@Throws(ReaderException::class)
fun parseGradientColorKeyframes(reader: StreamingReader, composition: com.airbnb.lottie.i_2, colorStopCount: Int): AnimatedGradient {
    val list = KeyframeListParser.parse(reader, composition, 1.0f, GradientValueParser(colorStopCount), false)
    for (i in list.indices) {
        val item = list[i]
        val s = item.startValue as ColorStops?
        val e = item.endValue as ColorStops?
        if (s != null && e != null) {
            val size = s.positions().size
            val endSize = e.positions().size
            // When start and end have different numbers of stop positions, both are rebuilt on the
            // merged sorted position set so they share one length. Frames with a null side are
            // left unchanged.
            if (size != endSize) {
                list[i] = ValueFrame(s.withPositions(sharedValuesAsc(s, e)), e.withPositions(sharedValuesAsc(s, e)))
            }
        }
    }
    return AnimatedGradient(list)
}

// Merges the stop positions of both values into one sorted array without duplicates.
private fun sharedValuesAsc(startValue: ColorStops, endValue: ColorStops): FloatArray {
    val startPositions = startValue.positions()
    val endPositions = endValue.positions()
    val values = FloatArray(startPositions.size + endPositions.size)
    System.arraycopy(startPositions, 0, values, 0, startPositions.size)
    System.arraycopy(endPositions, 0, values, startPositions.size, endPositions.size)
    values.sort()
    // NaN compares unequal to every float, so the first sorted value is always kept. For start
    // positions [0, 0.5, 1] and end positions [0, 1], the sorted buffer [0, 0, 0.5, 1, 1] compacts
    // to [0, 0.5, 1].
    var previous = Float.NaN
    var uniqueIndex = 0
    for (i in values.indices) {
        val value = values[i]
        if (value != previous) {
            values[uniqueIndex++] = value
            previous = values[i]
        }
    }
    // uniqueIndex counts the kept values, so the leftover tail of the buffer is dropped.
    return values.copyOfRange(0, uniqueIndex)
}

@Throws(ReaderException::class)
fun parseShapeKeyframes(reader: StreamingReader, composition: com.airbnb.lottie.i_2): AnimatedShape =
    AnimatedShape(KeyframeListParser.parse(reader, composition, DensityUtils.scale(), ShapeValueParser.INSTANCE, false))

@Throws(ReaderException::class)
fun parseTextKeyframes(reader: StreamingReader, composition: com.airbnb.lottie.i_2): AnimatedText =
    AnimatedText(KeyframeListParser.parse(reader, composition, DensityUtils.scale(), TextValueParser.INSTANCE, true))

/**
 * Returns 0 if the range is well-formed UTF-8, -1 if it is malformed, or a packed
 * state describing a truncated trailing character.
 */
fun findInvalidUtf8Offset(bytes: ByteArray, index: Int, limit: Int): Int {
    var index = index
    // Skip the leading ASCII run.
    while (index < limit && bytes[index] >= 0) {
        index++
    }
    // A range that is all ASCII, including an empty one, is well-formed and returns 0.
    if (index >= limit) return 0

    while (index < limit) {
        var byte0: Int

        byte0 = bytes[index++].toInt()
        if (byte0 < 0) {
            if (byte0 < -0x20) {
                // A byte with nothing after it in the range is returned as is, as the packed
                // state.
                if (index >= limit) return byte0

                // Leads from -62 (0xC2) upward start a two-byte character. Lower values, which are
                // stray continuation bytes or the overlong leads 0xC0 and 0xC1, return -1.
                if (byte0 >= -0x3e) {
                    // Two-byte form.
                    if (bytes[index] > -0x41) {
                        return -1
                    }
                    index++
                } else {
                    return -1
                }
            } else if (byte0 < -0x10) {
                // 3-byte form
                if (index >= limit - 1) {
                    // Fewer than two bytes follow the lead, so the partial character goes to
                    // readPartialUtf8Char with index just past the lead.
                    return readPartialUtf8Char(bytes, index, limit)
                }
                val byte1 = bytes[index++].toInt()
                // Beyond the continuation check, lead 0xE0 needs a second byte of at least 0xA0,
                // which rules out overlong forms. Lead 0xED needs one below 0xA0, which excludes
                // surrogates.
                if (byte1 > -0x41 || byte0 == -0x20 && byte1 < -0x60 || byte0 == -0x13 && byte1 >= -0x60
                ) {
                    return -1
                }
                if (bytes[index++] > -0x41) {
                    return -1
                }
            } else {
                // 4-byte form
                if (index >= limit - 2) {
                    return readPartialUtf8Char(bytes, index, limit)
                }
                val byte1 = bytes[index++].toInt()
                // One arithmetic test rejects leads above 0xF4 and second bytes that would place
                // the code point outside planes 1 to 16.
                if (byte1 > -0x41 || (byte1 + 0x70 + (byte0 shl 28)) shr 30 != 0) {
                    return -1
                }
                if (bytes[index++] > -0x41) {
                    return -1
                }
                if (bytes[index++] > -0x41) {
                    return -1
                }
            }
        }
    }
    // Reaching the limit exactly on a character boundary means the range is well-formed.
    return 0
}

fun Class<*>.toWrapperClass(): Class<*> {
    // Each primitive class, void included, maps to its boxed counterpart, for example int to
    // Integer. Any other class, including one that is already boxed, is returned unchanged.
    if (this == Int::class.javaPrimitiveType) {
        return Int::class.javaObjectType
    } else if (this == Float::class.javaPrimitiveType) {
        return Float::class.javaObjectType
    } else if (this == Byte::class.javaPrimitiveType) {
        return Byte::class.javaObjectType
    } else if (this == Double::class.javaPrimitiveType) {
        return Double::class.javaObjectType
    } else if (this == Long::class.javaPrimitiveType) {
        return Long::class.javaObjectType
    } else if (this == Char::class.javaPrimitiveType) {
        return Char::class.javaObjectType
    } else if (this == Boolean::class.javaPrimitiveType) {
        return Boolean::class.javaObjectType
    } else if (this == Short::class.javaPrimitiveType) {
        return Short::class.javaObjectType
    } else if (this == Void.TYPE) {
        return Void::class.java
    } else {
        return this
    }
}
