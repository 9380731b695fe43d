// Stand-in for a newer Material Components class (not in the served 1.6.0) that R8 merged into the
// app's animation dispatcher; the app never animates one.
package com.google.android.material.internal

class ClippableRoundedCornerLayout
