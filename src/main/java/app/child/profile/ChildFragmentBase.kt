package app.child.profile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.model.ChildShortInfo
import androidx.viewbinding.ViewBinding

/**
 * Fragmentul base responsabil cu afisarea unui copil.
 */
abstract class ChildFragmentBase<VB: ViewBinding>: Fragment() {

    /**
     * Binding - este null cand view-ul nu exista.
     */
    var binding: VB? = null

    /**
     * Factory-ul care creeaza binding-ul fiecarui fragment copil.
     */
    abstract fun createBinding(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    var pendingRefresh = false

    /* Starea si callback-ul fragmentului */
    var callback: NetworkAwareFragment? = null
    var childInfo: ChildShortInfo? = null
    var childName: String? = null

    /**
     * Metoda care face binding-ul copilului selectat.
     */
    abstract fun bindChild(child: ChildShortInfo?)

    /**
     * Metoda care seteaza toate Views ale fragmentului.
     */
    abstract fun setupViews()

    /**
     * Metoda care arata Photo-ul pe ecran.
     */
    abstract fun showPhoto(bitmap: Bitmap?)

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Se acceseaza factory-ul pentru acces binding
        val factory = createBinding()

        // Se seteaza binding si binding root
        val bnd = factory(inflater, container, false)
        // The binding is kept only between onCreateView and onDestroyView. It is null at any other
        // time, so callers must check it.
        binding = bnd
        // Fails fast if the factory returns no binding, because the fragment has no root view
        // without it.
        return requireNotNull(bnd).root
    }

    final override fun onDestroyView() {
        // Releasing the binding here keeps a destroyed view hierarchy from being held while the
        // fragment is alive.
        super.onDestroyView()

        // Se sterge binding-ul
        binding = null
    }

    final override fun onResume() {
        super.onResume()

        // Se face bind la child din onResume()
        bindChild(childInfo)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Se seteaza elementele View
        setupViews()
    }

    /**
     * Implementarea default nu face nimic; subclasele o pot suprascrie.
     */
    open fun onSettled() {}
}
