// Stand-in for the server API: the enchantments on an item, and those a book stores.
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {

    Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    Map<Enchantment, Integer> stored = new LinkedHashMap<>();

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return add(enchants, enchantment, level, ignoreLevelRestriction);
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(enchants);
    }

    /** Refuses a level past the enchantment's maximum unless the restriction is ignored. */
    static boolean add(Map<Enchantment, Integer> to, Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // Bukkit also refuses a level below the enchantment's start level.
        if (!ignoreLevelRestriction && level > enchantment.getMaxLevel())
            return false;
        to.put(enchantment, level);
        return true;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta)super.clone();
            copy.enchants = new LinkedHashMap<>(enchants);
            copy.stored = new LinkedHashMap<>(stored);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
