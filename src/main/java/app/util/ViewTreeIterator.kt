package app.util

import android.view.View
import android.view.ViewGroup

/** Walks every view under [root] (the root excluded), depth first, parents before children. */
class ViewTreeIterator(root: ViewGroup) : Iterator<View> {
    private val pending = ArrayDeque<View>()

    init {
        pushChildren(root)
    }

    private fun pushChildren(group: ViewGroup) {
        // Children are added last to first with addFirst, so child 0 ends up in front: children A,
        // B, C leave in the order A, B, C.
        for (i in group.childCount - 1 downTo 0) pending.addFirst(group.getChildAt(i))
    }

    override fun hasNext(): Boolean = pending.isNotEmpty()

    override fun next(): View {
        val view = pending.removeFirstOrNull() ?: throw NoSuchElementException()
        // A group's children go ahead of its remaining siblings, which gives depth-first order.
        if (view is ViewGroup) pushChildren(view)
        return view
    }
}
