/*
 * Shows the general learning content list, fetching it from the view model's service as soon as
 * the view is created. onCreateView inflates the binding, styles the header views, attaches click
 * listeners, sets up the RecyclerView with a ContentListAdapter and subscribes to the view model's
 * loading and result LiveData before starting the fetch. The fetch runs on the IO dispatcher,
 * turns the response into a UIState and posts it, so onShowLoader and onLoadResult run on the main
 * thread through the observers. binding is set only between onCreateView and onDestroyView, and
 * onViewCreated relies on it already being set.
 */
package app.home

import com.brivolin.androidClassroom.fragment.InsetsListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.MilestoneBinding
import app.list.ContentListAdapter
import app.list.ItemClickListener2
import app.base.BaseViewModel
import app.api.AppHelper
import app.api.FontManager
import app.classroom.jobs.ApiRepository
import app.classroom.jobs.GenericErrorResult
import app.classroom.jobs.NetworkConnectionFailure
import app.classroom.jobs.Success

import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.model.UIState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.LayoutHelper
import com.brivolin.androidClassroom.MyApplication

class GeneralLearningFragment : NetworkAwareFragment(), ItemClickListener2 {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access is valid only
     * while the view exists.
     */
    private var binding: MilestoneBinding? = null
    var adapter: ContentListAdapter? = null

    /**
     * Scoped to this fragment by viewModels(), so it and its viewModelScope outlive configuration
     * changes and view recreation.
     */
    private val viewModel: TimerViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MilestoneBinding.inflateBrowse(layoutInflater, container)

        val color = requireContext().getColor(R.color.colorDarkerBlue3)
        with(binding!!.auxView as RelativeLayout) {
            setBackgroundColor(color)
            LayoutHelper.setTopMarginScaled(this, 2.0f, 2)
            LayoutHelper.setHeightScaled(this, 45.0f, 2)

            //Title is rendered in a TextView
            with(binding!!.titleText as TextView) {
                FontManager.setScaledTextSize(this, 17.0f, 2)
                text = getString(R.string.strGeneralLearning)
            }

            //ThirdLayout is rendered in a RelativeLayout
            with(binding!!.thirdLayout as RelativeLayout) {
                LayoutHelper.setWidthScaled(this, 98.0f, 1)
                // Tablets pass 55f and phones 60f to LayoutHelper.setWidthScaled for the image inside
                // thirdLayout.
                val fw = if (AppHelper.isTablet()) 55f else 60f
                with(binding!!.imageView as ImageView){
                    LayoutHelper.setWidthScaled(this, fw, 1)
                }
                // Indexes 0 and 1 tell ToggleClickListener which of the two header views was
                // clicked.
                setOnClickListener(ToggleClickListener(this@GeneralLearningFragment, 0))
            }

            //FourthLayout is rendered in an ImageButton
            with(binding!!.fourthLayout as ImageButton) {
                LayoutHelper.setSquareSizeScaled(this, 45.0f, 2)
                LayoutHelper.setEndMarginScaled(this, 2.0f, 2)
                LayoutHelper.setPaddingAllScaled(this, 7.0f, 2)
                setOnClickListener(ToggleClickListener(this@GeneralLearningFragment, 1))
            }
        }//with(binding!!.auxView as RelativeLayout)

        adapter = ContentListAdapter(requireContext(), this)
        (viewModel as BaseViewModel).loadingState.observe(viewLifecycleOwner, Observer<Any?> {
            onShowLoader(it)
        })

        viewModel.state.observe(viewLifecycleOwner,  Observer {
            onLoadResult(it)
        })
        with(binding!!.secondaryView as RecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@GeneralLearningFragment.adapter
        }

        val model = viewModel
        // viewModelScope is cancelled only when the view model is cleared, so a fetch started
        // before a rotation still finishes and its result reaches the observers of the new view.
        model.viewModelScope.launch {
            model.acquire()
            // postValue is used instead of setValue because this block runs off the main thread.
            withContext(Dispatchers.IO) {
                val repository = (model.lazyPlayer as Lazy<*>).value as ApiRepository
                val result = repository.executeSafely(true) { repository.authComponent.authService.marcoPoloSubjectListGet() }
                val state = when (result) {
                    is GenericErrorResult -> UIState.Error(result.code, result.error.message)
                    // A missing connection is reported as error code 1100 with the localized
                    // no-internet message.
                    is NetworkConnectionFailure -> UIState.Error(1100, MyApplication.getInstance().getString(R.string.strNoInternet))
                    is Success -> UIState.Result(result.value!!)
                    else -> UIState.Error(0, "Unknown error occurred")
                }
                // The loader is hidden before the result is posted, so the loading observer fires
                // ahead of the result observer.
                model.release()
                model.state.postValue(state)
            }
        }
        return binding!!.rootLayout as RelativeLayout
    }


    override fun onDestroyView(){
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
         with(binding!!.secondaryView as RecyclerView){
             // Window insets for the list are handled by InsetsListener(4) once the view exists.
             ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(4))
         }
    }
    /** Shows the loading dialog while the fetch runs. */
    private fun onShowLoader(isLoading: Any?) = UiStateObserver(this, 0)(isLoading)

    /** Shows the fetched subjects as their list items, or the error of a failed fetch. */
    private fun onLoadResult(state: UIState<*>) = UiStateObserver(this, 1)(state)
}
