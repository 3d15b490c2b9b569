/*
 * Drives the Nexus plugin, with one arena kept under top-level config keys, through console
 * sessions and checks its chat lines, look reports and YAML files. Most tests build the arena in
 * one session and play in a second, so the game reads the config that the admin commands wrote.
 * Team assignment is not fixed. Tests therefore read each player's team from the output and derive
 * the expected spawn, rosters, sign counts and winner from it.
 */
package com.quatelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.quatelin.consola.Consola;

public class NexusUnaArenaTest {
	/**
	 * Prefix the plugin puts before most replies; help menu lines come without it.
	 */
	private static final String P = "§5§l[Nexus] ";
	/** Lobby 5 70 5, red spawn 10 65 10 over its core, blue spawn -10 65 -10 over its core. */
	private static final String[] ARENA = { "Ana op", "Ana at 5 70 5", "Ana /nexus admin lobby", "Ana at 10 65 10",
			"Ana /nexus admin spawn rojo", "Ana /nexus admin core rojo", "Ana at -10 65 -10",
			"Ana /nexus admin spawn azul", "Ana /nexus admin core azul" };

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private String sesion(String... lineas) throws IOException {
		return Consola.sesion(carpeta.getRoot(), new File(System.getProperty("plugin.jar")), lineas);
	}

	/** The arena in one session, then the lines in the next one. */
	private String partida(String... lineas) throws IOException {
		// Both sessions use the same temporary folder, so the second starts from the config.yml
		// the first one wrote.
		sesion(ARENA);
		return sesion(lineas);
	}

	/**
	 * True if the output holds, at any point, the join line naming red for this player.
	 */
	private static boolean rojo(String salida, String jugador) {
		return salida.contains("[" + jugador + "] " + P + "§eYou are in the team: §c§lRED");
	}

	private static String spawn(boolean rojo) {
		return rojo ? " at 10 65 10" : " at -10 65 -10";
	}

	@Test
	public void enablingWritesTheConfigAndTheDefaultMessages() throws IOException {
		sesion();
		File nexus = new File(carpeta.getRoot(), "plugins/Nexus");
		assertTrue(new File(nexus, "config.yml").exists());
		YamlConfiguration mensajes = YamlConfiguration.loadConfiguration(new File(nexus, "messages.yml"));
		assertEquals(13, mensajes.getKeys(false).size());
		assertEquals("&9&lAZUL &e&lHAS WON!", mensajes.getString("BlueWon"));
	}

	@Test
	public void menuHelpAndAnUnknownSubcommand() throws IOException {
		String salida = sesion("Ana /nexus", "Ana /nexus help", "Ana /nexus dance");
		assertTrue(salida.contains("[Ana]                §fCreator: §bmapmaker"));
		assertTrue(salida.contains("[Ana]                §fEnter the game: §b/nexus play"));
		assertTrue(salida.contains("[Ana] " + P + "§cThis command does not exist."));
	}

