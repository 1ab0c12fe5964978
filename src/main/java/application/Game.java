/*
 * Holds the state and rules of a game of Pyramid: the deal, the pyramid of 28 cards, the bank and
 * its waste pile, the move history, the score, the settings and the statistics. The board at any
 * move is the deal with the moves up to moveNr played on it again, so undo and redo only move
 * moveNr. Settings and statistics live in a config file and a running game in a save file, both in
 * the program folder.
 */
package application;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;
import java.util.Random;
import java.util.Scanner;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.image.Image;
import javafx.util.Duration;

public class Game {

	// positions besides the pyramid's 0 to 27
	static final int WASTE = 28;	// top card of the waste pile
	static final int BANK = 29;		// a move that turns the bank

	MainPane M;
	BoardPane B;
	SoundPlayer sound;
	String sTypes[] = { "select.wav", "pair.wav", "error.wav", "bank.wav", "flip.wav",
			"win.wav", "lose1.wav", "lose2.wav" };
	Random mygenerator = new Random();

	// settings, kept in the config file
	String gameslib = "";
	int lang = 0;
	int newsix = 3;
	boolean showRemoved = true;
	int maxFlips = 2;
	boolean soundOn = true;
	int deckNr = 0, backNr = 0;
	int newbgnr = 0, bgnr = -1;

	// statistics, kept in the config file; streak > 0 wins in a row, < 0 losses
	int lastScore, highScore, streak, winStreak, loseStreak, wins, losses;
	String trend = "";		// the last ten results, + win, - loss
	boolean newRecord;

	// present game; 0 none, 1 playing, 2 lost, 3 won, 9 ended
	int game_state = 0;
	int deal[] = new int[52];
	int pyr[] = new int[28];		// card at each pyramid position, -1 removed
	ArrayList<Integer> bank, waste;	// top cards last
	ArrayList<int[]> moveList = new ArrayList<int[]>();
	int moveNr = -1, markNr = -1;
	int removed[] = new int[6];		// pairs A-Q, 2-J, 3-10, 4-9, 5-8, 6-7
	int flips, score, cardsLeft, stockTaken, elapsedTime, gameNr;
	int sel = -1;				// selected position
	int hint[];					// positions of a hinted pair
	boolean preview;			// next bank card shown
	int startMsg = 7;			// text shown after the opening animation

	Image cardImg[] = new Image[52];
	Image backImg;

	Timeline eTimer, goTimer;

	public Game(MainPane m) {
		M = m;
		// until a game is dealt the board shows the cards in order
		Arrays.setAll(deal, i -> i);
		replay();
		readConfig();

		// one tick a second while a game is played
		eTimer = new Timeline(new KeyFrame(Duration.seconds(1), e -> {
			elapsedTime++;
			M.scorePanel.setTime();
		}));
		eTimer.setCycleCount(Animation.INDEFINITE);
		// short pause between the last move and the game over sequence
		goTimer = new Timeline(new KeyFrame(Duration.seconds(1.5), e -> {
			M.gameOver();
			M.newBtn.setVisible(true);
		}));
	}

	static int rank(int c) {
		return c % 13 + 1;
	}

	static String cardName(int c) {
		return "A23456789TJQK".charAt(c % 13) + "" + "CDHS".charAt(c / 13);
	}

	// pyramid row of position p
	static int row(int p) {
		int r = 0;
		while ((r + 1) * (r + 2) / 2 <= p)
			r++;
		return r;
	}

	// a pyramid card is free when both cards covering it are gone
	boolean free(int p) {
		int r = row(p);
		return r == 6 || (pyr[p + r + 1] < 0 && pyr[p + r + 2] < 0);
	}

	int card(int p) {
		return p == WASTE ? waste.get(waste.size() - 1) : pyr[p];
	}

	String cardFile(int deck, int c) {
		return M.reslib + "cards" + File.separator + "deck" + deck + File.separator + cardName(c) + ".png";
	}

