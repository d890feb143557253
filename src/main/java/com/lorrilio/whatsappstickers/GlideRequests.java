/*
 * Glide request manager that converts the options it receives into GlideRequestOptions. It routes
 * as(Class) to asType, so builders the base class creates through as() are GlideRequestBuilder
 * instances, which the typed entry points then cast to.
 */
package com.lorrilio.whatsappstickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/*
Request manager that hands out {@link GlideRequestBuilder} instances and
applies {@link GlideRequestOptions}.
*/

public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide,Lifecycle lifecycle,RequestManagerTreeNode requestManagerTreeNode,Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions arg) {
        // An argument that is already GlideRequestOptions is kept as is; anything else is copied
        // into a new instance, so options stored through this method have the subclass type.
        RequestOptions optionsToApply =
                arg instanceof GlideRequestOptions ? arg : new GlideRequestOptions().applyOptions(arg);
        super.setRequestOptions(optionsToApply);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds only while super.asBitmap() builds through the as(Class) override below,
        // which returns GlideRequestBuilder.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    public GlideRequestBuilder<Drawable> loadStringRequest(String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds a new builder bound to this manager on each call; the resource class fixes the
        // type of result the request produces.
        return new GlideRequestBuilder<>(glide, /*requestManager=*/ this, resourceClass, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public RequestBuilder load(String s) {
        return loadStringRequest(s);
    }
}
