package marco

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The page that MarcoFragment opens for one resource of a Marco Polo item: it loads the URL of
 * the mode given in "param_mode" (flash cards, educator guide or printables) from the
 * MarcoPoloInfo in "param_marco_info".
 */
class MarcoModalFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        val args = requireArguments()
        val info = args.getParcelable<MarcoPoloInfo>("param_marco_info")
        val url = when (args.getString("param_mode")?.let { MarcoMode.valueOf(it) }) {
            MarcoMode.Flashcards -> info?.flashCardUrl
            MarcoMode.LessonPlan -> info?.planUrl
            MarcoMode.Printables -> info?.printablesUrl
            null -> null
        }
        if (!url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
        return webView
    }
}
