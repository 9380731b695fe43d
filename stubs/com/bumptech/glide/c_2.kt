// Stand-in for the app's own ad-denial base class, which R8 moved under a Glide package name.
// The denial reasons (app.ads.AdDenied*) extend it; it carries no state of its own.
package com.bumptech.glide

abstract class c_2
