/*
 * Forwards each of its two calls to every listener in the set, as zzg or zzh on ml1.
 */
package com.google.android.gms.internal.ads;

import java.util.Set;

public final class ll1 extends xj1 {
    public ll1(Set set) {
        super(set);
    }

    public final void P0() {
        this.O0(listener -> ((ml1) listener).zzg());
    }

    public final void zza() {
        this.O0(listener -> ((ml1) listener).zzh());
    }
}
