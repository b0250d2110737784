/*
 * Shows one level of a category tree under a subject and opens the next level or the content list
 * when an entry is chosen. onCreateView reads the subject, the path of parent categories and an
 * optional list of children from the arguments. It then styles the header, builds the subtitle
 * from the end of that path and gives the children to a MarcoPoloCategoryAdapter.
 * navigateToCategory writes the same argument keys that onCreateView reads, so every nested
 * instance rebuilds its state from its own arguments. The binding exists only from onCreateView to
 * onDestroyView, and onViewCreated depends on it being set.
 */
package app.home

import com.brivolin.androidClassroom.fragment.InsetsListener
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.AppHelper
import app.api.FontManager
import app.binding.MilestoneCategoryBinding
import app.list.MarcoPoloCategoryAdapter
import app.list.MarcoPoloSubjectItem
import com.brivolin.androidClassroom.R
import com.brivolin.androidClassroom.fragment.BundleExtras
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.droidsdk.model.MarcoPoloCategory
import app.util.LayoutHelper

/**
 * Lists the child categories of a Marco Polo subject or category.
 */
class MarcoPoloCategoryFragment : NetworkAwareFragment() {

    /**
     * Required: it is assigned in onCreateView, and a missing or wrong-typed argument throws
     * there.
     */
    lateinit var subject: MarcoPoloSubjectItem
    /**
     * Categories already walked from the subject down to this level, in order; null when this
     * screen was opened straight on a subject.
     */
    var parents: ArrayList<MarcoPoloCategory>? = null
    var adapter: MarcoPoloCategoryAdapter? = null
    /**
     * Non-null only while the view exists; onDestroyView clears it.
     */
    var binding: MilestoneCategoryBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = MilestoneCategoryBinding.inflate(layoutInflater, container)

