/*
 * Checks the program's start and its right-click extras. Each test builds the pane through Fx,
 * presses with the primary or secondary button, and checks which nodes are visible or in which
 * order they sit. One test rebuilds the pane from a config that points at a games folder with no
 * clips. Another starts with the TEST argument and captures what the about button prints.
 */
package application;

import static application.Fx.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.input.MouseButton;
import org.junit.jupiter.api.Test;

/**
 * The start of the program and the right-click extras: clips, background to front, test switch.
 */
class MainPaneTest {

	@Test
	void startShowsWindowAndWaitsForNewGame() {
		start();
		assertTrue(M.stage.isShowing());
		assertTrue(M.getChildren().containsAll(java.util.List.of(M.iconPanel, M.B, M.scorePanel, M.remPanel, M.logo, M.message)));
		assertFalse(M.bgImage.getImage().isError());
		// The background is the first child, so it is drawn behind everything else.
		assertEquals(M.bgImage, M.getChildren().get(0));
		assertTrue(M.statBtn.isVisible() && M.settingsBtn.isVisible() && M.aboutBtn.isVisible() && M.exitBtn.isVisible());
		assertTrue(M.newBtn.isVisible());
		assertEquals(M.T.get(7), M.message.getText());
		// Before any game, the 28 pyramid cards show and no other board child does, apart from the
		// bank.
		assertEquals(28, M.B.getChildren().stream().filter(n -> n.isVisible() && n != M.B.bank).count());
		assertEquals(0, M.G.game_state);
	}

	@Test
	void startWithoutClips() throws Exception {
		// a games folder like the repository's, but with an empty video folder
		Path games = Path.of("target", "games").toAbsolutePath();
		// The video folder is created empty, while the other resource folders and the Pyramid
		// folder are links to the real ones.
		Files.createDirectories(games.resolve("resources").resolve("video"));
		for (String d : new String[] { "images", "bg", "sounds", "cards" })
			if (!Files.exists(games.resolve("resources").resolve(d)))
				Files.createSymbolicLink(games.resolve("resources").resolve(d), Path.of("resources", d).toAbsolutePath());
		if (!Files.exists(games.resolve("Pyramid")))
			Files.createSymbolicLink(games.resolve("Pyramid"), Path.of("target").toAbsolutePath());
		start();
		run(() -> {
			// The config is written pointing at the new games folder, and build then reads it
			// back.
			M.G.gameslib = games.toString();
			M.G.writeConfig();
		});
		build("");
		assertTrue(M.newBtn.isVisible());
		press(M.statBtn, MouseButton.SECONDARY);
		// With no clips to play, a right-click on statistics shows no video.
		assertFalse(M.mediaView.isVisible());
	}

	@Test
	void rightClicksPlayClipAndMoveBackground() {
		start();
		press(M.statBtn, MouseButton.SECONDARY);
		assertTrue(M.mediaView.isVisible());
		// The clip is one of two win clips.
		assertTrue(M.mediaView.getMediaPlayer().getMedia().getSource().matches(".*win0[12].mp4"));
		waitFor(() -> M.mediaPlayer.getStatus() == javafx.scene.media.MediaPlayer.Status.PLAYING);
		press(M.mediaView);
		waitFor(() -> !M.mediaView.isVisible());

		press(M.exitBtn, MouseButton.SECONDARY);
		// A right-click on exit moves the background to the top, and a right-click on the
		// background moves it back to the bottom.
		assertEquals(M.bgImage, M.getChildren().get(M.getChildren().size() - 1));
		press(M.bgImage, MouseButton.SECONDARY);
		assertEquals(M.bgImage, M.getChildren().get(0));
	}

	@Test
	void testSwitchPrintsDealOnRightClickOnAbout() {
		cfg.delete();
		// Only the config is deleted here, and the TEST argument turns the test switch on.
		build("TEST");
		assertTrue(M.testSw);
		newGameInOrder();
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			press(M.aboutBtn, MouseButton.SECONDARY);
		} finally {
			// Restoring System.out in finally keeps later output visible even if the press throws.
			System.setOut(out);
		}
		// With the in-order deal, the printed pyramid rows begin AC, then 2C 3C.
		assertTrue(buf.toString().startsWith("AC \n2C 3C \n"));
		assertTrue(buf.toString().contains("state 1"));
	}
}
