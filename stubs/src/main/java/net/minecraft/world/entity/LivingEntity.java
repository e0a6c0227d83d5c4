// Stand-in for Minecraft's living entity: a named position that can be killed.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    public final String name;
    private final Vec3 position;
    private boolean alive = true;

    public LivingEntity(String name, Vec3 position) {
        this.name = name;
        this.position = position;
    }

    public Vec3 position() {
        return position;
    }

    public double distanceToSqr(Vec3 to) {
        return position.distanceToSqr(to);
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * Only clears the flag here, whereas Minecraft's kill deals damage, so death handling runs.
     */
    public void kill() {
        alive = false;
    }
}
