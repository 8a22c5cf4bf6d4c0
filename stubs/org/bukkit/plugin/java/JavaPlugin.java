// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	public String name;
	FileConfiguration config;

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public FileConfiguration getConfig() {
		if(config == null)
		{
			config = new FileConfiguration();
			// Unlike Bukkit, this stub never reads a config.yml bundled in the plugin jar as
			// defaults.
			if(file().exists())
			{
				config.load(file());
			}
		}
		return config;
	}

	public void saveConfig() {
		getConfig().save(file());
	}

	File file() {
		return new File("plugins/" + name + "/config.yml");
	}
}
