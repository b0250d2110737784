/*
 * Lists the indicators of one milestone inside a milestone group and category, for the child
 * selection shared between screens. onCreateView inflates the layout, checks each required view in
 * a fixed order and builds a CardListBinding; if any view is absent, it throws an error that names
 * the first missing id. It then reads the group, category and milestone from the arguments and
 * loads the child selection from SharedCounters. It also wires four ProfileViewModel streams to
 * MilestoneObserver and listens for a new child selection. onViewCreated starts loading through
 * launchCoroutine, onProgress sends watch-log work through the view model, and saveSelection
 * writes the selected index back to SharedCounters.
 */
package app.home

import com.brivolin.androidClassroom.fragment.InsetsListener
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewFinder
import app.api.AppHelper
import app.api.FontManager
import app.binding.CardListBinding
import app.list.IndicatorListHolder
import app.list.MilestoneAdapter
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BundleExtras
import com.brivolin.androidClassroom.fragment.ChildPagerBaseFragment
import com.brivolin.droidsdk.model.MilestoneCategory
import com.brivolin.droidsdk.model.MilestoneGroup
import com.brivolin.droidsdk.model.MilestoneIndicator
import com.brivolin.droidsdk.model.MilestoneShortInfo
import kotlinx.coroutines.launch
import marco.MarcoPoloInfo
import com.brivolin.droidsdk.model.MilestoneMarcoPoloVideo
import com.brivolin.androidClassroom.model.ChildProcessItem
import marco.ProgressListener
import app.util.LayoutHelper

/**
 * Developmental Milestones — indicators list.
 *
 * Fragment layout: fragment_milestone_indicator_list.xml
 */
