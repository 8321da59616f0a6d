// Stand-in for a Minecraft server, written for this project: see README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit's Server, an interface the running server implements, this class loads the plug-in
 * named in plugin.yml itself and advances only as lines are fed to it.
 */
public class Server {
    public final World world = new World("world");
    public final Map<String, Player> players = new HashMap<>();
    public final JavaPlugin plugin;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Enables the plug-in of the plugin.yml on the classpath, with plugins/NAME/ under folder. */
    public Server(File folder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) name, new PluginCommand((String) name));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
        Bukkit.setServer(this);
        plugin.onEnable();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /** Carries out one typed line; false once the server has stopped. */
    public boolean line(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join" -> players.put(words[1], new Player(words[1], new Location(world, 0, 64, 0)));
            case "move" -> players.get(words[1]).location = new Location(world,
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            case "tick" -> {
                // Time passes only through these tick lines, whereas a real server runs its
                // scheduler every game tick on its own.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    scheduler.tick();
                }
            }
            case "entities" -> world.entities.forEach(System.out::println);
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            default -> {
                Player player = players.get(words[0]);
                if (line.startsWith("/")) {
                    dispatch(System.out::println, line.substring(1));
                } else if (player != null && words.length > 1 && words[1].startsWith("/")) {
                    dispatch(player, line.substring(line.indexOf('/') + 1));
                } else {
                    System.out.println("Unknown line: " + line);
                }
            }
        }
        return true;
    }

    private void dispatch(CommandSender sender, String typed) {
        String[] words = typed.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            System.out.println("Unknown command: /" + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (server.line(line == null ? "stop" : line));
    }
}
