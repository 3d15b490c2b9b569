/*
 * Keeps the game's shared arena state: a list of arena names plus two maps, one per team, from
 * player name to the arena that player is in. Every member used by the listener is static, so
 * other classes read and write the same maps without an instance; the constructor only stores the
 * plugin. Team rosters are not stored on their own but rebuilt by scanning a team map for entries
 * whose value matches the arena.
 */
package com.quatelin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class NexoArenas {
	
	public NexoMain plugin;
	public static ArrayList<String> arenas = new ArrayList<String>();
	/**
	 * Player name to arena name for the red team. leave checks this map before the blue one and
	 * removes the name from only one of them.
	 */
	public static HashMap<String, String> managerRojo = new HashMap<String, String>();
	public static HashMap<String, String> managerAzul = new HashMap<String, String>();

    public NexoArenas(NexoMain plugin) {
        this.plugin = plugin;
    }
    
    public static boolean arenaExists(String ArenaName) {
    	return arenas.contains(ArenaName);
    }
    public static void addArena(String arena) {
        if (!arenas.contains(arena)) {
            arenas.add(arena);
        }
    }
    public static boolean isPlaying(Player player) {
        if (managerRojo.containsKey(player.getName()) || managerAzul.containsKey(player.getName())) {
            return true;
        } else {
            return false;        }
    }

    public static String inArena(String nombre) {
        return managerRojo.get(nombre);
    }
    public static void leave(Player player) {
        if (managerRojo.containsKey(player.getName())) {
        	managerRojo.remove(player.getName());
        } else if (managerAzul.containsKey(player.getName())) {
        	managerAzul.remove(player.getName());
        }
    }

    public static int intTeamA(String arena) {
        return inTeamA(arena).size();
    }
    public static int intTeamR(String arena) {
        return inTeamR(arena).size();
    }
    /**
     * Names of the players of that arena in the blue team.
     */
    public static List<String> inTeamA(String arena) {
        return inTeam(managerAzul, arena);
    }
    public static List<String> inTeamR(String arena) {
        return inTeam(managerRojo, arena);
    }
    /**
     * Linear scan over every entry, so each roster or count call costs one pass over that team's
     * map. For example, the map {a→x, b→y, c→x} with arena x yields a and c, in HashMap iteration
     * order.
     */
    private static List<String> inTeam(HashMap<String, String> manager, String arena) {
        List<String> nombres = new ArrayList<String>();
        for (Map.Entry<String, String> e : manager.entrySet()) {
            if (arena.equals(e.getValue())) {
                nombres.add(e.getKey());
            }
        }
        return nombres;
    }
}