	String backFile(int back) {
		return M.reslib + "cards" + File.separator + "back" + back + ".png";
	}

	public void loadCardImages() {
		for (int c = 0; c < 52; c++)
			cardImg[c] = new Image("file:" + cardFile(deckNr, c));
	}

	public void loadBackImage() {
		backImg = new Image("file:" + backFile(backNr));
	}

	public void playSound(int n, boolean always) {
		if (soundOn || always)
			sound.play(n);
	}

	/**
	 * Method initGame - shuffles and deals a new game
	 */
	public void initGame() {
		ArrayList<Integer> d = new ArrayList<Integer>();
		for (int i = 0; i < 52; i++)
			d.add(i);
		Collections.shuffle(d, mygenerator);
		for (int i = 0; i < 52; i++)
			deal[i] = d.get(i);
		moveList.clear();
		moveNr = -1;
		elapsedTime = 0;
		replay();
		game_state = 1;
		gameNr = wins + losses + 1;
		M.scorePanel.setTime();
		M.showMessage(M.T.get(25));
		B.spreadCards(false);
		showPlay();
	}

	// shows the game's controls and starts the clock
	void showPlay() {
		M.scorePanel.gamenr.setText(Integer.toString(gameNr));
		M.quitBtn.setVisible(true);
		M.hintBtn.setVisible(true);
		B.btnToPrev.setVisible(true);
		M.navPanel.setVisible(true);
		M.navPanel.setButtons();
		eTimer.play();
	}

	// after the opening animation: resume a loaded game or wait for a new one
	void opened() {
		if (game_state == 1)
			showPlay();
		else
			M.newBtn.setVisible(true);
		M.showMessage(M.T.get(startMsg));
	}

	// lays out the deal and plays the moves up to moveNr on it
	void replay() {
		pyr = Arrays.copyOf(deal, 28);
		bank = new ArrayList<Integer>();
		for (int i = 28; i < 52; i++)
			bank.add(deal[i]);
		waste = new ArrayList<Integer>();
		flips = 0;
		stockTaken = 0;
		Arrays.fill(removed, 0);
		sel = -1;
		hint = null;
		preview = false;
		for (int i = 0; i <= moveNr; i++)
			apply(moveList.get(i));
	}

	void apply(int m[]) {
		if (m[0] == BANK) {
			preview = false;
			if (!bank.isEmpty())
				waste.add(bank.remove(bank.size() - 1));
			else {
				// the waste goes back in its order, so the same cards come up again
				while (!waste.isEmpty())
					bank.add(waste.remove(waste.size() - 1));
				flips++;
			}
			return;
		}
		if (m[1] >= 0)
			removed[Math.min(rank(card(m[0])), rank(card(m[1]))) - 1]++;
		for (int p : m) {
			if (p == WASTE) {
				waste.remove(waste.size() - 1);
				stockTaken++;
			} else if (p >= 0)
				pyr[p] = -1;
		}
	}

	// a new move drops the moves after the present one
	void doMove(int m[]) {
		int snd = m[0] != BANK ? 1 : bank.isEmpty() ? 4 : 3;
		while (moveList.size() > moveNr + 1)
			moveList.remove(moveList.size() - 1);
		if (markNr > moveNr)
			markNr = -1;
		moveList.add(m);
		moveNr++;
		apply(m);
		sel = -1;
		hint = null;
		playSound(snd, false);
		checkRows();
		M.navPanel.setButtons();

		// all pyramid cards gone wins; no pair and no bank left loses
		if (cardsLeft == 0)
			game_state = 3;
		else if (bankDone() && findPair() == null) {
			M.showMessage(M.T.get(97));
			game_state = 2;
		} else
			return;
		eTimer.stop();
		goTimer.play();
	}

	boolean bankDone() {
		return bank.isEmpty() && (flips >= maxFlips || waste.isEmpty());
	}

