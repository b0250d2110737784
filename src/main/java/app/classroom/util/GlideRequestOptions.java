/*
 * Request options subclass whose overrides mirror GlideRequestBuilder. Each calls the base and
 * casts back to GlideRequestOptions, so chained calls keep this type. GlideRequestManager.u uses
 * applyRequestOptions to turn plain options into this type.
 */
package app.classroom.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;

public final class GlideRequestOptions extends i7.f_2 {
    @Override
    public final i7.a_2 a(i7.a_2 other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final i7.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final i7.a_2 C(z6.d_2 transformation) {
        // Applies the transformation through B with true, in the same way as
        // GlideRequestBuilder.C.
        return (GlideRequestOptions) B(transformation, true);
    }

    @Override
    public final i7.a_2 E() {
        return (GlideRequestOptions) super.E();
    }

    @Override
    public final i7.a_2 e_4() {
        return (GlideRequestOptions) super.e_4();
    }

    public final GlideRequestOptions applyRequestOptions(i7.f_2 other) {
        // Merges other into this instance through the base a and returns it as
        // GlideRequestOptions, which is the type GlideRequestManager.u passes on.
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public final i7.a_2 f(Class resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    @Override
    public final i7.a_2 g(s6.n_2 diskCacheStrategy) {
        return (GlideRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public final i7.a_2 h(z6.k downsampleStrategy) {
        // Uses the fixed key z6.k.g with the given strategy through the overridden x.
        return (GlideRequestOptions) x(z6.k.g, downsampleStrategy);
    }

    @Override
    public final i7.a_2 i() {
        return (GlideRequestOptions) super.i();
    }

    @Override
    public final i7.a_2 m() {
        // Sets the inherited L flag directly and returns this instance, with no base call.
        this.L = true;
        return this;
    }

    @Override
    public final i7.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override
    public final i7.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final i7.a_2 p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public final i7.a_2 r(int width, int height) {
        return (GlideRequestOptions) super.r(width, height);
    }

    @Override
    public final i7.a_2 s(int resourceId) {
        return (GlideRequestOptions) super.s(resourceId);
    }

    @Override
    public final i7.a_2 t(Drawable drawable) {
        return (GlideRequestOptions) super.t(drawable);
    }

    @Override
    public final i7.a_2 u(Priority priority) {
        return (GlideRequestOptions) super.u(priority);
    }

    @Override
    public final i7.a_2 x(q6.i_2 option, z6.k downsampleStrategy) {
        return (GlideRequestOptions) super.x(option, downsampleStrategy);
    }

    @Override
    public final i7.a_2 y(l7.b_2 signature) {
        return (GlideRequestOptions) super.y(signature);
    }

    @Override
    public final i7.a_2 z() {
        return (GlideRequestOptions) super.z();
    }

    @Override
    public final Object clone() {
        // clone goes through e_4, so cloning and e_4 share one path here, whereas the builder
        // routes both through I_2.
        return (GlideRequestOptions) super.e_4();
    }
}
