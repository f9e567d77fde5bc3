// Stand-in for the outside API's Projectile: a projectile in flight.
package net.runelite.api;

public interface Projectile {
}
