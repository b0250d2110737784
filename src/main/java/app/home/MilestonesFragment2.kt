/*
 * Shows the categories of one milestone group as a list loaded by the group's id. onCreateView
 * reads the group argument, takes the child list and selected index from SharedCounters, sizes the
 * header and wires two LiveData observers: the loading flag shows or dismisses mLoadingDlg, and
 * the list state either fills the adapter or shows an error alert. onViewCreated then starts the
 * fetch on the view model's scope and posts the resulting UIState back to those observers.
 * refreshList writes the selected child index back to SharedCounters, where onCreateView reads it
 * from.
 */
package app.home

import com.brivolin.androidClassroom.fragment.InsetsListener
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AppHelper
import app.api.FontManager
import app.binding.MilestoneCategoryBinding
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.MilestoneCategoriesTask
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success
import app.list.ContentListAdapter
import app.list.MilestoneCategoryHolder
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BundleExtras
import com.brivolin.androidClassroom.fragment.ChildPagerBaseFragment
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.androidClassroom.model.ChildProcessItem
import com.brivolin.droidsdk.model.MilestoneGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.LayoutHelper
import com.brivolin.androidClassroom.MyApplication

/**
 * Developmental Milestones: the categories of one milestone group (argument "MILESTONE_GROUP").
 * Opened from a group row of MilestonesFragment3 (ClickHandler kind 4); a category row opens
 * MilestoneListFragment (ClickHandler kind 7).
 *
 * Fragment layout: fragment_milestone_category_list.xml
 */
class MilestonesFragment2 : ChildPagerBaseFragment(), MilestoneCategoryHolder {
    private var _binding: MilestoneCategoryBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, while _binding is null, so it may
     * only be used while the view exists.
     */
    private val binding get() = _binding!!
    lateinit var milestoneGroup: MilestoneGroup
    private val viewModel: TimerViewModel by viewModels()

    /** Category list; PlayClickListener action 0 toggles its search header. */
    @JvmField
    var adapter: ContentListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MilestoneCategoryBinding.inflate(layoutInflater, container)

        val arguments = getArguments()
        // Missing arguments give null here, as does a value of another type on older versions
        // (safe cast), and either then fails at the group!! below.
        val group: MilestoneGroup? = if (arguments != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleExtras.getMilestoneGroup(arguments) as MilestoneGroup?
            } else {
                @Suppress("DEPRECATION")
                arguments.getParcelable<Parcelable?>("MILESTONE_GROUP") as? MilestoneGroup
            }
        } else null
        // The group argument is required; the list is loaded by its id.
        this.milestoneGroup = group!!

        // The children and the selected index come from SharedCounters, not from the arguments;
        // the cast is unchecked, so a list of another element type fails only when an element is
        // used.
        @Suppress("UNCHECKED_CAST")
        this.children = SharedCounters.instances as ArrayList<ChildProcessItem>
        this.selectedIndex = SharedCounters.count

        binding.apply {
            LayoutHelper.setTopMarginScaled(rlHeader, 2.0f, 2)
            LayoutHelper.setHeightScaled(rlHeader, 45.0f, 2)
            FontManager.setScaledTextSize(txtHeader, 17.0f, 2)
            txtHeader.setText(getString(R.string.strMilestones))
            InitParentScreen(rootContainer)
            LayoutHelper.setWidthScaled(rlBack, 98.0f, 1)
            LayoutHelper.setWidthScaled(imgBack, if (AppHelper.isTablet()) 55.0f else 60.0f, 1)
            rlBack.setOnClickListener(PlayClickListener(this@MilestonesFragment2, 1))
            LayoutHelper.setSquareSizeScaled(btnTopSearch, 45.0f, 2)
            LayoutHelper.setEndMarginScaled(btnTopSearch, 2.0f, 2)
            LayoutHelper.setPaddingAllScaled(btnTopSearch, 7.0f, 2)
            // The top search button shows or hides the search header row of the list.
            btnTopSearch.setOnClickListener(PlayClickListener(this@MilestonesFragment2, 0))
            LayoutHelper.setTopMarginScaled(subtitleBar, 2.0f, 2)
            LayoutHelper.setStartMarginScaled(txtMGroupName, 18.0f, 0)
            FontManager.setScaledTextSize(txtMGroupName, 16.0f, 2)
            txtMGroupName.setText(milestoneGroup.name)
        }

        adapter = ContentListAdapter(requireContext(), this)
        // The value must be a Boolean: true shows the loading dialog, false dismisses it, and
        // nothing happens while mLoadingDlg is null.
        viewModel.loadingState.observe(getViewLifecycleOwner(), Observer<Any?> { isLoading ->
            if (isLoading as Boolean) mLoadingDlg?.show() else mLoadingDlg?.dismiss()
        })
        // An Error with a null or empty message shows nothing; a Result replaces the adapter's
        // whole list and redraws it; None and other states are ignored.
        viewModel.state.observe(getViewLifecycleOwner(), Observer<UIState<*>?> { state ->
            when (state) {
                is UIState.Error -> if (!state.error.isNullOrEmpty()) {
                    AppHelper.showErrorAlert(this, state.error, 1000)
                }
                is UIState.Result<*> -> adapter?.let {
                    @Suppress("UNCHECKED_CAST")
                    it.items = state.data as List<Any>
                    it.notifyDataSetChanged()
                }
                else -> {
                }
            }
        })
        binding.listChildren.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.listChildren.setAdapter(adapter)
        UpdateParentScreen()
        return binding.rootContainer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view, so the fragment keeps no views after they are
        // destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loads the categories of the group each time the view is created.
        val viewModel = this.viewModel
        val id = milestoneGroup.id
        // acquire runs before the switch to the IO thread, and release and postValue run on it;
        // postValue is needed because LiveData's setValue is only allowed on the main thread. The
        // launch runs on every view creation, so returning to this screen loads the list again.
        viewModel.viewModelScope.launch {
            viewModel.acquire()
            withContext(Dispatchers.IO) {
                // lazyPlayer is built by ServiceInitializer kind 9, which gives the ApiRepository
                // from Koin; reading value resolves it on first use.
                val repository = (viewModel.lazyPlayer as Lazy<*>).value as ApiRepository
                val response = repository.executeSafely(true) { MilestoneCategoriesTask(repository, id.toString()).run() }
                // For example a NetworkConnectionFailure becomes Error(1100, the no-internet
                // text), and any response of an unlisted type becomes Error(0, "Unknown error
                // occurred").
                val state = when (response) {
                    is GenericErrorResult -> UIState.Error(response.code, response.error.message)
                    is NetworkConnectionFailure -> UIState.Error(1100, MyApplication.getInstance().getString(R.string.strNoInternet))
                    is Success -> UIState.Result(response.value!!)
                    else -> UIState.Error(0, "Unknown error occurred")
                }
                viewModel.release()
                viewModel.state.postValue(state)
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.listChildren, InsetsListener(4))
    }

    override fun refreshList() {
        // Called when another child is selected; the category list itself does not depend on the
        // child, so only the shared index is updated.
        SharedCounters.count = this.selectedIndex
    }

    /**
     * Nothing is shown here when no child is left.
     */
    override fun showEmptyState() {
    }
}
