/*
 * Supplies pages for a ViewPager2 hosted by a MyDayFragment. The page count comes from
 * MarcoViewModel's mediaList, and each page is a new MediaPageFragment that receives only its
 * position.
 */
package marco

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.brivolin.androidClassroom.fragment.MediaPageFragment
import com.brivolin.androidClassroom.fragment.MyDayFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import viewmodel.MarcoViewModel

class MarcoPagerAdapter(fragment: MyDayFragment, context: Context, secondFragment: MyDayFragment) :
    FragmentStateAdapter(fragment) {

    /**
     * Scoped to the passed fragment, so it shares an instance with any other code using that
     * fragment as owner.
     */
    val viewModel = ViewModelProvider(fragment)[MarcoViewModel::class.java]

    /**
     * With no list there is 1 page. With fewer than five items one page is added, so 3 items give
     * 4 pages. With five or more, the count equals the item count.
     */
    override fun getItemCount(): Int {
        
        val media = viewModel.mediaList.value

        if (media != null) {
            if (media.size < 5) return media.size + 1
            return media.size
        }

        return 1
    }

    override fun createFragment(position: Int): Fragment {
        val frag = MediaPageFragment()
        val bundle = Bundle()
        // The position is the only argument the page gets.
        bundle.putInt("POSITION_EXTRA", position)
        frag.arguments = bundle
        return frag
    }
}
