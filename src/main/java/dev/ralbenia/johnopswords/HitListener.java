/*
 * Rolls a random reward or hazard each time a player damages an entity, with the table chosen by
 * the type of item in the player's main hand. The handler draws one number in 0–99 and walks
 * ascending thresholds, so each band of that number selects one outcome. An outcome either drops
 * an item at the victim, spawns mobs there, or schedules a run of plugin tasks that spawn arrows,
 * place anvils or spawn primed TNT around the victim over later ticks. The scheduled tasks depend
 * on the static plugin reference set when the plugin is enabled, and they draw from the same
 * static generator as the handler.
 */
package dev.ralbenia.johnopswords;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class HitListener implements Listener {

    /**
     * Shared by the handler and by every scheduled task, so draws made later inside tasks advance
     * the same sequence.
     */
    public static Random random = new Random();

    @EventHandler
    public void onHit(EntityDamageByEntityEvent event) {
        // Damage dealt by any entity that is not a player is ignored.
        if(event.getDamager() instanceof Player) {
            Player player = (Player)event.getDamager();
            // An empty hand or any item type without a case below falls through the switch, so
            // nothing happens.
            Material material = player.getInventory().getItemInMainHand().getType();

            // Bounds are 0 to 99, so each threshold gap below is a percentage; for the wooden
            // sword, 37 fails the checks for 20 and 40 and gets iron, since 37 is below 50.
            int randomNumber = random.nextInt(100);

            // Every outcome is centred on the victim; scheduled tasks capture this Location and
            // clone it, because Location.add changes the object it is called on.
            Location dropLocation = event.getEntity().getLocation();
            World world = dropLocation.getWorld();
            switch (material) {

                case WOODEN_SWORD:
                    // Bands are 20% dirt, 20% cobblestone, 10% iron, 20% cow, 20% two zombies and
                    // 10% arrows.
                    if (randomNumber < 20) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.DIRT));
                    } else if (randomNumber < 40) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.COBBLESTONE));
                    } else if(randomNumber < 50) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.IRON_INGOT));
                    } else if(randomNumber < 70) {
                        world.spawnEntity(dropLocation, EntityType.COW);
                    } else if(randomNumber < 90) {
                        for(int i = 0; i < 2; i++)
                            world.spawnEntity(dropLocation, EntityType.ZOMBIE);

                    } else if(randomNumber < 100) {
                        // Between 50 and 99 arrows, inclusive.
                        int size = 50 + random.nextInt(50);
                        // Kept as a double and truncated when scheduled, so about three or four
                        // arrows share each tick: steps 0, 0.3, 0.6 and 0.9 all run at tick 0, and
                        // 99 arrows finish by tick 29.
                        double delay = 0;
                        for(int i = 0; i < size; i++) {
                            BukkitRunnable run = new BukkitRunnable() {
                                @Override
                                public void run() {
                                    Location location = dropLocation.clone();
                                    // The x and z offsets are each 16 to 30 blocks and the y
                                    // offset is 15 to 44 blocks, so every arrow starts above the
                                    // victim and off to the same side.
                                    world.spawnEntity(location.add(30 - random.nextInt(15), random.nextInt(30) + 15, 30 - random.nextInt(15)), EntityType.ARROW);
                                }
                            };
                            // The delay is counted in server ticks, and this call needs the plugin
                            // instance stored in onEnable.
                            run.runTaskLater(JohnOPSwords.plugin, (long)delay);
                            delay += .3;
                        }
                    }
                    break;

                case STONE_SWORD:
                    // Bands are 20% cobblestone, 20% two iron, 10% diamond, 15% two creepers, 15%
                    // five zombies and 10% anvils; draws of 90 to 99 match no branch and produce
                    // nothing.
                    if(randomNumber < 20) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.COBBLESTONE));
                    } else if(randomNumber < 40) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.IRON_INGOT, 2));
                    } else if(randomNumber < 50) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.DIAMOND));
                    } else if(randomNumber < 65) {
                        for(int i = 0; i < 2; i++)
                            world.spawnEntity(dropLocation, EntityType.CREEPER);
                    } else if(randomNumber < 80) {
                        for(int i = 0; i < 5; i++)
                            world.spawnEntity(dropLocation, EntityType.ZOMBIE);
                    } else if(randomNumber < 90) {
                        // Between 30 and 49 anvils, placed one per tick.
                        int size = 30 + random.nextInt(20);
                        long delay = 0;
                        for(int i = 0; i < size; i++) {
                            BukkitRunnable run = new BukkitRunnable() {
                                @Override
                                public void run() {
                                    Location location = dropLocation.clone();
                                    // Uses the same offset ranges as the arrows and overwrites
                                    // whatever block is at that spot.
                                    location.add(30 - random.nextInt(15), random.nextInt(30) + 15, 30 - random.nextInt(15)).getBlock().setType(Material.ANVIL);
                                }
                            };
                            run.runTaskLater(JohnOPSwords.plugin, delay);
                            delay++;
                        }
                    }
                    break;

                case IRON_SWORD:
                    // Bands are 20% ten iron, 20% two diamonds, 20% gold, 5% netherite scrap, 5%
                    // Looting III book and 30% mobs.
                    if(randomNumber < 20) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.IRON_INGOT, 10));
                    } else if(randomNumber < 40) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.DIAMOND, 2));
                    } else if(randomNumber < 60) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.GOLD_INGOT));
                    } else if(randomNumber < 65) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.NETHERITE_SCRAP));
                    } else if(randomNumber < 70) {
                        ItemStack looting3 = new ItemStack(Material.ENCHANTED_BOOK);
                        // A book's enchantments go into stored-enchantment meta, not onto the
                        // item, which is why this cast is needed.
                        EnchantmentStorageMeta lootingbook = (EnchantmentStorageMeta)looting3.getItemMeta();
                        lootingbook.addStoredEnchant(Enchantment.LOOT_BONUS_MOBS, 3, true);
                        looting3.setItemMeta(lootingbook);
                        world.dropItemNaturally(dropLocation, looting3);
                    } else if(randomNumber < 100) {
                        // Fifteen mobs in all, five of each type.
                        for(int i = 0; i < 5; i++) {
                            world.spawnEntity(dropLocation, EntityType.ZOMBIE);
                            world.spawnEntity(dropLocation, EntityType.SKELETON);
                            world.spawnEntity(dropLocation, EntityType.CREEPER);
                        }
                    }
                    break;

                case DIAMOND_SWORD:
                    // Bands are 20% diamond, 10% scrap, 15% gold, 5% netherite block, 5% diamond
                    // block, 10% Protection X book, 10% Looting X book, 5% golden apples, 10% mobs
                    // and 10% TNT.
                    if (randomNumber < 20) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.DIAMOND));
                    } else if (randomNumber < 30) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.NETHERITE_SCRAP, 5));
                    } else if (randomNumber < 45) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.GOLD_INGOT, 10));
                    } else if(randomNumber < 50) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.NETHERITE_BLOCK));
                    } else if(randomNumber < 55) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.DIAMOND_BLOCK));
                    } else if(randomNumber < 65) {
                        ItemStack protection10 = new ItemStack(Material.ENCHANTED_BOOK);
                        EnchantmentStorageMeta protectionbook = (EnchantmentStorageMeta)protection10.getItemMeta();
                        // The final true lets the level go above the game's normal maximum, so
                        // level 10 is kept.
                        protectionbook.addStoredEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 10, true);
                        protection10.setItemMeta(protectionbook);
                        world.dropItemNaturally(dropLocation, protection10);
                    } else if(randomNumber < 75) {
                        ItemStack looting10 = new ItemStack(Material.ENCHANTED_BOOK);
                        EnchantmentStorageMeta lootingbook = (EnchantmentStorageMeta)looting10.getItemMeta();
                        lootingbook.addStoredEnchant(Enchantment.LOOT_BONUS_MOBS, 10, true);
                        looting10.setItemMeta(lootingbook);
                        world.dropItemNaturally(dropLocation, looting10);
                    } else if(randomNumber < 80) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.GOLDEN_APPLE, 32));
                    } else if(randomNumber < 90) {
                        // Thirty mobs in all, ten of each type.
                        for(int i = 0; i < 10; i++) {
                            world.spawnEntity(dropLocation, EntityType.ZOMBIE);
                            world.spawnEntity(dropLocation, EntityType.SKELETON);
                            world.spawnEntity(dropLocation, EntityType.WITCH);
                        }
                    } else if(randomNumber < 100) {
                        // Twenty primed TNT, one per tick over ticks 0 to 19, at the same offsets
                        // as the arrows.
                        long delay = 0;
                        for(int i = 0; i < 20; i++) {
                            BukkitRunnable run = new BukkitRunnable() {
                                @Override
                                public void run() {
                                    Location location = dropLocation.clone();
                                    world.spawnEntity(location.add(30 - random.nextInt(15), random.nextInt(30) + 15, 30 - random.nextInt(15)), EntityType.PRIMED_TNT);
                                }
                            };
                            run.runTaskLater(JohnOPSwords.plugin, delay);
                            delay++;
                        }
                    }
                    break;

                case NETHERITE_SWORD:
                    // Five 20% bands, so every draw yields an item.
                    if(randomNumber < 20) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.DIAMOND_BLOCK, 10));
                    } else if(randomNumber < 40) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.NETHERITE_BLOCK, 10));
                    } else if(randomNumber < 60) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.ENCHANTED_GOLDEN_APPLE, 10));
                    } else if(randomNumber < 80) {
                        world.dropItemNaturally(dropLocation, new ItemStack(Material.DIAMOND, 64));
                    } else if(randomNumber < 100) {
                        ItemStack power10 = new ItemStack(Material.BOW);
                        // A bow takes plain ItemMeta, and addEnchant places Power 10 and Infinity
                        // on the bow itself, with the true flag allowing the level above the usual
                        // cap.
                        ItemMeta powerbow = power10.getItemMeta();
                        powerbow.addEnchant(Enchantment.ARROW_DAMAGE, 10, true);
                        powerbow.addEnchant(Enchantment.ARROW_INFINITE, 1, true);
                        power10.setItemMeta(powerbow);
                        world.dropItemNaturally(dropLocation, power10);
                    }
                    break;
            }
        }
    }
}
