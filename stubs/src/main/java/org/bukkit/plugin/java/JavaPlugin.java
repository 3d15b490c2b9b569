// Stand-in for the Bukkit API, which no registry serves: only the members the plugins call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import com.quatelin.consola.CargadorPlugin;

/**
 * A plugin's main class. Only the plugin's own class loader makes one, and only one: building a
 * second JavaPlugin in the same plugin throws, and the plugin is not loaded.
 */
public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private final CargadorPlugin loader;
	private FileConfiguration config;

	public JavaPlugin() {
		ClassLoader classLoader = getClass().getClassLoader();
		if (!(classLoader instanceof CargadorPlugin)) {
			throw new IllegalStateException("JavaPlugin requires the server's plugin class loader");
		}
		loader = (CargadorPlugin) classLoader;
		loader.iniciar(this);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public PluginDescriptionFile getDescription() {
		return loader.getDescripcion();
	}

	public File getDataFolder() {
		return loader.getCarpeta();
	}

	public Logger getLogger() {
		return loader.getRegistro();
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** A file of the plugin's jar, or null. */
	public InputStream getResource(String filename) {
		URL url = loader.findResource(filename);
		try {
			return url == null ? null : url.openStream();
		} catch (IOException e) {
			return null;
		}
	}

	/** config.yml of the data folder, over the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
			InputStream defaults = getResource("config.yml");
			if (defaults != null) {
				config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}

	/** Copies a file of the jar into the data folder; a file already there stays unless replace. */
	public void saveResource(String resourcePath, boolean replace) {
		InputStream in = getResource(resourcePath);
		if (in == null) {
			throw new IllegalArgumentException("The jar has no " + resourcePath);
		}
		File out = new File(getDataFolder(), resourcePath);
		try {
			if (replace || !out.exists()) {
				out.getParentFile().mkdirs();
				Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			in.close();
		} catch (IOException e) {
			getLogger().severe("Could not save " + resourcePath + ": " + e);
		}
	}
}