class MilestoneIndicatorFragment :
    ChildPagerBaseFragment(),
    IndicatorListHolder,
    ProgressListener {

    /**
     * Created in onCreateView and attached to the list; null before that.
     */
    var adapter: MilestoneAdapter? = null
    var indicator: MilestoneIndicator? = null
    /**
     * These three lateinit fields are set from the arguments in onCreateView, and reading them
     * earlier throws.
     */
    lateinit var milestoneGroup: MilestoneGroup
    lateinit var milestoneCategory: MilestoneCategory
    lateinit var milestoneInfo: MilestoneShortInfo
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: CardListBinding? = null

    init {
        // Built but never read.
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { requireActivity() }
    }

    /**
     * Scoped to this fragment by viewModels(), so it survives view re-creation and is created on
     * first access.
     */
    val viewModel: ProfileViewModel by viewModels()

    var indicators: List<MilestoneIndicator> = emptyList()

    /** The videos of the last loaded indicator list. */
    var items: List<MilestoneMarcoPoloVideo> = emptyList()

    /**
     * Another name for viewModel; both return the same instance.
     */
    val indicatorViewModel: ProfileViewModel
        get() = viewModel

    /**
     * Launched in the view model's scope, not a view scope, so the watch-log work keeps running if
     * the view is destroyed mid-request.
     */
    override fun onProgress(
        information: MarcoPoloInfo,
        progress: Double,
        childId: Long,
        stageId: Long
    ) {
        val vm = indicatorViewModel
        vm.viewModelScope.launch { WatchLogLauncher(vm, information, stageId, childId).launch() }
    }

    /**  Lifecycle. */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_milestone_indicator_list, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btnTopSearch
        // Each failed lookup returns from this labelled block only, which falls through to the
        // throw below; the success path returns from onCreateView inside the block.
        run lookup@{
            val closeButton = ViewFinder.findChildViewById<ImageButton>(view, R.id.btnTopSearch)
                ?: return@lookup
            missingId = R.id.imgBack
            val image = ViewFinder.findChildViewById<ImageView>(view, R.id.imgBack)
                ?: return@lookup
            missingId = R.id.listChildren
            val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, R.id.listChildren)
                ?: return@lookup
            missingId = R.id.profile_container
            // Looked up only to require its presence; it is not passed into the binding.
            ViewFinder.findChildViewById<FragmentContainerView>(view, R.id.profile_container)
                ?: return@lookup
            missingId = R.id.rlBack
            val panelOne = ViewFinder.findChildViewById<RelativeLayout>(view, R.id.rlBack)
                ?: return@lookup
            missingId = R.id.rlHeader
            val panelTwo = ViewFinder.findChildViewById<RelativeLayout>(view, R.id.rlHeader)
                ?: return@lookup
            missingId = R.id.subtitle_bar
            val footer = ViewFinder.findChildViewById<LinearLayout>(view, R.id.subtitle_bar)
                ?: return@lookup
            missingId = R.id.txtCategoryName
            val titleText = ViewFinder.findChildViewById<TextView>(view, R.id.txtCategoryName)
                ?: return@lookup
            missingId = R.id.txtHeader
            val headerText = ViewFinder.findChildViewById<TextView>(view, R.id.txtHeader)
                ?: return@lookup
            missingId = R.id.txtMilestoneName
            val countText = ViewFinder.findChildViewById<TextView>(view, R.id.txtMilestoneName)
                ?: return@lookup

            // The root cast assumes the layout's top view is a LinearLayout and throws otherwise.
            binding = CardListBinding(
                view as LinearLayout, closeButton, image, recyclerView, panelOne, panelTwo,
                footer, titleText, headerText, countText, 1
            )

            // Args (API 33+: typed helpers; older: legacy getters)
            val args = arguments
            // On API 33 and above the BundleExtras helpers read the value; older versions use the
            // deprecated getter, where `as?` turns a wrong type into null.
            val group: MilestoneGroup? = if (args != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleExtras.getMilestoneGroup(args) as MilestoneGroup?
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("MILESTONE_GROUP") as? MilestoneGroup
                }
            } else null
            // Each of the three arguments is required, and `!!` throws a NullPointerException when
            // one is absent or of the wrong type.
            milestoneGroup = group!!

            val category: MilestoneCategory? = if (args != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleExtras.getMilestoneCategory(args) as MilestoneCategory?
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("MILESTONE_CATEGORY") as? MilestoneCategory
                }
            } else null
            milestoneCategory = category!!

            val info: MilestoneShortInfo? = if (args != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleExtras.getMilestone(args) as MilestoneShortInfo?
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("MILESTONE_MILESTONE") as? MilestoneShortInfo
                }
            } else null
            milestoneInfo = info!!

            // The child list and the selected index come from SharedCounters, so screens opened
            // one after another start from the same selection; saveSelection writes the index
            // back.
            @Suppress("UNCHECKED_CAST")
            children = SharedCounters.instances as ArrayList<ChildProcessItem>
            selectedIndex = SharedCounters.count

            val b = binding!!

            // --- Header / title bar ---
            b.panelTwo.apply {
                LayoutHelper.setTopMarginScaled(this, 2.0f, 2)
                LayoutHelper.setHeightScaled(this, 45.0f, 2)
            }
            b.titleText.apply {
                FontManager.applyScaledTextSize(this, 17.0f, 2)
                text = getString(R.string.strMilestones)
            }
            InitParentScreen(b.root)

            // --- Back + Close buttons ---
            LayoutHelper.setWidthScaled(b.panelOne, 98.0f, 1)
            LayoutHelper.setWidthScaled(b.image, if (AppHelper.isTablet()) 55.0f else 60.0f, 1)

            b.closeButton.apply {
                LayoutHelper.setSquareSizeScaled(this, 45.0f, 2)
                LayoutHelper.setEndMarginScaled(this, 2.0f, 2)
                LayoutHelper.setPaddingAllScaled(this, 7.0f, 2)

                // The close button and the back panel both dismiss the keyboard and pop the
                // screen, and do nothing if the activity is not a HomeActivity.
                setOnClickListener { (activity as? HomeActivity)?.dismissKeyboardAndPop() }
            }
            b.panelOne.setOnClickListener { (activity as? HomeActivity)?.dismissKeyboardAndPop() }

            b.footer.apply {
                LayoutHelper.setTopMarginScaled(this, 2.0f, 2)
                LayoutHelper.setPaddingRectScaled(this, 18.0f, 14.0f, 18.0f, 14.0f, 0)
            }

            FontManager.applyScaledTextSize(b.countText, 16.0f, 2)

            b.subtitleText.apply {
                FontManager.applyScaledTextSize(this, 12.0f, 2)
                LayoutHelper.setTopMarginScaled(this, 4.0f, 1)
            }

            b.countText.text = milestoneInfo.name
            // For example, group "Motor" with category "Fine" gives "Motor - Fine".
            b.subtitleText.text = "${milestoneGroup.name} - ${milestoneCategory.name}"

            // The close button keeps its click handler but is hidden, so only the back panel pops
            // the screen here.
            binding!!.closeButton.visibility = View.GONE

            // Adapter
            adapter = MilestoneAdapter(this, this)
            // Observers
            // Loading flag, settings loaded (reload the indicators), indicators loaded (fill the
            // list), and watch-log results (errors only), in MilestoneObserver's index order.
            indicatorViewModel.loadingState.observe(viewLifecycleOwner, ObserverAdapter(MilestoneObserver(this, 0)))

            // Every observer is tied to viewLifecycleOwner, so it stops with the view and a new
            // set is added each time the view is re-created.
            indicatorViewModel.state.observe(viewLifecycleOwner, ObserverAdapter(MilestoneObserver(this, 1)))

            indicatorViewModel.nameState.observe(viewLifecycleOwner, ObserverAdapter(MilestoneObserver(this, 2)))

            indicatorViewModel.avatarState.observe(viewLifecycleOwner, ObserverAdapter(MilestoneObserver(this, 3)))

            // List
            binding!!.recyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                // The qualified name is needed because a bare `adapter` inside this apply block
                // would mean the RecyclerView's own adapter.
                adapter = this@MilestoneIndicatorFragment.adapter
            }

            // After children are picked (SelectChildrenFragment's "RESULT_CHILDREN"), they become
            // the shared selection, the data is reloaded and the parent screen refreshed.
            setFragmentResultListener("REQ_CHILDREN_SELECTION") { _, bundle ->
                @Suppress("DEPRECATION")
                children = bundle.getParcelableArrayList<ChildProcessItem>("RESULT_CHILDREN") ?: children
                // Publishing the new list lets later screens start with the same selection.
                SharedCounters.instances = children
                InitParentScreen(binding!!.root)
                // Data is reloaded before the parent screen is updated.
                indicatorViewModel.launchCoroutine()
                UpdateParentScreen()
            }

            UpdateParentScreen()
            return binding!!.root
        }
        // Reached only when a lookup above returned early; the message gives the resource name of
        // missingId.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view and its bindings are released here while the fragment may stay alive, so
        // nothing may use binding after this point.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts loading each time a view is created; the child-selection listener calls it again
        // after a change.
        indicatorViewModel.launchCoroutine()
        // Applies window insets to the list as padding
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.recyclerView) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom and right system-bar sizes become padding, and the insets are
            // returned unconsumed.
            v.updatePadding(bottom = bars.bottom, right = bars.right)
            insets
        }
    }

    override fun saveSelection() {
        // The next instance reads this index back in onCreateView.
        SharedCounters.count = selectedIndex
    }

    /**
     * Both callbacks do nothing here; the list is filled through the view model observers.
     */
    override fun refreshList() {}

    override fun showEmptyState() {
    }
}
