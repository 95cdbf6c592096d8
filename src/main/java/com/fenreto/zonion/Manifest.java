/*
 * Holds the package's custom permission name as one string constant.
 */
package com.fenreto.zonion;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.fenreto.zonion.permission.C2D_MESSAGE";
  }
}
