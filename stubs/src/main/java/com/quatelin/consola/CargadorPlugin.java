// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads one plugin jar. The server's classes (the JDK and org.bukkit) come from the console; all
 * others only from the jar, so each plugin has classes and static state of its own.
 */
public class CargadorPlugin extends URLClassLoader {
	private final PluginDescriptionFile descripcion;
	private final File carpeta;
	private final Logger registro = Logger.getAnonymousLogger();
	private JavaPlugin plugin;

	public CargadorPlugin(File jar, File base, final PrintStream out) throws IOException {
		super(new URL[] { jar.toURI().toURL() }, CargadorPlugin.class.getClassLoader());
		URL yml = findResource("plugin.yml");
		if (yml == null) {
			throw new IOException(jar + " holds no plugin.yml");
		}
		InputStream in = yml.openStream();
		descripcion = new PluginDescriptionFile(in);
		in.close();
		carpeta = new File(new File(base, "plugins"), descripcion.getName());
		registro.setUseParentHandlers(false);
		registro.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println(record.getLevel() + ": [" + descripcion.getName() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	/** Builds the main class named in plugin.yml. */
	public JavaPlugin cargar() throws ReflectiveOperationException {
		loadClass(descripcion.getMain()).getDeclaredConstructor().newInstance();
		return plugin;
	}

	/** Called by JavaPlugin's constructor: the first one is the plugin, any other is refused. */
	public void iniciar(JavaPlugin nuevo) {
		if (plugin != null) {
			throw new IllegalStateException(descripcion.getName() + " already has its JavaPlugin " + plugin.getClass().getName()
					+ "; a second one, " + nuevo.getClass().getName() + ", is refused");
		}
		plugin = nuevo;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (name.startsWith("java.") || name.startsWith("org.bukkit.")) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				loaded = findClass(name);
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}

	public PluginDescriptionFile getDescripcion() {
		return descripcion;
	}

	public File getCarpeta() {
		return carpeta;
	}

	public Logger getRegistro() {
		return registro;
	}
}
