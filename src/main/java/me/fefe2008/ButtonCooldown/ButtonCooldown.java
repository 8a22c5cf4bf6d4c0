/*
 * Registers stone and wooden buttons with a cooldown in seconds and then blocks repeat presses on
 * them until that cooldown runs out. The command handler writes each button into the plugin config
 * under an "x,y,z" key with Enabled and Time subkeys. The interact listener reads those keys, puts
 * the button's key into the in-memory Cooldown list and schedules a sync task that takes it out
 * again. onEnable must run first so the listener is registered and the config exists.
 */
package me.fefe2008.ButtonCooldown;

import java.util.ArrayList;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class ButtonCooldown extends JavaPlugin implements Listener {
	
	// "x,y,z" keys of buttons that are currently on cooldown
	ArrayList<String>Cooldown = new ArrayList<String>();
	
	public void onEnable() {
		// The same instance is both plugin and listener, so it is passed twice, and this is what
		// makes onPress receive PlayerInteractEvents.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		loadConfiguration();
	}
	
	public void loadConfiguration() {
		// With copyDefaults on, values set through addDefault are written out by saveConfig, which
		// the create command relies on for new buttons.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * Succeeds only when parseInt accepts the whole string, e.g. "10" and "-5" give true, while
	 * "10s" and "99999999999" (beyond int range) give false.
	 */
	public static boolean isInt(String s) {
		try 
		{
			Integer.parseInt(s);
		} catch(NumberFormatException nfe)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Always returns true, so Bukkit never prints its own usage text, and every branch below also
	 * needs the ButtonCooldown.create permission.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
		if(sender instanceof Player) 
		{
			Player p = (Player)sender;
			if(cmd.getName().equalsIgnoreCase("ButtonCooldown") && p.hasPermission("ButtonCooldown.create") && args.length == 2)
			{
				if(args[0].equalsIgnoreCase("create") && isInt(args[1]))
				{
					int seconds = Integer.parseInt(args[1]);
					// A null set makes only air see-through, and the block is looked up within 100
					// blocks of the player.
					if(p.getTargetBlock((Set<Material>)null, 100).getType() == Material.STONE_BUTTON || p.getTargetBlock((Set<Material>)null, 100).getType() == Material.WOOD_BUTTON)
					{
						// A button at 10,64,-3 gives the key "10,64,-3", and an unknown key gets
						// Enabled=true plus Time, while a known one only has Time replaced.
						if(!getConfig().contains(p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getX() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getY() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getZ()))
						{
							getConfig().addDefault(p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getX() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getY() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getZ()  + ".Enabled", true);
							getConfig().addDefault(p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getX() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getY() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getZ()  + ".Time", seconds);
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "[ButtonCooldown] Success! Button has been added with a cooldown of " + args[1] + " seconds!");
						}
						else if(getConfig().contains(p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getX() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getY() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getZ()))
						{
							getConfig().set(p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getX() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getY() + "," + p.getTargetBlock((Set<Material>)null, 100).getLocation().getBlock().getZ()  + ".Time", seconds);
							saveConfig();
							p.sendMessage(ChatColor.GREEN + "[ButtonCooldown] Success! You set the Cooldown of the Button to " + args[1] + " seconds!");
						}
					}
					else if(p.getTargetBlock((Set<Material>)null, 100).getType() != Material.STONE_BUTTON || p.getTargetBlock((Set<Material>)null, 100).getType() == Material.WOOD_BUTTON)
					{
						p.sendMessage(ChatColor.RED + "[ButtonCooldown] ERROR! You have to be looking at a Stone or Wood Button in order to run this command!");
					}
				}
				else if(!isInt(args[1]))
				{
					p.sendMessage(ChatColor.RED + "[ButtonCooldown] Wrong Usage! Usage: /ButtonCooldown Create <CooldownInSeconds>");
				}
			}
			 // These checks run after the branch above, one for each wrong argument count, and the
			 // last covers two arguments where the first word is not "create" but the second is a
			 // number.
			 if(cmd.getName().equalsIgnoreCase("ButtonCooldown") && p.hasPermission("ButtonCooldown.create") && args.length == 0)
			 {
				 p.sendMessage(ChatColor.RED + "[ButtonCooldown] Wrong Usage! Usage: /ButtonCooldown Create <CooldownInSeconds>");
			 }
			 if(cmd.getName().equalsIgnoreCase("ButtonCooldown") && p.hasPermission("ButtonCooldown.create") && args.length == 1)
			 {
				 p.sendMessage(ChatColor.RED + "[ButtonCooldown] Wrong Usage! Usage: /ButtonCooldown Create <CooldownInSeconds>");
			 }
			 if(cmd.getName().equalsIgnoreCase("ButtonCooldown") && p.hasPermission("ButtonCooldown.create") && args.length > 2)
			 {
				 p.sendMessage(ChatColor.RED + "[ButtonCooldown] Wrong Usage! Usage: /ButtonCooldown Create <CooldownInSeconds>");
			 }
			 if(cmd.getName().equalsIgnoreCase("ButtonCooldown") && p.hasPermission("ButtonCooldown.create") && args.length == 2 && !args[0].equalsIgnoreCase("create") && isInt(args[1]))
			 {
				 p.sendMessage(ChatColor.RED + "[ButtonCooldown] Wrong Usage! Usage: /ButtonCooldown Create <CooldownInSeconds>");
			 }
		}
		else
		{
			// Only players can aim at a button, so other senders get just this message.
			sender.sendMessage("Cannot use this from console!");
		}
		return true;
	}
	
	@EventHandler
	public void onPress(PlayerInteractEvent e)
	{
		// Left clicks and air clicks fall through untouched.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			if(e.getClickedBlock().getType() == Material.STONE_BUTTON || e.getClickedBlock().getType() == Material.WOOD_BUTTON)
			{
				// getBoolean returns false for a missing path, so buttons never registered are
				// ignored.
				if(getConfig().getBoolean(e.getClickedBlock().getLocation().getBlock().getX() + "," + e.getClickedBlock().getLocation().getBlock().getY() + "," + e.getClickedBlock().getLocation().getBlock().getZ()  + ".Enabled"))
				{
					// A first press is left uncancelled, and its key starts the cooldown.
					if(!Cooldown.contains(e.getClickedBlock().getLocation().getBlock().getX() + "," + e.getClickedBlock().getLocation().getBlock().getY() + "," + e.getClickedBlock().getLocation().getBlock().getZ()))
					{
						Cooldown.add(e.getClickedBlock().getLocation().getBlock().getX() + "," + e.getClickedBlock().getLocation().getBlock().getY() + "," + e.getClickedBlock().getLocation().getBlock().getZ());
						// release the button again after its configured time (seconds converted to ticks)
						Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
							   @Override
							   public void run() {
								   if(Cooldown.contains(e.getClickedBlock().getLocation().getBlock().getX() + "," + e.getClickedBlock().getLocation().getBlock().getY() + "," + e.getClickedBlock().getLocation().getBlock().getZ()))
						           {
						             Cooldown.remove(e.getClickedBlock().getLocation().getBlock().getX() + "," + e.getClickedBlock().getLocation().getBlock().getY() + "," + e.getClickedBlock().getLocation().getBlock().getZ());
						           }
							   }
						}, getConfig().getInt(e.getClickedBlock().getLocation().getBlock().getX() + "," + e.getClickedBlock().getLocation().getBlock().getY() + "," + e.getClickedBlock().getLocation().getBlock().getZ()  + ".Time") * 20);
					}
					else
					{
						// While the key is listed, players with ButtonCooldown.bypass may press
						// anyway and no new timer starts.
						if(e.getPlayer().hasPermission("ButtonCooldown.bypass") && Cooldown.contains(e.getClickedBlock().getLocation().getBlock().getX() + "," + e.getClickedBlock().getLocation().getBlock().getY() + "," + e.getClickedBlock().getLocation().getBlock().getZ()))
						{
							e.setCancelled(false);
							e.getPlayer().sendMessage(ChatColor.GREEN + "[ButtonCooldown] You bypassed a Button cooldown!");
						}
						else if(!e.getPlayer().hasPermission("ButtonCooldown.bypass") && Cooldown.contains(e.getClickedBlock().getLocation().getBlock().getX() + "," + e.getClickedBlock().getLocation().getBlock().getY() + "," + e.getClickedBlock().getLocation().getBlock().getZ()))
						{
							// Cancelling the interaction stops the button from being activated.
							e.setCancelled(true);
							e.getPlayer().sendMessage(ChatColor.RED + "[ButtonCooldown] This Button is on cooldown!");
						}
					}
				}
				else
				{
					return;
				}
			}
			else
			{
				return;
			}
		}
	}

}
