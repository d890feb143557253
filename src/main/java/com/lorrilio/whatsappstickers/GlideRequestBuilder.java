package com.lorrilio.whatsappstickers;

import android.content.Context;

import com.a.a.c.b.i;
import com.a.a.k;
import com.a.a.l;

/*
Request builder whose option helpers work on {@link GlideRequestOptions}.
*/

public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders are made only inside this package, as GlideRequests.asType
     * does.
     */
    GlideRequestBuilder(com.a.a.e_2 glide,l requestManager,Class<TranscodeType> transcodeClass,Context glideContext) {
        super(glide, requestManager, transcodeClass, glideContext);
    }

    @Override
    public k a(com.a.a.g.e_2 arg) {
        // Every override delegates to a named method that calls super. Calling the override from
        // those methods would loop.
        return apply(arg);
    }

    @Override
    public k b() {
        return cloneRequest();
    }

    @Override
    public k a(Object model) {
        return loadModel(model);
    }

    @Override
    public k a(String model) {
        return loadString(model);
    }

    // Each helper reuses the current options when they are already GlideRequestOptions
    public  GlideRequestBuilder<TranscodeType> placeholderResource(int resourceId){
        // When the current options are not GlideRequestOptions, this.b is first copied into a new
        // GlideRequestOptions so the typed setter can be used. The result is always stored back in
        // this.b.
        this.b = (a() instanceof GlideRequestOptions  ? (GlideRequestOptions) this.a() : new GlideRequestOptions().applyOptions(this.b)).setPlaceholderResource(resourceId);
        return this;
    }

    /**
     * Same pattern as placeholderResource, for the disk cache strategy.
     */
    public  GlideRequestBuilder<TranscodeType> diskCacheStrategy(i strategy){
        this.b = (a() instanceof GlideRequestOptions  ? (GlideRequestOptions) this.a() : new GlideRequestOptions().applyOptions(this.b)).setDiskCacheStrategy(strategy);
        return this;
    }

    /**
     * Same pattern, for the error resource. It uses b(int) underneath, not the placeholder a(int).
     */
    public  GlideRequestBuilder<TranscodeType> errorResource(int resourceId){
        this.b = (a() instanceof GlideRequestOptions  ? (GlideRequestOptions) this.a() : new GlideRequestOptions().applyOptions(this.b)).setErrorResource(resourceId);
        return this;
    }

    /**
     * Same pattern, for skipping the cache.
     */
    public  GlideRequestBuilder<TranscodeType> skipCache(boolean skip){
        this.b = (a() instanceof GlideRequestOptions  ? (GlideRequestOptions) this.a() : new GlideRequestOptions().applyOptions(this.b)).setSkipCache(skip);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> apply(com.a.a.g.e_2 arg) {
        return (GlideRequestBuilder<TranscodeType>) super.a(arg);
    }

    public GlideRequestBuilder<TranscodeType> loadModel(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String model) {
        // With a String argument, super.a resolves to the String overload, not the Object one.
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }

    /**
     * Clone goes through cloneRequest, so the copy keeps the GlideRequestBuilder type.
     */
    @Override
    public Object clone() {
        return cloneRequest();
    }
}