	/**
	 * Method clickCard - a click on a card of the pyramid or the waste
	 */
	public void clickCard(int c) {
		if (game_state != 1)
			return;
		int p = -1;
		for (int i = 0; i < 28; i++)
			if (pyr[i] == c)
				p = i;
		if (!waste.isEmpty() && card(WASTE) == c)
			p = WASTE;
		hint = null;
		if (p < 0 || (p < WASTE && !free(p)))
			illegal();
		else if (rank(c) == 13)
			doMove(new int[] { p, -1 });
		else if (sel < 0) {
			sel = p;
			playSound(0, false);
			B.drawCards();
		} else if (sel == p) {
			sel = -1;
			B.drawCards();
		} else if (rank(card(sel)) + rank(c) == 13)
			doMove(new int[] { sel, p });
		else
			illegal();
	}

	void illegal() {
		sel = -1;
		M.showMessage(M.T.get(22));
		playSound(2, false);
		B.drawCards();
	}

	public void renewBank() {
		if (game_state != 1)
			return;
		if (bankDone())
			M.showMessage(M.T.get(23));
		else
			doMove(new int[] { BANK, -1 });
	}

	public void getPreview() {
		if (game_state == 1 && !bank.isEmpty()) {
			preview = true;
			B.drawCards();
		}
	}

	// a pair, or a King alone, among the free cards and the waste top; null if none
	int[] findPair() {
		ArrayList<Integer> av = new ArrayList<Integer>();
		for (int p = 0; p < 28; p++)
			if (pyr[p] >= 0 && free(p))
				av.add(p);
		if (!waste.isEmpty())
			av.add(WASTE);
		for (int a : av) {
			if (rank(card(a)) == 13)
				return new int[] { a, -1 };
			for (int b : av)
				if (rank(card(a)) + rank(card(b)) == 13)
					return new int[] { a, b };
		}
		return null;
	}

	public void showHint() {
		sel = -1;
		hint = findPair();
		M.showMessage(M.T.get(hint == null ? 99 : 98));
		B.drawCards();
	}

	/**
	 * Method checkRows - redraws the board and the panels from the game state
	 */
	public void checkRows() {
		B.drawCards();
		updateScore();
		M.scorePanel.setFlips();
		M.remPanel.showRemoved();
	}

	// 5 points a pyramid card, 2 a waste card, 50 for clearing the pyramid
	public void updateScore() {
		cardsLeft = 0;
		for (int c : pyr)
			if (c >= 0)
				cardsLeft++;
		score = 5 * (28 - cardsLeft) + 2 * stockTaken + (cardsLeft == 0 ? 50 : 0);
		M.scorePanel.setScore();
	}

	public void undoMove() {
		if (moveNr >= 0)
			moveNr--;
		replay();
	}

	public void undoAllMoves() {
		moveNr = -1;
		replay();
	}

	public void redoMove() {
		if (moveNr < moveList.size() - 1)
			moveNr++;
		replay();
	}

	public void redoAllMoves() {
		moveNr = moveList.size() - 1;
		replay();
	}

	public void returnMark() {
		moveNr = markNr;
		replay();
	}

	// records the result of an ended game, 3 won, otherwise lost
	public void recordState() {
		boolean won = game_state == 3;
		lastScore = score;
		newRecord = score > highScore;
		if (newRecord)
			highScore = score;
		if (won) {
			wins++;
			streak = streak > 0 ? streak + 1 : 1;
		} else {
			losses++;
			streak = streak < 0 ? streak - 1 : -1;
		}
		winStreak = Math.max(winStreak, streak);
		loseStreak = Math.max(loseStreak, -streak);
		trend += won ? "+" : "-";
		if (trend.length() > 10)
			trend = trend.substring(1);
	}

	public void resetStats() {
		lastScore = highScore = streak = winStreak = loseStreak = wins = losses = 0;
		trend = "";
	}

	// config keys, in the order of cfgValues
	String cfgKeys[] = { "language", "size", "showRemoved", "maxFlips", "sound", "deck", "back",
			"background", "lastScore", "highScore", "streak", "winStreak", "loseStreak", "wins",
			"losses" };

