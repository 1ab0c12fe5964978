/*
 * Exercises the game through the main pane as a player would. Each test starts a fresh pane with
 * no config or saved game, and all but the first fix the deal with newGameInOrder so that card
 * numbers match pyramid slots. Tests fire synthetic mouse presses at cards and buttons, then check
 * Game fields and labels. Positions that play can't reach quickly are made by editing Game arrays
 * inside run, so the edits happen on the JavaFX thread.
 */
package application;

import static application.Fx.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashSet;

import javafx.animation.Animation;
import javafx.scene.control.ButtonType;
import org.junit.jupiter.api.Test;

/**
 * Dealing, playing, the bank, preview, hint, the end of a game and the move history, through the
 * main pane's buttons and cards. The dealt-in-order pyramid has 9D TD JD QD KD AH 2H in its bottom
 * row and 3D to 8D above it; the bank has KS on top.
 */
class GameTest {

	@Test
	void newGameDealsPyramidAndBank() {
		start();
		press(M.newBtn);
		Game G = M.G;
		// Putting bank and pyramid in one set proves that all 52 dealt cards differ, because a
		// repeated card would shrink the set.
		HashSet<Integer> cards = new HashSet<Integer>(G.bank);
		for (int c : G.pyr)
			cards.add(c);
		assertEquals(52, cards.size());
		assertEquals(24, G.bank.size());
		assertEquals(1, G.game_state);
		assertEquals(M.T.get(25), M.message.getText());
		assertEquals("1", M.scorePanel.gamenr.getText());
		assertEquals(Animation.Status.RUNNING, G.eTimer.getStatus());
		assertTrue(M.quitBtn.isVisible() && M.hintBtn.isVisible() && M.navPanel.isVisible() && M.B.btnToPrev.isVisible());
		assertFalse(M.newBtn.isVisible());
	}

	@Test
	void pairsAndKingsAreRemovedOthersRefused() {
		start();
		newGameInOrder();
		Game G = M.G;
		click(24);	// QD
		// QD and AH make 12 + 1 = 13, so both slots become -1.
		click(26);	// AH
		assertEquals(-1, G.pyr[24]);
		assertEquals(-1, G.pyr[26]);
		click(25);	// KD alone
		// 28 dealt cards minus QD, AH and KD leaves 25.
		assertEquals(25, G.cardsLeft);
		assertEquals(15, G.score);
		assertEquals("25", M.scorePanel.cleft.getText());
		// Slot 18 sits on 24 and 25, and slot 19 on 25 and 26, so both are free only once all
		// three are gone; 6 + 7 = 13.
		click(18);	// 6D and 7D, now free
		click(19);
		assertEquals("[1, 0, 0, 0, 0, 1]", Arrays.toString(G.removed));
		assertEquals("1", M.remPanel.rems[5].getText());

		click(21);	// 9D and TD make 19
		click(22);
		assertEquals(M.T.get(22), M.message.getText());
		// Slot 0 is still covered, so the click changes nothing and cardsLeft stays 23.
		click(0);	// covered
		assertEquals(0, G.pyr[0]);
		assertEquals(23, G.cardsLeft);
	}

	@Test
	void bankTurnsAndRenewsUpToTheFlipLimit() {
		start();
		newGameInOrder();
		Game G = M.G;
		// Allowing one renewal lets the bank be gone through twice.
		G.maxFlips = 1;
		press(M.B.bank);
		assertEquals(51, G.card(Game.WASTE));
		click(51);	// KS from the waste
		assertTrue(G.waste.isEmpty());
		for (int i = 0; i < 23; i++)
			press(M.B.bank);
		assertEquals(M.T.get(94), M.B.bankTip.getText());
		press(M.B.bank);
		assertEquals(1, G.flips);
		assertEquals(23, G.bank.size());
		// The waste comes back as the bank with 50, the first card turned after KS, on top at the
		// last index.
		assertEquals(50, (int) G.bank.get(22));	// the first card turned comes up first again
		assertEquals("0", M.scorePanel.flips.getText());
		while (!G.bank.isEmpty())
			press(M.B.bank);
		int moves = G.moveList.size();
		// With the bank empty and no renewal left, a press only shows a message and records no
		// move.
		press(M.B.bank);
		assertEquals(M.T.get(23), M.message.getText());
		assertEquals(moves, G.moveList.size());
	}

