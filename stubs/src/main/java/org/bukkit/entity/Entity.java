// Stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    public Location location;
    public String customName;
    public boolean visible = true, customNameVisible, gravity = true, invulnerable;

    public Entity(Location location) {
        this.location = location;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    public void setGravity(boolean flag) {
        gravity = flag;
    }

    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    /**
     * Returns nothing and always moves; Bukkit's teleport returns a boolean telling whether it
     * succeeded.
     */
    public void teleport(Location to) {
        location = to;
    }

    public void remove() {
        location.world.entities.remove(this);
    }

    @Override
    public String toString() {
        return customName + " " + location.x + " " + location.y + " " + location.z + " visible=" + visible
                + " nameVisible=" + customNameVisible + " gravity=" + gravity + " invulnerable=" + invulnerable;
    }
}
