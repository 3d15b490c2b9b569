// Part of the console that stands in for the Minecraft server (see README): no registry serves one.
package com.quatelin.consola;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/** A scoreboard with its objectives and teams, each holding what is set on it. */
public class Marcador implements Scoreboard {
	private final Map<String, Objetivo> objetivos = new LinkedHashMap<String, Objetivo>();
	private final Map<String, Equipo> equipos = new LinkedHashMap<String, Equipo>();

	public Objective registerNewObjective(String name, String criteria) {
		if (objetivos.containsKey(name)) {
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		}
		Objetivo objetivo = new Objetivo(name);
		objetivos.put(name, objetivo);
		return objetivo;
	}

	public Team registerNewTeam(String name) {
		if (equipos.containsKey(name)) {
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		}
		Equipo equipo = new Equipo();
		equipos.put(name, equipo);
		return equipo;
	}

	public Objective getObjective(DisplaySlot slot) {
		for (Objetivo objetivo : objetivos.values()) {
			if (objetivo.ranura == slot) {
				return objetivo;
			}
		}
		return null;
	}

	static class Objetivo implements Objective {
		private String titulo;
		DisplaySlot ranura;

		Objetivo(String nombre) {
			titulo = nombre;
		}

		public String getDisplayName() {
			return titulo;
		}

		public void setDisplayName(String displayName) {
			titulo = displayName;
		}

		/**
		 * Several objectives can hold one slot here, and getObjective returns the first
		 * registered, whereas Bukkit keeps one objective per slot, the last one set.
		 */
		public void setDisplaySlot(DisplaySlot slot) {
			ranura = slot;
		}
	}

	static class Equipo implements Team {
		private boolean fuegoAmigo = true;

		public void setAllowFriendlyFire(boolean enabled) {
			fuegoAmigo = enabled;
		}
	}
}
