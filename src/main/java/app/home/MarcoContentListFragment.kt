/*
 * Shows learning content for a subject, and optionally a category, that are read from the fragment
 * arguments, as either a list or a grid. onCreateView scales the header, builds the category path
 * label, creates the content adapter from the view model's current items, wraps it in a load-more
 * footer adapter and observes the SyncViewModel's loading and result states. onViewCreated starts
 * the first load only when the adapter is empty. The grid size is kept in the shared AppGlobal
 * settings under AppGlobal.LOCK and is also saved to preferences; setGridSize swaps the layout
 * manager and animates the list back in.
 */
package app.home

import com.brivolin.androidClassroom.fragment.InsetsListener
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivolin.androidClassroom.HomeActivity
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.droidsdk.model.MarcoPoloCategory
import com.brivolin.droidsdk.model.MarcoPoloSubject
import com.brivolin.droidsdk.model.VideoData
import androidx.core.view.ViewCompat
import app.binding.ProfileInfoBinding
import org.koin.android.ext.android.getKoin
import com.google.android.material.transition.FadeProvider
import com.google.android.material.transition.ScaleProvider
import kotlinx.coroutines.launch
import recycler.loadmore.LoadMoreWrapperAdapter
import recycler.loadmore.LoadMoreHolder
import androidx.transition.Transition
import androidx.transition.TransitionManager
import app.list.BlankParcelable
import app.list.ContentListAdapter
import app.list.MarcoPoloSubjectItem
import app.list.MarkerParcelable
import app.list.ParcelableFlagOne
import app.list.ParcelableFlagTwo
import app.list.SubscribeAction
import app.list.TitledParcelable
import app.api.AppGlobal
import app.api.AppHelper
import app.api.FontManager
import app.util.LayoutHelper
import com.brivolin.androidClassroom.MyApplication

