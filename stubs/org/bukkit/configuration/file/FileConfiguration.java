// Stand-in for the Bukkit API, with SnakeYAML for the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
	Map<String, Object> values = new LinkedHashMap<String, Object>(), defaults = new LinkedHashMap<String, Object>();
	boolean copyDefaults;

	/**
	 * This returns the configuration itself, where Bukkit returns a separate options object;
	 * chaining works here because copyDefaults also returns this.
	 */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public void addDefault(String path, Object value) {
		put(defaults, path, value);
	}

	public void set(String path, Object value) {
		put(values, path, value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		return get(path) instanceof Number ? ((Number)get(path)).intValue() : 0;
	}

	Object get(String path) {
		Object value = values, fallback = defaults;
		for(String key : path.split("\\."))
		{
			value = value instanceof Map ? ((Map<String, Object>)value).get(key) : null;
			fallback = fallback instanceof Map ? ((Map<String, Object>)fallback).get(key) : null;
		}
		return value != null ? value : fallback;
	}

	static void put(Map<String, Object> section, String path, Object value) {
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++)
		{
			section = (Map<String, Object>)section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		section.put(keys[keys.length - 1], value);
	}

	static Object merge(Object fallback, Object value) {
		if(!(fallback instanceof Map && value instanceof Map))
		{
			return value;
		}
		Map<String, Object> merged = new LinkedHashMap<String, Object>((Map<String, Object>)fallback);
		((Map<String, Object>)value).forEach((key, inner) -> merged.put(key, merge(merged.get(key), inner)));
		return merged;
	}

	public void load(File file) {
		try(FileReader reader = new FileReader(file))
		{
			values = new Yaml().load(reader);
		} catch(IOException e)
		{
			// Bukkit's load declares checked exceptions, including InvalidConfigurationException,
			// while this stub wraps I/O errors in an unchecked one.
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(FileWriter writer = new FileWriter(file))
		{
			new Yaml(options).dump(copyDefaults ? merge(defaults, values) : values, writer);
		} catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
