/*
 * Holds a permission name as a string constant, nested under a class named permission.
 */
package com.br.gardevel;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.example.permission.MAPS_RECEIVE";
    }
}
