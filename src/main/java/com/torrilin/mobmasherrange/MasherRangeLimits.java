package com.torrilin.mobmasherrange;

/**
 * Bounds every range and offset is clamped to: by the client before syncing, by the server's
 * handler and by the saw itself.
 */
public final class MasherRangeLimits {

    public static final int MIN_RANGE = 1;
    public static final int MAX_RANGE = 11;

    public static final int MIN_OFFSET = -9;
    public static final int MAX_OFFSET = 9;

    private MasherRangeLimits() {
    }
}
