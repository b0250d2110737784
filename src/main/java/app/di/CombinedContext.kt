/*
 * Stores a coroutine context as a chain of nodes that grows to the left. Each node holds one
 * element and the context to its left, and a bare element sits at the far end. get walks from the
 * outermost node inward, while fold visits elements innermost first. plus and minusKey rebuild the
 * chain so that each key appears once and the far end is never EmptyCoroutineContext.
 */
package app.di

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key
import java.io.Serializable

class CombinedContext(val element: Element, val left: CoroutineContext) : CoroutineContext, Serializable {

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R {
        // Folding the left side first means the innermost element is combined first: for A added
        // before B, the operation sees A and then B.
        return operation(left.fold(initial, operation), element)
    }

    override fun <E : Element> get(key: Key<E>): E? {
        // The walk is iterative, so the outermost matching element wins, and the bare far end
        // answers through its own get.
        var cur: CombinedContext = this
        while (true) {
            val element = cur.element.get(key)
            if (element != null) {
                return element
            }
            val next = cur.left
            if (next !is CombinedContext) {
                return next.get(key)
            }
            cur = next
        }
    }

    private fun size(): Int {
        var cur = left
        // The count starts at 2 because this node and the bare element at the far end each count
        // one, so a chain of A, B and C gives 3.
        var size = 2
        while (true) {
            if (cur !is CombinedContext) {
                return size
            }
            cur = cur.left
            size++
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedContext || other.size() != size()) return false
        var cur = this
        while (true) {
            val element = cur.element
            // Matching by key, after equal sizes, makes equality ignore the order of elements.
            if (other.get(element.key) != element) {
                return false
            }
            val next = cur.left
            if (next !is CombinedContext) {
                // The far end is always an Element, because plus and minusKey never leave
                // EmptyCoroutineContext there.
                next as Element
                return other.get(next.key) == next
            }
            cur = next
        }
    }

    override fun hashCode(): Int {
        // The recursion sums every element's hash, so the hash also ignores order, in line with
        // equals.
        return left.hashCode() + element.hashCode()
    }

    override fun minusKey(key: Key<*>): CoroutineContext {
        if (element.get(key) != null) return left

        val newLeft = left.minusKey(key)

        return when {
            // Returning this when nothing was removed lets callers detect no change by identity,
            // and a left side that became empty collapses to the bare element.
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun toString(): String {
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return if (context === EmptyCoroutineContext) {
            this
        } else {
            // Each element of context is added in turn, replacing a same-key element; the
            // interceptor always ends up as the outermost element, which get checks first.
            context.fold<CoroutineContext>(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) return@fold element
                val interceptor = removed.get(ContinuationInterceptor) ?: return@fold CombinedContext(element, removed)
                val left = removed.minusKey(ContinuationInterceptor)
                if (left === EmptyCoroutineContext) CombinedContext(interceptor, element)
                else CombinedContext(interceptor, CombinedContext(element, left))
            }
        }
    }
}
