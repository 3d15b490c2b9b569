/*
 * Exercises the Nexus plugin with named arenas through console sessions, checking chat lines, look
 * reports and the YAML it writes under plugins/Nexus. Most tests build arenas a and b in one
 * session, with a lobby, spawns and cores only for a, and play in a second session that loads them
 * from config. Each player's team is read from his first join line in the output, and the expected
 * spawn, rosters and winner follow from it.
 */
package com.quatelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.quatelin.consola.Consola;

public class NexusArenasTest {
	/**
	 * Prefix of most replies; menu lines come without it.
	 */
	private static final String P = "§5§l[Nexus] ";
	/** Arena a: lobby 5 70 5, red spawn 10 65 10 over its core, blue spawn -10 65 -10 over its core; arena b. */
	private static final String[] ARENAS = { "Ana op", "Ana /nexus admin create a", "Ana /nexus admin create b",
			"Ana at 5 70 5", "Ana /nexus admin lobby a", "Ana at 10 65 10", "Ana /nexus admin spawn rojo a",
			"Ana /nexus admin core rojo a", "Ana at -10 65 -10", "Ana /nexus admin spawn azul a",
			"Ana /nexus admin core azul a" };

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private String sesion(String... lineas) throws IOException {
		return Consola.sesion(carpeta.getRoot(), new File(System.getProperty("plugin.jar")), lineas);
	}

	/** The arenas in one session, then the lines in the next one, which loads them from the config. */
	private String partida(String... lineas) throws IOException {
		// Both sessions share the temporary folder, so the second reads what the first wrote.
		sesion(ARENAS);
		return sesion(lineas);
	}

	/** Whether the player's first team was red. */
	private static boolean rojo(String salida, String jugador) {
		int rojo = salida.indexOf("[" + jugador + "] " + P + "§eYou are in the team: §c§lRED");
		int azul = salida.indexOf("[" + jugador + "] " + P + "§eYou are in the team: §9§lBLUE");
		// Example: red found at 100 and blue not at all gives true; blue at 120 before red at 300
		// gives false.
		return rojo >= 0 && (azul < 0 || rojo < azul);
	}

	private static String spawn(boolean rojo) {
		// No trailing newline; tests that need the line to end add one themselves.
		return rojo ? " at 10 65 10" : " at -10 65 -10";
	}

	@Test
	public void enablingWritesTheConfigAndTheDefaultMessages() throws IOException {
		sesion();
		File nexus = new File(carpeta.getRoot(), "plugins/Nexus");
		assertTrue(new File(nexus, "config.yml").exists());
		YamlConfiguration mensajes = YamlConfiguration.loadConfiguration(new File(nexus, "messages.yml"));
		assertEquals(12, mensajes.getKeys(false).size());
		assertEquals("&eDon't try to destroy your team's core...", mensajes.getString("DestroyCore"));
	}

	@Test
	public void menuHelpAndAnUnknownSubcommand() throws IOException {
		// The last line has no name, runs as the console and is refused as a non-player.
		String salida = sesion("Ana /nexus", "Ana /nexus help", "Ana /nexus dance", "/nexus help");
		assertTrue(salida.contains("[Ana]                §5§lDESTROY THE NEXUS §aMENU"));
		assertTrue(salida.contains("[CONSOLE] " + P + "§cOnly players can use this command."));
		assertTrue(salida.contains("[Ana]                §fEnter the game: §b/nexus play <arena>"));
		assertTrue(salida.contains("[Ana] " + P + "§cThis command does not exist."));
	}

