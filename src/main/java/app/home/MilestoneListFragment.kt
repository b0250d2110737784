/*
 * Shows the milestones of one category inside a milestone group. onCreateView builds the view
 * binding by hand from required view ids, reads the group and category from the fragment
 * arguments, and restores the child list and selected index from SharedCounters. It then sizes the
 * header and wires the adapter and observers, and onViewCreated starts the category fetch whose
 * result is posted to the view model's state. The binding lives only between onCreateView and
 * onDestroyView, and refreshList writes the selected index back to SharedCounters.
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
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.AppHelper
import app.api.FontManager
import app.binding.MilestoneCategoryBinding
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.MilestoneCategoryGetJob
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import app.list.ClickListener2
import app.list.ContentListAdapter
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BundleExtras
import com.brivolin.androidClassroom.fragment.ChildPagerBaseFragment
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.droidsdk.model.MilestoneCategory
import com.brivolin.droidsdk.model.MilestoneGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.LayoutHelper
import com.brivolin.androidClassroom.MyApplication

/**
 * Serves as the ClickListener2 for its own list adapter; the group and category must arrive as
 * fragment arguments or view creation fails.
 */
class MilestoneListFragment : ChildPagerBaseFragment(), ClickListener2 {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws a
     * NullPointerException when read outside that window.
     */
    private var _binding: MilestoneCategoryBinding? = null
    private val binding get() = _binding!!
    /**
     * Both are assigned from the arguments in onCreateView, which runs before onViewCreated reads
     * the category id.
     */
    lateinit var milestoneGroup: MilestoneGroup
    lateinit var milestoneCategory: MilestoneCategory
   /**
    * Scoped to this fragment, so the fetch launched in its viewModelScope keeps running across
    * onDestroyView and ends only when this view model is cleared.
    */
   private val viewModel: TimerViewModel by viewModels()


    /**
     * Created in onCreateView with this fragment as its listener, then attached to listChildren.
     */
    var subjectAdapter: ContentListAdapter? = null

    /**
     * Inflates the layout and checks each required view in turn; the first null lookup skips all
     * remaining setup and falls through to the exception at the end, so a layout that drops any of
     * these ids breaks the screen at creation.
     */
    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = this.layoutInflater.inflate(R.layout.fragment_milestone_category_milestone_list, container, false)