        val args = arguments
        // On API 33 and above the BundleExtras helpers read the value; older versions use the
        // deprecated getter, where `as?` turns a wrong type into null.
        val subjectArg: MarcoPoloSubjectItem? = if (args != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                BundleExtras.getMarcoPoloSubject(args) as MarcoPoloSubjectItem?
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>("MARCO_POLO_SUBJECT") as? MarcoPoloSubjectItem
            }
        } else null
        // Throws a NullPointerException when the arguments lack a usable subject, because every
        // later step needs it.
        subject = subjectArg!!

        parents = if (args != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (BundleExtras.getMarcoPoloParents(args) as ArrayList<MarcoPoloCategory>?)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<MarcoPoloCategory>("MARCO_POLO_PARENTS")
            }
        } else null

        // Present only when this screen was opened by navigateToCategory; otherwise null, and the
        // subject's own children are used at the list step below.
        val argChildren: ArrayList<MarcoPoloCategory>? = if (args != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (BundleExtras.getMarcoPoloChildren(args) as ArrayList<MarcoPoloCategory>?)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelableArrayList<MarcoPoloCategory>("MARCO_POLO_CHILDREN")
            }
        } else null

        val b = binding!!

        b.apply {
            // Title
            rlHeader.apply {
                setBackgroundColor(requireContext().getColor(R.color.colorDarkerBlue3))
                LayoutHelper.setTopMarginScaled(this, 2.0f, 2)
                LayoutHelper.setHeightScaled(this, 45.0f, 2)
            }
            txtHeader.apply {
                FontManager.applyScaledTextSize(this, 17.0f, 2)
                text = getString(R.string.strGeneralLearning)
            }

            // Left back button
            LayoutHelper.setWidthScaled(rlBack, 98.0f, 1)
            // Tablets get a narrower back image, 55 scaled units against 60.
            LayoutHelper.setWidthScaled(imgBack, if (AppHelper.isTablet()) 55.0f else 60.0f, 1)
            //Right top Button
            btnTopSearch.apply {
                LayoutHelper.setSquareSizeScaled(this, 45.0f, 2)
                LayoutHelper.setEndMarginScaled(this, 2.0f, 2)
                LayoutHelper.setPaddingAllScaled(this, 7.0f, 2)

                // The search button shows or hides the search row at the top of the list.
                setOnClickListener(ToggleOrHomeClickListener2(this@MarcoPoloCategoryFragment, 0))
            }
            rlBack.setOnClickListener(ToggleOrHomeClickListener2(this@MarcoPoloCategoryFragment, 1))

            // Group name (subject / parent path)
            subtitleBar.apply {
                setBackgroundColor(requireContext().getColor(R.color.colorDarkerBlue3))
                LayoutHelper.setTopMarginScaled(this, 2.0f, 2)
            }

            txtMGroupName.apply {
                LayoutHelper.setStartMarginScaled(this, 18.0f, 0)
                FontManager.applyScaledTextSize(this, 16.0f, 2)
                // The subtitle shows at most two path names. For parents [A, B, C] it is "B / C",
                // for [A] it is "Subject / A", for [] it is just the subject name, and when
                // parents is null it is the subject name alone; a subject without a name gives
                // empty text.
                val s = StringBuilder()
                val parentList = parents
                var subjectName = ""
                if (parentList != null) {
                    if (parentList.size > 1) {
                        val lastTwo = parentList.takeLast(2)
                        s.append("${lastTwo.first().name} / ${lastTwo.last().name}")
                    } else {
                        subject.subject?.name?.let { subjectName = it }
                        s.append(subjectName)
                        if (parentList.isNotEmpty()) {
                            s.append(" / ${parentList.last().name}")
                        }
                    }
                    text = s.toString()
                } else {
                    subject.subject?.name?.let { subjectName = it }
                    text = subjectName
                }

            }

            // Children list
            val context = requireContext()
            // Children from the arguments win over the subject's own children, and the result may
            // be null when neither is present.
            val childList = argChildren
                ?: subject.subject?.children

            adapter = MarcoPoloCategoryAdapter(
                context,
                childList,
                this@MarcoPoloCategoryFragment
            )

            listChildren.layoutManager = LinearLayoutManager(requireContext())
            listChildren.adapter = adapter
        }

        // The root container, not a bare inflated view, is what the fragment shows.
        return b.rootContainer
    }

    /**
     * Extends the path and opens the next screen. The new path is the current parents, then
     * parentCategory if given, then category; for example parents [A] with parent P and category C
     * give [A, P, C].
     */
    fun navigateToCategory(
        category: MarcoPoloCategory,
        parentCategory: MarcoPoloCategory?
    ) {
        val parentList = ArrayList<MarcoPoloCategory>().apply {
            parents?.let { addAll(it) }
            parentCategory?.let { add(it) }
            add(category)
        }

        // Disabled children are dropped, so a category whose children are all disabled counts as a
        // leaf.
        val children = category.children?.filter { it.isDisabled.not() }

        // A category with at least one enabled child opens another copy of this fragment one level
        // deeper; a null or empty list falls through to the content list.
        if (!children.isNullOrEmpty()) {
            mainActivity?.showFragment(
                MarcoPoloCategoryFragment().apply {
                    arguments = bundleOf(
                        "MARCO_POLO_SUBJECT" to subject,
                        "MARCO_POLO_PARENTS" to parentList,
                        "MARCO_POLO_CHILDREN" to children
                    )
                },
                true
            )
            return
        }

        // Leaf case: the content list receives the chosen category itself in place of a child
        // list.
        mainActivity?.showFragment(
            MarcoContentListFragment().apply {
                arguments = bundleOf(
                    "MARCO_POLO_SUBJECT" to subject,
                    "MARCO_POLO_PARENTS" to parentList,
                    "MARCO_POLO_CATEGORY" to category
                )
            },
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view and its bindings are released here while the fragment object itself may stay
        // alive, so nothing may use binding after this point.
        binding = null
    }

    /**
     * Runs after onCreateView has set binding, which the `!!` needs. Only the bottom and right
     * system-bar sizes become padding, so the list can scroll clear of the bars. Returning the
     * insets unconsumed lets other views receive them too.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Applies window insets to the list as padding
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.listChildren) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                bottom = bars.bottom,
                right = bars.right
            )
            insets
        }
    }
}
