// Stand-in for the path-data evaluator R8 merged under a transition name (kind 1 =
// AnimatorInflaterCompat.PathDataEvaluator): blends two morphable path-node arrays through the
// served PathParser.
package androidx.transition

import android.animation.TypeEvaluator
import androidx.core.graphics.PathParser

class r_2(@Suppress("UNUSED_PARAMETER") kind: Int) : TypeEvaluator<Array<PathParser.PathDataNode>> {
    private var nodes: Array<PathParser.PathDataNode>? = null

    override fun evaluate(
        fraction: Float,
        startValue: Array<PathParser.PathDataNode>,
        endValue: Array<PathParser.PathDataNode>
    ): Array<PathParser.PathDataNode> {
        if (!PathParser.canMorph(startValue, endValue)) throw IllegalArgumentException("Can't interpolate between two incompatible pathData")
        val target = nodes?.takeIf { PathParser.canMorph(it, startValue) } ?: PathParser.deepCopyNodes(startValue)
        nodes = target
        PathParser.interpolatePathDataNodes(target, startValue, endValue, fraction)
        return target
    }
}
