package com.lorrilio.whatsappstickers;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Application-wide image loading module.
 */
public class GlideAppModule extends AppGlideModule
{
}
