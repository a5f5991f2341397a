/*
 * Returns a future at once and, only when zzf.zzy accepts the context, starts filling it on lp0's
 * executor; otherwise nothing is scheduled for it.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbb;
import com.google.android.gms.ads.internal.util.client.zzf;

public final class oo0 {
    public final futures.ResultFuture a(Context context, int cachedImageCount) {
        qp0 future = new qp0();
        zzbb.zza();
        if (zzf.zzy(context)) {
            lp0.a.execute(new no0(this, context, future));
        }
        return future;
    }
}
