/*
 * Getters and setters for a saw's per-axis range and offset values; the client screen code reads
 * them to seed its controls and writes them back after every adjustment.
 */
package com.torrilin.mobmasherrange;

public interface MasherRangeAccess {

    int mobMasherRange$getRangeX();

    void mobMasherRange$setRangeX(int value);

    int mobMasherRange$getRangeY();

    void mobMasherRange$setRangeY(int value);

    int mobMasherRange$getRangeZ();

    void mobMasherRange$setRangeZ(int value);

    int mobMasherRange$getOffsetX();

    void mobMasherRange$setOffsetX(int value);

    int mobMasherRange$getOffsetY();

    void mobMasherRange$setOffsetY(int value);

    int mobMasherRange$getOffsetZ();

    void mobMasherRange$setOffsetZ(int value);
}
