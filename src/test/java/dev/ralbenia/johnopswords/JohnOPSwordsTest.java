/*
 * Drives the plug-in through StandInServer and checks what one hit leaves in a fresh World. The
 * plug-in is enabled once for the class. Each hit first swaps HitListener's static random for one
 * that answers the row's rolls in order. A player holding the given item then hits a cow at 0, 0,
 * 0, and the scheduler runs until no task is left. outcome reduces the world to sorted counts, and
 * the volley test checks where and on which ticks things landed.
 */
package dev.ralbenia.johnopswords;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.BiConsumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import server.StandInServer;

/** Each table row: the listener's rolls for one hit, then what the hit drops, spawns and sets, with counts. */
class JohnOPSwordsTest {

    /**
     * The instance that enablePlugin created, kept so the first test can compare it with the one
     * JohnOPSwords holds.
     */
    private static Plugin plugin;

    @BeforeAll
    static void enable() throws Exception {
        plugin = StandInServer.enablePlugin();
    }

    @Test
    void enableKeepsThePluginForScheduledTasks() {
        // Tasks need this plugin, since the scheduler's runTaskLater throws on a null plugin.
        assertSame(plugin, JohnOPSwords.plugin);
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {"19; {dropped 1 DIRT=1}", "39; {dropped 1 COBBLESTONE=1}", "49; {dropped 1 IRON_INGOT=1}",
            "69; {spawned COW=1}", "89; {spawned ZOMBIE=2}", "99 49; {spawned ARROW=99}"})
    void woodenSword(String rolls, String outcome) {
        // A row with two rolls, such as "99 49", answers two nextInt calls in turn; any later call
        // falls back to real randomness.
        assertEquals(outcome, outcome(hit(Material.WOODEN_SWORD, rolls)));
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {"19; {dropped 1 COBBLESTONE=1}", "39; {dropped 2 IRON_INGOT=1}", "49; {dropped 1 DIAMOND=1}",
            "64; {spawned CREEPER=2}", "79; {spawned ZOMBIE=5}", "89 19; {set ANVIL=49}", "99; {}"})
    void stoneSword(String rolls, String outcome) {
        // The row "99; {}" shows that a roll of 99 with a stone sword leaves the world empty.
        assertEquals(outcome, outcome(hit(Material.STONE_SWORD, rolls)));
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {"19; {dropped 10 IRON_INGOT=1}", "39; {dropped 2 DIAMOND=1}", "59; {dropped 1 GOLD_INGOT=1}",
            "64; {dropped 1 NETHERITE_SCRAP=1}", "69; {dropped 1 ENCHANTED_BOOK storing {LOOT_BONUS_MOBS=3}=1}",
            "99; {spawned CREEPER=5, spawned SKELETON=5, spawned ZOMBIE=5}"})
    void ironSword(String rolls, String outcome) {
        assertEquals(outcome, outcome(hit(Material.IRON_SWORD, rolls)));
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {"19; {dropped 1 DIAMOND=1}", "29; {dropped 5 NETHERITE_SCRAP=1}", "44; {dropped 10 GOLD_INGOT=1}",
            "49; {dropped 1 NETHERITE_BLOCK=1}", "54; {dropped 1 DIAMOND_BLOCK=1}",
            "64; {dropped 1 ENCHANTED_BOOK storing {PROTECTION_ENVIRONMENTAL=10}=1}",
            "74; {dropped 1 ENCHANTED_BOOK storing {LOOT_BONUS_MOBS=10}=1}", "79; {dropped 32 GOLDEN_APPLE=1}",
            "89; {spawned SKELETON=10, spawned WITCH=10, spawned ZOMBIE=10}", "99; {spawned PRIMED_TNT=20}"})
    void diamondSword(String rolls, String outcome) {
        assertEquals(outcome, outcome(hit(Material.DIAMOND_SWORD, rolls)));
    }

