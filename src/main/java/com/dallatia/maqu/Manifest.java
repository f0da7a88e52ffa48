/*
 * Holds this package's C2D_MESSAGE permission name as a string constant.
 */
package com.dallatia.maqu;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dallatia.maqu.permission.C2D_MESSAGE";
    }
}