        // Id of the view being looked up, reported if it is missing
        var missingId = com.brivolin.androidClassroom.R.id.btnTopSearch
        // Each nested check first records the id it is about to look up, so missingId names the
        // view that was not found.
        val btnTopSearch = view.findViewById<ImageButton>(com.brivolin.androidClassroom.R.id.btnTopSearch)
        if (btnTopSearch != null) {
            missingId = com.brivolin.androidClassroom.R.id.imgBack
            val imgBack = view.findViewById<ImageView>(com.brivolin.androidClassroom.R.id.imgBack)
            if (imgBack != null) {
                missingId = com.brivolin.androidClassroom.R.id.listChildren
                val listChildren = view.findViewById<RecyclerView>(com.brivolin.androidClassroom.R.id.listChildren)
                if (listChildren != null) {
                    missingId = com.brivolin.androidClassroom.R.id.profile_container
                    val profileContainer =
                        view.findViewById<FragmentContainerView>(com.brivolin.androidClassroom.R.id.profile_container)
                    if (profileContainer != null) {
                        missingId = com.brivolin.androidClassroom.R.id.rlBack
                        val rlBack = view.findViewById<RelativeLayout>(com.brivolin.androidClassroom.R.id.rlBack)
                        if (rlBack != null) {
                            missingId = com.brivolin.androidClassroom.R.id.rlHeader
                            val rlHeader = view.findViewById<RelativeLayout>(com.brivolin.androidClassroom.R.id.rlHeader)
                            if (rlHeader != null) {
                                missingId = com.brivolin.androidClassroom.R.id.subtitle_bar
                                val subtitleBar = view.findViewById<LinearLayout>(com.brivolin.androidClassroom.R.id.subtitle_bar)
                                if (subtitleBar != null) {
                                    missingId = com.brivolin.androidClassroom.R.id.txtHeader
                                    val txtHeader = view.findViewById<TextView>(com.brivolin.androidClassroom.R.id.txtHeader)
                                    if (txtHeader != null) {
                                        missingId = com.brivolin.androidClassroom.R.id.txtMGroupName
                                        val txtMGroupName = view.findViewById<TextView>(com.brivolin.androidClassroom.R.id.txtMGroupName)
                                        if (txtMGroupName != null) {
                                            // The root is cast to LinearLayout, so a layout with
                                            // any other root type throws ClassCastException here.
                                            val binding = MilestoneCategoryBinding(view as LinearLayout, btnTopSearch,
                                                imgBack, listChildren, rlBack, rlHeader, subtitleBar,
                                                txtHeader, txtMGroupName, 1)
                                            this._binding = binding
                                            val arguments = getArguments()
                                            val group: MilestoneGroup?
                                            if (arguments != null) {
                                                // Android 13 and later read the group through
                                                // BundleExtras; older versions read the key
                                                // MILESTONE_GROUP with a safe cast, so a value of
                                                // another type becomes null.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                    group = BundleExtras.getMilestoneGroup(arguments) as MilestoneGroup?
                                                } else {
                                                    group = arguments.getParcelable<Parcelable?>("MILESTONE_GROUP") as? MilestoneGroup
                                                }
                                            } else {
                                                group = null
                                            }
                                            // Missing arguments, a missing key or a mismatched
                                            // type all end as null here, and the !! then throws,
                                            // so callers must pass the group.
                                            this.milestoneGroup = group!!

                                            val categoryArguments = getArguments()
                                            val category: MilestoneCategory?
                                            if (categoryArguments != null) {
                                                // The category follows the same path with the key
                                                // MILESTONE_CATEGORY and is required in the same
                                                // way.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                    category =
                                                        BundleExtras.getMilestoneCategory(categoryArguments) as MilestoneCategory?
                                                } else {
                                                    category = categoryArguments.getParcelable<Parcelable?>("MILESTONE_CATEGORY") as? MilestoneCategory
                                                }
                                            } else {
                                                category = null
                                            }
                                            this.milestoneCategory = category!!

                                            // The child list and selected index are read from
                                            // SharedCounters; the cast keeps the same list object
                                            // and does not check its element types, and
                                            // refreshList writes the index back.
                                            @Suppress("UNCHECKED_CAST")
                                            this.children = SharedCounters.instances as ArrayList<ChildProcessItem>
                                            this.selectedIndex = SharedCounters.count
                                            // Header margin, height and text size are set through
                                            // LayoutHelper and FontManager scaled values rather
                                            // than fixed pixel sizes.
                                            LayoutHelper.setTopMarginScaled(binding.rlHeader, 2.0f, 2)
                                            LayoutHelper.setHeightScaled(binding.rlHeader, 45.0f, 2)
                                            FontManager.setScaledTextSize(binding.txtHeader, 17.0f, 2)
                                            binding.txtHeader.setText(getString(com.brivolin.androidClassroom.R.string.strMilestones))
                                            InitParentScreen(binding.rootContainer)
                                            LayoutHelper.setWidthScaled(binding.rlBack, 98.0f, 1)
                                            // The back icon gets a scaled width of 55 on tablets
                                            // and 60 elsewhere, inside a back area scaled to 98.
                                            LayoutHelper.setWidthScaled(
                                                binding.imgBack,
                                                if (AppHelper.isTablet()) 55.0f else 60.0f,
                                                1
                                            )
                                            binding.rlBack.setOnClickListener { mainActivity?.dismissKeyboardAndPop() }
                                            LayoutHelper.setSquareSizeScaled(binding.btnTopSearch, 45.0f, 2)
                                            LayoutHelper.setEndMarginScaled(binding.btnTopSearch, 2.0f, 2)
                                            LayoutHelper.setPaddingAllScaled(binding.btnTopSearch, 7.0f, 2)
                                            // The back area and the search button both dismiss the
                                            // keyboard and pop the screen, but the search button
                                            // is hidden a few lines below, so users can reach only
                                            // the back area.
                                            binding.btnTopSearch.setOnClickListener { mainActivity?.dismissKeyboardAndPop() }
                                            LayoutHelper.setTopMarginScaled(binding.subtitleBar, 2.0f, 2)
                                            val txtGroupName = binding.txtMGroupName
                                            LayoutHelper.setStartMarginScaled(txtGroupName, 18.0f, 0)
                                            FontManager.setScaledTextSize(txtGroupName, 16.0f, 2)
                                            // For a group named Reading and a category named
                                            // Phonics, the subtitle reads Reading > Phonics.
                                            txtGroupName.setText(this.milestoneGroup.name + " > " + milestoneCategory.name)
                                            binding.btnTopSearch.setVisibility(View.GONE)
                                            subjectAdapter = ContentListAdapter(
                                                requireContext(),
                                                this
                                            )
                                            // Both observers are bound to the view lifecycle,
                                            // matching the lifetime of _binding; the same observer
                                            // class is built with 0 for the loading flag and 1 for
                                            // state results.
                                            viewModel.loadingState.observe(
                                                getViewLifecycleOwner(), ObserverAdapter(
                                                UiStateObserver3(this, 0)
                                            )
                                        )
                                            viewModel.state.observe(
                                                getViewLifecycleOwner(),
                                                ObserverAdapter(UiStateObserver3(this, 1))
                                            )
                                            val layoutManager = LinearLayoutManager(requireContext())
                                            binding.listChildren.setLayoutManager(layoutManager)
                                            binding.listChildren.setAdapter(subjectAdapter)
                                            // Runs after the adapter is attached; the view
                                            // returned is the same one inflated at the top.
                                            UpdateParentScreen()
                                            return binding.rootContainer
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if imgBack is absent, for example, missingId
        // was set to imgBack just before that lookup, so the message carries that id's full
        // resource name.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
    }

    /**
     * Dropping the binding here lets the view hierarchy be released while the fragment instance
     * itself may still be kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Starts the category fetch each time a view is created; it runs in the view model's scope, so
     * onDestroyView does not cancel it.
     */
    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = this.viewModel
        val id = milestoneCategory.id
        viewModel.viewModelScope.launch {
            viewModel.acquire()
            withContext(Dispatchers.IO) {
                // The repository comes from the view model's lazyPlayer, and the category id is
                // passed to MilestoneCategoryGetJob in its string form.
                val repository = (viewModel.lazyPlayer as Lazy<*>).value as ApiRepository
                val response = repository.executeSafely(true) { MilestoneCategoryGetJob(repository, id.toString()) }
                // Network failures map to error 1100 with the localized no-internet text, other
                // repository errors keep their code and message, and any other result type becomes
                // code 0; a Success must carry a non-null value or the !! throws.
                val state = when (response) {
                    is GenericErrorResult -> UIState.Error(response.code, response.error.message)
                    is NetworkConnectionFailure -> UIState.Error(1100, MyApplication.getInstance().getString(R.string.strNoInternet))
                    is Success -> UIState.Result(response.value!!)
                    else -> UIState.Error(0, "Unknown error occurred")
                }
                // Here release comes before the state is posted, the reverse of the order in
                // LoadSettingAction.
                viewModel.release()
                // postValue is needed because this runs on an IO thread; observers receive the
                // value on the main thread.
                viewModel.state.postValue(state)
            }
        }
        val binding = this.binding
        val listChildren = binding.listChildren

        // Window insets arriving at the list are handed to an InsetsListener constructed with 4.
        val anonymousClass = InsetsListener(4)
        ViewCompat.setOnApplyWindowInsetsListener(listChildren, anonymousClass)
    }

    /**
     * Copies the fragment's current selectedIndex into SharedCounters.count, so a later
     * onCreateView that reads SharedCounters.count starts from this index.
     */
    override fun refreshList() {
        SharedCounters.count = this.selectedIndex
    }

    /**
     * Does nothing on this screen.
     */
    override fun showEmptyState() {
    }
}
