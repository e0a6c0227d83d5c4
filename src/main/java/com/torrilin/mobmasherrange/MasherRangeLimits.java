package com.torrilin.mobmasherrange;

/**
 * Bounds the client clamps every range and offset to before syncing.
 */
public final class MasherRangeLimits {

    public static final int MIN_RANGE = 1;
    public static final int MAX_RANGE = 11;

    public static final int MIN_OFFSET = -9;
    public static final int MAX_OFFSET = 9;

    private MasherRangeLimits() {
    }
}
