package images

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Glide options shared by the screens that preview a picked photo.
 */
object ImageOptions {
    /** Caches the decoded data, like the other media previews. */
    @JvmField
    val defaultOptions: RequestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)
}
