// Stand-in for the server API: a world that keeps each item dropped, entity spawned and block set.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

    private final List<Entity> entities = new ArrayList<>();
    private final List<Block> blocks = new ArrayList<>();

    public Item dropItemNaturally(Location location, ItemStack item) {
        // Drops at exactly the given point, unlike Bukkit, which scatters a natural drop slightly.
        Item dropped = new Item(location.clone(), item);
        entities.add(dropped);
        return dropped;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        Entity spawned = new Entity(type, location.clone());
        entities.add(spawned);
        return spawned;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Block> getBlocks() {
        return blocks;
    }
}
