package br.com.beldadex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name for C2D messages, scoped to the app's package.
         */
        public static final String C2D_MESSAGE = "br.com.beldadex.permission.C2D_MESSAGE";
    }
}
