package licenses

import app.classroom.jobs.ResultCallback
import app.milestones.CategoryFragment
import app.api.AppHelper

/**
 * Result of a milestone category request (kind 10): the list fills the category screen in target
 * and its adapter; a failure is shown on that screen.
 */
open class RefreshCallback(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : ResultCallback {
    override fun onFail(errorMessage: String?) {
        when (this.mode) {
            10 -> AppHelper.showMessage(target as CategoryFragment, errorMessage ?: "", 1000)
        }
    }
    override fun onSuccess(result: Any?) {
        when (this.mode) {
            10 -> {
                val list = result as List<Any?>?
                if (list != null) {
                    val screen: CategoryFragment = target as CategoryFragment
                    screen.items = list as List<Any>
                    val adapter = screen.adapter
                    adapter.data = list as List<Map<String, Any?>>
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
