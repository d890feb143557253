package com.lorrilio.whatsappstickers;

/**
 * Application-wide image loading module.
 */
public class GlideAppModule extends com.bumptech.glide.module.AppGlideModule
{
}
