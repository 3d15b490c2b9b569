// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/** The server: its world, the players online, the event handlers and the tasks it was given. */
public class Servidor implements Server, PluginManager, BukkitScheduler, ScoreboardManager {
	final Mundo mundo = new Mundo();
	final Map<String, Jugador> jugadores = new LinkedHashMap<String, Jugador>();
	private final List<Runnable> tareas = new ArrayList<Runnable>();
	private final List<Object[]> manejadores = new ArrayList<Object[]>();
	private final PrintStream out;

	public Servidor(PrintStream out) {
		this.out = out;
	}

	/** The player of that name; one named for the first time joins, standing at 0 64 0. */
	public Jugador jugador(String nombre) {
		Jugador jugador = jugadores.get(nombre);
		if (jugador == null) {
			jugador = new Jugador(nombre, new Location(mundo, 0, 64, 0), out);
			jugadores.put(nombre, jugador);
		}
		return jugador;
	}

	public Jugador getPlayerExact(String name) {
		return jugadores.get(name);
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public ScoreboardManager getScoreboardManager() {
		return this;
	}

	public Scoreboard getNewScoreboard() {
		return new Marcador();
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventario(size, title);
	}

	/**
	 * The task is stored but never run, and delay and period are ignored, unlike Bukkit, which
	 * runs it every period ticks.
	 */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tareas.add(task);
		return tareas.size();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method metodo : listener.getClass().getMethods()) {
			EventHandler handler = metodo.getAnnotation(EventHandler.class);
			Class<?>[] parametros = metodo.getParameterTypes();
			if (handler != null && parametros.length == 1 && Event.class.isAssignableFrom(parametros[0])) {
				metodo.setAccessible(true);
				manejadores.add(new Object[] { handler.priority(), listener, metodo });
			}
		}
	}

	/** An exception from a handler is printed, and the next handler is called. */
	public void callEvent(Event event) {
		for (EventPriority prioridad : EventPriority.values()) {
			for (Object[] manejador : manejadores) {
				Method metodo = (Method) manejador[2];
				// Handlers run even on a cancelled event, since ignoreCancelled is not read,
				// unlike Bukkit.
				if (manejador[0] == prioridad && metodo.getParameterTypes()[0].isInstance(event)) {
					try {
						metodo.invoke(manejador[1], event);
					} catch (InvocationTargetException e) {
						e.getCause().printStackTrace(out);
					} catch (IllegalAccessException e) {
						e.printStackTrace(out);
					}
				}
			}
		}
	}
}
