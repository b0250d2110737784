/*
 * Shows the milestone summaries of one category from a child's profile as a single-column list.
 * onCreateView copies three fragment arguments into MilestoneViewModel, sizes the header and
 * builds the adapter. If profileData is already loaded it calls fetchCategoryItems at once.
 * Otherwise it first requests the profile through api.fetchCalendar, and ChildProfileCallback
 * later stores profileData, calls updateTitle and then fetchCategoryItems. binding exists only
 * between onCreateView and onDestroyView, and every method that dereferences it with !! must run
 * inside that window.
 */
package app.milestones

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.api.AppHelper
import app.api.FontManager
import app.binding.MilestonesGroupBinding
import app.classroom.jobs.Api
import app.classroom.jobs.HomeActivityTaskJob
import com.brivolin.androidClassroom.fragment.InsetsListener
import app.list.ActionClickListener4
import app.list.MilestoneSummaryAdapter
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BaseChildProfileFragment
import com.brivolin.androidClassroom.fragment.ZeroOffsetItemDecoration
import androidx.core.view.ViewCompat
import kotlinx.coroutines.launch
import licenses.RefreshCallback
import app.util.StringUtils
import app.util.LayoutHelper

class CategoryFragment : BaseChildProfileFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; updateTitle and onViewCreated unwrap it
     * with !!, so they may only run while the view exists.
     */
    private var binding: MilestonesGroupBinding? = null
    /**
     * Starts empty and is passed to MilestoneSummaryAdapter when the view is created.
     */
    var items: List<Any> = emptyList()
    private val viewModel : MilestoneViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MilestonesGroupBinding.inflate(inflater, container)
        // Assigned before the super call, so the flag already holds when the base fragment's
        // onCreateView runs.
        isSimpleTopProfile = true
        super.onCreateView(inflater, container, savedInstanceState)

        // With no arguments the view model keeps its previous values; a null skillLevel later
        // makes fetchCategoryItems return without loading anything.
        arguments?.let {
            viewModel.teacherId = it.getString("GROUP_NAME_EXTRA")
            viewModel.childName = it.getString("CATEGORY_NAME_EXTRA")
            viewModel.skillLevel = it.getString("CATEGORY_ID_EXTRA")
        }

        binding!!.let {
            it.btnBack.setOnClickListener(ActionClickListener4(this, 3))

            LayoutHelper.setHeightScaled(it.txtHeader, 45f, 2)
            LayoutHelper.setTopMarginScaled(it.txtHeader, 2f, 2)
            FontManager.applyViewHierarchy(it.txtHeader, 17f, 2)
            it.txtHeader.text = getString(R.string.strMilestones)
            InitParentScreen(it.root)

            val hp = LayoutHelper.toPx(1, 24f)
            LayoutHelper.setHeightScaled(it.rlHeader, 66f, 3)
            it.rlHeader.setPadding(hp, 0, hp, 0)

            FontManager.applyViewHierarchy(it.txtSubtitle, 18f, 3)

            LayoutHelper.setHeightScaled(it.separator, 1f, 5)
            LayoutHelper.setWidthScaled(it.btnBack, 98f, 1)
            // Tablets get the narrower action button width, 55 instead of 60 at the same scale.
            if (AppHelper.isTablet()) {
                LayoutHelper.setWidthScaled(it.btnAction, 55f, 1)
            } else {
                LayoutHelper.setWidthScaled(it.btnAction, 60f, 1)
            }

            // A span count of 1 lays the grid out as a plain one-column list.
            it.recyclerView.layoutManager = GridLayoutManager(activity, 1)
            it.recyclerView.addItemDecoration(ZeroOffsetItemDecoration(23))
            adapter = MilestoneSummaryAdapter(
                this,
                items,
                2
            )
            it.recyclerView.adapter = adapter
            updateTitle()
            // A loaded profile lets items be fetched directly; without one, the profile request
            // comes first and its callback chains into fetchCategoryItems.
            if(profileData != null){
                fetchCategoryItems()
            }
            else {
                // Offline with no profile, nothing is requested here; only the offline popup below
                // reacts.
                if(isNetworkAvailable()) {
                    val api = getApi()
                    api.fetchCalendar(
                        getMainActivity(),
                        childId,
                        ChildProfileCallback(this)
                    )
                }
            }

            showErrorPopupIfOffline()
            return it.root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding!!

        ViewCompat.setOnApplyWindowInsetsListener(b.recyclerView, InsetsListener(10))
    }

    /**
     * Refreshes the parent screen, then sets the subtitle only when both view model values are
     * non-null. For example, teacherId "A" and childName "B" give "A > B"; if either is null, the
     * old text stays.
     */
    fun updateTitle() {
        UpdateParentScreen()
        viewModel.run {
            // Copied into locals so the null checks smart-cast; the view model properties are
            // mutable and cannot be smart-cast directly.
            val teacherId = teacherId
            val childName = childName
            if (teacherId != null && childName != null) {
                binding!!.txtSubtitle.text = StringUtils.join(
                    teacherId,
                    " > ",
                    childName,
                )
            }
        }
    }

    /**
     * Starts the item load for the current category; it does nothing when offline or when
     * skillLevel is null. Results go to RefreshCallback.
     */
    fun fetchCategoryItems() {
        if (isNetworkAvailable() == false) return
        val categoryId = viewModel.skillLevel ?: return
        val api: Api = getApi()
        val job = HomeActivityTaskJob(
            api,
            RefreshCallback(this, 10),
            getMainActivity(),
            childId,
            categoryId
        )
        // The job runs in the API's own scope rather than the fragment's, so it can finish after
        // this view has been destroyed.
        api.scope.launch { job() }
    }


    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: MilestoneSummaryAdapter
}
