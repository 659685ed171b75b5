/*
 * Defines the app's custom message permission name as a constant string under Manifest.permission.
 */
package com.elnetor.work;

public final class Manifest {

    public static final class permission {

        public static final String RECEIVE_MSG = "com.elnetor.work.permission.RECEIVE_MSG";
    }
}
