package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzbl;

/**
 * Supplies a {@link zzbl} created with the context taken from the wrapped provider.
 */
public final class l11 implements de5 {
    private final me5 a;

    private l11(me5 contextProvider) {
        this.a = contextProvider;
    }

    public static l11 a(me5 contextProvider) {
        return new l11(contextProvider);
    }

    @Override
    public final Object zzb() {
        Context context = ((dy0) this.a).a();
        zzbl instance = new zzbl(context);
        return instance;
    }
}
