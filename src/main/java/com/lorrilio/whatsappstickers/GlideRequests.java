package com.lorrilio.whatsappstickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.k;
import com.a.a.l;

/*
Request manager that hands out {@link GlideRequestBuilder} instances and
applies {@link GlideRequestOptions}.
*/

public class GlideRequests extends l {

    public GlideRequests(com.a.a.e_2 glide,h lifecycle,m requestManagerTreeNode,Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void a(com.a.a.g.e_2 arg) {
        com.a.a.g.e_2 optionsToApply =
                arg instanceof GlideRequestOptions ? arg : new GlideRequestOptions().applyOptions(arg);
        super.a(optionsToApply);
    }

    @Override
    public k f() {
        // f() maps to bitmap requests and g() to drawable requests. The typed methods call super,
        // so these overrides do not recurse.
        return asBitmap();
    }

    @Override
    public k g() {
        return asDrawable();
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only while super.f() builds through the a(Class) override below, which
        // returns GlideRequestBuilder.
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    public GlideRequestBuilder<Drawable> loadStringRequest(String string) {
        return (GlideRequestBuilder<Drawable>) super.a(string);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Passes this as the request manager, so requests made here are tied to this manager.
        return new GlideRequestBuilder<>(a, /*requestManager=*/ this, resourceClass, b);
    }

    @Override
    public k a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public k a(String s) {
        return loadStringRequest(s);
    }
}
