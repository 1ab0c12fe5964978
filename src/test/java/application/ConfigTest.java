/*
 * Round-trips settings, statistics and a running game through the config and save files: each test
 * writes them, builds the program again and checks what comes back, including the start message
 * chosen on load.
 */
package application;

import static application.Fx.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The config file and the saved game, written as EXIT does and read back at the next start.
 */
class ConfigTest {

	@Test
	void configIsWrittenAndReadBack() {
		start();
		run(() -> {
			M.G.lang = 1;
			M.G.maxFlips = 3;
			M.G.showRemoved = false;
			M.G.deckNr = 1;
			M.G.wins = 4;
			M.G.trend = "+-";
			M.setWinSize(1, true);
			M.G.writeConfig();
		});
		build("");
		assertEquals(1, M.G.lang);
		assertEquals(3, M.G.maxFlips);
		assertFalse(M.remPanel.isVisible());
		assertEquals(1, M.six);
		assertEquals(1, M.G.deckNr);
		assertEquals(4, M.G.wins);
		assertEquals("+-", M.G.trend);
		assertEquals(M.T.ts[7], M.message.getText());
	}

	@Test
	void damagedConfigGivesDefaults() throws Exception {
		// The language value parses but the size value does not, and fields are assigned only
		// after all keys have parsed, so language also stays at its default 0.
		Files.writeString(cfg.toPath(), "language=1\nsize=x\n");
		sav.delete();
		build("");
		assertEquals(0, M.G.lang);
		assertEquals(3, M.six);
		assertEquals(M.T.get(6), M.message.getText());
	}

	@Test
	void savedGameComesBackAsItWas() throws Exception {
		start();
		// With the cards in order, cards 24 and 26 are a Queen and an Ace, 12 + 1 = 13, so one
		// move leaves 26 cards; the bank press then puts its last card, 51, on the waste as move
		// 1.
		newGameInOrder();
		click(24);
		click(26);
		press(M.B.bank);
		press(M.navPanel.markBtn);
		run(() -> {
			M.G.elapsedTime = 42;
			M.G.saveGame();
		});
		build("");
		Game G = M.G;
		assertEquals(1, G.game_state);
		assertEquals(1, G.moveNr);
		assertEquals(1, G.markNr);
		assertEquals(26, G.cardsLeft);
		assertEquals(51, G.card(Game.WASTE));
		// The clock runs again once the game resumes, so the time can only have grown from the
		// saved 42.
		assertTrue(G.elapsedTime >= 42);
		assertEquals(M.T.get(95), M.message.getText());
		assertTrue(M.quitBtn.isVisible() && M.navPanel.isVisible());
		assertFalse(sav.exists());

		// An unreadable save file falls back to the ordered deal in state 0, so the new game
		// button shows instead of the game controls.
		Files.writeString(sav.toPath(), "not a game");
		build("");
		assertEquals(0, M.G.game_state);
		assertEquals(M.T.get(21), M.message.getText());
		assertTrue(M.newBtn.isVisible());
	}
}
