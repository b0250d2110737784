/*
 * Shows the medications recorded for one child in a single-column list with an empty-state panel.
 * onCreateView inflates the layout by hand, fails at once if any expected view is missing, wraps
 * the views in a MedicationBinding and then sizes and styles the header, the back button and the
 * empty box. It keeps the add menu hidden. The adapter and reloadPage share one medications list,
 * so reloadPage refreshes the screen by changing that list in place. If the child profile is not
 * loaded yet, only the profile request is made; otherwise the medications are fetched right away.
 * _binding lives from onCreateView until onDestroyView, and the binding getter throws outside that
 * window.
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
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.api.AppHelper
import app.api.scaledTextSize
import app.binding.MedicationBinding
import com.github.clans.fab.FloatingActionMenu
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.adapter.MedicationAdapter

open class MedicationFragment: BaseChildProfileFragment() {

    var _binding: MedicationBinding? = null
    /**
     * Non-null view only between onCreateView and onDestroyView; code that may run later, such as
     * network callbacks, uses _binding with safe calls instead.
     */
    private val binding get() = _binding!!

    lateinit var adapter: MedicationAdapter
    /**
     * The adapter is given this exact list instance, so contents must be changed in place and
     * never reassigned, or the adapter would keep showing the old list.
     */
    lateinit var medications: ArrayList<Any>
    val spacingDp = 30.dp

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_medication, container, false)

        // Thrown when a required child view is absent from the inflated layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imgBack: ImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBack)
            ?: throw missingView(R.id.imgBack)
        val imgEmptybox: ImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imgEmptybox)
            ?: throw missingView(R.id.imgEmptybox)
        val menuAdd: FloatingActionMenu = ViewBindings.findChildViewById<FloatingActionMenu>(view, R.id.menuAdd)
            ?: throw missingView(R.id.menuAdd)
        // Looked up so that inflation fails when the view is absent, even though it is not passed
        // into the binding below.
        val profileContainer: FragmentContainerView =
            ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.profile_container)
                ?: throw missingView(R.id.profile_container)
        val recyclerView: RecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw missingView(R.id.recyclerView)
        val rlBack: RelativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlBack)
            ?: throw missingView(R.id.rlBack)
        val rlEmptybox: RelativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlEmptybox)
            ?: throw missingView(R.id.rlEmptybox)
        val rlShadow: RelativeLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlShadow)
            ?: throw missingView(R.id.rlShadow)
        val txtEmptybox: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.txtEmptybox)
            ?: throw missingView(R.id.txtEmptybox)
        val txtHeader: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.txtHeader)
            ?: throw missingView(R.id.txtHeader)

        _binding = MedicationBinding(
            view as RelativeLayout,
            imgBack,
            imgEmptybox,
            menuAdd,
            recyclerView,
            rlBack,
            rlEmptybox,
            txtEmptybox,
            txtHeader
        )

        // Set Header Attributes
        val headerLayoutParam: RelativeLayout.LayoutParams =
            txtHeader.layoutParams as RelativeLayout.LayoutParams
        // The header height and top margin are set in place and then reassigned, because changing
        // the params object alone does not ask the view to lay out again.
        headerLayoutParam.height = 45.sp
        headerLayoutParam.topMargin = 2.px
        txtHeader.layoutParams = headerLayoutParam
        txtHeader.text = getString(R.string.strMedications)
        txtHeader.scaledTextSize(17f, 2)

        InitParentScreen(binding.root)

        // Set Back Image Attributes
        val layoutParam = binding.rlBack.layoutParams as RelativeLayout.LayoutParams
        layoutParam.width = 98.dp
        binding.rlBack.layoutParams = layoutParam
        val layoutParamImg = binding.imgBack.layoutParams as RelativeLayout.LayoutParams
        // The back icon's width scales with its container: if 98.dp comes to 294 px, a tablet gets
        // 294*55/98 = 165 px and a phone gets 294*60/98 = 180 px.
        layoutParamImg.width = (layoutParam.width * (if(AppHelper.isTablet()) 55f else 60f) / 98f).toInt()
        binding.imgBack.layoutParams = layoutParamImg

        val imageboxLayoutParam:LinearLayout.LayoutParams =
            binding.imgEmptybox.layoutParams as LinearLayout.LayoutParams
        imageboxLayoutParam.width = 81.dp
        imageboxLayoutParam.bottomMargin=25.dp
        binding.imgEmptybox.layoutParams=imageboxLayoutParam

        /*Text View*/
        binding.txtEmptybox.scaledTextSize(18f, 3)
        binding.txtEmptybox.text = getString(R.string.strNomedicationsForchild)

        //Add Menu
        binding.menuAdd.setClosedOnTouchOutside(true)
        binding.menuAdd.setOnMenuToggleListener {
            // Hides the activity's action bar while the menu is open and shows it again when the
            // menu closes.
            if (it)
                activity?.actionBar?.hide()
            else
                activity?.actionBar?.show()
        }
        binding.menuAdd.close()
        binding.menuAdd.menuButtonColorNormal = resources.getColor(R.color.colorGreen)
        // Replaces the earlier true setting, so in the end touching outside does not close the
        // menu.
        binding.menuAdd.setClosedOnTouchOutside(false)
        binding.menuAdd.setMenuButtonPlus(true)
        binding.menuAdd.setRemoveAnimation(true)
        // The add menu stays hidden whatever the settings above it say.
        binding.menuAdd.visibility = View.GONE

        binding.rlBack.setOnClickListener {
            requireActivity().finish()
        }

        // The empty box starts out visible and is hidden only after reloadPage gets a non-empty
        // list back.
        binding.rlEmptybox.visibility = View.VISIBLE

        /*Recycler View Adapter*/
        binding.recyclerView.layoutManager = GridLayoutManager(activity,1)
        binding.recyclerView.addItemDecoration(ZeroOffsetItemDecoration(16))
        medications = ArrayList()
        adapter = MedicationAdapter(activity, medications, this)
        binding.recyclerView.adapter = adapter

        // Without a profile, only the profile request is made, and only when the network is up;
        // offline, the empty box stays and no medications are requested.
        if(profileData == null) {
            if(isNetworkAvailable())
                api.getChildProfile(activity, childId){ profileResponseModel ->
                    setProfileData(profileResponseModel)
                }
        }
        else {
            // With a profile already loaded, the parent screen is refreshed and the medications
            // are fetched right away.
            UpdateParentScreen()
            reloadPage()
        }

        return binding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pads the list on the right by the system-bar inset so the last column is not drawn under
        // a side navigation bar; the insets are returned unconsumed so other listeners still get
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.recyclerView) { v, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(right = systemBarInsets.right)
            insets
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.menuAdd){ _, insets ->
            val systemWindowInsetBottom = 15.dp +insets.systemWindowInsetBottom
            val fabLayoutParam = binding.menuAdd.layoutParams as ViewGroup.MarginLayoutParams
            fabLayoutParam.bottomMargin=systemWindowInsetBottom
            insets
        }
    }

    /**
     * Does nothing offline; on a reply with first set to true and a non-null third, it swaps the
     * shared list's contents on the UI thread and shows the empty box only when the new list is
     * empty.
     */
    fun reloadPage() {
        if(!isNetworkAvailable()) return
        api.getMedicationsForChildWithChildId(activity, childId){ response ->
            if(response.first) {
                response.third?.let {
                    try {
                        // The list and adapter are changed on the UI thread because the network
                        // reply may come back on another thread.
                        AppHelper.runOnUiThread {
                            medications.clear()
                            medications.addAll(it)
                            adapter.notifyDataSetChanged()

                            if (medications.isEmpty())
                                // Safe calls let a reply that arrives after onDestroyView skip the
                                // view update instead of throwing.
                                _binding?.rlEmptybox?.visibility = View.VISIBLE
                            else
                                _binding?.rlEmptybox?.visibility = View.GONE
                        }
                    } catch (e: Exception) {}
                }
            }
        }
    }

}
