/*
 * Keeps Glide request options chainable as this subclass. Each overridden base method forwards to
 * a differently named method, which calls the same base method through super and casts the result.
 * Going through super in those methods, never through this, keeps a forwarding override from
 * calling back into itself. GlideRequests and GlideRequestBuilder use applyOptions to copy another
 * RequestOptions into a fresh instance, and the builder's helpers call setPlaceholderResource,
 * setDiskCacheStrategy, setErrorResource and setSkipCache.
 */
package com.lorrilio.whatsappstickers;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each named method returns GlideRequestOptions by casting what super returns. Each override
 * routes to its named method, so callers holding the base type still get this type.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    public final GlideRequestOptions copyOptions() {
        // Calls super.clone(), not clone(). The override of clone() calls this method, so going
        // through it would recurse without end.
        return (GlideRequestOptions) super.clone();
    }

    /**
     * lock and autoClone are wrapped like the setters, but their overrides below return the base
     * type, while clone() returns this type.
     */
    public final GlideRequestOptions lockOptions() {
        return (GlideRequestOptions) super.lock();
    }

    public final GlideRequestOptions autoCloneOptions() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * The int and boolean overrides are split by name: placeholder(int) and error(int);
     * useAnimationPool(boolean) and skipMemoryCache(boolean). Swapping a pair changes what callers
     * set.
     */
    @Override
    public RequestOptions sizeMultiplier(float multiplier) {
        // The override keeps the base return type RequestOptions; callers who need
        // GlideRequestOptions without a cast call setSizeMultiplier directly.
        return this.setSizeMultiplier(multiplier);
    }

    @Override
    public RequestOptions placeholder(int resourceId) {
        return this.setPlaceholderResource(resourceId);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return this.setOverrideDimensions(width, height);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy strategy) {
        return this.setDownsampleStrategy(strategy);
    }

    /**
     * The raw Option lets any Object through: setOption is generic in T, but with the raw call the
     * value's type is not checked against the option.
     */
    @Override
    public RequestOptions set(Option option, Object value) {
        return this.setOption(option, value);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        // The raw Transformation is passed on as Transformation<Bitmap> without a check, so the
        // parameter type of setTransformation is not enforced for callers of transform.
        return this.setTransformation(transformation);
    }

    /**
     * Overriding apply means base-type callers copying options into this object also go through
     * applyOptions and get this type back.
     */
    @Override
    public RequestOptions apply(RequestOptions options) {
        return this.applyOptions(options);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return this.setPriority(priority);
    }

    @Override
    public RequestOptions useAnimationPool(boolean enabled) {
        return this.setUseAnimation(enabled);
    }

    @Override
    public RequestOptions error(int resourceId) {
        return this.setErrorResource(resourceId);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this.setDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions format(DecodeFormat format) {
        return this.setDecodeFormat(format);
    }

    /**
     * decode takes a raw Class and setResourceClass takes Class<?>, so any class is accepted.
     */
    @Override
    public RequestOptions decode(Class resourceClass) {
        return this.setResourceClass(resourceClass);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean skip) {
        return this.setSkipCache(skip);
    }

    public final GlideRequestOptions setSizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(multiplier);
    }

    public final GlideRequestOptions setOverrideDimensions(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public final GlideRequestOptions setDownsampleStrategy(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    public final <T> GlideRequestOptions setOption(Option<T> option, T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public final GlideRequestOptions setTransformation(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Used with a new instance to convert types: new GlideRequestOptions().applyOptions(other)
     * copies the settings of other into an object of this type, as in
     * GlideRequests.setRequestOptions.
     */
    public final GlideRequestOptions applyOptions(RequestOptions options) {
        return (GlideRequestOptions) super.apply(options);
    }

    public final GlideRequestOptions setPriority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public final GlideRequestOptions setPlaceholderResource(int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    public final GlideRequestOptions setDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final GlideRequestOptions setDecodeFormat(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public final GlideRequestOptions setUseAnimation(boolean enabled) {
        return (GlideRequestOptions) super.useAnimationPool(enabled);
    }

    @Override
    public GlideRequestOptions clone() {
        return this.copyOptions();
    }

    @Override
    public RequestOptions lock() {
        return this.lockOptions();
    }

    public final GlideRequestOptions setErrorResource(int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    /**
     * Backs skipMemoryCache(boolean) and GlideRequestBuilder.skipCache; a true argument asks Glide
     * to skip its memory cache for the request.
     */
    public final GlideRequestOptions setSkipCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public RequestOptions autoClone() {
        return this.autoCloneOptions();
    }
}
