/*
 * Refills the owner fragment's startItems from a result list of option groups. Only groups named
 * "How it went?" are used, and each of their options becomes a SleepResultOption; a failure leaves
 * the list as it is.
 */
package com.brivolin.androidClassroom.fragment

import app.classroom.jobs.ResultCallback
import com.brivolin.androidClassroom.model.SleepResultOption
import go.MapUtils

/**
 * ResultCallback that fills the nap (sleep check) fragment's start items
 * from the "How it went?" option group of the returned list.
 */
class SleepOptionsCallback(owner: ChildNapsFragment) : ResultCallback {
    val owner: ChildNapsFragment
    init {
        this.owner = owner
    }

    override fun onFail(errorMessage: String?) {
        // failures are ignored
    }

    override fun onSuccess(result: Any?) {
        val groups = result as List<*>?
        if (owner.getActivity() != null && owner.isAdded() && groups != null && !groups.isEmpty()) {
            for (obj in groups) {
                val groupMap = obj as MutableMap<String?, Any?>?
                if (MapUtils.getString(groupMap, "group_name", "").equals("How it went?")) {
                    val options = groupMap!!.get("daily_activities_options") as java.util.ArrayList<MutableMap<String?, Any?>?>?
                    if (options != null) {
                        val target = owner.startItems
                        // The list is cleared for each matching group, so if several groups match,
                        // only the last one's options remain.
                        target.clear()
                        for (optObj in options) {
                            val optMap = optObj as MutableMap<String?, Any?>?
                            var option: SleepResultOption? = null
                            // An option map without "id" still adds a null entry, keeping
                            // positions aligned with the options list. Otherwise id defaults to -1
                            // and name to an empty string.
                            if (optMap!!.containsKey("id")) {
                                val id = MapUtils.getInt(optMap!!, "id", -1)
                                val name = MapUtils.getString(optMap!!, "option_name", "")
                                option = SleepResultOption(id, name)
                            }
                            target.add(option)
                        }
                    }
                }
            }
        }
    }
}