class MarcoContentListFragment : NetworkAwareFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! access in this class needs
     * a live view.
     */
    var binding: ProfileInfoBinding? = null
    /**
     * Resolved from Koin on first use; SYNCHRONIZED lets only one thread run the lookup.
     */
    val settingsLazy = lazy<AppGlobal>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AppGlobal::class, null, null)
    }
    /**
     * Scoped to this fragment, not to its view, so items outlive a destroyed view; this is why
     * onViewCreated can skip reloading.
     */
    val viewModelLazy = viewModels<SyncViewModel>(ownerProducer = { this })
    var layoutManager: LinearLayoutManager? = null

    var adapter: ContentListAdapter? = null
    var loadMoreAdapter: LoadMoreHolder? = null
    /**
     * Assigned in onCreateView; calling loadContent before that throws.
     */
    lateinit var subject: MarcoPoloSubjectItem
    var parents: ArrayList<MarcoPoloCategory>? = null
    var category: MarcoPoloCategory? = null

    /**
     * Picks the load call by subject type. MarkerParcelable loads general resources and needs no
     * category, ParcelableFlagOne calls reloadNextPage, and the Blank, FlagTwo and Titled types
     * call loadItems with the category id. Every branch that uses the category does nothing when
     * it is null.
     */
    fun loadContent() {
        when (this.subject.type) {
            MarkerParcelable -> {
                val viewModel = viewModel()
                // Runs in the view model's scope, so destroying the view does not cancel it.
                viewModel.viewModelScope.launch { loadGeneralResources(viewModel) }
            }
            BlankParcelable -> {
                val category = this.category
                if (category != null) {
                    viewModel().loadItems(category.id)
                }
            }
            ParcelableFlagTwo -> {
                val category = this.category
                if (category != null) {
                    viewModel().loadItems(category.id)
                }
            }
            ParcelableFlagOne -> {
                val category = this.category
                if (category != null) {
                    val id = category.id
                    val syncViewModel = viewModel()
                    syncViewModel.viewModelScope.launch { reloadNextPage(syncViewModel, id) }
                }
            }
            is TitledParcelable -> {
                val category = this.category
                if (category != null) {
                    viewModel().loadItems(category.id)
                }
            }
        }
    }

    /**
     * Returns the stored grid size, read under AppGlobal.LOCK; every grid-or-list choice in this
     * class compares it with 1.
     */
    fun calculatePeriodicWorkInterval(): Int {
        val settings = settingsLazy.value
        synchronized(AppGlobal.LOCK) {
            return settings.marcoListGridSize
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = ProfileInfoBinding.inflate(layoutInflater, container, false)

        // The subject argument is required: a missing bundle, key or wrong type gives null, and
        // the !! below then throws.
        val bundle = arguments
        val subjectItem: MarcoPoloSubjectItem? = if (bundle != null) {
            // From API 33 the class-typed getParcelable is used; older versions use the untyped
            // call with a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("MARCO_POLO_SUBJECT", MarcoPoloSubjectItem::class.java)
            } else {
                bundle.getParcelable<Parcelable>("MARCO_POLO_SUBJECT") as? MarcoPoloSubjectItem
            }
        } else {
            null
        }
        this.subject = subjectItem!!
        // Parents are optional; null leaves the label showing only the subject name.
        this.parents = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableArrayList("MARCO_POLO_PARENTS", MarcoPoloCategory::class.java)
            } else {
                it.getParcelableArrayList<MarcoPoloCategory>("MARCO_POLO_PARENTS")
            }
        }
        val categoryArguments = arguments
        val parcelable: MarcoPoloCategory? = if (categoryArguments != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                categoryArguments.getParcelable("MARCO_POLO_CATEGORY", MarcoPoloCategory::class.java)
            } else {
                categoryArguments.getParcelable<Parcelable>("MARCO_POLO_CATEGORY") as? MarcoPoloCategory
            }
        } else {
            null
        }
        // A null category makes the category-based branches of loadContent load nothing.
        this.category = parcelable

        val binding = this.binding!!
        val header = binding.layout1Rl as RelativeLayout
        LayoutHelper.setTopMarginScaled(header, 2.0f, 2)
        LayoutHelper.setHeightScaled(header, 45.0f, 2)
        val title = binding.txtLine1 as TextView
        FontManager.applyTextSize(title, 17.0f, 2)
        title.text = getString(R.string.strGeneralLearning)
        val back = binding.separator
        LayoutHelper.setWidthScaled(back, 98.0f, 1)
        // Compact screens get a narrower icon width, 55 instead of 60.
        val iconSize = if (AppHelper.isCompactScreen()) 55.0f else 60.0f
        LayoutHelper.setWidthScaled(binding.txtLine3 as ImageView, iconSize, 1)
        // Each clickable view gets a ViewClickHandler bound to this fragment with its own index, 0
        // to 3 here.
        back.setOnClickListener(ViewClickHandler(this, 0))
        val search = binding.icCall2 as ImageButton
        LayoutHelper.setSquareSizeScaled(search, 45.0f, 2)
        LayoutHelper.setEndMarginScaled(search, 2.0f, 2)
        LayoutHelper.setPaddingAllScaled(search, 7.0f, 2)
        search.setOnClickListener(ViewClickHandler(this, 1))
        val subtitleBar = binding.lineOne as ConstraintLayout
        LayoutHelper.setTopMarginScaled(subtitleBar, 2.0f, 2)
        LayoutHelper.setPaddingAllScaled(subtitleBar, 4.0f, 1)
        val categoryName = binding.txtLine2 as TextView
        LayoutHelper.setTopMarginScaled(categoryName, 8.0f, 1)
        LayoutHelper.setBottomMarginScaled(categoryName, 8.0f, 1)
        LayoutHelper.setStartMarginScaled(categoryName, 18.0f, 1)
        FontManager.applyTextSize(categoryName, 16.0f, 2)
        val gridButton = binding.icCall3 as ImageView
        LayoutHelper.setSizeScaled(gridButton, 30.0f, 36.0f, 1)
        LayoutHelper.setPaddingRectScaled(gridButton, 2.0f, 10.0f, 2.0f, 10.0f, 1)
        val listButton = binding.txtDataTwo as ImageView
        LayoutHelper.setSizeScaled(listButton, 30.0f, 36.0f, 1)
        LayoutHelper.setPaddingRectScaled(listButton, 2.0f, 10.0f, 2.0f, 10.0f, 1)

        // Label rules: with two or more parents, the names of the last two are shown, e.g. [A, B,
        // C] gives "B / C"; with one parent, the subject name comes first, e.g. "S / A"; an empty
        // or null list shows only the subject name; with no subject, the all-content string is
        // shown.
        val category5: MarcoPoloSubject? = this.subject.subject
        if (category5 != null) {
            val sb = StringBuilder()
            val arrayList = parents
            if (arrayList != null) {
                if (arrayList.size > 1) {
                    val lastTwo = arrayList.takeLast(2)
                    sb.append(lastTwo.first().name + " / " + lastTwo.last().name)
                } else {
                    sb.append(category5.name)
                    if (arrayList.isNotEmpty()) {
                        sb.append(" / " + arrayList.last().name)
                    }
                }
                categoryName.text = sb.toString()
            } else {
                categoryName.text = category5.name
            }
        } else {
            categoryName.text = getString(R.string.strAllContent)
        }

        gridButton.setOnClickListener(ViewClickHandler(this, 2))
        listButton.setOnClickListener(ViewClickHandler(this, 3))

        // The layout manager must exist before it is assigned to the recycler below.
        this.setupLayoutManager()
        this.updateGridIcons()

        val context: Context = requireContext()
        // isGrid is fixed when the adapter is built; setGridSize later changes only showHeader.
        val isGrid = calculatePeriodicWorkInterval() > 1
        // Starting from a copy of the view model's items lets a recreated view show earlier
        // results without reloading.
        val copy = viewModel().items.toList()
        this.adapter = ContentListAdapter(context, isGrid, copy, this)

        // Both observers are bound to viewLifecycleOwner, so they stop at onDestroyView; index 0
        // handles loadingState and index 1 handles state.
        viewModel().loadingState.observe(viewLifecycleOwner, ObserverAdapter(StateObserver(this, 0)))
        viewModel().state.observe(viewLifecycleOwner, ObserverAdapter(StateObserver(this, 1)))

        val recyclerView = binding.listChildren as RecyclerView
        LayoutHelper.setPaddingRectScaled(recyclerView, 0.0f, 0.0f, 0.0f, 20.0f, 1)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = this.adapter

        // Throws when the wrapped adapter is missing.
        val extension = LoadMoreWrapperAdapter(this.adapter)
        this.loadMoreAdapter = LoadMoreHolder(extension)
        this.loadMoreAdapter!!.setEnabled(false)
        this.loadMoreAdapter?.let { loadMoreWrapperAdapter ->
            val wrapper = loadMoreWrapperAdapter.target
            wrapper.loadMoreListener = SubscribeAction(this, 10)
            wrapper.footerLayoutRes = R.layout.feed_end
            wrapper.loadMoreState.isPending = true
            val list = binding.listChildren as RecyclerView
            // Copies the wrapped adapter's stable-id mode. This must happen before the wrapper is
            // attached, because RecyclerView rejects a change to stable ids once an observer is
            // registered.
            wrapper.setHasStableIds(wrapper.wrappedAdapter.hasStableIds())
            // Replaces the plain adapter set above, so the list ends up showing the wrapper with
            // its footer.
            list.adapter = wrapper
        }

        return binding.root
    }

    fun viewModel(): SyncViewModel {
        return viewModelLazy.value
    }

    fun setupLayoutManager() {
        // A grid size above 1 gives a grid with that many columns (e.g. 3 gives three columns);
        // otherwise a vertical list is used.
        layoutManager = if (calculatePeriodicWorkInterval() > 1) {
            GridLayoutManager(requireContext(), calculatePeriodicWorkInterval())
        } else {
            LinearLayoutManager(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = this.adapter
        // A view recreated over items already in the view model keeps them instead of loading
        // again.
        if (adapter != null && adapter.items.size == 0) {
            loadContent()
        }

        val binding = this.binding!!
        ViewCompat.setOnApplyWindowInsetsListener(binding.listChildren as RecyclerView, InsetsListener(29))
    }

    fun openVideo(data: VideoData) {
        // Returns without navigating when mainActivity is null.
        val mainActivity: HomeActivity = this.mainActivity ?: return
        val newInstance = MarcoPoloFragment()
        newInstance.arguments = bundleOf(
            "VIDEO_DATA" to data
        )
        mainActivity.showFragment(newInstance, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any binding!! access throws until onCreateView runs again.
        this.binding = null
    }

    /**
     * An unchanged size returns early. Otherwise the size is written to the shared settings and
     * queued to preferences under the lock, so later reads of calculatePeriodicWorkInterval see it
     * at once; apply() writes to disk asynchronously.
     */
    fun setGridSize(size: Int) {
        if (calculatePeriodicWorkInterval() == size) return

        val settings = settingsLazy.value
        synchronized(AppGlobal.LOCK) {
            settings.marcoListGridSize = size
            val editor: SharedPreferences.Editor =
                MyApplication.getInstance().getSharedPreferences("androidclassroom", Context.MODE_PRIVATE).edit()
            editor.putInt("PREF_MARCO_LIST_GRID_SIZE", size)
            editor.apply()
        }

        val binding = this.binding!!
        // The list is hidden, relaid out, and then made visible inside a delayed transition, so
        // the switch animates as a fade plus scale.
        binding.listChildren.visibility = View.GONE

        setupLayoutManager()
        binding.listChildren.layoutManager = layoutManager

        (layoutManager as? GridLayoutManager)?.spanCount = size

        adapter?.let {
            // The header is shown only in grid mode, e.g. size 2 shows it and size 1 hides it.
            it.showHeader = size > 1
            it.notifyDataSetChanged()
        }

        val stopObserving = FadeProvider()
        // The incoming fade finishes at 30% of the transition's progress.
        stopObserving.incomingEndThreshold = 0.3f

        // Content appears growing from 0.8 to 1.0 scale, and no scale is applied on disappear.
        val scaleAlpha = ScaleProvider()
        scaleAlpha.outgoingStartScale = 1.0f
        scaleAlpha.outgoingEndScale = 1.1f
        scaleAlpha.incomingEndScale = 1.0f
        scaleAlpha.isGrowing = true
        scaleAlpha.isScaleOnDisappear = false
        scaleAlpha.incomingStartScale = 0.8f

        val removeAndClearObservers: Transition = FadeScaleTransition(stopObserving, scaleAlpha)

        removeAndClearObservers.addTarget(binding.listChildren as RecyclerView)
        // Must run before the visibility change so the GONE-to-VISIBLE switch is captured and
        // animated.
        TransitionManager.beginDelayedTransition(binding.root, removeAndClearObservers)

        binding.listChildren.visibility = View.VISIBLE
    }

    /**
     * Dims the button of the inactive mode to 0.3 alpha: a grid size above 1 highlights the grid
     * button, otherwise the list button. It needs a live binding.
     */
    fun updateGridIcons() {
        if (calculatePeriodicWorkInterval() > 1) {
            (binding!!.icCall3 as ImageView).alpha = 1.0f
            (binding!!.txtDataTwo as ImageView).alpha = 0.3f
        } else {
            (binding!!.icCall3 as ImageView).alpha = 0.3f
            (binding!!.txtDataTwo as ImageView).alpha = 1.0f
        }
    }

}
