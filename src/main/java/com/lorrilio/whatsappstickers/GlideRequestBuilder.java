package com.lorrilio.whatsappstickers;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/*
Request builder whose option helpers work on {@link GlideRequestOptions}.
*/

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private, so builders are made only inside this package, as GlideRequests.asType
     * does.
     */
    GlideRequestBuilder(Glide glide,RequestManager requestManager,Class<TranscodeType> transcodeClass,Context glideContext) {
        super(glide, requestManager, transcodeClass, glideContext);
    }

    @Override
    public RequestBuilder load(Object model) {
        // Every override delegates to a named method that calls super. Calling the override from
        // those methods would loop.
        return loadModel(model);
    }

    @Override
    public RequestBuilder load(String model) {
        return loadString(model);
    }

    // Each helper reuses the current options when they are already GlideRequestOptions
    public  GlideRequestBuilder<TranscodeType> placeholderResource(int resourceId){
        // When the current options are not GlideRequestOptions, this.requestOptions is first copied into a new
        // GlideRequestOptions so the typed setter can be used. The result is always stored back in
        // this.requestOptions.
        this.requestOptions = (getMutableOptions() instanceof GlideRequestOptions  ? (GlideRequestOptions) this.getMutableOptions() : new GlideRequestOptions().applyOptions(this.requestOptions)).setPlaceholderResource(resourceId);
        return this;
    }

    /**
     * Same pattern as placeholderResource, for the disk cache strategy.
     */
    public  GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy){
        this.requestOptions = (getMutableOptions() instanceof GlideRequestOptions  ? (GlideRequestOptions) this.getMutableOptions() : new GlideRequestOptions().applyOptions(this.requestOptions)).setDiskCacheStrategy(strategy);
        return this;
    }

    /**
     * Same pattern, for the error resource. It uses error(int) underneath, not placeholder(int).
     */
    public  GlideRequestBuilder<TranscodeType> errorResource(int resourceId){
        this.requestOptions = (getMutableOptions() instanceof GlideRequestOptions  ? (GlideRequestOptions) this.getMutableOptions() : new GlideRequestOptions().applyOptions(this.requestOptions)).setErrorResource(resourceId);
        return this;
    }

    /**
     * Same pattern, for skipping the cache.
     */
    public  GlideRequestBuilder<TranscodeType> skipCache(boolean skip){
        this.requestOptions = (getMutableOptions() instanceof GlideRequestOptions  ? (GlideRequestOptions) this.getMutableOptions() : new GlideRequestOptions().applyOptions(this.requestOptions)).setSkipCache(skip);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(RequestOptions arg) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(arg);
    }

    public GlideRequestBuilder<TranscodeType> loadModel(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String model) {
        // With a String argument, super.load resolves to the String overload, not the Object one.
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> cloneRequest() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Clone goes through cloneRequest, so the copy keeps the GlideRequestBuilder type.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return cloneRequest();
    }
}
