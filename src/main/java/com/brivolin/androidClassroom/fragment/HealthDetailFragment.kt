/*
 * Shows the children for one health state key ("pending", "soon" or "medication"), which reaches
 * the fragment through the arguments that newInstance builds. onCreateView looks up and checks the
 * required views, wraps them in a binding, sizes the header, back button and empty-state views,
 * and installs a one-column list with its adapter. It then starts one of two background loads,
 * picked by the state key, and each reports to a ReportListCallback with its own case number.
 * openChildDetail later opens a medication or immunization screen for a tapped row. binding is
 * non-null only between onCreateView and onDestroyView.
 */
package com.brivolin.androidClassroom.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MixedDetailAdapter

import app.binding.RecyclerScreenBinding
import app.classroom.jobs.FragmentProgressTask
import app.classroom.jobs.ProgressDialogSubmitFlow
import app.api.AppHelper
import app.api.FontManager
import app.coroutines.CoroutineLauncher
import app.util.DateFormatter
import app.util.StringUtils
import app.util.ViewFinder

import java.util.ArrayList
import java.util.Date

import androidx.core.view.ViewCompat
import app.util.LayoutHelper

open class HealthDetailFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! in this class throws
     * outside that window.
     */
    var binding: RecyclerScreenBinding? = null

    var healthState: String? = null
    var mainColor = 0
    var title: String? = null
    var adapter: MixedDetailAdapter? = null
    /**
     * Row data handed to the adapter; openChildDetail reads the id of the tapped row from it.
     */
    var childList: ArrayList<MutableMap<String?, Any?>?>? = null

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_health_detail, container, false)

        // Required child views are looked up in layout order; the first missing one is reported
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException that names the missing resource, so an
        // incomplete layout fails here and not at a later use.
        val imgBack = ViewFinder.findChildViewById(view, R.id.imgBack) as ImageView?
            ?: throw missingView(R.id.imgBack)
        val imgEmptybox = ViewFinder.findChildViewById(view, R.id.imgEmptybox) as ImageView?
            ?: throw missingView(R.id.imgEmptybox)
        val listChildren = ViewFinder.findChildViewById(view, R.id.listChildren) as RecyclerView?
            ?: throw missingView(R.id.listChildren)
        val rlBack = ViewFinder.findChildViewById(view, R.id.rlBack) as RelativeLayout?
            ?: throw missingView(R.id.rlBack)
        val rlEmptybox = ViewFinder.findChildViewById(view, R.id.rlEmptybox) as RelativeLayout?
            ?: throw missingView(R.id.rlEmptybox)
        val rlHeader = ViewFinder.findChildViewById(view, R.id.rlHeader) as RelativeLayout?
            ?: throw missingView(R.id.rlHeader)
        val txtEmptybox = ViewFinder.findChildViewById(view, R.id.txtEmptybox) as TextView?
            ?: throw missingView(R.id.txtEmptybox)
        val txtHeader = ViewFinder.findChildViewById(view, R.id.txtHeader) as TextView?
            ?: throw missingView(R.id.txtHeader)

        // The root is cast to LinearLayout, so the layout's top element must be one.
        binding = RecyclerScreenBinding(
            view as LinearLayout, imgBack, imgEmptybox, listChildren, rlBack, rlEmptybox,
            rlHeader, txtEmptybox, txtHeader, 0
        )

        // The arguments are required; a fragment created without newInstance throws here.
        val bundle = getArguments() ?: throw IllegalArgumentException("Invalid arguments")

        healthState = bundle.getString(KEY_STATE_KEY)
        // Bundle.getInt returns 0 when the key is absent, so a missing color becomes 0.
        mainColor = bundle.getInt(KEY_MAIN_COLOR)
        title = bundle.getString(KEY_TITLE)

        // LayoutHelper.toPx is called with mode 2 for the header height and mode 1 for
        // widths; the same mode keeps sizes consistent between them.
        val params3 = binding!!.rlThird.layoutParams as LinearLayout.LayoutParams
        // Mode 2 sets the header height and mode 1 sets the widths below.
        params3.height = LayoutHelper.toPx(2, 45f)
        params3.topMargin = LayoutHelper.toPx(0, 2f)
        binding!!.rlThird.layoutParams = params3
        binding!!.rlThird.setBackgroundColor(mainColor)

        binding!!.txtSecond.text = title
        FontManager.setScaledTextSize(binding!!.txtSecond, 17f, 2)

        val params1 = binding!!.rlFirst.layoutParams as RelativeLayout.LayoutParams
        params1.width = LayoutHelper.toPx(1, 98f)
        binding!!.rlFirst.layoutParams = params1

        val params2 = binding!!.imgPrimary.layoutParams as RelativeLayout.LayoutParams
        // The image width scales with the back button width: for a 196 px button it is 196 × 55 /
        // 98 = 110 px on a tablet and 196 × 60 / 98 = 120 px otherwise.
        params2.width =
            (params1.width * (if (AppHelper.isTablet()) 55f else 60f) / 98f).toInt()
        binding!!.imgPrimary.layoutParams = params2

        val params4 = binding!!.imgSecondary.layoutParams as LinearLayout.LayoutParams
        params4.width = LayoutHelper.toPx(1, 81f)
        params4.bottomMargin = LayoutHelper.toPx(1, 25f)
        binding!!.imgSecondary.layoutParams = params4

        FontManager.setScaledTextSize(binding!!.txtFirst, 17f, 2)
        binding!!.txtFirst.text = getString(R.string.strNoChildrenWithHealthAlerts)

        binding!!.rlFirst.setOnClickListener(FragmentClickListener(this, 5))

        val recyclerView = binding!!.recyclerView
        // A grid with span count 1 lays the rows out as a single column.
        recyclerView.layoutManager = GridLayoutManager(getActivity(), 1)

        recyclerView.addItemDecoration(SpacingDecoration(10))

        // childList and the adapter are both given this same list object, which starts empty.
        val list = ArrayList<MutableMap<String?, Any?>?>()
        childList = list
        val detailAdapter = MixedDetailAdapter(0)
        detailAdapter.fragment = this
        detailAdapter.mainColor = mainColor
        detailAdapter.items = list
        detailAdapter.stateKey = healthState
        adapter = detailAdapter
        recyclerView.adapter = detailAdapter

        val roomId = getMAppGlobal().getRoomId()
        // This comparison is case-sensitive, so only the exact lowercase "medication" takes the
        // medication load, even though newInstance accepts any casing.
        if ("medication" == healthState) {
            // Medication is loaded for today's date in yyyy-MM-dd form, which must not be null.
            val date = DateFormatter.format("yyyy-MM-dd", Date())
            val api = getApi()
            val hostActivity = getActivity()
            // Callback case 0 serves the medication load and case 1 the other states; both loads
            // are launched on the api scope with mode 3.
            val callback = ReportListCallback(this@HealthDetailFragment, 0)
            val params = ProgressDialogSubmitFlow(api, callback, hostActivity, date!!, roomId, null)
            CoroutineLauncher.launch(
                api.scope,
                null,
                null,
                params,
                3
            )
        } else {
            val api = getApi()
            val hostActivity = getActivity()
            val state = healthState
            val callback = ReportListCallback(this@HealthDetailFragment, 1)
            // The other states send the state key itself with the room id.
            val params = FragmentProgressTask(api, callback, hostActivity, state, roomId, null)
            CoroutineLauncher.launch(
                api.scope,
                null,
                null,
                params,
                3
            )
        }

        binding!!.rlSecond.visibility = View.VISIBLE

        return binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The insets listener is attached in onViewCreated because the binding exists only once
        // onCreateView has run.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.recyclerView,
            InsetsListener(20)
        )
    }

    /**
     * Does nothing while the fragment is not attached to a main activity.
     */
    fun openChildDetail(position: Int) {
        if (getMainActivity() != null) {
            val fragment: BaseFragment?

            if ("medication" == healthState) {
                val medicationFragment = MedicationFragment()
                // On the medication path the row position itself, turned into text, becomes the
                // child id.
                medicationFragment.childId =
                    FragmentUtils.concatIntString(position, "")
                fragment = medicationFragment
            } else {
                // The other states read the "id" of the tapped row from childList, with 0 as the
                // default, turn it into text and pass the state key on; childList must already be
                // set by onCreateView.
                val immunizationFragment = ImmunizationFragment.newInstance(null,
                    (FragmentUtils.concatIntString(
                        StringUtils.getInt(
                            0,
                            childList!![position], "id"
                        ), ""
                    )), healthState
                )
                fragment = immunizationFragment
            }

            getMainActivity()!!.showFragment(fragment, false)
        }
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_STATE_KEY = "KEY_STATE_KEY"
        private const val KEY_MAIN_COLOR = "KEY_MAIN_COLOR"

        /**
         * The key is checked case-insensitively: "Soon" is accepted, while any other key throws
         * before any arguments are attached.
         */
        @JvmStatic
        fun newInstance(listKey: String, color: Int, title: String?): HealthDetailFragment {
            val fragment = HealthDetailFragment()
            val args = Bundle()

            args.putString(KEY_STATE_KEY, listKey)

            if (listKey.equals("pending", ignoreCase = true) || listKey.equals(
                    "soon",
                    ignoreCase = true
                ) || listKey.equals("medication", ignoreCase = true)
            ) {
                args.putString(KEY_TITLE, title)
                args.putInt(KEY_MAIN_COLOR, color)
                fragment.arguments = args
                return fragment
            } else {
                throw IllegalArgumentException("Unknown health state key:$listKey")
            }
        }
    }
}
