package com.google.android.gms.internal.ads;

/**
 * A message type whose single default instance is built when the class loads and registered with
 * q55. Y picks its result by the ordinal of the given p55 value: the default instance, a new empty
 * message, a new n00 builder, a constant byte, or the parser.
 */
public final class o00 extends q55 implements v65 {
  public static final int zza = 1;
  public static final int zzb = 2;
  public static final int zzc = 3;
  public static final int zzd = 4;

  private int zze;
  private k00 zzf;
  private z55 zzg;
  private int zzh;
  private gy zzi;
  static final o00 zzj;
  private static volatile b75 zzk;

  static {
    o00 defaultInstance;
    defaultInstance = new o00();
    zzj = defaultInstance;
    q55.U(o00.class, defaultInstance);
  }

  private o00() {
    // The field starts as the empty value from q55.y() rather than null.
    this.zzg = q55.y();
  }

  @Override
  protected final Object Y(p55 method, Object input, Object extra) {
    int ordinal = method.ordinal();
    switch (ordinal) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        Object[] objects = new Object[] { "", "", "", ey.class, "", f00.b(), "", };
        return q55.V(zzj, "", objects);
      case 3:
        o00 message = new o00();
        return message;
      case 4:
        n00 builder = new n00(null);
        return builder;
      case 5:
        return zzj;
      case 6:
        break;
      default:
        // Any other ordinal, including 1, throws a NullPointerException.
        throw null;
    }

    // Ordinal 6 arrives here; the parser is created lazily under the class lock and checked twice,
    // so only one instance is ever stored in the volatile field.
    b75 parser = zzk;
    if (parser == null) {
        Class clazz = o00.class;
      synchronized (clazz) {
        parser = zzk;
        if (parser == null) {
          parser = new n55(zzj);
          zzk = parser;
        }
      }
    }
    return parser;
  }

}
