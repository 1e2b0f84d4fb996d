/*
 * Stand-in for Google Mobile Ads (an ad service, not served): the ad loader: its context, request
 * converter and loader.
 */
package com.google.android.gms.ads;

import android.content.Context;

import d.c.b.a.e.a.aq;
import d.c.b.a.e.a.au;

/**
 * Unlike the library's AdLoader, this stub has no loadAd.
 */
public class AdLoader {
    public final Context context;
    public final au loader;
    public final aq converter;

    public AdLoader(Context context, au loader, aq converter) {
        this.context = context;
        this.loader = loader;
        this.converter = converter;
    }
}
