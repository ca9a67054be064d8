// Stand-in for the server API: a block that its world records once its type is set.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class Block {

    private final Location location;
    private Material type = Material.AIR;
    private long tick;

    public Block(Location location) {
        this.location = location;
    }

    public void setType(Material type) {
        this.type = type;
        tick = Bukkit.getScheduler().getCurrentTick();
        location.getWorld().getBlocks().add(this);
    }

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }

    /** The tick the type was set in. */
    public long getTick() {
        return tick;
    }
}
