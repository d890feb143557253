/*
 * Returns Glide's request manager for an Activity, cast to GlideRequests.
 */
package com.lorrilio.whatsappstickers;

import android.app.Activity;

import com.bumptech.glide.Glide;

public final class GlideProvider {

    public static GlideRequests with(Activity activity) {
        return (GlideRequests) Glide.with(activity);
    }
}
