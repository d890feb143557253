package com.lorrilio.whatsappstickers;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.i_2;

/**
 * Each named method returns GlideRequestOptions by casting what super returns. Each single-letter
 * override routes to its named method, so callers holding the base type still get this type.
 */
public final class GlideRequestOptions extends com.a.a.g.e_2 implements Cloneable {
    public final GlideRequestOptions copyOptions() {
        // Calls super.a(), not a(). The override of a() calls this method, so going through it
        // would recurse without end.
        return (GlideRequestOptions) super.a();
    }

    public final GlideRequestOptions lockOptions() {
        return (GlideRequestOptions) super.d();
    }

    public final GlideRequestOptions autoCloneOptions() {
        return (GlideRequestOptions) super.e();
    }

    public final GlideRequestOptions autoLockOptions() {
        return (GlideRequestOptions) super.f();
    }

    public final GlideRequestOptions lockCloneOptions() {
        return (GlideRequestOptions) super.g();
    }

    public final GlideRequestOptions autoLockCloneOptions() {
        return (GlideRequestOptions) super.h();
    }

    /**
     * The int and boolean overloads are split by name: a(int) is placeholder and b(int) is error;
     * a(boolean) is animation and b(boolean) is skip cache. Swapping a pair changes what callers
     * set.
     */
    @Override
    public com.a.a.g.e_2 a() {
        return this.copyOptions();
    }

    @Override
    public com.a.a.g.e_2 a(float multiplier) {
        return this.setSizeMultiplier(multiplier);
    }

    @Override
    public com.a.a.g.e_2 a(int resourceId) {
        return this.setPlaceholderResource(resourceId);
    }

    @Override
    public com.a.a.g.e_2 a(int width, int height) {
        return this.setOverrideDimensions(width, height);
    }

    @Override
    public com.a.a.g.e_2 a(j strategy) {
        return this.setDownsampleStrategy(strategy);
    }

    @Override
    public com.a.a.g.e_2 a(i option, Object value) {
        return this.setOption(option, value);
    }

    @Override
    public com.a.a.g.e_2 a(m transformation) {
        return this.setTransformation(transformation);
    }

    @Override
    public com.a.a.g.e_2 a(com.a.a.g.e_2 options) {
        return this.applyOptions(options);
    }

    @Override
    public com.a.a.g.e_2 a(i_2 priority) {
        return this.setPriority(priority);
    }

    @Override
    public com.a.a.g.e_2 a(boolean enabled) {
        return this.setUseAnimation(enabled);
    }

    @Override
    public com.a.a.g.e_2 b(int resourceId) {
        return this.setErrorResource(resourceId);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.b.i strategy) {
        return this.setDiskCacheStrategy(strategy);
    }

    @Override
    public com.a.a.g.e_2 b(h format) {
        return this.setDecodeFormat(format);
    }

    @Override
    public com.a.a.g.e_2 b(Class resourceClass) {
        return this.setResourceClass(resourceClass);
    }

    @Override
    public com.a.a.g.e_2 b(boolean skip) {
        return this.setSkipCache(skip);
    }

    public final GlideRequestOptions setSizeMultiplier(float multiplier) {
        return (GlideRequestOptions) super.a(multiplier);
    }

    public final GlideRequestOptions setOverrideDimensions(int width, int height) {
        return (GlideRequestOptions) super.a(width, height);
    }

    public final GlideRequestOptions setDownsampleStrategy(j strategy) {
        return (GlideRequestOptions) super.a(strategy);
    }

    /**
     * The type parameter ties value to option. The raw override above passes them through
     * unchecked.
     */
    public final <T> GlideRequestOptions setOption(i<T> option, T value) {
        return (GlideRequestOptions) super.a(option, value);
    }

    public final GlideRequestOptions setTransformation(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public final GlideRequestOptions applyOptions(com.a.a.g.e_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    public final GlideRequestOptions setPriority(i_2 priority) {
        return (GlideRequestOptions) super.a(priority);
    }

    public final GlideRequestOptions setPlaceholderResource(int resourceId) {
        return (GlideRequestOptions) super.a(resourceId);
    }

    public final GlideRequestOptions setDiskCacheStrategy(com.a.a.c.b.i strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    public final GlideRequestOptions setDecodeFormat(h format) {
        return (GlideRequestOptions) super.b(format);
    }

    public final GlideRequestOptions setResourceClass(Class<?> resourceClass) {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    public final GlideRequestOptions setUseAnimation(boolean enabled) {
        return (GlideRequestOptions) super.a(enabled);
    }

    /**
     * Clone goes through copyOptions, so the result is a GlideRequestOptions rather than a plain
     * Object copy.
     */
    @Override
    public Object clone() {
        return this.copyOptions();
    }

    @Override
    public com.a.a.g.e_2 d() {
        return this.lockOptions();
    }

    public final GlideRequestOptions setErrorResource(int resourceId) {
        return (GlideRequestOptions) super.b(resourceId);
    }

    public final GlideRequestOptions setSkipCache(boolean skip) {
        return (GlideRequestOptions) super.b(skip);
    }

    @Override
    public com.a.a.g.e_2 e() {
        return this.autoCloneOptions();
    }

    @Override
    public com.a.a.g.e_2 f() {
        return this.autoLockOptions();
    }

    @Override
    public com.a.a.g.e_2 g() {
        return this.lockCloneOptions();
    }

    @Override
    public com.a.a.g.e_2 h() {
        return this.autoLockCloneOptions();
    }
}
