/*
 * A zero-argument function whose body is chosen by caseId, with owner and source cast to whatever
 * that case expects. Twelve of the sixteen numbered cases resolve a ViewModel factory: they force
 * a lazily held store owner and use its default factory, falling back to the owner fragment's own
 * when the store owner offers none. The other cases remove a state listener, run a work-database
 * step and reschedule, build a GestureDetector, submit a list to a store, or bind an ItemStore
 * once. Pairing a caseId with owner or source objects of the wrong type fails with a
 * ClassCastException at the cast.
 */
package com.brivolin.androidClassroom.fragment

import actions.TaskAction
import android.content.Context
import android.view.GestureDetector
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import binders.StoreBinder
import constraints.StateController
import constraints.StateListener
import gestures.GestureHandler
import kotlin.jvm.internal.Lambda
import panels.MainPanelFragment
import panels.SidePanelFragment
import requests.SubmitRequest
import screens.DetailsFragment
import screens.EditorFragment
import screens.FormFragment
import screens.HistoryFragment
import screens.ListingFragment
import screens.OverviewFragment
import screens.ReportFragment
import screens.SelectionFragment
import screens.SummaryFragment
import store.ItemStore
import work.SchedulerRunner
import work.WorkManagerCore
import java.util.UUID

/**
 * owner and source are untyped; their meaning depends entirely on caseId.
 */
class LambdaDispatch(
    val caseId: Int,
    val owner: Any,
    val source: Any
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (caseId) {
            // Reading value forces the Lazy, creating the store owner on the first call; if it
            // implements HasDefaultViewModelProviderFactory its factory wins, otherwise
            // MediaPageFragment's is returned.
            0  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as MediaPageFragment).defaultViewModelProviderFactory
            1  -> {
                // The tracker's lock guards its listener list, so removal and the emptiness check
                // happen as one step.
                val controller = (owner as StateController).tracker
                val constraints = source as StateListener
                // Drops the listener and stops tracking once none are left
                synchronized(controller.lock) {
                    // Because of the short-circuit, removing a listener that was not registered
                    // never stops tracking; with two listeners, removing one leaves one and
                    // tracking continues.
                    if (controller.listeners.remove(constraints) && controller.listeners.isEmpty()) {
                        controller.stopTracking()
                    }
                }
            }
            2  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as OverviewFragment).defaultViewModelProviderFactory
            3  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as ListingFragment).defaultViewModelProviderFactory
            4  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as DetailsFragment).defaultViewModelProviderFactory
            5  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as EditorFragment).defaultViewModelProviderFactory
            6  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as SummaryFragment).defaultViewModelProviderFactory
            7  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as HistoryFragment).defaultViewModelProviderFactory
            8  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as SelectionFragment).defaultViewModelProviderFactory
            9  -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as ReportFragment).defaultViewModelProviderFactory
            10 -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as FormFragment).defaultViewModelProviderFactory
            11 -> {
                // The UUID in source is wrapped with the work manager in a TaskAction and handed
                // to workDatabase.q before the schedulers run.
                val workManager = owner as WorkManagerCore
                val workDatabase = workManager.workDatabase
                val compute = TaskAction(7, workManager, source as UUID)
                workDatabase.q(androidx.lifecycle.a1_2(compute, 7))
                // Reschedules pending work after the transaction
                SchedulerRunner.schedule(
                    workManager.configuration,
                    workManager.workDatabase,
                    workManager.schedulers
                )
                // Returned explicitly so this case yields Unit rather than the scheduling call's
                // result.
                Unit
            }
            12 -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as MainPanelFragment).defaultViewModelProviderFactory
            13 -> ((source as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)
    ?.defaultViewModelProviderFactory
                ?: (owner as SidePanelFragment).defaultViewModelProviderFactory
            // owner must be a Context, and GestureHandler must be a GestureDetector listener for
            // this constructor to accept it.
            14 -> GestureDetector(
                owner as Context,
                source as GestureHandler
            )
            15 -> {
                // The list in source is passed to the request's store together with the request's
                // refresh flag.
                val ev = owner as SubmitRequest
                val adapter = source as List<Any>
                ev.store.submit(adapter, ev.refresh)
                Unit
            }
            else -> (owner as StoreBinder).run { if (binding == null) binding = bind(source as ItemStore) }
        }
    }
}
