package com.lorrilio.whatsappstickers;

import android.app.Activity;

public final class GlideProvider {

    public static GlideRequests with(Activity activity) {
        // Throws ClassCastException if the returned manager is not a GlideRequests.
        return (GlideRequests) com.bumptech.glide.Glide.with(activity);
    }
}
