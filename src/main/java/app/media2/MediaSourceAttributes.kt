/*
 * Holds what a media source for one URI is built from: a context, a handler, a user agent, an
 * optional transfer listener and two providers, all as read-only properties of a data class. The
 * companion's extension function returns a copy whose transfer listener is null.
 */
package app.media2

import android.content.Context
import android.net.Uri
import android.os.Handler
import j2.s
import q2.o_2
import re.e_2

public data class MediaSourceAttributes(
    val context: Context,
    val uri: Uri,
    val handler: Handler,
    val userAgent: String,
    val transferListener: s?,
    val drmSessionManagerProvider: o_2,
    val dataSourceFactoryProvider: e_2,
) {
    public companion object {
        @JvmStatic
        public fun MediaSourceAttributes.withoutTransferListener(): MediaSourceAttributes {
            // This gives the same result as copy(transferListener = null), and every other
            // property keeps the same reference as the receiver.
            return MediaSourceAttributes(
                context = context,
                uri = uri,
                handler = handler,
                userAgent = userAgent,
                transferListener = null,
                drmSessionManagerProvider = drmSessionManagerProvider,
                dataSourceFactoryProvider = dataSourceFactoryProvider,
            )
        }
    }
}
