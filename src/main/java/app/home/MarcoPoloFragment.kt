/*
 * Shows the details of one VideoData, passed in the fragment arguments, as a RecyclerView list
 * built by VideoDetailAdapter, and forwards playback progress callbacks to the view model. Three
 * LiveData streams from the view model drive the UI. The loading flag toggles the dialog, the
 * watch log refreshes adapter sections 2 and 3, and the state refreshes section 0. onCreateView
 * must set videoData and the adapter before any observer or getUpcomingChildren runs.
 * onViewCreated then starts the view model's coroutine. A "REQ_CHILDREN_SELECTION" fragment result
 * stores the picked child and refreshes sections 2 and 3 again.
 */
package app.home

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AppHelper
import app.api.FontManager
import app.binding.CardListBinding
import app.list.VideoDetailAdapter
import app.session.MarcoPoloWatch
import app.util.DateFormatter
import app.view.applyBottomInset
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.droidsdk.model.VideoData
import marco.MarcoPoloInfo
import marco.ProgressListener
import app.util.LayoutHelper

class MarcoPoloFragment : NetworkAwareFragment(), ProgressListener {

    private var _binding: CardListBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding: CardListBinding get() = _binding!!
    private var adapter: VideoDetailAdapter? = null
    private val viewModel: LazyStateViewModel by viewModels()
    var selectedChild: MarcoPoloWatch? = null
    /**
     * Assigned from the arguments in onCreateView; getUpcomingChildren and the adapter read it, so
     * it must be set before either is used.
     */
    lateinit var videoData: VideoData

    override fun onProgress(
        information: MarcoPoloInfo,
        duration: Double,
        lastSeen: Long,
        timestamp: Long
    ) {
        // Passes each progress callback to the view model unchanged; the resulting updates reach
        // the adapter through watchLogState.
        viewModel.addChildData(information, duration, lastSeen, timestamp)
    }


    /**
     * Fetches watch records for this video's id only and keeps those whose lastWatchedTime is
     * later than now. Records with a null time are dropped, because null == true is false.
     * Example: times of yesterday, tomorrow and null leave only the tomorrow record.
     */
    private fun getUpcomingChildren(): ArrayList<MarcoPoloWatch> {
        val allChildren =
            viewModel.marcoPoloWatchRepository.getByResourceIds(arrayListOf(videoData.id))
        return allChildren.filter {
            it.lastWatchedTime?.after(DateFormatter.now()) == true
        } as ArrayList<MarcoPoloWatch>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardListBinding.inflate(layoutInflater, container, false)

        // Uses the typed getParcelable on API 33 and above, and the deprecated getter with a safe
        // cast below that. Missing arguments, a missing key or another type all end in a
        // NullPointerException from !!.
        videoData = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("VIDEO_DATA", VideoData::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("VIDEO_DATA") as? VideoData
            }
        }!!

        binding.apply {
            LayoutHelper.setTopMarginScaled(panelTwo, 2.0f, 2)
            LayoutHelper.setHeightScaled(panelTwo, 45.0f, 2)
            FontManager.setScaledTextSize(subtitleText, 17.0f, 2)
            subtitleText.text = getString(R.string.strGeneralLearning)
            LayoutHelper.setWidthScaled(panelOne, 98.0f, 1)
            LayoutHelper.setWidthScaled(image, if (AppHelper.isTablet()) 55.0f else 60.0f, 1)
            LayoutHelper.setSquareSizeScaled(closeButton, 45.0f, 2)
            LayoutHelper.setEndMarginScaled(closeButton, 2.0f, 2)
            LayoutHelper.setPaddingAllScaled(closeButton, 7.0f, 2)


            // Both the close button and panelOne finish the whole hosting activity.
            closeButton.setOnClickListener {
                activity?.finish()
            }
            panelOne.setOnClickListener {
                activity?.finish()
            }

            LayoutHelper.setTopMarginScaled(footer, 2.0f, 2)
            LayoutHelper.setPaddingRectScaled(footer, 18.0f, 14.0f, 18.0f, 14.0f, 0)
            FontManager.setScaledTextSize(countText, 16.0f, 2)
            FontManager.setScaledTextSize(titleText, 12.0f, 2)
            LayoutHelper.setTopMarginScaled(titleText, 4.0f, 1)
            countText.text = videoData.name
            titleText.text = getString(R.string.strGeneralLearning)
        }


        // Created before the observers and the result listener, so their adapter?.apply blocks
        // find it set.
        adapter = VideoDetailAdapter(this, videoData, this)

        // Compares against true, so null or any non-Boolean value dismisses the dialog.
        viewModel.loadingState.observe(viewLifecycleOwner, Observer<Any?> {
            showLoading(it == true)
        })


        // A non-null watch log replaces the adapter's children, recomputes watchedItems and
        // redraws sections 2 and 3; null emissions are ignored.
        viewModel.watchLogState.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                adapter?.apply {
                    children = it
                    watchedItems = getUpcomingChildren()
                    refreshSection(2)
                    refreshSection(3)
                }
            }
        })


        // A non-null state only redraws section 0.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                adapter?.apply {
                    this.state = it
                    refreshSection(0)
                }
            }
        })

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MarcoPoloFragment.adapter
        }

        // A missing or non-MarcoPoloWatch "child" value sets selectedChild to null. The watched
        // list is re-queried from the repository rather than taken from the bundle.
        setFragmentResultListener("REQ_CHILDREN_SELECTION") { _, bundle ->
            @Suppress("DEPRECATION")
            selectedChild = bundle.getSerializable("child") as? MarcoPoloWatch

            adapter?.apply {
                watchedItems = getUpcomingChildren()
                refreshSection(2)
                refreshSection(3)
            }
        }

        // Initial fill of sections 2 and 3, done before the view model has emitted anything.
        adapter?.apply {
            watchedItems = getUpcomingChildren()
            refreshSection(2)
            refreshSection(3)
        }

        return binding.root
    }

    /** The loading dialog follows the view model's loading flag. */
    private fun showLoading(show: Boolean) {
        if (show) mLoadingDlg.show() else mLoadingDlg.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view; the binding getter throws after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loading starts only once the view exists, so the observers registered in onCreateView
        // receive its emissions.
        viewModel.launchCoroutine()
        binding.recyclerView.applyBottomInset()
    }
}
