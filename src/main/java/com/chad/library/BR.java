/*
 * Six named int ids, numbered 0 to 5 in character order of the names.
 */
package com.chad.library;

public class BR {
    public static final int _all = 0;
    public static final int cacheSize = 1;
    public static final int click = 2;
    public static final int viewModel = 3;
    /**
     * Differs from viewModel only in case, so it keeps its own id, 4.
     */
    public static final int viewmodel = 4;
    public static final int vm = 5;
}
