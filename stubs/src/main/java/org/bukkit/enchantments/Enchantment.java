// Stand-in for the server API: the enchantments the plug-in names, with their normal maximum level.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL(4), LOOT_BONUS_MOBS(3), ARROW_DAMAGE(5), ARROW_INFINITE(1);

    private final int maxLevel;

    Enchantment(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
