// Stand-in for the server API: the entity types the plug-in names.
package org.bukkit.entity;

public enum EntityType {
    COW, ZOMBIE, SKELETON, CREEPER, WITCH, ARROW, PRIMED_TNT
}
