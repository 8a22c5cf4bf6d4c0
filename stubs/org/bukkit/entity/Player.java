// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	String name;
	int x, y, z;
	Set<String> permissions;

	public Player(String name, int x, int y, int z, Set<String> permissions) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.z = z;
		this.permissions = permissions;
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	/**
	 * Both arguments are ignored: this returns the block at the player's own position, where
	 * Bukkit traces the line of sight.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		return Bukkit.getServer().getBlockAt(x, y, z);
	}
}
