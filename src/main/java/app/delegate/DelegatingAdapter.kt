package app.delegate

import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.content.res.TypedArray
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowInsetsController
import android.webkit.WebView

import androidx.appcompat.widget.S0_2
import androidx.appcompat.widget.s0_2
import androidx.appcompat.widget.t1_2
import androidx.core.view.D_2
import androidx.core.view.F_2

import barcode.CodeFormat
import barcode.CodeWriter

import behavior.Behavior
import behavior.DefaultBehavior

import billing.BillingResponse
import billing.PurchasesCallback
import billing.PurchasesOutcome

import bits.BitGrid

import cache.CachePool

import codec.Converter

import com.bytedance.sdk.component.Sg.YFl.EH
import com.bytedance.sdk.component.Sg.YFl.Sg_2
import com.bytedance.sdk.component.Sg.YFl.rkt
import com.bytedance.sdk.component.Sg.YFl.tN
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.google.ads.mediation.pangle.renderer.PangleInterstitialAd
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

import download.DownloadTask

import emoji.EmojiCallback
import emoji.EmojiGlyph

import feature.PeerFactory
import feature.ReplyProxy
import feature.WebFeature

import job.JobEntry
import job.JobSource

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Hashtable
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CompletableDeferred

import linear.Ean13Writer

import message.MessageCompat
import message.MessageListener

import migration.SchemaMigration

import model.AssetFetcherProvider
import model.AssetLoader
import model.ContentUriLoader
import model.ConvertingLoader
import model.Loader
import model.LoaderFactory
import model.LoaderRegistry
import model.UriFetcherProvider

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.json.JSONException

import owner.OwnedState

import port.MessagePortAdapter

import preload.PreloadListener
import preload.PreloadTask
import preload.Preloader
import preload.ProxyConfig

import provider.ProviderQuery

import reflect.BoundaryReflection

import reward.RewardedAdWrapper

import supply.ValueSupplier

import util.ValuePair

import worker.HandlerWorker

