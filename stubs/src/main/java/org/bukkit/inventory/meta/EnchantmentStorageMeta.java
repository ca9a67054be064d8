// Stand-in for the server API: an enchanted book's meta, which stores enchantments to pass on.
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {

    public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        return add(stored, enchantment, level, ignoreLevelRestriction);
    }

    public Map<Enchantment, Integer> getStoredEnchants() {
        return Collections.unmodifiableMap(stored);
    }
}
