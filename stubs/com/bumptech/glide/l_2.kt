// Stand-in for Glide's RequestManager (R8 renamed) as the recovered lookup builds it: a manager over
// a tree node of descendant managers.
package com.bumptech.glide

import tracker.NoOpTracker

open class l_2(val treeNode: NoOpTracker)
