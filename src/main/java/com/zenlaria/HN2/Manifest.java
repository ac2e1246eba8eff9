/*
 * Holds the app-specific push message permission name as a constant.
 */
package com.zenlaria.HN2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenlaria.HN2.permission.C2D_MESSAGE";
    }
}
