/*
 * Adds an adjustable kill box to the mob masher's saw block entity: six per-instance ints hold the
 * box's edge length and center shift on each axis, and their setters keep them within the shared
 * limits. When activateBlock builds its area, the redirect swaps the inflated box for one centered
 * on the original box's center plus the offset. The values are appended to the saw's NBT on save
 * and read back through the clamping setters after the saw's own load. Implementing
 * MasherRangeAccess lets outside code such as the network handler read and change them.
 */
package com.torrilin.mobmasherrange.mixin;

import static com.torrilin.mobmasherrange.MasherRangeLimits.MAX_OFFSET;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MAX_RANGE;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MIN_OFFSET;
import static com.torrilin.mobmasherrange.MasherRangeLimits.MIN_RANGE;

import com.torrilin.mobmasherrange.MasherRangeAccess;

import mob_grinding_utils.tile.TileEntitySaw;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TileEntitySaw.class)
public abstract class TileEntitySawMixin implements MasherRangeAccess {
    /**
     * Full edge length of the kill box along X in blocks, not a radius; the box extends half of it
     * each way from the center.
     */
    @Unique
    private int mobMasherRange$rangeX = 1;

    @Unique
    private int mobMasherRange$rangeY = 1;

    @Unique
    private int mobMasherRange$rangeZ = 1;

    /**
     * Shift of the kill box center along X in whole blocks, added to the center of the box
     * activateBlock computed; the default 0 leaves the box centered there.
     */
    @Unique
    private int mobMasherRange$offsetX = 0;

    @Unique
    private int mobMasherRange$offsetY = 0;

    @Unique
    private int mobMasherRange$offsetZ = 0;

    @Override
    public int mobMasherRange$getRangeX() {
        return this.mobMasherRange$rangeX;
    }

    /**
     * Every setter clamps its argument, so values from the network or from stored NBT land within
     * MIN_RANGE..MAX_RANGE or MIN_OFFSET..MAX_OFFSET.
     */
    @Override
    public void mobMasherRange$setRangeX(int rangeX) {
        this.mobMasherRange$rangeX = Math.clamp(rangeX, MIN_RANGE, MAX_RANGE);
    }

    @Override
    public int mobMasherRange$getRangeY() {
        return this.mobMasherRange$rangeY;
    }

    @Override
    public void mobMasherRange$setRangeY(int rangeY) {
        this.mobMasherRange$rangeY = Math.clamp(rangeY, MIN_RANGE, MAX_RANGE);
    }

    @Override
    public int mobMasherRange$getRangeZ() {
        return this.mobMasherRange$rangeZ;
    }

    @Override
    public void mobMasherRange$setRangeZ(int rangeZ) {
        this.mobMasherRange$rangeZ = Math.clamp(rangeZ, MIN_RANGE, MAX_RANGE);
    }

    @Override
    public int mobMasherRange$getOffsetX() {
        return this.mobMasherRange$offsetX;
    }

    @Override
    public void mobMasherRange$setOffsetX(int offsetX) {
        this.mobMasherRange$offsetX = Math.clamp(offsetX, MIN_OFFSET, MAX_OFFSET);
    }

    @Override
    public int mobMasherRange$getOffsetY() {
        return this.mobMasherRange$offsetY;
    }

    @Override
    public void mobMasherRange$setOffsetY(int offsetY) {
        this.mobMasherRange$offsetY = Math.clamp(offsetY, MIN_OFFSET, MAX_OFFSET);
    }

    @Override
    public int mobMasherRange$getOffsetZ() {
        return this.mobMasherRange$offsetZ;
    }

    @Override
    public void mobMasherRange$setOffsetZ(int offsetZ) {
        this.mobMasherRange$offsetZ = Math.clamp(offsetZ, MIN_OFFSET, MAX_OFFSET);
    }

