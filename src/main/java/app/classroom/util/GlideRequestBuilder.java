/*
 * A Glide RequestBuilder whose overrides call the base implementation and cast the result back to
 * GlideRequestBuilder, so chained option calls keep this concrete type. GlideRequestManager.l
 * creates the instances. A few overrides route through a different base method than their own, and
 * those are noted where they occur.
 */
package app.classroom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public final class GlideRequestBuilder extends RequestBuilder {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public final i7.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    @Override
    public final i7.a_2 d() {
        return (GlideRequestBuilder) super.d();
    }

    @Override
    public final i7.a_2 a(i7.a_2 options) {
        // a delegates to G_2 rather than to the base a, so both entry points apply options along
        // the same path.
        return (GlideRequestBuilder) super.G_2(options);
    }

    @Override
    public final RequestBuilder F() {
        return (GlideRequestBuilder) super.F();
    }

    @Override
    public final RequestBuilder G_2(i7.a_2 options) {
        return (GlideRequestBuilder) super.G_2(options);
    }

    @Override
    public final i7.a_2 C(z6.d_2 transformation) {
        // The same override in GlideRequestOptions also passes true to B, so builders and options
        // apply transformations alike.
        return (GlideRequestBuilder) B(transformation, true);
    }

    @Override
    public final i7.a_2 E() {
        return (GlideRequestBuilder) super.E();
    }

    @Override
    public final RequestBuilder I_2() {
        return (GlideRequestBuilder) super.I_2();
    }

    @Override
    public final i7.a_2 e_4() {
        // e_4 returns the result of the base I_2, as does clone below, so the three methods share
        // one path.
        return (GlideRequestBuilder) super.I_2();
    }

    @Override
    public final RequestBuilder L(Bitmap bitmap) {
        return (GlideRequestBuilder) super.L(bitmap);
    }

    @Override
    public final RequestBuilder M(String str) {
        // M and N both load through O, one with a String and one with a source object.
        return (GlideRequestBuilder) O(str);
    }

    @Override
    public final RequestBuilder N(p6.d_2 source) {
        return (GlideRequestBuilder) O(source);
    }

    @Override
    public final i7.a_2 f(Class resourceClass) {
        return (GlideRequestBuilder) super.f(resourceClass);
    }

    @Override
    public final i7.a_2 g(s6.n_2 diskCacheStrategy) {
        return (GlideRequestBuilder) super.g(diskCacheStrategy);
    }

    @Override
    public final i7.a_2 h(z6.k downsampleStrategy) {
        // Passes the fixed key z6.k.g together with the given strategy into x, which is overridden
        // below.
        return (GlideRequestBuilder) x(z6.k.g, downsampleStrategy);
    }

    @Override
    public final i7.a_2 i() {
        return (GlideRequestBuilder) super.i();
    }

    @Override
    public final i7.a_2 j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public final i7.a_2 m() {
        // Sets the inherited L flag directly and returns this same instance, without calling the
        // base method.
        this.L = true;
        return this;
    }

    @Override
    public final i7.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final i7.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public final i7.a_2 p() {
        return (GlideRequestBuilder) super.p();
    }

    @Override
    public final i7.a_2 r(int width, int height) {
        return (GlideRequestBuilder) super.r(width, height);
    }

    @Override
    public final i7.a_2 s(int resourceId) {
        return (GlideRequestBuilder) super.s(resourceId);
    }

    @Override
    public final i7.a_2 t(Drawable drawable) {
        return (GlideRequestBuilder) super.t(drawable);
    }

    @Override
    public final i7.a_2 u(Priority priority) {
        return (GlideRequestBuilder) super.u(priority);
    }

    @Override
    public final i7.a_2 x(q6.i_2 option, z6.k downsampleStrategy) {
        return (GlideRequestBuilder) super.x(option, downsampleStrategy);
    }

    @Override
    public final i7.a_2 y(l7.b_2 signature) {
        return (GlideRequestBuilder) super.y(signature);
    }

    @Override
    public final i7.a_2 z() {
        return (GlideRequestBuilder) super.z();
    }

    @Override
    public final Object clone() {
        // Uses the base I_2 instead of Object.clone, so the copy comes back already typed as
        // GlideRequestBuilder.
        return (GlideRequestBuilder) super.I_2();
    }
}
