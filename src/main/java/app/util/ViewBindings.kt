/*
 * Holds static helpers on the companion of an abstract class whose subclasses supply six suspend
 * hooks. The largest group inflates animators from XML: parseAnimatorSet walks the element tree,
 * sends each objectAnimator or animator element to parseObjectAnimator, and both use
 * createPropertyValuesHolder to turn from and to attributes into PropertyValuesHolder values, with
 * isColorType deciding when colours are involved. The key-event helpers follow the framework's
 * dispatch order for an Activity, a Dialog or a bare view. They keep reflection lookups in
 * companion fields that are filled on first use and reused afterwards. The remaining helpers stand
 * alone: argument checks that throw ValidationException, sRGB colour blending, byte and list
 * utilities, WebP decoder factories, camera and cursor lookups, and barcode format and icon
 * mappings.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.ComponentCallbacks
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.database.Cursor
import android.graphics.PathMeasure
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.util.Xml
import android.view.InflateException
import android.view.InputEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.Toast
import remoteinput.RemoteInput
import androidx.core.content.res.TypedArrayUtils
import androidx.core.graphics.PathParser
import androidx.core.view.KeyEventDispatcher
import androidx.core.view.ViewCompat
import androidx.core.view.c0_2
import androidx.fragment.app.Fragment
import vectordrawable.AndroidResources
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator
import com.google.zxing.BarcodeFormat
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashSet
import java.util.Locale
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlin.math.min
import kotlin.reflect.KClass
import arr.scanner.qrcodereader.R
import app.intent.IntentHelper
import app.reflect.ClassNameCache
import app.barcode.BarcodeWriter
import frames.BoolFrameDecoder
import frames.FrameDecoder
import hex.HexUtils
import koin.component.ScopeComponent
import koin.context.KoinContextHolder
import koin.scope.ScopeRegistry
import koin.scope.ScopeContext
import measurement.DeleteRequest
import measurement.InsertRequest
import measurement.UpdateRequest
import nodes.ComponentNode
import nodes.FragmentNode
import options.DecodeOptions
import org.jsoup.helper.HttpConnection
import org.jsoup.helper.ValidationException
import org.koin.androidx.scope.ScopeFragment
import org.koin.core.qualifier.Qualifier
import platform.PlatformApis
import scale.FrameScale
import source.ImageDataSource
import source.ImageStreamSource
import tracker.NoOpTracker
import webp.WebpAlphaFrameType
import webp.WebpBoolFrameType
import webp.WebpDecodeHelper
import webp.WebpPixelFrameType
import webp.WebpSingleFrameType

/**
 * Subclasses implement the six suspend hooks below, one per kind of request or event. The
 * companion holds helpers and reflection caches that need no instance.
 */
abstract class ViewBindings {

    /**
     * Every hook is declared to return Any?, so callers cast whatever an implementation gives
     * back. Nothing in this class calls these hooks itself.
     */
    abstract suspend fun queryUriContent(uri: Uri): Any?

    abstract suspend fun onUriInputEvent(uri: Uri, event: InputEvent): Any?

    abstract suspend fun onInitialize(): Any?

    abstract suspend fun handleInsertRequest(request: InsertRequest): Any?

    abstract suspend fun handleUpdateRequest(request: UpdateRequest): Any?

    abstract suspend fun handleDeleteRequest(request: DeleteRequest): Any?

