// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class World {
    public final List<Entity> entities = new ArrayList<>();
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        // Always an ArmorStand whatever type is asked for, unlike Bukkit, which spawns the given
        // type.
        Entity entity = new ArmorStand(location);
        entities.add(entity);
        return entity;
    }
}
