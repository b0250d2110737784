package app.list

import android.widget.LinearLayout
import app.binding.ChildActivityBinding

/**
 * Holder whose root view is the binding's LinearLayout root container.
 */
class LinearItemHolder2(val binding: ChildActivityBinding) : RecyclerHolder(binding.rootContainer as LinearLayout)
