// Stand-in for org.bukkit.event.entity.CreatureSpawnEvent of the Bukkit API: only its cancel flag is read.
package org.bukkit.event.entity;

import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
}
