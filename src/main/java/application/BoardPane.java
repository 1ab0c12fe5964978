/*
 * The card board: the pyramid of seven rows, the bank pile with its waste beside it and the
 * preview button below it. drawCards puts every card where the game state has it, spreadCards
 * deals the pyramid from the bank, and resizeBoard scales the whole board to the window size.
 */
package application;

import javafx.animation.KeyFrame;
import javafx.animation.KeyValue;
import javafx.animation.Timeline;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.transform.Scale;
import javafx.util.Duration;

public class BoardPane extends Pane {

	MainPane M;
	Game G;

	// card size and places at full size
	static final double CW = 90, CH = 126;
	static final double BX = 50, BY = 20;	// bank
	static final double WX = 155;			// waste, beside the bank
	static final double PY = 190;			// previewed card, below the bank
	static final double midX = 612;			// middle of the pyramid

	ImageView cards[] = new ImageView[52];
	ImageView bank;
	Tooltip bankTip = new Tooltip();
	Button btnToPrev = new Button("?");
	DropShadow glow = new DropShadow(20, Color.YELLOW);

	public BoardPane(MainPane m) {
		M = m;
		G = M.G;

		bank = new ImageView();
		bank.setFitWidth(CW);
		bank.setFitHeight(CH);
		bank.relocate(BX, BY);
		bank.setId("BANK");
		bank.setCursor(Cursor.HAND);
		Tooltip.install(bank, bankTip);
		bank.addEventFilter(MouseEvent.MOUSE_PRESSED, M.pressedHandler);
		getChildren().add(bank);

		btnToPrev.relocate(BX, BY + CH + 10);
		btnToPrev.setId("PREV");
		btnToPrev.addEventFilter(MouseEvent.MOUSE_PRESSED, M.pressedHandler);
		btnToPrev.setVisible(false);
		getChildren().add(btnToPrev);

		for (int c = 0; c < 52; c++) {
			int card = c;
			ImageView v = new ImageView();
			v.setFitWidth(CW);
			v.setFitHeight(CH);
			v.setVisible(false);
			v.setCursor(Cursor.HAND);
			v.setOnMousePressed(e -> G.clickCard(card));
			cards[c] = v;
			getChildren().add(v);
		}
		resizeBoard(M.six);
	}

	double cardX(int p) {
		int r = Game.row(p);
		return midX - CW / 2 + (p - r * (r + 1) / 2 - r / 2.0) * (CW + 10);
	}

	double cardY(int p) {
		return BY + Game.row(p) * CH / 2;
	}

	/**
	 * Method drawCards - shows the pyramid, the waste top and the previewed card
	 */
	public void drawCards() {
		for (ImageView v : cards)
			v.setVisible(false);
		for (int p = 0; p < 28; p++)
			if (G.pyr[p] >= 0)
				show(G.pyr[p], cardX(p), cardY(p), p);
		if (!G.waste.isEmpty())
			show(G.card(Game.WASTE), WX, BY, Game.WASTE);
		if (G.preview)
			show(G.bank.get(G.bank.size() - 1), BX, PY, Game.BANK);
		bank.setImage(G.backImg);
		bank.setOpacity(G.bank.isEmpty() ? 0.3 : 1);
		bankTip.setText(M.T.get(G.bank.isEmpty() ? 94 : 96));
	}

	// card c at x, y, face down before the first game; lit when selected or hinted
	void show(int c, double x, double y, int p) {
		ImageView v = cards[c];
		v.setImage(G.game_state == 0 ? G.backImg : G.cardImg[c]);
		v.relocate(x, y);
		v.setVisible(true);
		v.toFront();
		boolean lit = p == G.sel || (G.hint != null && (p == G.hint[0] || p == G.hint[1]));
		v.setEffect(lit ? glow : null);
	}

	/**
	 * Method spreadCards - the pyramid cards fly from the bank to their places;
	 * at the start the game is then resumed or waits for a new one
	 */
	public void spreadCards(boolean start) {
		G.checkRows();
		Timeline tl = new Timeline();
		for (int p = 0; p < 28; p++) {
			if (G.pyr[p] < 0)
				continue;
			ImageView v = cards[G.pyr[p]];
			Duration d = Duration.millis(200 + p * 40);
			tl.getKeyFrames().addAll(
					new KeyFrame(d, new KeyValue(v.layoutXProperty(), BX),
							new KeyValue(v.layoutYProperty(), BY)),
					new KeyFrame(d.add(Duration.millis(300)),
							new KeyValue(v.layoutXProperty(), v.getLayoutX()),
							new KeyValue(v.layoutYProperty(), v.getLayoutY())));
			v.relocate(BX, BY);
		}
		if (start)
			tl.setOnFinished(e -> G.opened());
		tl.play();
	}

	public void resizeBoard(int six) {
		getTransforms().setAll(new Scale(M.sfarr[six], M.sfarr[six]));
	}
}