    @ParameterizedTest
    @CsvSource(delimiter = ';', value = {"19; {dropped 10 DIAMOND_BLOCK=1}", "39; {dropped 10 NETHERITE_BLOCK=1}",
            "59; {dropped 10 ENCHANTED_GOLDEN_APPLE=1}", "79; {dropped 64 DIAMOND=1}",
            "99; {dropped 1 BOW enchanted {ARROW_DAMAGE=10, ARROW_INFINITE=1}=1}"})
    void netheriteSword(String rolls, String outcome) {
        assertEquals(outcome, outcome(hit(Material.NETHERITE_SWORD, rolls)));
    }

    @Test
    void otherItemsBareHandsAndOtherDamagersDoNothing() {
        // The same roll of 99 that fires arrows from a wooden sword must do nothing for a bow or
        // an empty hand.
        assertEquals("{}", outcome(hit(Material.BOW, "99")));
        assertEquals("{}", outcome(hit(Material.AIR, "99")));
        World world = new World();
        Location at = new Location(world, 0, 0, 0);
        // The damager is a zombie rather than a Player, in a world of its own, so that world must
        // stay empty.
        Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(new Entity(EntityType.ZOMBIE, at), new Entity(EntityType.COW, at)));
        assertEquals("{}", outcome(world));
    }

    /** Arrows come three or four a tick, anvils and TNT one a tick, all 16 to 30 blocks off and 15 to 44 above the hit entity. */
    @ParameterizedTest
    @CsvSource({"WOODEN_SWORD, 99 0, '[3, 4]'", "STONE_SWORD, 89 0, [1]", "DIAMOND_SWORD, 99, [1]"})
    void volleysLandAFewATickAboveTheHitEntity(Material sword, String rolls, String counts) {
        World world = hit(sword, rolls);
        // Keyed by tick, so firstKey and lastKey give the span of ticks in which things landed.
        TreeMap<Long, Integer> perTick = new TreeMap<>();
        BiConsumer<Location, Long> land = (at, tick) -> {
            // The bounds are absolute coordinates, which works because the hit entity stands at 0,
            // 0, 0.
            assertTrue(at.getX() >= 16 && at.getX() <= 30 && at.getY() >= 15 && at.getY() <= 44 && at.getZ() >= 16 && at.getZ() <= 30, at.toString());
            perTick.merge(tick, 1, Integer::sum);
        };
        world.getEntities().forEach(entity -> land.accept(entity.getLocation(), entity.getTick()));
        world.getBlocks().forEach(block -> land.accept(block.getLocation(), block.getTick()));
        // There can be no gap: if ticks 0 to 24 saw landings, there must be 25 keys.
        assertEquals(perTick.lastKey() - perTick.firstKey() + 1, perTick.size(), "a tick with nothing landing");
        // Only the distinct per-tick counts are compared: counts of 3, 4, 4 and 3 give "[3, 4]".
        assertEquals(counts, new TreeSet<>(perTick.values()).toString());
    }

    /** One hit, in which the listener's nextInt answers the rolls given, then at random. */
    private static World hit(Material held, String rolls) {
        // "99 49" becomes [99, 49], and a single roll gives a one-element array.
        int[] values = Arrays.stream(rolls.split(" ")).mapToInt(Integer::parseInt).toArray();
        // A static field shared by every test, so each hit must set it before the server delivers
        // the event.
        HitListener.random = new Random() {
            private int next;

            @Override
            public int nextInt(int bound) {
                if (next == values.length)
                    return super.nextInt(bound);
                // Fails the test on a table roll that nextInt(bound) could never return.
                assertTrue(values[next] < bound, "roll " + values[next] + " is past nextInt(" + bound + ")");
                return values[next++];
            }
        };
        // One hit; StandInServer ticks the scheduler until it is empty, so scheduled volleys are
        // already in the world.
        return StandInServer.hit(held, 1);
    }

    private static String outcome(World world) {
        // The TreeMap keeps keys sorted, so the expected strings list kinds alphabetically, as in
        // CREEPER, SKELETON, ZOMBIE.
        Map<String, Integer> counts = new TreeMap<>();
        world.getEntities().forEach(entity -> counts.merge(StandInServer.describe(entity), 1, Integer::sum));
        // A block appears here only once its type has been set.
        world.getBlocks().forEach(block -> counts.merge("set " + block.getType(), 1, Integer::sum));
        // An empty world gives "{}".
        return counts.toString();
    }
}
