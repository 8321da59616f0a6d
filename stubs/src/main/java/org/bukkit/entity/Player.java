// Stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    public Location location;
    private final String name;

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    /**
     * Records and prints the message instead of sending it to a connected client as Bukkit does.
     */
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public World getWorld() {
        return location.world;
    }

    public Location getLocation() {
        return new Location(location.world, location.x, location.y, location.z);
    }
}
