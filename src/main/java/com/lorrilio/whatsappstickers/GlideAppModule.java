package com.lorrilio.whatsappstickers;

/**
 * Application-wide image loading module.
 */
public class GlideAppModule extends com.a.a.e.a_2
{
}