	@Test
	public void adminCommandsWriteTheConfigWithTheCoreUnderTheAdminsFeet() throws IOException {
		String salida = sesion(ARENA);
		// The admin stood at Y 65 for both core commands, yet each core is stored and reported at
		// Y 64, the block under his feet.
		assertTrue(salida.contains("[Ana] " + P + "§aX:-10 Y:64 Z:-10"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(carpeta.getRoot(), "plugins/Nexus/config.yml"));
		assertEquals(70, config.getInt("Lobby.Y"));
		assertEquals(10, config.getInt("Spawn.Rojo.X"));
		assertEquals(65, config.getInt("Spawn.Azul.Y"));
		assertEquals(64, config.getInt("Core.Rojo.Y"));
		assertEquals(-10, config.getInt("Core.Azul.Z"));
	}

	@Test
	public void adminShowsTheMenuAndUsageAndRefusesAWrongTeamOrNoPermission() throws IOException {
		// Bea is refused before anyone is op. Then a bare admin shows the menu, core and spawn
		// without a team show usage, and an unknown team is named in the refusal.
		String salida = sesion("Bea /nexus admin lobby", "Ana op", "Ana /nexus admin", "Ana /nexus admin core",
				"Ana /nexus admin spawn", "Ana /nexus admin spawn verde");
		assertTrue(salida.contains("[Bea] " + P + "§cYou don't have permissions to use this command."));
		assertTrue(salida.contains("[Ana]                §fSet the spawns: §b/nexus admin spawn (rojo|azul)"));
		assertTrue(salida.contains("[Ana] " + P + "§aWrite /nexus admin core (rojo|azul)"));
		assertTrue(salida.contains("[Ana] " + P + "§aWrite /nexus admin spawn (rojo|azul)"));
		assertTrue(salida.contains("[Ana] " + P + "§cWrite rojo o azul and not verde"));
	}

	@Test
	public void playPutsTheNextPlayerInTheSmallerTeamAtItsSpawnWithKitAndSidebar() throws IOException {
		// Bea joins, then Cid joins into the other, smaller team, and Bea's second play is
		// refused; each roster sent to Cid then holds one name.
		String salida = partida("Bea /nexus play", "Cid /nexus play", "Bea /nexus play", "Bea look", "Cid look");
		boolean bea = rojo(salida, "Bea");
		assertTrue(rojo(salida, "Cid") != bea);
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §cRED §eteam: §c[" + (bea ? "Bea" : "Cid") + "]"));
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §9BLUE §eteam: §9[" + (bea ? "Cid" : "Bea") + "]"));
		assertTrue(salida.contains("[Bea] " + P + "§cYou are already playing!"));
		assertTrue(salida.contains("Bea" + spawn(bea)) && salida.contains("Cid" + spawn(!bea)));
		assertTrue(salida.contains("Cid inventory: STONE_SWORD x1 §2§l☢ §b§lSWORD §2§l☢, BOW x1"));
		assertTrue(salida.contains("Cid sidebar: §5§l.:|[Nexus]|:."));
	}

	@Test
	public void leaveSendsToTheLobbyWithAnEmptyInventory() throws IOException {
		// Bea leaves without playing; Cid joins, leaves, is checked in the lobby with nothing on
		// him, and joins again.
		String salida = partida("Bea /nexus leave", "Cid /nexus play", "Cid /nexus leave", "Cid look", "Cid /nexus play");
		assertTrue(salida.contains("[Bea] " + P + "§cYou are not in a game."));
		assertTrue(salida.contains("[Cid] " + P + "§aYou left the game."));
		assertTrue(salida.contains("Cid at 5 70 5\nCid helmet: nothing\nCid inventory: nothing"));
		// split(...).length - 1 counts occurrences as long as the text never ends the output; two
		// join lines mean the rejoin after leave worked.
		assertEquals(2, salida.split("You are in the team").length - 1);
	}

	@Test
	public void aPlaySignShowsTheTeamSizesWhenItIsMade() throws IOException {
		// The first sign is made before anyone plays, so it shows 0 and 0, and its header matches
		// in any case. Dan joins third, so if he is red Eva's sign shows red 2, blue 1, and
		// otherwise red 1, blue 2.
		String salida = partida("Bea sign 1 64 1 [nexus] PLAY", "Bea /nexus play", "Cid /nexus play", "Dan /nexus play",
				"Eva sign 2 64 2 [Nexus] play");
		boolean dan = rojo(salida, "Dan");
		assertTrue(salida.contains("[Bea] [Nexo] Has creado un cartel de jugar.\nsign: §5§l[Nexo] | §aPLAY | §cRED: 0 | §bBLUE: 0"));
		assertTrue(salida.contains("sign: §5§l[Nexo] | §aPLAY | §cRED: " + (dan ? 2 : 1) + " | §bBLUE: " + (dan ? 1 : 2)));
	}

	@Test
	public void voidDeathAndRespawnBringATeamPlayerBackToHisSpawnWithTheKit() throws IOException {
		String salida = partida("Bea /nexus play", "Bea at 0 -70 0", "Bea void", "Bea look", "Bea die", "Bea at 0 0 0",
				"Bea respawn", "Bea look");
		// Both looks, after the void and after the respawn, must report her team spawn.
		assertEquals(2, salida.split("Bea" + spawn(rojo(salida, "Bea")) + "\n").length - 1);
		// Index 2 is the text after the second inventory report; a three-way split on STONE_SWORD
		// means it holds two swords.
		assertEquals(3, salida.split("Bea inventory: ")[2].split("STONE_SWORD").length);
	}

	@Test
	public void aRespawnAfterADeathOfTheOtherTeamIsAtTheOwnSpawn() throws IOException {
		String salida = partida("Bea /nexus play", "Cid /nexus play", "Bea die", "Cid die", "Bea respawn", "Cid respawn",
				"Bea look", "Cid look");
		boolean bea = rojo(salida, "Bea");
		assertTrue(salida.contains("Bea" + spawn(bea) + "\n") && salida.contains("Cid" + spawn(!bea) + "\n"));
	}

	@Test
	public void teamMatesCannotHurtEachOtherButTheTwoTeamsCan() throws IOException {
		// Bea and Cid are on opposite teams and Dan joins one of them; Eva never plays, so her hit
		// is allowed.
		String salida = partida("Bea /nexus play", "Cid /nexus play", "Dan /nexus play", "Bea hit Cid", "Dan hit Bea",
				"Dan hit Cid", "Eva hit Bea");
		boolean danConBea = rojo(salida, "Dan") == rojo(salida, "Bea");
		assertTrue(salida.contains("Dan hit Bea: " + (danConBea ? "cancelled" : "allowed")));
		assertTrue(salida.contains("Dan hit Cid: " + (danConBea ? "allowed" : "cancelled")));
		assertTrue(salida.contains("Bea hit Cid: allowed") && salida.contains("Eva hit Bea: allowed"));
	}

	@Test
	public void theOwnCoreIsProtectedAndBreakingTheOtherWins() throws IOException {
		// Dan never joined, so his break of the red core is allowed, and 10 65 10 is a spawn
		// block, not a core. Whichever team Bea is in, one of her two core breaks hits her own
		// core and is cancelled, the other wins, and the win reaches only Bea and Cid.
		String salida = partida("Bea /nexus play", "Cid /nexus play", "Dan break 10 64 10", "Bea break 10 65 10",
				"Bea break 10 64 10", "Bea break -10 64 -10");
		String gana = rojo(salida, "Bea") ? "§c§lRED §e§lHAS WON!" : "§9§lAZUL §e§lHAS WON!";
		assertTrue(salida.contains("Dan break: allowed\nBea break: allowed\n"));
		assertTrue(salida.contains("[Bea] " + P + "§eDon't try to destroy your team's core...\nBea break: cancelled"));
		assertTrue(salida.contains("[Bea] " + P + gana) && salida.contains("[Cid] " + P + gana));
		assertEquals(2, salida.split("HAS WON!").length - 1);
		assertEquals(1, salida.split("Bea break: cancelled").length - 1);
	}
}