    // Replaces the saw's inflated kill box with one sized by the configured range and shifted by the offset.
    @Redirect(
            method = "activateBlock",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/phys/AABB;inflate(DDD)Lnet/minecraft/world/phys/AABB;"
            )
    )
    private AABB mobMasherRange$createKillArea(AABB originalBox, double x, double y, double z) {
        // The x, y, z that activateBlock passed to inflate are ignored; only the original box's
        // center is kept. Example: a box spanning 10..11 on X with offsetX 2 gives centerX 12.5.
        double centerX = (originalBox.minX + originalBox.maxX) / 2.0D + this.mobMasherRange$offsetX;
        double centerY = (originalBox.minY + originalBox.maxY) / 2.0D + this.mobMasherRange$offsetY;
        double centerZ = (originalBox.minZ + originalBox.maxZ) / 2.0D + this.mobMasherRange$offsetZ;
        // The range is halved per side: rangeX 3 gives halfX 1.5, so with centerX 12.5 the box
        // spans 11..14 on X before the final inflate.
        double halfX = this.mobMasherRange$rangeX / 2.0D;
        double halfY = this.mobMasherRange$rangeY / 2.0D;
        double halfZ = this.mobMasherRange$rangeZ / 2.0D;
        // The 0.0625 margin widens every face by 1/16 block, turning the example into
        // 10.9375..14.0625; with the defaults the box is one block wide plus that margin.
        return new AABB(centerX - halfX, centerY - halfY, centerZ - halfZ, centerX + halfX, centerY + halfY, centerZ + halfZ)
                .inflate(0.0625D);
    }

    /**
     * Runs at TAIL, so these keys are added after the saw has written its own data into the same
     * tag.
     */
    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void mobMasherRange$saveRange(CompoundTag nbt, HolderLookup.Provider registries, CallbackInfo ci) {
        nbt.putInt("MobMasherRangeX", this.mobMasherRange$rangeX);
        nbt.putInt("MobMasherRangeY", this.mobMasherRange$rangeY);
        nbt.putInt("MobMasherRangeZ", this.mobMasherRange$rangeZ);
        nbt.putInt("MobMasherRangeOffsetX", this.mobMasherRange$offsetX);
        nbt.putInt("MobMasherRangeOffsetY", this.mobMasherRange$offsetY);
        nbt.putInt("MobMasherRangeOffsetZ", this.mobMasherRange$offsetZ);
    }

    /**
     * Runs after the saw's own loading. Each key is read only when present, so a tag without it
     * leaves the current value (the field default on a fresh instance), and reads go through the
     * setters so stored values are clamped again.
     */
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void mobMasherRange$loadRange(CompoundTag nbt, HolderLookup.Provider registries, CallbackInfo ci) {
        if (nbt.contains("MobMasherRangeX")) {
            this.mobMasherRange$setRangeX(nbt.getInt("MobMasherRangeX"));
        }
        if (nbt.contains("MobMasherRangeY")) {
            this.mobMasherRange$setRangeY(nbt.getInt("MobMasherRangeY"));
        }
        if (nbt.contains("MobMasherRangeZ")) {
            this.mobMasherRange$setRangeZ(nbt.getInt("MobMasherRangeZ"));
        }

        // Offsets fall back to the "Anchor" keys when no "Offset" key is present.
        if (nbt.contains("MobMasherRangeOffsetX")) {
            this.mobMasherRange$setOffsetX(nbt.getInt("MobMasherRangeOffsetX"));
        } else if (nbt.contains("MobMasherRangeAnchorX")) {
            this.mobMasherRange$setOffsetX(nbt.getInt("MobMasherRangeAnchorX"));
        }
        if (nbt.contains("MobMasherRangeOffsetY")) {
            this.mobMasherRange$setOffsetY(nbt.getInt("MobMasherRangeOffsetY"));
        } else if (nbt.contains("MobMasherRangeAnchorY")) {
            this.mobMasherRange$setOffsetY(nbt.getInt("MobMasherRangeAnchorY"));
        }
        if (nbt.contains("MobMasherRangeOffsetZ")) {
            this.mobMasherRange$setOffsetZ(nbt.getInt("MobMasherRangeOffsetZ"));
        } else if (nbt.contains("MobMasherRangeAnchorZ")) {
            this.mobMasherRange$setOffsetZ(nbt.getInt("MobMasherRangeAnchorZ"));
        }
    }
}
