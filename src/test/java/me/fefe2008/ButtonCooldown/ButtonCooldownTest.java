/*
 * Runs the ButtonCooldown plugin through the stub Server by feeding it script lines, and compares
 * everything printed to standard output with the expected text. Before each test the config file
 * is deleted. A fresh server then holds one stone button at 0,64,3, and two players stand on it:
 * Alice with ButtonCooldown.create and Bob with no permissions. restart() builds a new server, so
 * the plugin rereads its config from disk. run() clears the captured output first, so each
 * assertion sees only that call's output.
 */
package me.fefe2008.ButtonCooldown;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class ButtonCooldownTest {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	File config = new File("plugins/ButtonCooldown/config.yml");
	Server server;
	/**
	 * These are the text after a player's name: ": " from Player.sendMessage, then the section
	 * sign plus a (green) or c (red), as the stub ChatColor prints them.
	 */
	String green = ": \u00a7a[ButtonCooldown] ", red = ": \u00a7c[ButtonCooldown] ";
	/**
	 * These are the expected lines for one press by Bob that goes through and one that is refused.
	 */
	String pressed = "Bob pressed STONE_BUTTON at 0,64,3\n", cancelled = "Bob" + red + "This Button is on cooldown!\nBob's press was cancelled\n";

	@Before
	public void start() throws Exception {
		// This removes any buttons a previous test saved, so each test starts with no cooldowns.
		config.delete();
		// Autoflush makes every println land in the buffer before run() reads it.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		restart();
	}

	void restart() throws Exception {
		server = new Server();
		run("block 0 64 3 STONE_BUTTON", "join Alice 0 64 3 ButtonCooldown.create", "join Bob 0 64 3");
	}

	String run(String... lines) throws Exception {
		out.reset();
		for(String line : lines)
		{
			server.handle(line);
		}
		return out.toString("UTF-8");
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(config.toPath()), "UTF-8");
	}

	@Test
	public void enableWritesConfigAndKeepsIt() throws Exception {
		// With no file present, enabling the plugin saves an empty map.
		assertEquals("{}\n", config());
		run("Alice /ButtonCooldown create 5");
		// A new server reloads the plugin, which shows that the saved button survives a reload
		// from disk.
		restart();
		assertEquals("0,64,3:\n  Enabled: true\n  Time: 5\n", config());
		assertEquals(pressed + cancelled, run("Bob press", "Bob press"));
	}

	@Test
	public void createAddsButtonThenChangesOnlyTime() throws Exception {
		assertEquals("Alice" + green + "Success! Button has been added with a cooldown of 5 seconds!\n", run("Alice /ButtonCooldown create 5"));
		// Enabled is set to false by hand, so the next create must keep that flag and change only
		// Time.
		Files.write(config.toPath(), "0,64,3: {Enabled: false, Time: 5}".getBytes());
		restart();
		// The lower-case command still matches, because Server compares command names with
		// equalsIgnoreCase.
		assertEquals("Alice" + green + "Success! You set the Cooldown of the Button to 7 seconds!\n", run("Alice /buttoncooldown create 7"));
		assertEquals("0,64,3:\n  Enabled: false\n  Time: 7\n", config());
	}

	@Test
	public void cooldownCancelsPressesUntilItsTimeHasPassed() throws Exception {
		run("Alice /ButtonCooldown create 5");
		assertEquals(pressed + cancelled, run("Bob press", "Bob press"));
		// wait 4 passes 80 ticks, which is still short of the 100 ticks that 5 seconds make.
		assertEquals(cancelled, run("wait 4", "Bob press"));
		// One more second brings the total to 100 ticks, so the press goes through again.
		assertEquals(pressed, run("wait 1", "Bob press"));
	}

	@Test
	public void createErrorPaths() throws Exception {
		for(String args : new String[] {"", " create", " create five", " create 5 5", " delete 5", " foo x"})
		{
			assertEquals("Alice" + red + "Wrong Usage! Usage: /ButtonCooldown Create <CooldownInSeconds>\n", run("Alice /ButtonCooldown" + args));
		}
		assertEquals("console: Cannot use this from console!\n", run("console /ButtonCooldown create 5"));
		// Bob lacks ButtonCooldown.create, and the plugin prints nothing for him.
		assertEquals("", run("Bob /ButtonCooldown create 5"));
		// Replacing the button with plain stone makes Alice's target block invalid.
		assertEquals("Alice" + red + "ERROR! You have to be looking at a Stone or Wood Button in order to run this command!\n", run("block 0 64 3 STONE", "Alice /ButtonCooldown create 5"));
	}

	@Test
	public void bypassGoesThroughWithoutRestartingCooldown() throws Exception {
		// Carol joins 3 seconds into the cooldown that Bob's press started.
		run("Alice /ButtonCooldown create 5", "Bob press", "wait 3", "join Carol 0 64 3 ButtonCooldown.bypass");
		assertEquals("Carol" + green + "You bypassed a Button cooldown!\nCarol pressed STONE_BUTTON at 0,64,3\n" + cancelled, run("Carol press", "Bob press"));
		// The cooldown still ends 5 seconds after Bob's first press, so Carol's bypass did not
		// restart it.
		assertEquals(pressed, run("wait 2", "Bob press"));
	}

	@Test
	public void otherButtonsAndBlocksLeftAlone() throws Exception {
		// Without create, no press is ever cancelled.
		assertEquals(pressed + pressed, run("Bob press", "Bob press"));
		run("Alice /ButtonCooldown create 5", "block 0 64 3 STONE");
		assertEquals("Bob pressed STONE at 0,64,3\nBob pressed STONE at 0,64,3\n", run("Bob press", "Bob press"));
	}
}
