// Stand-in for a Minecraft server: loads the plugin, then runs the README's lines.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	PluginManager pluginManager = new PluginManager();
	BukkitScheduler scheduler = new BukkitScheduler();
	HashMap<String, Material> world = new HashMap<String, Material>();
	HashMap<String, Player> players = new HashMap<String, Player>();
	Map<String, Object> description;
	JavaPlugin plugin;

	public Server() throws Exception {
		Bukkit.server = this;
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
		plugin.name = (String)description.get("name");
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine())
		{
			server.handle(in.nextLine());
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(x, y, z, world.getOrDefault(x + "," + y + "," + z, Material.AIR));
	}

	public void handle(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if(words[0].equals("block"))
		{
			world.put(words[1] + "," + words[2] + "," + words[3], Material.valueOf(words[4]));
		}
		else if(words[0].equals("join"))
		{
			players.put(words[1], new Player(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]), new HashSet<String>(Arrays.asList(words).subList(5, words.length))));
		}
		else if(words[0].equals("wait"))
		{
			scheduler.pass(Long.parseLong(words[1]) * 20);
		}
		else if(words[1].equals("press"))
		{
			Player p = players.get(words[0]);
			Block b = p.getTargetBlock(null, 100);
			PlayerInteractEvent e = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, b);
			pluginManager.callEvent(e);
			System.out.println(words[0] + (e.isCancelled() ? "'s press was cancelled" : " pressed " + b.getType() + " at " + b.getX() + "," + b.getY() + "," + b.getZ()));
		}
		else
		{
			CommandSender sender = words[0].equals("console") ? message -> System.out.println("console: " + message) : players.get(words[0]);
			for(Object name : ((Map<?, ?>)description.get("commands")).keySet())
			{
				// Only the names under commands in plugin.yml are matched here, whereas Bukkit
				// also accepts their aliases.
				if(words[1].equalsIgnoreCase("/" + name))
				{
					if(!plugin.onCommand(sender, new Command((String)name), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length)))
					{
						// When onCommand returns false, this stub echoes the typed command back,
						// whereas Bukkit sends the usage text from plugin.yml.
						sender.sendMessage(words[1]);
					}
					return;
				}
			}
		}
	}
}
