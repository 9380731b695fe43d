// Stand-ins for InMobi SDK internals that R8 merged into the app's delayed-action dispatcher
// (app.main.DelayedAction cases 18-28 and default); the ad SDK is not rebuilt, so each hook does nothing.
package com.inmobi.media

class R4_2 {
    companion object {
        @JvmStatic fun c() {}
    }
}

class ga {
    companion object {
        @JvmStatic fun a() {}
        @JvmStatic fun c() {}
    }
}

class h2_2 {
    companion object {
        @JvmStatic fun a() {}
    }
}

class kc {
    companion object {
        @JvmStatic fun b() {}
    }
}

class m3_2 {
    companion object {
        @JvmStatic fun I() {}
        @JvmStatic fun K() {}
        @JvmStatic fun M() {}
        @JvmStatic fun O() {}
    }
}

class oc {
    companion object {
        @JvmStatic fun f() {}
    }
}

class sd {
    companion object {
        @JvmStatic fun b() {}
    }
}

class w2_2 {
    companion object {
        @JvmStatic fun a() {}
    }
}
