// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

public class Location {
    public final World world;
    public double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }
}