	int[] cfgValues() {
		return new int[] { lang, M.six, showRemoved ? 1 : 0, maxFlips, soundOn ? 1 : 0, deckNr,
				backNr, newbgnr, lastScore, highScore, streak, winStreak, loseStreak, wins, losses };
	}

	File cfgFile() {
		return new File(M.currlib, "Pyramid.cfg");
	}

	// a missing file keeps the defaults, a damaged one too with text 6
	void readConfig() {
		if (!cfgFile().exists())
			return;
		try (FileReader r = new FileReader(cfgFile())) {
			Properties p = new Properties();
			p.load(r);
			int v[] = new int[cfgKeys.length];
			for (int i = 0; i < v.length; i++)
				v[i] = Integer.parseInt(p.getProperty(cfgKeys[i]).trim());
			// language and size index arrays
			if (v[0] < 0 || v[0] > 1 || v[1] < 0 || v[1] > 3)
				throw new NumberFormatException("language or size");
			lang = v[0];
			newsix = v[1];
			showRemoved = v[2] == 1;
			maxFlips = v[3];
			soundOn = v[4] == 1;
			deckNr = v[5];
			backNr = v[6];
			newbgnr = v[7];
			lastScore = v[8];
			highScore = v[9];
			streak = v[10];
			winStreak = v[11];
			loseStreak = v[12];
			wins = v[13];
			losses = v[14];
			gameslib = p.getProperty("gameslib", "");
			trend = p.getProperty("trend", "");
		} catch (Exception e) {
			System.err.println(e);
			startMsg = 6;
		}
	}

	public void writeConfig() {
		Properties p = new Properties();
		int v[] = cfgValues();
		for (int i = 0; i < v.length; i++)
			p.setProperty(cfgKeys[i], Integer.toString(v[i]));
		p.setProperty("gameslib", gameslib);
		p.setProperty("trend", trend);
		try (FileWriter w = new FileWriter(cfgFile())) {
			p.store(w, "Pyramid");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	File saveFile() {
		return new File(M.currlib, "Pyramid.sav");
	}

	// the deal, then moveNr, markNr, time and game number, then the moves
	public void saveGame() {
		try (PrintWriter w = new PrintWriter(saveFile())) {
			for (int c : deal)
				w.print(c + " ");
			w.println();
			w.println(moveNr + " " + markNr + " " + elapsedTime + " " + gameNr);
			for (int m[] : moveList)
				w.println(m[0] + " " + m[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkSaved() {
		if (!saveFile().exists())
			return;
		M.showMessage(M.T.get(20));
		try (Scanner s = new Scanner(saveFile())) {
			for (int i = 0; i < 52; i++)
				deal[i] = s.nextInt();
			moveNr = s.nextInt();
			markNr = s.nextInt();
			elapsedTime = s.nextInt();
			gameNr = s.nextInt();
			while (s.hasNextInt())
				moveList.add(new int[] { s.nextInt(), s.nextInt() });
			replay();
			game_state = 1;
			startMsg = 95;
		} catch (Exception e) {
			System.err.println(e);
			Arrays.setAll(deal, i -> i);
			moveList.clear();
			moveNr = markNr = -1;
			replay();
			startMsg = 21;
		}
		saveFile().delete();
	}

	/**
	 * Method testFunc2 - prints the deal and the state
	 */
	public void testFunc2() {
		for (int r = 0; r < 7; r++) {
			String s = "";
			for (int p = r * (r + 1) / 2; p <= r * (r + 3) / 2; p++)
				s += pyr[p] < 0 ? "-- " : cardName(pyr[p]) + " ";
			System.out.println(s);
		}
		String s = "bank:";
		for (int c : bank)
			s += " " + cardName(c);
		s += "  waste:";
		for (int c : waste)
			s += " " + cardName(c);
		System.out.println(s);
		System.out.println("state " + game_state + " move " + moveNr + " of " + moveList.size()
				+ " mark " + markNr + " score " + score + " flips " + flips + " time " + elapsedTime);
	}
}