// One class serving many roles; `kind` tells which role and what `target` holds.
class DelegatingAdapter : s0_2, t1_2, S0_2, ValueSupplier, EmojiCallback, WebMessageListenerBoundaryInterface,
    PurchasesCallback, ProviderQuery, LoaderFactory, AssetFetcherProvider, UriFetcherProvider, PreloadListener, tN,
    PAGInterstitialAdInteractionListener, CodeWriter, OnUserEarnedRewardListener {

    /**
     * Selects the role this instance plays; the methods below cast target to the type that role
     * stores, so a method called under a different kind fails with a ClassCastException.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the role's state, which each constructor sets: a map, a converter, a barcode writer, a
     * behavior, a counter, an insets controller, a provider client, a byte buffer or any object
     * passed in directly.
     */
    @JvmField
    var target: Any?

    constructor(kind: Int, variant: Int) {
        // The variant argument is never read; only kind decides what target becomes.
        this.kind = kind
        // Kind 17 gets a Converter and kind 25 an Ean13Writer; every other kind gets an empty
        // LinkedHashMap, which addMigrations later fills as start version to end-version map.
        if (kind != 17) {
            if (kind != 25) {
                this.target = LinkedHashMap<Any?, Any?>()
                return
            }
            this.target = Ean13Writer(0)
            return
        }
        // The converter receives this adapter, so it exists before build() casts target to
        // Converter for kind 17.
        this.target = Converter(this, 12)
    }

    /**
     * Generic form: the caller supplies both the role number and the object that role's methods
     * will cast target to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(array: TypedArray) {
        this.kind = 27
        this.target = null
        // Reads the class name stored at attribute index 9 of the styled attributes.
        val className: String? = array.getString(9)
        try {
            // Any failure falls back to DefaultBehavior, so target is never left null: a missing
            // name (the !! throws), an unknown class, no usable no-arg constructor, or a class
            // that is not a Behavior.
            this.target = Class.forName(className!!).newInstance() as Behavior
        } catch (e: Exception) {
            this.target = DefaultBehavior()
        }
    }

    /**
     * The int argument only picks this overload; OwnedState receives this adapter as its owner.
     */
    constructor(ignored: Int) {
        this.kind = 18
        this.target = OwnedState(this)
    }

    constructor() {
        // Starts the shared counter at zero.
        this.kind = 7
        this.target = AtomicInteger(0)
    }

    constructor(view: View) {
        this.kind = 6
        // From API 30 on, the view is also stored in field g of the F_2 object; older releases get
        // a D_2 built from the view.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = F_2(view)
            controller.g = view
            this.target = controller
        } else {
            this.target = D_2(view)
        }
    }

    constructor(controller: WindowInsetsController) {
        this.kind = 6
        // Builds an F_2 with no view and hands it the platform controller through field h.
        val compat = F_2(null)
        compat.h = controller
        this.target = compat
    }

    constructor(context: Context, uri: Uri) {
        this.kind = 5
        // Acquiring an unstable client can yield null, which is why close() and query() both check
        // for null first.
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri)
    }

    constructor(buf: ByteArray, limit: Int) {
        this.kind = 20
        // Reads are big-endian and stop at limit; for example, a 100-byte array with limit 10
        // exposes only its first 10 bytes to readShortAt.
        this.target = (ByteBuffer.wrap(buf).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(limit) as ByteBuffer
    }

    /**
     * Handles a completed call for the DownloadTask in target by streaming the body into the
     * task's file from startOffset on; success and contentLength record the result, with -1
     * meaning failure.
     */
    override fun YFl(call: Sg_2?, response: EH?) {
        val task = this.target as DownloadTask
        if (response != null) {
            var stream: InputStream? = null
            var body: rkt? = null
            try {
                task.success = response.AlY()
                if (!task.success) {
                    task.success = false
                    task.contentLength = -1L
                } else {
                    body = response.vc()
                    if (task.success && body != null) {
                        // contentLength is an absolute end position in the file; with startOffset
                        // 1000 and body.YFl() 20000 it becomes 21000.
                        task.contentLength = body.YFl() + task.startOffset
                        stream = body.tN()
                    }
                    val input = stream
                    if (input != null) {
                        // The buffer refills from offset off; each read asks only for the space
                        // left, so off never exceeds 8192.
                        val buff = ByteArray(8192)
                        var startByte = task.startOffset
                        var totalRead = 0L
                        var off = 0
                        while (true) {
                            val nBytes = input.read(buff, off, 8192 - off)
                            if (nBytes == -1) {
                                break
                            }
                            off += nBytes
                            totalRead += nBytes.toLong()
                            // write once the buffer is full or the whole body has arrived
                            val flush = totalRead % 8192L == 0L || totalRead == task.contentLength - task.startOffset
                            task.callback.pDU()
                            task.callback.GA()
                            if (flush) {
                                // The lock keeps this seek and write from interleaving with other
                                // users of the shared RandomAccessFile.
                                synchronized(task.lock) {
                                    val file = task.randomAccessFile
                                    // startByte advances by each flushed length; the third flush
                                    // in the example writes 3616 bytes at 1000 + 16384 = 17384.
                                    val position = java.lang.Long.valueOf(startByte).toInt()
                                    task.callback.pDU()
                                    try {
                                        file.seek(position.toLong())
                                        file.write(buff, 0, off)
                                    } catch (e: Throwable) {
                                        // A failed write or seek fails the task (the outer catch
                                        // marks it) instead of dropping the chunk.
                                        throw e
                                    }
                                    startByte += off.toLong()
                                    off = 0
                                }
                            }
                        }
                        task.callback.GA()
                    }
                }
            } catch (e: Throwable) {
                // Any failure during reading or writing, including a rethrown write error, marks
                // the task failed.
                task.success = false
                task.contentLength = -1L
            } finally {
                // Closes the stream, body and response in that order, then reports completion only
                // if the file length on disk equals the expected end position; errors during
                // cleanup are ignored.
                try {
                    stream?.close()
                    body?.close()
                    response.close()
                    if (task.success && task.file.length() == task.contentLength) {
                        DownloadTask.onComplete(task)
                    }
                } catch (e: Throwable) {
                }
            }
            return
        }
        // A null response counts as a failure without touching the file.
        task.success = false
        task.contentLength = -1L
    }

    override fun onPurchases(billingResult: BillingResponse, purchases: List<*>) {
        // Only the first completion takes effect; CompletableDeferred.complete returns false and
        // keeps the earlier outcome when it is called again.
        val outcome = PurchasesOutcome(billingResult, purchases)
        (this.target as CompletableDeferred<PurchasesOutcome>).complete(outcome)
    }

    override fun afterExecute(task: PreloadTask) {
        val group = task.group()
        val preloader = this.target as Preloader
        // The map lookup and removal run under the taskMaps lock; a group with no map is skipped.
        synchronized(preloader.taskMaps) {
            val taskMap = preloader.taskMaps.get(group) as MutableMap<Any?, Any?>?
            if (taskMap != null) {
                taskMap.remove(task.key)
            }
        }
        if (ProxyConfig.debug) {
            Log.d("TAG_PROXY_Preloader", "afterExecute, key: " + task.key)
        }
    }

    /**
     * Clears every pending callback on popup.i, finds the entry in popup.k whose field b is this
     * menu, and posts a delayed g_2 task that carries the following entry, or null if none
     * follows.
     */
    override fun c(menu: androidx.appcompat.view.menu.o_2, item: androidx.appcompat.view.menu.q_2) {
        val popup = this.target as androidx.appcompat.view.menu.i_2
        popup.i.removeCallbacksAndMessages(null)
        val size = popup.k.size
        var index = 0
        while (true) {
            if (index >= size) {
                // When no entry matches, index becomes -1 and nothing is posted.
                index = -1
                break
            }
            if (menu === (popup.k.get(index) as androidx.appcompat.view.menu.h_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next: androidx.appcompat.view.menu.h_2? = if (index < popup.k.size) {
            popup.k.get(index) as androidx.appcompat.view.menu.h_2
        } else {
            null
        }
        val hoverTask = androidx.appcompat.view.menu.g_2(0, this, next, item, menu)
        // The menu serves as the token for postAtTime, so o() can cancel exactly this task within
        // the 200 ms delay.
        popup.i.postAtTime(hoverTask, menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun close() {
        val client = this.target as ContentProviderClient?
        if (client != null) {
            // Releases the provider client acquired by the Context/Uri constructor; a null client
            // needs no release.
            client.release()
        }
    }

    override fun get(): Any {
        val args = this.target as ValuePair
        // Builds a new JobEntry from the stored pair on every call; no instance is cached.
        return JobEntry(args.first as JobSource, args.second as CachePool)
    }

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val provider = this.target as ContentProviderClient?
        if (provider == null) {
            return null
        }
        try {
            // Only a RemoteException is turned into null; any other exception reaches the caller.
            return provider.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    override fun handleEmoji(token: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // A matching token keeps the lowest two flag bits and sets bit 4, then returns false; for
        // example, flags 9 become (9 and 3) or 4 = 5.
        if (TextUtils.equals(token.subSequence(start, end), this.target as String?)) {
            glyph.flags = glyph.flags and 3 or 4
            return false
        }
        // Returning true lets processing continue past a token that does not match.
        return true
    }

    override fun getResult(): Any {
        // The adapter itself serves as the result.
        return this
    }

    override fun getSupportedFeatures(): Array<String> {
        // These two features match what onPostMessage handles: plain messages and array-buffer
        // payloads.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun buildAssetFetcher(assets: AssetManager, path: String): com.bumptech.glide.load.data.k_2 {
        return com.bumptech.glide.load.data.k_2(assets, path, 0)
    }

    override fun encode(contents: String?, format: CodeFormat?, width: Int, height: Int, hints: Hashtable<*, *>?): BitGrid {
        if (format != CodeFormat.UPC_A) {
            // Any format other than UPC-A is rejected before the writer is used.
            throw IllegalArgumentException("Can only encode UPC-A, but got " + format)
        }
        // UPC-A is encoded as an EAN-13 with a leading zero, so 12 digits become a 13-digit EAN
        // code starting with 0.
        return (this.target as Ean13Writer).encode("0" + contents, CodeFormat.EAN_13, width, height, hints)
    }

    /**
     * Builds a two-level index: start version maps to a TreeMap from end version to migration, so
     * the end versions for each start stay sorted.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val byStart = this.target as MutableMap<Int, Any?>
            var targetMap = byStart.get(start)
            if (targetMap == null) {
                targetMap = TreeMap<Int, SchemaMigration>()
                byStart.put(start, targetMap)
            }
            val map = targetMap as TreeMap<Int, SchemaMigration>
            val end = migration.endVersion
            // A duplicate start/end pair is logged and then replaced, so the last migration passed
            // in wins.
            if (map.containsKey(end)) {
                Log.w("ROOM", "Overriding migration " + map.get(end) + " with " + migration)
            }
            map.put(end, migration)
        }
    }

    fun readShortAt(offset: Int): Short {
        val buffer = this.target as ByteBuffer
        // Offsets are absolute; with limit 10 and position 0, offset 8 reads bytes 8 and 9, while
        // offset 9 returns -1.
        return if (buffer.remaining() - offset >= 2) buffer.getShort(offset) else (-1).toShort()
    }

    fun notifyIfRunning() {
        // The running check and the send happen under the worker's lock, so a message is sent only
        // while running is true.
        synchronized((this.target as HandlerWorker).lock) {
            val worker = this.target as HandlerWorker
            if (worker.running) {
                worker.handler.obtainMessage(2131362943).sendToTarget()
            }
        }
    }

    override fun buildUriFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.o_2(this.target as ContentResolver, uri, 1)
    }

    override fun build(registry: LoaderRegistry): Loader {
        // Kind 16 expects an AssetManager in target and kind 17 a Converter; any other kind builds
        // a ContentUriLoader around this adapter.
        return when (this.kind) {
            16 -> AssetLoader(this.target as AssetManager, this)
            17 -> ConvertingLoader(this.target as Converter, 1)
            else -> ContentUriLoader(this)
        }
    }

    override fun o(menu: androidx.appcompat.view.menu.o_2, item: MenuItem) {
        (this.target as androidx.appcompat.view.menu.i_2).i.removeCallbacksAndMessages(menu)
    }

    override fun onAdClicked() {
        val ad = this.target as PangleInterstitialAd
        // Each ad callback is skipped when ad.i is null.
        if (ad.i != null) {
            ad.i.reportAdClicked()
        }
    }

    override fun onAdDismissed() {
        val ad = this.target as PangleInterstitialAd
        if (ad.i != null) {
            ad.i.onAdClosed()
        }
    }

    override fun onAdShowed() {
        val ad = this.target as PangleInterstitialAd
        if (ad.i != null) {
            // Reports the ad as opened before recording the impression.
            ad.i.onAdOpened()
            (this.target as PangleInterstitialAd).i.reportAdImpression()
        }
    }

    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        // Turns the raw handler into a typed message interface through reflection.
        val messageBoundary = BoundaryReflection.castTo(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = messageBoundary.getPorts()
        // Wraps every incoming port so the listener receives MessagePortAdapter objects.
        val portAdapters: Array<MessagePortAdapter?> = arrayOfNulls(ports.size)
        for (i in ports.indices) {
            portAdapters[i] = MessagePortAdapter(ports[i])
        }
        val webMessage: MessageCompat?
        if (WebFeature.messageArrayBuffer.isSupported()) {
            val payload = BoundaryReflection.castTo(
                WebMessagePayloadBoundaryInterface::class.java,
                messageBoundary.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val type = payload.getType()
            // Payload type 0 is read as a string and type 1 as an array buffer; any other type
            // leaves webMessage null.
            if (type != 0) {
                if (type != 1) {
                    webMessage = null
                } else {
                    webMessage = MessageCompat(payload.getAsArrayBuffer(), portAdapters)
                }
            } else {
                webMessage = MessageCompat(payload.getAsString(), portAdapters)
            }
        } else {
            // When array buffers are not supported, the message is built from its plain data.
            webMessage = MessageCompat(messageBoundary.getData(), portAdapters)
        }
        // A null message is dropped and the listener is not called.
        if (webMessage != null) {
            val replyBoundary = BoundaryReflection.castTo(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // getOrCreatePeer returns any ReplyProxy already bound to this boundary, so the
            // PeerFactory runs only when none exists.
            val proxy = replyBoundary.getOrCreatePeer(PeerFactory(replyBoundary, 0)) as ReplyProxy
            (this.target as MessageListener).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, proxy)
        }
    }

    /**
     * The RewardItem is ignored; only the wrapper's callback is notified.
     */
    override fun onUserEarnedReward(reward: RewardItem) {
        (this.target as RewardedAdWrapper).callback.onUserEarnedReward()
    }

    /**
     * A call that fails before a response arrives marks the task failed the same way a null
     * response does.
     */
    override fun YFl(call: Sg_2?, exception: IOException?) {
        (this.target as DownloadTask).success = false
        (this.target as DownloadTask).contentLength = -1L
    }
}
