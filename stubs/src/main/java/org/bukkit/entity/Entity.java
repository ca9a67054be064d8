// Stand-in for the server API: an entity at a location, with the tick it came into its world.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Entity {

    private final EntityType type;
    private final Location location;
    private final long tick = Bukkit.getScheduler().getCurrentTick();

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    /** Null for players and dropped items, whose types the plug-in never names. */
    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    public long getTick() {
        return tick;
    }
}
