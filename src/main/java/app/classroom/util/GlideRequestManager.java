/*
 * A Glide RequestManager that hands out GlideRequestBuilder instances and keeps its request
 * options as GlideRequestOptions. l is the factory that n funnels into, and it passes the
 * inherited Glide and context fields to each builder.
 */
package app.classroom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, f7.g_2 lifecycle, f7.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder l(Class resourceClass) {
        return new GlideRequestBuilder(this.w, this, resourceClass, this.x);
    }

    @Override
    public final RequestBuilder m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final RequestBuilder n() {
        // Asks l for a builder whose resource class is Drawable.
        return (GlideRequestBuilder) l(Drawable.class);
    }

    @Override
    public final void u(i7.f_2 options) {
        // Options of any other type are copied into a new GlideRequestOptions through
        // applyRequestOptions first, so the base always receives the subclass.
        if (options instanceof GlideRequestOptions) {
            super.u(options);
        } else {
            super.u(new GlideRequestOptions().applyRequestOptions(options));
        }
    }

    @Override
    public final RequestBuilder q(Bitmap bitmap) {
        return (GlideRequestBuilder) super.q(bitmap);
    }

    @Override
    public final RequestBuilder r(String str) {
        return (GlideRequestBuilder) super.r(str);
    }
}