    companion object {

        /** Builds a composite cache key from Koin identifiers. */
        fun makeScopeKey(clazz: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String {
            // A null qualifier leaves the middle segment empty. The key still has both separating
            // colons, so keys with and without a qualifier keep the same three-part shape.
            val scopeIdPart = qualifier?.value ?: ""
            return "${ClassNameCache.getClassName(clazz)}:$scopeIdPart:$scopeQualifier"
        }

        var sAnimatorEnabled: Boolean = true

        // Becomes true after the first attempt to find onMenuKeyEvent, whether the method exists
        // or not. Later calls to dispatchKeyEventCompat therefore skip the reflective lookup.
        var sGetMethodChecked: Boolean = false

        // Holds the method reflected from the action bar's class, or stays null when the lookup
        // failed. It is read only after sGetMethodChecked has been set.
        var sOnMenuKeyEventMethod: Method? = null

        // Becomes true after the first attempt to reflect Dialog's key listener field, so that
        // lookup is not repeated even when it failed.
        var sOnKeyListenerChecked: Boolean = false

        // Holds the accessible mOnKeyListener field of Dialog, or null when the field was not
        // found.
        var sOnKeyListenerField: Field? = null

        // True for TypedValue types 28 through 31 inclusive. The animator parsers use it to switch
        // a value type of 4 to 3 and to read int values with getColor.
        fun isColorType(i: Int): Boolean = i in 28..31

        /** Returns false for the one-dimensional formats, true for all others. */
        fun String.isUnsupportedFormat(): Boolean = when (this) {
            "CODABAR", "CODE_128", "ITF", "CODE_39", "CODE_93", "EAN_8", "EAN_13", "PDF417", "UPC_E", "UPC_A" -> false
            else -> true
        }

        /** Throws if [value] is false. */
        fun checkTrue(value: Boolean) {
            // ValidationException comes from the jsoup helper package. Every check helper here
            // throws it, except checkOffsetAndCount, which throws ArrayIndexOutOfBoundsException.
            if (!value) throw ValidationException("Must be true")
        }

        /** Throws if [s] is null or empty. */
        fun checkNotEmpty(s: String?) {
            // isNullOrEmpty accepts a string made only of spaces. Only null and zero length throw.
            if (s.isNullOrEmpty()) throw ValidationException("String must not be empty")
        }

        /** Reads animator attributes from XML into [animator], or into a new [ValueAnimator]. */
        fun parseObjectAnimator(
            context: Context,
            resources: Resources,
            theme: Resources.Theme,
            set: AttributeSet,
            animator: ObjectAnimator?,
            parser: XmlResourceParser
        ): ValueAnimator {
            // Two attribute arrays are read: one from the animator styleable and one from the
            // property-animator styleable. Both are recycled only after every read below.
            val arr = TypedArrayUtils.obtainAttributes(resources, theme, set, AndroidResources.STYLEABLE_ANIMATOR)
            val arr2 = TypedArrayUtils.obtainAttributes(resources, theme, set, AndroidResources.STYLEABLE_PROPERTY_ANIMATOR)
            // With no animator passed in, a plain ValueAnimator is filled and returned. In either
            // case the same object comes back, so parseAnimatorSet can ignore the return value for
            // objectAnimator.
            val animator2: ValueAnimator = animator ?: ValueAnimator()
            // Each attribute is read only when the XML names it; otherwise the default shown
            // applies. Here that means 300 ms for duration and 0 for startOffset.
            val duration: Long = if (TypedArrayUtils.hasAttribute(parser, "duration")) {
                arr.getInt(1, 300).toLong()
            } else 300L
            val startOffset: Long = if (TypedArrayUtils.hasAttribute(parser, "startOffset")) {
                arr.getInt(2, 0).toLong()
            } else 0L
            // A value type of 4 is never passed on as is. When both valueFrom and valueTo exist,
            // it is resolved from their TypedValue types: 3 if either is a colour type, 0
            // otherwise.
            var valueType: Int = if (TypedArrayUtils.hasAttribute(parser, "valueType")) arr.getInt(7, 4) else 4
            // Values are set here only when both valueFrom and valueTo are present. With just one
            // of them, this step leaves the animator's values untouched.
            if (TypedArrayUtils.hasAttribute(parser, "valueFrom") && TypedArrayUtils.hasAttribute(parser, "valueTo")) {
                if (valueType == 4) {
                    val tvFrom = arr.peekValue(5)
                    val fromType = tvFrom?.type ?: 0
                    val tvTo = arr.peekValue(6)
                    val toType = tvTo?.type ?: 0
                    // Example: valueFrom a colour and valueTo a float makes the first test hold,
                    // so the type becomes 3. createPropertyValuesHolder then adds ArgbEvaluator
                    // for that type.
                    valueType = if ((tvFrom != null && isColorType(fromType)) ||
                        (tvTo != null && isColorType(toType))) 3 else 0
                }
                // Indexes 5 and 6 are the same valueFrom and valueTo slots peeked above. A null
                // holder leaves the animator's values unchanged.
                val holder = createPropertyValuesHolder(arr, valueType, 5, 6, "")
                if (holder != null) animator2.setValues(holder)
            }
            animator2.duration = duration
            animator2.startDelay = startOffset
            // repeatCount defaults to 0 and repeatMode to 1 when absent. Both values are passed to
            // the animator without range checks.
            animator2.repeatCount = if (TypedArrayUtils.hasAttribute(parser, "repeatCount")) {
                arr.getInt(3, 0)
            } else 0
            animator2.repeatMode = if (TypedArrayUtils.hasAttribute(parser, "repeatMode")) {
                arr.getInt(4, 1)
            } else 1
            // Only this branch reads pathData and propertyName. It casts to ObjectAnimator, so it
            // holds only when an ObjectAnimator was passed in.
            if (arr2 != null) {
                val obj = animator2 as ObjectAnimator
                val pathData = TypedArrayUtils.getNamedString(arr2, parser, "pathData", 1)
                if (pathData != null) {
                    val xName = TypedArrayUtils.getNamedString(arr2, parser, "propertyXName", 2)
                    val yName = TypedArrayUtils.getNamedString(arr2, parser, "propertyYName", 3)
                    // A path needs at least one target property. Naming neither throws
                    // InflateException, with the array's position description in the message.
                    if (xName == null && yName == null) {
                        throw InflateException(
                            "${arr2.positionDescription} propertyXName or propertyYName is needed for PathData"
                        )
                    }
                    val path = PathParser.createPathFromPathData(pathData)
                    val pathMeasure = PathMeasure(path, false)
                    // lengthList records cumulative contour ends, starting from 0. For example,
                    // contours of length 3 and 5 give [0, 3, 8] and a total l of 8.
                    val lengthList = ArrayList<Float>()
                    lengthList.add(0.0f)
                    var l = 0.0f
                    do {
                        l += pathMeasure.length
                        lengthList.add(l)
                    } while (pathMeasure.nextContour())
                    // A second PathMeasure walks the contours while sampling. The first one has
                    // already been advanced past the last contour by the loop above.
                    val pointMeasure = PathMeasure(path, false)
                    // Samples are about half a unit apart, capped at 100 points. For example, l =
                    // 8 gives min(100, 17) = 17 points 0.5 apart, while l = 100 gives 100 points
                    // about 1.0101 apart.
                    val pointCount = min(100, (l / 0.5f).toInt() + 1)
                    val xValues = FloatArray(pointCount)
                    val yValues = FloatArray(pointCount)
                    val tempCoords = FloatArray(2)
                    // l2 is the step between samples, dividing by pointCount - 1 so the first
                    // sample lands at distance 0 and the last at the full length l.
                    val l2 = l / (pointCount - 1)
                    var listPos = 0
                    var pos = 0
                    var pos2 = 0.0f
                    while (pos < pointCount) {
                        // getPosTan takes a distance within the current contour, so the cumulative
                        // start of that contour is subtracted. The tangent is not needed, hence
                        // the null.
                        pointMeasure.getPosTan(pos2 - lengthList[listPos], tempCoords, null)
                        xValues[pos] = tempCoords[0]
                        yValues[pos] = tempCoords[1]
                        pos2 += l2
                        val listPos2 = listPos + 1
                        // The next contour is taken only once the running distance passes its
                        // cumulative start, which keeps listPos in step with pointMeasure. With
                        // [0, 3, 8], the sample at 3.0 is the end of contour one, and the sample
                        // at 3.5 is read as 0.5 into contour two.
                        if (listPos2 < lengthList.size && pos2 > lengthList[listPos2]) {
                            pointMeasure.nextContour()
                            listPos = listPos2
                        }
                        pos++
                    }
                    var xHolder: PropertyValuesHolder? = null
                    if (xName != null) {
                        xHolder = PropertyValuesHolder.ofFloat(xName, *xValues)
                    }
                    var yHolder: PropertyValuesHolder? = null
                    if (yName != null) {
                        yHolder = PropertyValuesHolder.ofFloat(yName, *yValues)
                    }
                    when {
                        xHolder == null -> obj.setValues(yHolder)
                        yHolder == null -> obj.setValues(xHolder)
                        else -> obj.setValues(xHolder, yHolder)
                    }
                } else {
                    // Without pathData the XML must supply propertyName; a missing one makes the
                    // non-null assertion throw NullPointerException.
                    obj.setPropertyName(TypedArrayUtils.getNamedString(arr2, parser, "propertyName", 0)!!)
                }
            }
            // A resource id of 0 means none was given, so only a positive id loads an
            // interpolator. Otherwise the animator keeps its default interpolator.
            val interpId: Int = if (TypedArrayUtils.hasAttribute(parser, "interpolator")) {
                arr.getResourceId(0, 0)
            } else 0
            if (interpId > 0) {
                animator2.interpolator = AnimationUtils.loadInterpolator(context, interpId)
            }
            // Recycling comes last because a TypedArray must not be read after it is returned to
            // the pool.
            arr.recycle()
            arr2?.recycle()
            return animator2
        }

        /** Checks that a string is not null or empty. */
        fun checkNotEmptyWithMessage(s: String?, message: String) {
            if (s.isNullOrEmpty()) throw ValidationException(message)
        }

        /** Checks that a named parameter is not null or empty. */
        fun checkNotEmptyParam(s: String?, paramName: String) {
            // The message names the parameter, as connectUrl does for its url argument.
            if (s.isNullOrEmpty()) throw ValidationException("The '$paramName' parameter must not be empty.")
        }

        /** Checks that an object is not null. */
        fun checkNotNull(o: Any?) {
            if (o == null) throw ValidationException("Object must not be null")
        }

        /** Checks that a named parameter is not null. */
        fun checkNotNullParam(o: Any?, paramName: String) {
            if (o == null) throw ValidationException("The parameter '$paramName' must not be null.")
        }

        // Each of the four decoder factories passes a scale, a frame type and a flag to
        // WebpDecodeHelper.decode, then wraps the result with a fixed second argument. This one
        // uses scale 1.0, flag false and argument 0.
        fun createSingleFrameDecoder(
            source: ImageDataSource,
            options: DecodeOptions
        ): FrameDecoder {
            val decoded = WebpDecodeHelper.decode(source, options, 1.0f, WebpSingleFrameType, false)
            return FrameDecoder(decoded, 0)
        }

        // This is the only factory that lets the caller choose between FrameScale.scale() and an
        // unscaled 1.0. It also wraps the result in a BoolFrameDecoder rather than a FrameDecoder.
        fun createBoolFrameDecoder(
            source: ImageStreamSource,
            options: DecodeOptions,
            useScale: Boolean
        ): BoolFrameDecoder {
            val scale = if (useScale) FrameScale.scale() else 1.0f
            val decoded = WebpDecodeHelper.decode(source, options, scale, WebpBoolFrameType, false)
            return BoolFrameDecoder(decoded, 3)
        }

        // Has the same shape as createSingleFrameDecoder, differing only in the frame type and the
        // wrapper argument 2.
        fun createPixelFrameDecoder(
            source: ImageDataSource,
            options: DecodeOptions
        ): FrameDecoder {
            val decoded = WebpDecodeHelper.decode(source, options, 1.0f, WebpPixelFrameType, false)
            return FrameDecoder(decoded, 2)
        }

        // This is the only factory that passes true as the last decode argument, and it always
        // applies FrameScale.scale().
        fun createAlphaFrameDecoder(
            source: ImageDataSource,
            options: DecodeOptions
        ): FrameDecoder {
            val decoded = WebpDecodeHelper.decode(source, options, FrameScale.scale(), WebpAlphaFrameType, true)
            return FrameDecoder(decoded, 3)
        }

        /** Returns the instance held by the node's parent, or a new one. */
        fun getGlideInstance(node: ComponentNode): com.bumptech.glide.l_2 {
            // Uses the parent's request manager when the parent is a FragmentNode that already has
            // one. In every other case, including a null parent, a new manager is made with a
            // NoOpTracker, and nothing here keeps it for the next call.
            val fragmentParent = node.parent() as? FragmentNode
            return fragmentParent?.requestManager ?: node.newRequestManager(NoOpTracker())
        }

        /** Removes an item from a null-tolerant list, returning null if empty. */
        fun removeFromList(o: Any?, list: ArrayList<Any?>?): ArrayList<Any?>? {
            // Only the first equal element is removed. A list emptied by the removal becomes null
            // so callers can drop it, and a null list passes through as null.
            if (list != null) {
                list.remove(o)
                if (list.isEmpty()) return null
            }
            return list
        }

        /** Returns [i], or [defaultInt] when [i] is the placeholder -1234567890. */
        fun AdCallback.orDefaultInt(i: Int): Int = if (i == -1234567890) defaultInt() else i

        /** Reverses the byte order of an int. */
        fun swapColorChannels(i: Int): Int =
            ((i and 255) shl 24) or
                (i and -16777216).ushr(24) or
                (i and 16711680).ushr(8) or
                (i and 65280).shl(8)

        /** Suspends, then resumes the caller with [e] from a dispatch on [Dispatchers.Default]. */
        suspend fun dispatchFailure(e: Exception) {
            // Returning COROUTINE_SUSPENDED makes the caller always suspend, and the resume comes
            // from a task posted to Dispatchers.Default. intercepted() routes the exception back
            // through the caller's own dispatcher, so e is thrown where the caller runs and the
            // function never returns normally.
            suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                Dispatchers.Default.dispatch(continuation.context, Runnable {
                    continuation.intercepted().resumeWithException(e)
                })
                COROUTINE_SUSPENDED
            }
        }

        /** Converts a byte to a 2-character hex string. */
        fun byteToHex(b: Byte): String =
            charArrayOf(
                HexUtils.HEX_DIGITS[(b.toInt() shr 4) and 15],
                HexUtils.HEX_DIGITS[b.toInt() and 15],
            ).concatToString()

        /**
         * Convert a single srgb component to linear space.
         */
        fun srgbToLinear(f1n: Float): Float {
            // Below the 0.04045 threshold the curve is linear, so 0.04 becomes about 0.0031. Above
            // it the power curve applies: 0.5 gives ((0.5 + 0.055) / 1.055)^2.4, about 0.214.
            return if (f1n <= 0.04045f) {
                f1n / 12.92f
            } else {
                Math.pow(((f1n + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
            }
        }

        /**
         * Convert a single linear component to an sRGB channel.
         */
        fun linearToSrgb(f1: Float): Float {
            // This reverses srgbToLinear, so 0.214 maps back to about 0.5. Values at or below
            // 0.0031308 are simply multiplied by 12.92, and the exponent is 1/2.4 written as a
            // double.
            return if (f1 <= 0.0031308f) {
                f1 * 12.92f
            } else {
                (Math.pow(f1.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
            }
        }

        /**
         * Add the item only if not already in the list.
         */
        fun addIfAbsent(o: Any?, list: ArrayList<Any?>?): ArrayList<Any?> {
            // Membership uses equals, so an equal element is never added twice. A null list is
            // replaced by a new one, so the result is never null and callers must keep the
            // returned list.
            var result = list
            if (result == null) {
                result = ArrayList()
            }
            if (!result.contains(o)) {
                result.add(o)
            }
            return result
        }

        /** Checks if two byte arrays match in a given region. */
        fun regionMatches(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            // No bounds are checked: a region past either array's end throws
            // ArrayIndexOutOfBoundsException at the first out-of-range index. A byteCount of 0 or
            // less returns true, and the return inside the inline repeat leaves the whole
            // function.
            repeat(byteCount) { i ->
                if (a[i + aOffset] != b[i + bOffset]) return false
            }
            return true
        }

        /** Checks that an offset and count fit within a buffer. */
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount is negative when either has its sign bit set, so one
            // test covers both. Comparing size - offset with byteCount avoids the overflow that
            // offset + byteCount could cause. Example: size 10, offset 4, byteCount 7 throws
            // because 6 < 7.
            if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /** Creates a connection for the URL [s]. */
        fun connectUrl(s: String): HttpConnection {
            // The request is read from the connection and set back on it unchanged before the URL
            // is checked.
            val connection = HttpConnection()
            val request = connection.request()
            connection.request(request)
            // An empty url throws ValidationException here, before any parsing.
            checkNotEmptyParam(s, "url")
            // The URL is rebuilt through the multi-argument URI constructor, which quotes
            // characters not allowed in each component, such as spaces. Any failure, including a
            // MalformedURLException from the first parse, falls back to the string as given.
            val urlWithoutQuery = try {
                val encoded = URL(s).let { java.net.URI(it.protocol, it.userInfo, it.host, it.port, it.path, it.query, it.ref).toURL() }
                encoded.toExternalForm()
            } catch (e2: Exception) {
                s
            }
            try {
                // A string that still cannot be parsed ends up in the catch below. Its
                // MalformedURLException is rethrown as IllegalArgumentException, with s in the
                // message.
                request.url(URL(urlWithoutQuery))
                return connection
            } catch (e: MalformedURLException) {
                throw IllegalArgumentException(
                    "The supplied URL, '$s', is malformed. Make sure it is an absolute URL, and starts with 'http://' or 'https://'. See https://jsoup.org/cookbook/extracting-data/working-with-urls",
                    e,
                )
            }
        }

        /** Parses an [AnimatorSet] from an XML resource. */
        fun parseAnimatorSet(
            context: Context,
            resources: Resources,
            theme: Resources.Theme,
            parser: XmlResourceParser,
            set: AttributeSet,
            set2: AnimatorSet?,
            ordering: Int
        ): Animator? {
            // Parsing stops at event 1, or at an event 3 whose depth is not below the depth on
            // entry. A nested call therefore consumes only its own element's children.
            val depth = parser.depth
            var animator: Animator? = null
            var arrayList: ArrayList<Animator?>? = null
            while (true) {
                val next = parser.next()
                if (next == 3 && parser.depth <= depth || next == 1) {
                    break
                }
                // Only event 2 starts a child element; other events are passed over by the loop.
                if (next == 2) {
                    var handled = false
                    val name = parser.name
                    if (name == "objectAnimator") {
                        val objAnimator = ObjectAnimator()
                        // parseObjectAnimator fills the given ObjectAnimator in place, so its
                        // return value is not needed here.
                        parseObjectAnimator(context, resources, theme, set, objAnimator, parser)
                        animator = objAnimator
                    } else if (name == "animator") {
                        animator = parseObjectAnimator(context, resources, theme, set, null, parser)
                    } else if (name == "set") {
                        // A nested set is filled by a recursive call that uses its own ordering
                        // attribute, defaulting to 0. The filled set then becomes one child of the
                        // enclosing set.
                        val set3 = AnimatorSet()
                        val arr = TypedArrayUtils.obtainAttributes(resources, theme, set, AndroidResources.STYLEABLE_ANIMATOR_SET)
                        parseAnimatorSet(
                            context,
                            resources,
                            theme,
                            parser,
                            set,
                            set3,
                            if (TypedArrayUtils.hasAttribute(parser, "ordering")) arr.getInt(0, 0) else 0,
                        )
                        arr.recycle()
                        animator = set3
                    } else if (name == "propertyValuesHolder") {
                        // The holder loop starts at the current element, so the first
                        // propertyValuesHolder is read without advancing the parser.
                        val attrSet = Xml.asAttributeSet(parser)
                        var propList: ArrayList<PropertyValuesHolder>? = null
                        while (true) {
                            val et = parser.eventType
                            // Event 3 or 1 ends the run of sibling holders; the outer loop's
                            // next() then moves past that event.
                            if (et == 3 || et == 1) {
                                break
                            }
                            if (et != 2) {
                                parser.next()
                            } else {
                                if (parser.name == "propertyValuesHolder") {
                                    val arr2 = TypedArrayUtils.obtainAttributes(resources, theme, attrSet, AndroidResources.STYLEABLE_PROPERTY_VALUES_HOLDER)
                                    val propName = TypedArrayUtils.getNamedString(arr2, parser, "propertyName", 3)
                                    // valueType is kept as read, for the fallback below. vt is
                                    // resolved at the first keyframe: 3 if that keyframe's value
                                    // is a colour type, 0 otherwise, including when it has no
                                    // value. That resolved type then applies to every later
                                    // keyframe of this holder.
                                    val valueType = if (TypedArrayUtils.hasAttribute(parser, "valueType")) arr2.getInt(2, 4) else 4
                                    var vt = valueType
                                    var keyframeList: ArrayList<Keyframe>? = null
                                    while (true) {
                                        val next2 = parser.next()
                                        // Keyframes are read until the holder's closing event 3 or
                                        // the end of the document.
                                        if (next2 == 3 || next2 == 1) {
                                            break
                                        }
                                        if (parser.name == "keyframe") {
                                            val attrSet2 = Xml.asAttributeSet(parser)
                                            if (vt == 4) {
                                                val arr3 = TypedArrayUtils.obtainAttributes(resources, theme, attrSet2, AndroidResources.STYLEABLE_KEYFRAME)
                                                val tvValue = if (TypedArrayUtils.hasAttribute(parser, "value")) arr3.peekValue(0) else null
                                                vt = if (tvValue != null && isColorType(tvValue.type)) 3 else 0
                                                arr3.recycle()
                                            }
                                            val arr4 = TypedArrayUtils.obtainAttributes(resources, theme, attrSet2, AndroidResources.STYLEABLE_KEYFRAME)
                                            // A missing fraction is stored as -1, which the fixing
                                            // pass below fills in after all keyframes are read.
                                            val fraction = if (TypedArrayUtils.hasAttribute(parser, "fraction")) arr4.getFloat(3, -1.0f) else -1.0f
                                            val keyValue: TypedValue? = if (TypedArrayUtils.hasAttribute(parser, "value")) arr4.peekValue(0) else null
                                            val hasValue = keyValue != null
                                            val ft = if (vt == 4) (if (hasValue && isColorType(keyValue!!.type)) 3 else 0) else vt
                                            // A keyframe with a value is built as a float for type
                                            // 0, or as an int for types 1 and 3; any other type
                                            // gives no keyframe. A keyframe without a value
                                            // carries only its fraction: float for type 0, int for
                                            // the rest.
                                            val keyframe: Keyframe? = if (hasValue) (when (ft) {
                                                0 -> Keyframe.ofFloat(fraction, if (TypedArrayUtils.hasAttribute(parser, "value")) arr4.getFloat(0, 0.0f) else 0.0f)
                                                1, 3 -> Keyframe.ofInt(fraction, if (TypedArrayUtils.hasAttribute(parser, "value")) arr4.getInt(0, 0) else 0)
                                                else -> null
                                            }) else (if (ft == 0) Keyframe.ofFloat(fraction) else Keyframe.ofInt(fraction))
                                            // As with animators, only a positive resource id sets
                                            // an interpolator.
                                            val interpId = if (TypedArrayUtils.hasAttribute(parser, "interpolator")) arr4.getResourceId(1, 0) else 0
                                            if (interpId > 0) {
                                                keyframe!!.interpolator = AnimationUtils.loadInterpolator(context, interpId)
                                            }
                                            arr4.recycle()
                                            if (keyframe != null) {
                                                if (keyframeList == null) {
                                                    keyframeList = ArrayList()
                                                }
                                                keyframeList.add(keyframe)
                                            }
                                            // This moves to the keyframe's end event, so the
                                            // loop's next() reaches the following sibling instead
                                            // of returning that end event and stopping early.
                                            parser.next()
                                        }
                                    }
                                    var holder: PropertyValuesHolder?
                                    if (keyframeList != null && keyframeList.size > 0) {
                                        var kCount = keyframeList.size
                                        val keyframe0 = keyframeList.get(0)
                                        val keyframeLast = keyframeList.get(kCount - 1)
                                        // The last keyframe must end at 1. A missing fraction (-1)
                                        // is set to 1, while a fraction such as 0.8 gets an extra
                                        // keyframe at 1 of the same primitive type appended;
                                        // kCount follows the list size.
                                        val endFraction = keyframeLast.fraction
                                        if (endFraction < 1.0f) {
                                            if (endFraction < 0.0f) {
                                                keyframeLast.setFraction(1.0f)
                                            } else {
                                                keyframeList.add(keyframeList.size, when {
                                                    keyframeLast.type == Float::class.javaPrimitiveType -> Keyframe.ofFloat(1.0f)
                                                    keyframeLast.type == Int::class.javaPrimitiveType -> Keyframe.ofInt(1.0f)
                                                    else -> Keyframe.ofObject(1.0f)
                                                })
                                                kCount++
                                            }
                                        }
                                        // The start is handled the same way: -1 becomes 0, and a
                                        // first fraction such as 0.2 gets a keyframe at 0 inserted
                                        // in front. A single keyframe at 0.5 thus ends up as three
                                        // keyframes, at 0, 0.5 and 1.
                                        val startFraction = keyframe0.fraction
                                        if (startFraction != 0.0f) {
                                            if (startFraction < 0.0f) {
                                                keyframe0.setFraction(0.0f)
                                            } else {
                                                keyframeList.add(0, when {
                                                    keyframe0.type == Float::class.javaPrimitiveType -> Keyframe.ofFloat(0.0f)
                                                    keyframe0.type == Int::class.javaPrimitiveType -> Keyframe.ofInt(0.0f)
                                                    else -> Keyframe.ofObject(0.0f)
                                                })
                                                kCount++
                                            }
                                        }
                                        // The array is built after the inserts, so its indexes run
                                        // from 0 to kCount - 1.
                                        val frames = keyframeList.toTypedArray()
                                        var ki = 0
                                        while (ki < kCount) {
                                            val currentKeyframe = frames[ki]
                                            // Any -1 fractions left lie between fixed ends.
                                            // Example: fractions [0, -1, -1, 1] give a run from
                                            // index 1 to 2 and a step of (1 - 0) / 3, so they
                                            // become 1/3 and 2/3.
                                            if (currentKeyframe.fraction < 0.0f) {
                                                if (ki == 0) {
                                                    currentKeyframe.setFraction(0.0f)
                                                } else {
                                                    val lastIndex = kCount - 1
                                                    if (ki == lastIndex) {
                                                        currentKeyframe.setFraction(1.0f)
                                                    } else {
                                                        // Find the end of the run of keyframes without a fraction,
                                                        // then spread them evenly between their neighbours.
                                                        var ki2 = ki
                                                        var ki3 = ki + 1
                                                        while (ki3 < lastIndex && frames[ki3].fraction < 0.0f) {
                                                            ki2 = ki3
                                                            ki3++
                                                        }
                                                        val previousKeyframe = frames[ki - 1]
                                                        // The divisor is the run length plus one, which is
                                                        // the number of gaps between the two fixed
                                                        // neighbours. Each keyframe in the run then adds one
                                                        // step to the fraction of the keyframe before it.
                                                        val fraction2 = (frames[ki2 + 1].fraction - previousKeyframe.fraction) / ((ki2 - ki) + 2)
                                                        var j2 = ki
                                                        while (j2 <= ki2) {
                                                            val currentKeyframe2 = frames[j2]
                                                            currentKeyframe2.setFraction(frames[j2 - 1].fraction + fraction2)
                                                            j2++
                                                        }
                                                    }
                                                }
                                            }
                                            ki++
                                        }
                                        // Type 3 holders get ArgbEvaluator, so colour ints are
                                        // blended per channel rather than as plain integers.
                                        holder = PropertyValuesHolder.ofKeyframe(propName, *frames)
                                        if (vt == 3) {
                                            holder.setEvaluator(ArgbEvaluator.getInstance())
                                        }
                                    } else {
                                        holder = null
                                    }
                                    // Without usable keyframes, the holder's own from and to slots
                                    // at indexes 0 and 1 are used, with the unresolved valueType.
                                    if (holder == null) {
                                        holder = createPropertyValuesHolder(arr2, valueType, 0, 1, propName)
                                    }
                                    // A null holder, when neither source gives values, is dropped
                                    // instead of being added.
                                    if (holder != null) {
                                        if (propList == null) {
                                            propList = ArrayList()
                                        }
                                        propList.add(holder)
                                    }
                                    arr2.recycle()
                                }
                                // This advances past the current element, or past its end, before
                                // the next sibling is checked.
                                parser.next()
                            }
                        }
                        // The collected holders replace the values of the animator most recently
                        // assigned in this loop, and only when it is a ValueAnimator. Because
                        // handled is true, that animator is not added to the set a second time.
                        if (propList != null) {
                            val arr5 = propList.toTypedArray()
                            if (arr5 != null && animator is ValueAnimator) {
                                animator.setValues(*arr5)
                            }
                        }
                        handled = true
                    } else {
                        // Any other element name stops parsing with a RuntimeException.
                        throw RuntimeException("Unknown animator name: " + parser.name)
                    }
                    // Children are collected only when there is a set to fill. With set2 null, the
                    // method just returns the last animator parsed.
                    if (set2 != null && !handled) {
                        if (arrayList == null) {
                            arrayList = ArrayList()
                        }
                        arrayList.add(animator)
                    }
                }
            }
            // Ordering 0 plays all children together; any other value plays them one after another
            // in document order.
            if (set2 != null && arrayList != null) {
                val animators = arrayList.toTypedArray()
                if (ordering == 0) {
                    set2.playTogether(*animators)
                } else {
                    set2.playSequentially(*animators)
                }
            }
            // Returns the last animator parsed at this depth, or null when the element had no
            // children.
            return animator
        }

        /**
         * Render bar code or show toast.
         */
        fun Fragment.renderBarcodeOrToast(content: String, format: String): Boolean {
            // Unknown format names fall back to QR_CODE in parseBarcodeFormat, so such content is
            // checked as QR content.
            val barcodeFormat: BarcodeFormat = format.parseBarcodeFormat()
            val barcodeWriter = BarcodeWriter(28)

            try {
                // Encode at 200x100 to check that the content suits the format
                barcodeWriter.encode(content, barcodeFormat, 200, 100, null)
            } catch (e: Exception) {
                // Any encoder failure is reported, not only a format mismatch. The toast shows the
                // exception's message, or the text null when the exception has none.
                e.printStackTrace()
                val context = getActivity()
                // A fragment not attached to an activity shows no toast, but the method still
                // returns false.
                if (context != null) {
                    Toast.makeText(context, e.message.toString(), Toast.LENGTH_SHORT).show()
                }
                return false
            }

            // The encoded result is discarded; true only means the content was accepted for that
            // format.
            return true
        }

        fun logContentError(msg: String) {
            Log.e("ContentValues", msg)
        }

        /** Records [event] on [view] before it reaches the view hierarchy; true if a view took its key. */
        fun dispatchUnhandledKey(view: View, event: KeyEvent): Boolean {
            // Keys are tracked only below API 28; on API 28 and above this always returns false.
            if (Build.VERSION.SDK_INT < 28) {
                // The per-view state object is kept in a view tag. It is created on first use with
                // all three fields set to null.
                var unhandledKeyEventManager =
                    view.getTag(R.id.tag_unhandled_key_event_manager) as c0_2?
                if (unhandledKeyEventManager == null) {
                    unhandledKeyEventManager = c0_2()
                    unhandledKeyEventManager.a = null
                    unhandledKeyEventManager.b = null
                    unhandledKeyEventManager.c = null
                    view.setTag(R.id.tag_unhandled_key_event_manager, unhandledKeyEventManager)
                }

                val lastDispatchedEvent = unhandledKeyEventManager.c
                // The same KeyEvent object may reach this method more than once. Comparing it by
                // identity with the weakly held last event makes a repeat return false, so each
                // event is processed once.
                if (lastDispatchedEvent != null && lastDispatchedEvent.get() === event) {
                    return false
                }

                // The event is held weakly, so a finished event can still be garbage-collected.
                unhandledKeyEventManager.c = WeakReference(event)
                if (unhandledKeyEventManager.b == null) {
                    unhandledKeyEventManager.b = SparseArray()
                }

                // The SparseArray maps key codes to weak references to views, as the casts below
                // require.
                val keyMap = unhandledKeyEventManager.b!!
                var cur: WeakReference<View>? = null
                // On key up the entry is removed, so a key's capture ends when the key is
                // released. For other actions the entry is only looked up.
                if (event.action == KeyEvent.ACTION_UP) {
                    val index = keyMap.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        @Suppress("UNCHECKED_CAST")
                        cur = keyMap.valueAt(index) as WeakReference<View>
                        keyMap.removeAt(index)
                    }
                }

                if (cur == null) {
                    @Suppress("UNCHECKED_CAST")
                    cur = keyMap.get(event.keyCode) as WeakReference<View>?
                }

                if (cur != null) {
                    // A view that has been garbage-collected gives null here and skips the
                    // listener check.
                    val curView = cur.get()
                    if (curView != null && curView.isAttachedToWindow) {
                        val listeners =
                            curView.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                        if (listeners != null) {
                            val last = listeners.size - 1
                            if (last >= 0) {
                                // Listeners cannot be served here; reaching one fails.
                                androidx.datastore.preferences.protobuf.V_2.t(listeners[last])
                                throw NullPointerException()
                            }
                        }
                    }

                    // A view had captured this key, so the event counts as handled.
                    return true
                }
            }
            return false
        }

        /** Dispatches a key event through an activity, a dialog or the given component. */
        fun dispatchKeyEventCompat(
            component: KeyEventDispatcher.Component?,
            view: View?,
            callback: Window.Callback?,
            event: KeyEvent
        ): Boolean {
            // Without a component there is nothing to dispatch to, so the result is false.
            if (component == null) {
                return false
            }
            // On API 28 and above, the event goes straight to the component.
            if (Build.VERSION.SDK_INT >= 28) {
                return component.superDispatchKeyEvent(event)
            }
            if (callback is Activity) {
                val activity = callback
                // The activity is told about the user interaction first, matching its own
                // dispatch.
                activity.onUserInteraction()
                val window = activity.window
                if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val actionBar = activity.actionBar
                    if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        // The lookup runs once, and its result is reused by later calls. That
                        // result is null when the action bar's class has no such method.
                        if (!sGetMethodChecked) {
                            try {
                                sOnMenuKeyEventMethod =
                                    actionBar.javaClass.getMethod("onMenuKeyEvent",
                                        KeyEvent::class.java)
                            } catch (e: NoSuchMethodException) {
                                // Ignore
                            }
                            sGetMethodChecked = true
                        }
                        val m = sOnMenuKeyEventMethod
                        if (m != null) {
                            try {
                                // Only a true result ends dispatch. A false or null result, or a
                                // reflection failure, falls through to the window.
                                val handled = m.invoke(actionBar, event)
                                if (handled != null && handled as Boolean) {
                                    return true
                                }
                            } catch (e: IllegalAccessException) {
                                // Ignore
                            } catch (e: InvocationTargetException) {
                                // Ignore
                            }
                        }
                    }
                }
                // The order is the window's view hierarchy first, then c0_2.dispatchBeforeCallback
                // on the decor view, then the activity itself as the KeyEvent.Callback.
                if (window.superDispatchKeyEvent(event)) {
                    return true
                }
                val decorView = window.decorView
                if (c0_2.dispatchBeforeCallback(decorView, event)) {
                    return true
                }
                // Passing the decor view's KeyEvent.DispatcherState lets key tracking, such as
                // long presses, carry across separate events.
                return event.dispatch(activity, decorView?.keyDispatcherState, activity)
            }
            if (callback is Dialog) {
                val dialog = callback

                // The private mOnKeyListener field is looked up once and made accessible. If it is
                // missing, it stays null for all later calls.
                if (!sOnKeyListenerChecked) {
                    try {
                        sOnKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        if (sOnKeyListenerField != null) {
                            sOnKeyListenerField!!.isAccessible = true
                        }
                    } catch (e: NoSuchFieldException) {
                        // Ignore
                    }
                    sOnKeyListenerChecked = true
                }

                val listener: DialogInterface.OnKeyListener? = sOnKeyListenerField?.let {
                    try {
                        it.get(dialog) as DialogInterface.OnKeyListener?
                    } catch (e: IllegalAccessException) {
                        null
                    }
                }

                // The dialog's OnKeyListener sees the event before the window does, and a true
                // result from it ends dispatch.
                if (listener != null && listener.onKey(dialog, event.keyCode, event)) {
                    return true
                }

                // The non-null assertion throws NullPointerException for a dialog that has no
                // window.
                val w = dialog.window!!
                if (w.superDispatchKeyEvent(event)) {
                    return true
                }
                val decor = w.decorView
                if (c0_2.dispatchBeforeCallback(decor, event)) {
                    return true
                }
                return event.dispatch(dialog, decor?.keyDispatcherState, dialog)
            }
            // If the original context isn't an activity nor dialog,
            // then we call the super dispatchKeyEvent method
            return if (view != null && c0_2.dispatchBeforeCallback(view, event)) {
                true
            } else component.superDispatchKeyEvent(event)
        }

        // Both ARGB ints are split into channels scaled to 0..1, with the colour channels moved
        // into linear light. Each pair is combined with the fraction, and the results are packed
        // back into an int.
        fun interpolateColor(fraction: Float, i: Int, i2: Int): Int {
            // Equal colours are returned at once, which skips the round trip through linear space
            // and its rounding.
            if (i == i2) {
                return i
            }
            // Alpha is only scaled to 0..1. Red, green and blue also pass through srgbToLinear.
            val normalizedAlpha = (i shr 24 and 255) / 255.0f
            val normalizedRed = srgbToLinear((i shr 16 and 255) / 255.0f)
            val normalizedGreen = srgbToLinear((i shr 8 and 255) / 255.0f)
            val normalizedBlue = srgbToLinear((i and 255) / 255.0f)
            val normalizedAlpha2 = (i2 shr 24 and 255) / 255.0f
            val normalizedRed2 = srgbToLinear((i2 shr 16 and 255) / 255.0f)
            val normalizedGreen2 = srgbToLinear((i2 shr 8 and 255) / 255.0f)
            val normalizedBlue2 = srgbToLinear((i2 and 255) / 255.0f)
            // Each of the four channel results comes from the same c_2.b call. It is given the
            // second colour's value, the first colour's value, the fraction and the first value
            // again.
            val lerpedA = com.mbridge.msdk.d.c_2.b(normalizedAlpha2, normalizedAlpha, fraction, normalizedAlpha)
            val lerpedR = com.mbridge.msdk.d.c_2.b(normalizedRed2, normalizedRed, fraction, normalizedRed)
            val lerpedG = com.mbridge.msdk.d.c_2.b(normalizedGreen2, normalizedGreen, fraction, normalizedGreen)
            val lerpedB = com.mbridge.msdk.d.c_2.b(normalizedBlue2, normalizedBlue, fraction, normalizedBlue)
            // Only the colour channels are converted back with linearToSrgb before being scaled to
            // 0..255; alpha is scaled directly.
            val gammaR = linearToSrgb(lerpedR) * 255.0f
            val gammaG = linearToSrgb(lerpedG) * 255.0f
            val gammaB = linearToSrgb(lerpedB) * 255.0f
            // The rounded channels are placed as alpha, red, green and blue, from the high byte
            // down, matching the order in which they were read.
            return (Math.round(lerpedA * 255.0f) shl 24) or (Math.round(gammaR) shl 16) or (Math.round(gammaG) shl 8) or Math.round(gammaB)
        }

        fun getWebViewProviderFactory(): InvocationHandler {
            // The class loader that holds the WebView implementation is found differently by
            // version. API 28 and above ask PlatformApis; older versions call WebView's declared
            // static getFactory, made accessible, and take the loader of the returned object's
            // class.
            val classLoader: ClassLoader =
                if (Build.VERSION.SDK_INT >= 28) {
                    PlatformApis.getWebViewClassLoader()
                } else {
                    try {
                        val getFactoryMethod = WebView::class.java.getDeclaredMethod("getFactory")
                        getFactoryMethod.isAccessible = true
                        getFactoryMethod.invoke(null).javaClass.classLoader
                    } catch (e: NoSuchMethodException) {
                        // Each reflection failure is wrapped in RuntimeException, so callers see a
                        // single unchecked type.
                        throw RuntimeException(e)
                    } catch (e: InvocationTargetException) {
                        throw RuntimeException(e)
                    } catch (e: IllegalAccessException) {
                        throw RuntimeException(e)
                    }
                }

            // Passing false loads the class without running its static initializers at this point.
            // A ClassNotFoundException from an older provider propagates to the caller.
            val factoryClass =
                Class.forName(
                    "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                    false,
                    classLoader,
                )
            // The static factory method's result is cast to InvocationHandler; any other type
            // throws ClassCastException.
            return factoryClass.getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        /**
         * Searches the children of [view] and their descendants for a view with the given id.
         * Only a [ViewGroup] is searched; the view itself is not checked.
         *
         * @param id the identifier to search for
         * @return a view, if a view matching the id is found, else null
         */
        fun findViewByIdRecursive(id: Int, view: View?): View? {
            // A null view, or one that is not a ViewGroup, yields null.
            if (view !is ViewGroup) return null
            val viewGroup = view
            val childrenCount = viewGroup.childCount
            for (i in 0 until childrenCount) {
                val child = viewGroup.getChildAt(i)
                // findViewById on a child also checks the child itself. The first match in child
                // order wins, and each child's own subtree is searched before the next child.
                val conflictingView = child.findViewById<View>(id)
                if (conflictingView != null) return conflictingView
            }
            return null
        }

        /**
         * Converts [Bundle]s to [RemoteInput]s.
         */
        fun bundlesToRemoteInputs(bundles: Array<Bundle>?): Array<RemoteInput?>? {
            // A null input gives null. Otherwise the output has one entry per bundle, and none of
            // them is left null.
            if (bundles == null) {
                return null
            }
            val remoteInputs = arrayOfNulls<RemoteInput>(bundles.size)
            for (i in bundles.indices) {
                val b: Bundle = bundles[i]
                // Allowed data types are copied into a set, so duplicates collapse. A missing list
                // gives an empty set rather than null.
                val allowedDataTypes: ArrayList<String>? = b.getStringArrayList("allowedDataTypes")
                val dataTypes = HashSet<String>()
                if (allowedDataTypes != null) {
                    for (type: String in allowedDataTypes) {
                        dataTypes.add(type)
                    }
                }
                // Missing keys come back as null from getString, getCharSequence,
                // getCharSequenceArray and getBundle, and as false from getBoolean. The fifth
                // argument is always 0.
                remoteInputs[i] = RemoteInput(
                    b.getString("resultKey"),
                    b.getCharSequence("label"),
                    b.getCharSequenceArray("choices"),
                    b.getBoolean("allowFreeFormInput"),
                    0,
                    b.getBundle("extras"),
                    dataTypes,
                )
            }
            return remoteInputs
        }

        // Returns a usable camera index, or -1 when none can be used.
        fun findCameraId(requestedId: Int): Int {
            // With no cameras at all, the result is -1 whatever id was requested.
            val numberOfCameras = Camera.getNumberOfCameras()
            if (numberOfCameras == 0) {
                Log.w("G6.N", "No cameras!")
                return -1
            }

            // Any negative id means no preference, which starts a search for a rear-facing camera.
            val explicitRequest = requestedId >= 0

            var id = requestedId
            if (!explicitRequest) {
                // Look for the first rear-facing camera
                var foundId = 0
                // If no camera faces back, the loop ends with foundId equal to numberOfCameras.
                // Example: 3 cameras with none rear-facing give 3, which the check below turns
                // into 0.
                while (foundId < numberOfCameras) {
                    val cameraInfo = Camera.CameraInfo()
                    Camera.getCameraInfo(foundId, cameraInfo)
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break
                    }
                    foundId++
                }
                id = foundId
            }

            // An explicit request for id 5 on a device with 2 cameras fails this test and returns
            // -1.
            if (id < numberOfCameras) {
                return id
            }

            // A missing requested camera fails; otherwise fall back to the first camera
            return if (explicitRequest) -1 else 0
        }

        // Lookup order is the exact name, then the name wrapped in backquotes, then, on API 25 and
        // below only, a table-prefixed form. The first hit wins.
        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            var columnIndex = c.getColumnIndex(name)
            if (columnIndex >= 0) {
                return columnIndex
            }

            columnIndex = c.getColumnIndex("`$name`")
            if (columnIndex >= 0) {
                return columnIndex
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                // An empty name skips the prefix search and goes straight to the error.
                if (name.isNotEmpty()) {
                    val columnNames: Array<String> = c.columnNames
                    val otherStyleAlias = ".$name"
                    val otherStyleAlias2 = ".$name`"

                    // Look for a column named with a table prefix, such as "table.name"
                    var index = 0
                    nextAliasedName@ for (curName in columnNames) {
                        // The length test requires at least one character before the dot, so a
                        // column named .id does not match id. Columns named user.id and `user.id`
                        // both do.
                        if (curName.length >= (otherStyleAlias.length + 1) &&
                            (
                                curName.endsWith(otherStyleAlias) ||
                                    (
                                        curName[0] == '`' &&
                                            curName.endsWith(
                                                otherStyleAlias2,
                                            )
                                        )
                                )
                        ) {
                            columnIndex = index
                            break@nextAliasedName
                        }
                        ++index
                    }
                }
            }

            // The error lists the cursor's columns. If collecting them fails, the text unknown is
            // used instead and the failure is only logged.
            if (columnIndex < 0) {
                val availableColumns: String =
                    try {
                        c.columnNames.joinToString()
                    } catch (e: Exception) {
                        Log.d(
                            "RoomCursorUtil",
                            "Cannot collect column names for debug purposes",
                            e,
                        )
                        "unknown"
                    }
                throw IllegalArgumentException(
                    "column '$name' does not exist. Available columns: $availableColumns",
                )
            }
            return columnIndex
        }

        // Formats epoch milliseconds given as a decimal string.
        fun formatTimestamp(timestamp: String?, local: Locale): String? {
            // A null timestamp returns null; a non-numeric one makes toLong throw
            // NumberFormatException.
            if (timestamp == null) return null
            val cal = Calendar.getInstance()
            // The pattern gives day, short month, year and 12-hour time with a marker. The month
            // text and the marker follow the given locale, and formatting uses the default time
            // zone.
            val fmt = SimpleDateFormat("dd MMM yyyy h:mm a", local)
            cal.timeInMillis = timestamp.toLong()
            return fmt.format(cal.time)
        }

        fun ComponentCallbacks.getKoinScope(): ScopeContext {
            // Scope components take their scope from the fragment, so this branch expects the
            // receiver to be a ScopeFragment.
            return if (this is ScopeComponent) {
                (this as ScopeFragment).b.value as ScopeContext
            } else {
                // Other callbacks use the root scope of the globally started Koin application.
                // Before Koin starts, this throws IllegalStateException.
                val koinApp: androidx.fragment.app.g_2 =
                    KoinContextHolder.koinApplicationOrNull
                        ?: throw IllegalStateException("KoinApplication has not been started")
                (koinApp.b as ScopeRegistry).rootScope
            }
        }

        // Builds a holder from the from and to slots at the given indexes. Either slot may be
        // absent, and a single present value gives a one-value holder.
        fun createPropertyValuesHolder(
            array: TypedArray,
            valueType: Int,
            valueFromId: Int,
            valueToId: Int,
            s: String?
        ): PropertyValuesHolder? {
            var valType: Int = valueType
            val tvFrom = array.peekValue(valueFromId)
            val hasFrom = tvFrom != null
            val fromType = if (hasFrom) tvFrom!!.type else 0
            val tvTo = array.peekValue(valueToId)
            val hasTo = tvTo != null
            val toType = if (hasTo) tvTo!!.type else 0
            // A type of 4 is resolved as in parseObjectAnimator: 3 if either present value is a
            // colour type, 0 otherwise.
            if (valType == 4) {
                valType = if ((hasFrom && isColorType(fromType)) ||
                    (hasTo && isColorType(toType))) 3 else 0
            }
            val getFloats = valType == 0
            var returnValue: PropertyValuesHolder? = null
            // Type 2 reads both slots as path data strings. With both present and unable to morph,
            // it throws InflateException; with neither parsed, it returns null.
            if (valType == 2) {
                val fromDataStr = array.getString(valueFromId)
                val toDataStr = array.getString(valueToId)
                val nodesFrom: Array<PathParser.PathDataNode>? = PathParser.createNodesFromPathData(fromDataStr)
                val nodesTo: Array<PathParser.PathDataNode>? = PathParser.createNodesFromPathData(toDataStr)
                if (nodesFrom != null || nodesTo != null) {
                    if (nodesFrom != null) {
                        // An r_2 built with the argument 1 serves as the evaluator in all three
                        // path-data cases.
                        val evaluator = androidx.transition.r_2(1)
                        if (nodesTo != null) {
                            if (!PathParser.canMorph(nodesFrom, nodesTo)) {
                                throw InflateException(" Can't morph from $fromDataStr to $toDataStr")
                            }
                            @Suppress("UNCHECKED_CAST")
                            returnValue = PropertyValuesHolder.ofObject(s,
                                evaluator as TypeEvaluator<Array<PathParser.PathDataNode>>,
                                nodesFrom,
                                nodesTo)
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            returnValue = PropertyValuesHolder.ofObject(s,
                                evaluator as TypeEvaluator<Array<PathParser.PathDataNode>>,
                                nodesFrom)
                        }
                    } else if (nodesTo != null) {
                        @Suppress("UNCHECKED_CAST")
                        returnValue = PropertyValuesHolder.ofObject(s,
                            androidx.transition.r_2(1) as TypeEvaluator<Array<PathParser.PathDataNode>>,
                            nodesTo)
                    }
                }
            } else {
                // Type 3 gets ArgbEvaluator; the other numeric types keep the holder's default
                // evaluator.
                val evaluator: TypeEvaluator<*>? = if (valType == 3) ArgbEvaluator.getInstance() else null
                if (getFloats) {
                    if (hasFrom) {
                        // TypedValue type 5 values are read with getDimension, which converts the
                        // unit to pixels; any other type is read with getFloat.
                        val valueFrom = when (fromType) {
                            5 -> array.getDimension(valueFromId, 0.0f)
                            else -> array.getFloat(valueFromId, 0.0f)
                        }
                        if (hasTo) {
                            val valueTo = when (toType) {
                                5 -> array.getDimension(valueToId, 0.0f)
                                else -> array.getFloat(valueToId, 0.0f)
                            }
                            returnValue = PropertyValuesHolder.ofFloat(s, valueFrom, valueTo)
                        } else {
                            returnValue = PropertyValuesHolder.ofFloat(s, valueFrom)
                        }
                    } else {
                        // With no from value, the to slot is read even when absent, so a float
                        // holder always results. Its single value is 0.0 when both slots are
                        // missing.
                        val valueTo = when (toType) {
                            5 -> array.getDimension(valueToId, 0.0f)
                            else -> array.getFloat(valueToId, 0.0f)
                        }
                        returnValue = PropertyValuesHolder.ofFloat(s, valueTo)
                    }
                } else {
                    // Each int slot is read as a dimension truncated toward zero, a colour, or a
                    // plain int, so 12.7 px becomes 12. With neither slot present, no holder is
                    // made.
                    if (hasFrom) {
                        val valueFrom: Int = when {
                            fromType == 5 -> array.getDimension(valueFromId, 0.0f).toInt()
                            isColorType(fromType) -> array.getColor(valueFromId, 0)
                            else -> array.getInt(valueFromId, 0)
                        }
                        if (hasTo) {
                            val valueTo: Int = when {
                                toType == 5 -> array.getDimension(valueToId, 0.0f).toInt()
                                isColorType(toType) -> array.getColor(valueToId, 0)
                                else -> array.getInt(valueToId, 0)
                            }
                            returnValue = PropertyValuesHolder.ofInt(s, valueFrom, valueTo)
                        } else {
                            returnValue = PropertyValuesHolder.ofInt(s, valueFrom)
                        }
                    } else if (hasTo) {
                        val valueTo: Int = when {
                            toType == 5 -> array.getDimension(valueToId, 0.0f).toInt()
                            isColorType(toType) -> array.getColor(valueToId, 0)
                            else -> array.getInt(valueToId, 0)
                        }
                        returnValue = PropertyValuesHolder.ofInt(s, valueTo)
                    }
                }
                // The evaluator is set only when a holder was actually created.
                if (returnValue != null && evaluator != null) {
                    returnValue.setEvaluator(evaluator)
                }
            }
            return returnValue
        }

        /** Maps barcode/QR content types to icon drawables. */
        fun String.getIconResIdForType(): Int = when (this) {
            "ISBN", "Barcode" -> R.drawable.ic_barcode
            "Product" -> R.drawable.result_product_icon
            "URL" -> R.drawable.ic_av_rounded_bound_round
            "Wifi" -> R.drawable.ic_round_wifi
            "Phone" -> R.drawable.ic_phone_pause
            "Contact" -> R.drawable.ic_contacts
            "Driver License" -> R.drawable.ic_public_24
            "Calendar" -> R.drawable.ic_menu_agenda
            "SMS" -> R.drawable.ic_round_sensor_occupied
            "Geo" -> R.drawable.ic_round_map
            "Email" -> R.drawable.ic_material_email
            "Clipboard" -> R.drawable.ic_copy_content
            else -> R.drawable.ic_outline_qr_code_24
        }

        /** Describes an object by its class name and hash code. */
        fun Any.describeObject(): String {
            // This uses the object's own hashCode, so a class that overrides it shows its value
            // hash, and equal objects give the same text.
            return "${ClassNameCache.getClassName(this::class)}@${hashCode()}"
        }

        /** Maps a format name string to the corresponding [BarcodeFormat] enum. */
        fun String.parseBarcodeFormat(): BarcodeFormat {
            // Matching is exact and case-sensitive, and any other string maps to QR_CODE. The
            // input PDF417 maps to the enum constant PDF_417.
            return when (this) {
                "EAN_8" -> BarcodeFormat.EAN_8
                "UPC_E" -> BarcodeFormat.UPC_E
                "EAN_13" -> BarcodeFormat.EAN_13
                "CODE_39" -> BarcodeFormat.CODE_39
                "ITF" -> BarcodeFormat.ITF
                "CODE_93" -> BarcodeFormat.CODE_93
                "CODE_128" -> BarcodeFormat.CODE_128
                "UPC_A" -> BarcodeFormat.UPC_A
                "PDF417" -> BarcodeFormat.PDF_417
                "CODABAR" -> BarcodeFormat.CODABAR
                "DATA_MATRIX" -> BarcodeFormat.DATA_MATRIX
                "AZTEC" -> BarcodeFormat.AZTEC
                else -> BarcodeFormat.QR_CODE
            }
        }

        // Passes the host activity to IntentHelper.configureSystemBars. A detached fragment, whose
        // activity is null, is skipped and nothing happens.
        fun Fragment.hideSoftKeyboard() {
            this.activity?.let { activity ->
                IntentHelper.configureSystemBars(activity)
            }
        }

        /** Call form of getIconResIdForType above, as the created-history sheet calls it. */
        @JvmName("iconResIdFor")
        fun getIconResIdForType(type: String): Int = type.getIconResIdForType()
    }

}
