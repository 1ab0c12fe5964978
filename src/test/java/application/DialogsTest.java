/*
 * Drives the statistics, settings, about and help dialogs through their controls and checks the
 * game state and panels that each one changes. The helpers find a settings control by its grid
 * row, join the label texts of a dialog, and end a game with a chosen pyramid.
 */
package application;

import static application.Fx.*;
import static org.junit.jupiter.api.Assertions.*;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Labeled;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import org.junit.jupiter.api.Test;

/**
 * Statistics, settings, about and help dialogs.
 */
class DialogsTest {

	// the control in row r of a dialog's grid
	static Node control(GridPane g, int r) {
		// Column 1 holds the control and column 0 its label, as the settings rows are built.
		return g.getChildren().stream().filter(n -> GridPane.getRowIndex(n) == r && GridPane.getColumnIndex(n) == 1)
				.findFirst().get();
	}

	static String texts(GridPane g) {
		// Joining with | lets a check such as |66 % | match one whole label value rather than part
		// of one.
		return String.join("|", g.getChildren().stream().filter(n -> n instanceof Labeled).map(n -> ((Labeled) n).getText()).toList());
	}

	// a game ends in state s with n pyramid cards left
	static void end(int s, int n) {
		run(() -> {
			// Keeping only n cards makes the score follow from the cards left: none gives 5 × 28 +
			// 50 = 190, and 14 gives 5 × 14 = 70.
			java.util.Arrays.fill(M.G.pyr, -1);
			for (int i = 0; i < n; i++)
				M.G.pyr[i] = i;
			M.G.game_state = s;
			M.gameOver();
		});
	}

	@Test
	void statisticsFollowResultsAndReset() {
		start();
		Game G = M.G;
		// won with the pyramid cleared, 190, then lost with 14 cards left, 70
		end(3, 0);
		end(3, 0);
		end(2, 14);
		assertEquals(2, G.wins);
		assertEquals(1, G.losses);
		assertEquals(2, G.winStreak);
		assertEquals(-1, G.streak);
		assertEquals(190, G.highScore);
		assertEquals(70, G.lastScore);
		assertEquals("++-", G.trend);
		String shown = texts((GridPane) M.statDlg.getScene().getRoot());
		// Two wins out of three give 2 × 100 / 3, which integer division makes 66.
		assertTrue(shown.contains("|66 %|"));
		// A loss comment is one of texts 80 to 92, picked at random.
		assertTrue(java.util.stream.IntStream.rangeClosed(80, 92).anyMatch(i -> shown.contains(M.T.get(i))));

		// Ten waste cards add 2 × 10 to the 190 of a cleared pyramid, and 210 beats the high score
		// of 190, so the record mark follows it.
		run(() -> G.stockTaken = 10);
		end(3, 0);
		assertTrue(texts((GridPane) M.statDlg.getScene().getRoot()).contains("210" + M.T.get(57)));

		press(M.statBtn);
		GridPane g = (GridPane) M.statDlg.getScene().getRoot();
		Button reset = (Button) g.getChildren().stream().filter(n -> n instanceof Button).findFirst().get();
		// Firing later leaves this thread free to answer the confirmation, which blocks in
		// showAndWait until it is answered.
		javafx.application.Platform.runLater(reset::fire);
		answer(ButtonType.OK);
		waitFor(() -> G.wins == 0);
		assertEquals(0, G.highScore);
		assertEquals("", G.trend);
	}

	@SuppressWarnings("unchecked")
	@Test
	void settingsTakeEffectAtOnce() {
		start();
		press(M.settingsBtn);
		GridPane g = M.settingsDlg.grid;
		run(() -> ((ChoiceBox<String>) control(g, 0)).getSelectionModel().select(1));
		assertEquals(1, M.G.lang);
		assertEquals("Poäng:", M.scorePanel.lbl2.getText());
		assertEquals(M.quitImg[1], M.quitBtn.getImage());
		assertEquals("Spelet", M.settingsDlg.getTitle());

		// The language change rebuilt the grid, so it is fetched again instead of reusing g.
		run(() -> ((CheckBox) control(M.settingsDlg.grid, 1)).fire());
		assertFalse(M.remPanel.isVisible());
		assertEquals(M.scoreX2[M.six], M.scorePanel.getLayoutX());
		run(() -> ((ChoiceBox<Integer>) control(M.settingsDlg.grid, 2)).setValue(0));
		assertEquals(0, M.G.maxFlips);
		assertEquals("0", M.scorePanel.flips.getText());
		run(() -> ((CheckBox) control(M.settingsDlg.grid, 3)).fire());
		assertFalse(M.G.soundOn);

		// pictures: decks in row 4, backs 5, backgrounds 6
		for (int r = 4; r <= 6; r++) {
			int row = r;
			// The second picture of each row has index 1, so deck, back and background all become
			// 1; this needs at least two files of each.
			press(((HBox) ((VBox) control(M.settingsDlg.grid, row)).getChildren().get(1)).getChildren().get(1));
		}
		assertEquals(1, M.G.deckNr);
		assertTrue(M.G.cardImg[0].getUrl().contains("deck1"));
		// No game has been dealt, so the board shows card backs and takes up the new back at once.
		assertEquals(M.G.backImg, M.B.cards[0].getImage());
		assertTrue(M.G.backImg.getUrl().endsWith("back1.png"));
		assertEquals(1, M.G.bgnr);
		assertTrue(M.bgImage.getImage().getUrl().endsWith(M.bgThumbs[1].substring(1)));

		run(() -> ((ChoiceBox<String>) control(M.settingsDlg.grid, 7)).getSelectionModel().select(0));
		assertEquals(0, M.six);
		assertEquals(M.stageW[0], M.stage.getWidth(), 1);
		assertEquals(0.75, M.B.getLocalToSceneTransform().getMxx(), 0.001);
	}

	@Test
	void helpShowsFileOfChosenLanguage() {
		start();
		press(M.aboutBtn);
		assertTrue(M.aboutDlg.isShowing());
		VBox box = (VBox) M.aboutDlg.getScene().getRoot();
		// Child 3 of the about box is the button row, and its first button is Help.
		run(() -> ((Button) ((HBox) box.getChildren().get(3)).getChildren().get(0)).fire());
		assertTrue(M.help.isShowing());
		assertTrue(M.help.text.getText().contains("Rules"));
		run(() -> {
			M.G.lang = 1;
			M.showHelp();
		});
		assertTrue(M.help.text.getText().contains("Regler"));
	}
}
