// Stand-in that does the server's part for the plug-in: loads it by its plugin.yml, enables it,
// delivers a player's hits to it and runs its scheduled tasks, then prints what came of them.
package server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public final class StandInServer {

    /** Creates the main class that plugin.yml names and enables it. */
    public static Plugin enablePlugin() throws IOException, ReflectiveOperationException {
        String yml = new String(ClassLoader.getSystemResourceAsStream("plugin.yml").readAllBytes(), StandardCharsets.UTF_8);
        Matcher main = Pattern.compile("(?m)^main:\\s*(\\S+)").matcher(yml);
        if (!main.find())
            throw new IOException("plugin.yml names no main class");
        Plugin plugin = (Plugin)Class.forName(main.group(1)).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    /** A player holding the given item hits an entity at 0, 0, 0 that many times, then the server ticks until no task is left. */
    public static World hit(Material held, int hits) {
        World world = new World();
        Entity target = new Entity(EntityType.COW, new Location(world, 0, 0, 0));
        Player player = new Player(new Location(world, 0, 64, 0));
        player.getInventory().setItemInMainHand(new ItemStack(held));
        for (int i = 0; i < hits; i++)
            Bukkit.getPluginManager().callEvent(new EntityDamageByEntityEvent(player, target));
        while (Bukkit.getScheduler().tick()) {
        }
        return world;
    }

    /** Arguments: the material in the player's main hand, and how many hits (default 1). */
    public static void main(String[] args) throws Exception {
        enablePlugin();
        int hits = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        World world = hit(Material.valueOf(args[0]), hits);
        world.getEntities().forEach(entity -> System.out.println("tick " + entity.getTick() + ": " + describe(entity) + " at " + entity.getLocation()));
        for (Block block : world.getBlocks())
            System.out.println("tick " + block.getTick() + ": set " + block.getType() + " at " + block.getLocation());
        long dropped = world.getEntities().stream().filter(Item.class::isInstance).count();
        System.out.println(hits + " hits with " + args[0] + ": " + dropped + " items dropped, "
                + (world.getEntities().size() - dropped) + " entities spawned, " + world.getBlocks().size() + " blocks set");
    }

    /** What came into the world: the item dropped, with its amount and enchantments, or the entity spawned. */
    public static String describe(Entity entity) {
        if (!(entity instanceof Item))
            return "spawned " + entity.getType();
        ItemStack stack = ((Item)entity).getItemStack();
        ItemMeta meta = stack.getItemMeta();
        return "dropped " + stack.getAmount() + " " + stack.getType() + (meta.getEnchants().isEmpty() ? "" : " enchanted " + meta.getEnchants())
                + (meta instanceof EnchantmentStorageMeta ? " storing " + ((EnchantmentStorageMeta)meta).getStoredEnchants() : "");
    }
}