	@Test
	void previewShowsNextBankCardUntilBankIsUsed() {
		start();
		newGameInOrder();
		press(M.B.btnToPrev);
		assertTrue(M.B.cards[51].isVisible());
		assertEquals(BoardPane.PY, M.B.cards[51].getLayoutY());
		press(M.B.bank);
		assertFalse(M.G.preview);
		assertEquals(BoardPane.WX, M.B.cards[51].getLayoutX());
	}

	@Test
	void hintMarksPairOrSaysNone() {
		start();
		newGameInOrder();
		press(M.hintBtn);
		assertEquals(M.T.get(98), M.message.getText());
		// JD at 23 and 2H at 27 make 11 + 2 = 13.
		assertArrayEquals(new int[] { 23, 27 }, M.G.hint);
		assertNotNull(M.B.cards[23].getEffect());
		run(() -> {
			// A lone AC has nothing to pair with, so the hint reports none.
			Arrays.fill(M.G.pyr, -1);
			M.G.pyr[27] = 0;
		});
		press(M.hintBtn);
		assertEquals(M.T.get(99), M.message.getText());
	}

	@Test
	void gameEndsInWinLossOrQuit() {
		start();
		newGameInOrder();
		run(() -> {
			Arrays.fill(M.G.pyr, -1);
			// Removing the only card left, KD, empties the pyramid. State 3 holds during the end
			// sequence, and 9 once the new-game button is back.
			M.G.pyr[27] = 25;
		});
		click(25);
		assertEquals(3, M.G.game_state);
		waitFor(() -> M.newBtn.isVisible());
		assertEquals(9, M.G.game_state);
		assertEquals(1, M.G.wins);
		assertTrue(M.statDlg.isShowing());
		assertFalse(M.quitBtn.isVisible() || M.navPanel.isVisible());

		// no pair, bank empty and no flips left
		newGameInOrder();
		run(() -> {
			Arrays.fill(M.G.pyr, -1);
			M.G.pyr[27] = 0;
			// One bank card stays, 3H, and 3H + AC = 4 is no pair; with no renewal allowed,
			// turning it loses.
			M.G.bank.subList(1, 24).clear();
			M.G.maxFlips = 0;
		});
		press(M.B.bank);
		assertEquals(M.T.get(97), M.message.getText());
		assertEquals(2, M.G.game_state);
		waitFor(() -> M.newBtn.isVisible());
		assertEquals(1, M.G.losses);

		newGameInOrder();
		// The quit press opens a dialog that blocks until answered, so it is fired without waiting
		// and answered from here.
		pressLater(M.quitBtn);
		answer(ButtonType.OK);
		waitFor(() -> M.newBtn.isVisible());
		assertEquals(2, M.G.losses);
	}

	@Test
	void navigatorMovesThroughHistory() {
		start();
		newGameInOrder();
		Game G = M.G;
		Navigator N = M.navPanel;
		click(24);
		click(26);
		// The mark is set after move 0, the QD-AH pair.
		press(N.markBtn);
		click(25);
		press(M.B.bank);
		assertEquals(2, G.moveNr);

		// Back undoes only the bank turn, so KD stays removed.
		press(N.backBtn);
		assertEquals(25, G.cardsLeft);
		assertTrue(G.waste.isEmpty());
		assertTrue(N.forwardBtn.isVisible());
		press(N.gomarkBtn);
		assertEquals(0, G.moveNr);
		assertEquals(25, G.pyr[25]);
		assertTrue(M.B.cards[25].isVisible());
		press(N.forwardBtn);
		assertEquals(25, G.cardsLeft);
		press(N.resumeBtn);
		assertEquals(51, G.card(Game.WASTE));
		press(N.resetBtn);
		assertEquals(28, G.cardsLeft);
		assertEquals(0, G.score);
		assertEquals(0, G.removed[0]);
		assertEquals("28", M.scorePanel.cleft.getText());

		// a new move drops the later ones and the mark on them
		press(N.forwardBtn);
		// The bank turn replaces the KD move and everything after it, but the mark on move 0
		// survives.
		press(M.B.bank);
		assertEquals(2, G.moveList.size());
		assertEquals(Game.BANK, G.moveList.get(1)[0]);
		assertEquals(0, G.markNr);
		assertFalse(N.forwardBtn.isVisible());
		press(N.resetBtn);
		// A move made from the start drops the whole history, including the marked move.
		click(25);
		assertEquals(1, G.moveList.size());
		assertEquals(-1, G.markNr);
	}
}