	@Test
	public void adminCommandsWriteTheArenaWithTheCoreUnderTheAdminsFeet() throws IOException {
		String salida = sesion(ARENAS);
		// create answers with the arena name, and the core reply shows Y 64, one below the Y 65
		// where Ana stood.
		assertTrue(salida.contains("[Ana] " + P + "§aYou have created the arena §f§l§na"));
		assertTrue(salida.contains("[Ana] " + P + "§b[Arena §f§la§b] §aX:10 Y:64 Z:10"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(carpeta.getRoot(), "plugins/Nexus/config.yml"));
		// Arenas are listed in creation order.
		assertEquals("[a, b]", config.getStringList("ListaArenas").toString());
		assertEquals(70, config.getInt("Arenas.a.Lobby.Y"));
		assertEquals(65, config.getInt("Arenas.a.Spawn.Rojo.Y"));
		assertEquals(64, config.getInt("Arenas.a.Core.Rojo.Y"));
		assertEquals(-10, config.getInt("Arenas.a.Core.Azul.X"));
	}

	@Test
	public void adminRefusesWithoutPermissionAnUnknownOrTakenArenaAndAWrongTeam() throws IOException {
		// Bea is refused before Ana is op. z was never created, so both lobby z and spawn rojo z
		// are refused, and verde is named in the team refusal.
		String salida = sesion("Bea /nexus admin create a", "Ana op", "Ana /nexus admin", "Ana /nexus admin create a",
				"Ana /nexus admin create a", "Ana /nexus admin lobby z", "Ana /nexus admin spawn rojo z",
				"Ana /nexus admin core verde a");
		assertTrue(salida.contains("[Bea] " + P + "§cYou don't have permissions to use this command."));
		assertTrue(salida.contains("[Ana]                §fCreate arena: §b/nexus admin create <arena>"));
		assertTrue(salida.contains("[Ana] " + P + "§cArena 'a' already exists!"));
		// split(...).length - 1 counts occurrences while the text does not end the output.
		assertEquals(2, salida.split("Arena 'z' does not exists!").length - 1);
		assertTrue(salida.contains("[Ana] " + P + "§cWrite rojo o azul and not verde"));
	}

	@Test
	public void playPutsTheNextPlayerInTheSmallerTeamAtItsSpawnWithKitAndSidebar() throws IOException {
		// Cid joins second and goes to the other, smaller team, so each roster sent to him holds
		// one name.
		String salida = partida("Bea /nexus play a", "Cid /nexus play a", "Bea look", "Cid look");
		boolean bea = rojo(salida, "Bea");
		assertTrue(rojo(salida, "Cid") != bea);
		assertTrue(salida.contains("[Cid] " + P + "§eYou are in the team: " + (bea ? "§9§lBLUE" : "§c§lRED")));
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §cRED §eteam: §c[" + (bea ? "Bea" : "Cid") + "]"));
		assertTrue(salida.contains("[Cid] " + P + "§ePlayers in §9BLUE §eteam: §9[" + (bea ? "Cid" : "Bea") + "]"));
		assertTrue(salida.contains("Bea" + spawn(bea)) && salida.contains("Cid" + spawn(!bea)));
		assertTrue(salida.contains("Cid inventory: STONE_SWORD x1 §2§l☢ §b§lSWORD §2§l☢, BOW x1"));
		assertTrue(salida.contains("Cid sidebar: §5§l.:|[Nexus]|:."));
	}

	@Test
	public void playRefusesNoArenaAnUnknownArenaAndAPlayerAlreadyPlaying() throws IOException {
		// A player already in arena a is refused when he asks for arena b.
		String salida = partida("Bea /nexus play", "Bea /nexus play z", "Bea /nexus play a", "Bea /nexus play b");
		assertTrue(salida.contains("[Bea] " + P + "§cYou need to write an arena."));
		assertTrue(salida.contains("[Bea] " + P + "§cArena 'z' does not exists!"));
		assertTrue(salida.contains("[Bea] " + P + "§cYou are already playing!"));
	}

	@Test
	public void leaveSendsToTheLobbyWithAnEmptyInventory() throws IOException {
		// The second join must not be refused, so leaving ended Cid's game.
		String salida = partida("Bea /nexus leave", "Cid /nexus play a", "Cid /nexus leave", "Cid look", "Cid /nexus play a");
		assertTrue(salida.contains("[Bea] " + P + "§cYou are not in a game."));
		assertTrue(salida.contains("[Cid] " + P + "§aYou left the game."));
		assertTrue(salida.contains("Cid at 5 70 5\nCid helmet: nothing\nCid inventory: nothing"));
		assertFalse(salida.contains("[Cid] " + P + "§cYou are already playing!"));
	}

	@Test
	public void aPlaySignIsRewrittenAndRightClickingItJoinsItsArena() throws IOException {
		// A sign naming arena z sends Cid no Nexus-prefixed line and gives him no kit, while the
		// sign for a joins Bea.
		String salida = partida("Bea sign 1 64 1 [nexus] Play a", "Bea click 1 64 1", "Cid sign 2 64 2 [Nexus] play z",
				"Cid click 2 64 2", "Cid look");
		assertTrue(salida.contains("sign: §5§l[Nexus] | §aPLAY | a | "));
		assertTrue(salida.contains("[Bea] " + P + "§ePlayers in §cRED"));
		assertFalse(salida.contains("[Cid] " + P));
		assertTrue(salida.contains("Cid inventory: nothing"));
	}

	@Test
	public void voidDeathAndRespawnBringATeamPlayerBackToHisSpawnAndQuitEndsHisGame() throws IOException {
		String salida = partida("Bea /nexus play a", "Bea at 0 -70 0", "Bea void", "Bea look", "Bea die", "Bea at 0 0 0",
				"Bea respawn", "Bea look", "Bea quit", "Bea /nexus play a");
		boolean bea = rojo(salida, "Bea");
		// The fall into the void is cancelled, and the look after it finds Bea at her spawn.
		assertTrue(salida.contains("Bea void: cancelled"));
		assertEquals(2, salida.split("Bea" + spawn(bea) + "\n").length - 1);
		// Index 2 is the text after the second inventory report; a four-way split means
		// STONE_SWORD appears three times there.
		assertEquals(4, salida.split("Bea inventory: ")[2].split("STONE_SWORD").length);
		// The rejoin after quit is not refused.
		assertFalse(salida.contains("You are already playing!"));
	}

	@Test
	public void aRespawnAfterADeathOfTheOtherTeamIsAtTheOwnSpawn() throws IOException {
		String salida = partida("Bea /nexus play a", "Cid /nexus play a", "Bea die", "Cid die", "Bea respawn", "Cid respawn",
				"Bea look", "Cid look");
		boolean bea = rojo(salida, "Bea");
		assertTrue(salida.contains("Bea" + spawn(bea) + "\n") && salida.contains("Cid" + spawn(!bea) + "\n"));
	}

	@Test
	public void teamMatesCannotHurtEachOtherButTheTwoTeamsCan() throws IOException {
		// Bea and Cid are on opposite teams and Dan joins one of them; Eva never plays, so her hit
		// is allowed.
		String salida = partida("Bea /nexus play a", "Cid /nexus play a", "Dan /nexus play a", "Bea hit Cid", "Dan hit Bea",
				"Dan hit Cid", "Eva hit Bea");
		boolean danConBea = rojo(salida, "Dan") == rojo(salida, "Bea");
		assertTrue(salida.contains("Dan hit Bea: " + (danConBea ? "cancelled" : "allowed")));
		assertTrue(salida.contains("Dan hit Cid: " + (danConBea ? "allowed" : "cancelled")));
		assertTrue(salida.contains("Bea hit Cid: allowed") && salida.contains("Eva hit Bea: allowed"));
	}

	@Test
	public void theOwnCoreIsProtectedAndBreakingTheOtherWinsForTheArenaOnly() throws IOException {
		// Eva is in arena b and Dan never joins, so Dan's break of the red core is allowed, and 10
		// 65 10 is a spawn block. One of Bea's core breaks hits her own core and is cancelled, the
		// other wins, and only Bea and Cid in arena a are told.
		String salida = partida("Bea /nexus play a", "Cid /nexus play a", "Eva /nexus play b", "Dan break 10 64 10",
				"Bea break 10 65 10", "Bea break 10 64 10", "Bea break -10 64 -10");
		boolean bea = rojo(salida, "Bea");
		String gana = bea ? "§c§lRED §e§lHAS WON!" : "§9§lAZUL §e§lHAS WON!";
		assertTrue(salida.contains("Dan break: allowed\nBea break: allowed\n"));
		assertTrue(salida.contains("[Bea] " + P + "§eDon't try to destroy your team's core...\nBea break: cancelled"));
		assertTrue(salida.contains("[Bea] " + P + gana) && salida.contains("[Cid] " + P + gana));
		assertEquals(2, salida.split("HAS WON!").length - 1);
		assertEquals(1, salida.split("Bea break: cancelled").length - 1);
	}
}
