/*
 * Plugin entry point: on enable it writes the bundled default config if none exists, then routes
 * the p command to a Command executor holding this plugin.
 */
package fr.dallavan.proxitext;

import fr.dallavan.proxitext.commands.Command;

import org.bukkit.plugin.java.JavaPlugin;

public class ProxiText extends JavaPlugin {
    @Override
    public void onEnable() {
        saveDefaultConfig();
        System.out.println("Job is a successful start !");
        getCommand("p").setExecutor(new Command(this));
    }

    @Override
    public void onDisable() {
        System.out.println("Job is to stop !");
    }
}
