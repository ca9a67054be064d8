/*
 * Plugin entry point that stores itself statically for task scheduling and registers the hit
 * listener.
 */
package dev.ralbenia.johnopswords;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class JohnOPSwords extends JavaPlugin {

    public static JohnOPSwords plugin;

    @Override
    public void onEnable() {
        plugin = this;
        Bukkit.getPluginManager().registerEvents(new HitListener(), this);
    }
}
