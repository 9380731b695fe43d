// Stand-ins for R8's renamed Glide entry points as the product card calls them:
// b_2.b(ctx).b(ctx) = Glide.with(ctx) (a RequestManager l_2 carrying the Glide instance b and the
// context c) and n_2(glide, manager, Drawable, ctx).B(url).z(listener).x(view) =
// load(url).listener(listener).into(view). Each hands on to the served Glide.
package com.bumptech.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.RequestListener

class b_2 private constructor() {
    fun b(context: Context): l_2 = l_2(Glide.get(context), context)

    companion object {
        fun b(context: Context): b_2 = b_2()
    }
}

class l_2(@JvmField val b: Glide, @JvmField val c: Context) {
    /** RequestManager.resumeRequests (R8 renamed e): restarts this context's paused loads. */
    fun e() {
        Glide.with(c).resumeRequests()
    }
}

class n_2(glide: Glide, private val manager: l_2, type: Class<Drawable>, private val context: Context) {
    private var model: Any? = null
    private var listener: RequestListener<Drawable>? = null

    fun B(url: String?): n_2 = apply { model = url }

    fun z(requestListener: RequestListener<Drawable>?): n_2 = apply { listener = requestListener }

    fun x(view: ImageView) {
        Glide.with(context).load(model).listener(listener).into(view)
    }
}
