/*
 * Shows flips left, score, cards left, elapsed time and a game number. Each value is a blue label
 * paired with a right-aligned caption over a scaled panel image. Geometry is stored for four size
 * steps, with index 3 as the base that calcXY scales into indices 0 to 2. For that reason init
 * calls calcXY before placing anything, and setSize repositions the same nodes later. The setters
 * read counters from G on each call, and changeLang reloads the captions from M.T.
 */
package application;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class ScorePanel extends Pane {

	MainPane M;
	Game G;

	int six;
	double panW;
	/**
	 * Each caption's right edge ends just left of its value. At the base size, 30 plus 75 gives
	 * 105 against a value x of 110, and 145 plus 45 gives 190 against 193.
	 */
	double tlX[] = { 0, 0, 0, 30 };
	double tlW[] = { 0, 0, 0, 75 };
	double vlX[] = { 0, 0, 0, 110 };
	double trX[] = { 0, 0, 0, 145 };
	double trW[] = { 0, 0, 0, 45 };
	double vrX[] = { 0, 0, 0, 193 };
	double Y1[] = { 0, 0, 0, 30 };
	double Y2[] = { 0, 0, 0, 55 };
	double Y3[] = { 0, 0, 0, 80 };

	ImageView panel;
	Label lbl1 = new Label();
	Label lbl2 = new Label();
	Label lbl3 = new Label();
	Label lbl4 = new Label();
	Label lbl5 = new Label("Game nr:");
	Label score = new Label("0");
	Label flips = new Label("0");
	Label cleft = new Label("0");
	Label etime = new Label("0:00");
	Label gamenr = new Label(" ");
	Font font[] = new Font[] { Font.font("Comic Sans MS", FontWeight.NORMAL, 10),
			Font.font("Comic Sans MS", FontWeight.NORMAL, 11), Font.font("Comic Sans MS", FontWeight.NORMAL, 12),
			Font.font("Comic Sans MS", FontWeight.NORMAL, 14) };
	Color colTxt = Color.web("#404040");
	Color colVal = Color.BLUE;

	public ScorePanel(MainPane m) {
		super();
		M = m;
		G = M.G;
		init();
	}

	void init() {
		six = M.six;
		calcXY();
		Image panI = new Image(M.glib + "scorepanel.png");
		panW = panI.getWidth();
		panel = new ImageView(panI);
		panel.setPreserveRatio(true);
		panel.setFitWidth(panW * M.sf);
		this.getChildren().add(panel);

		// Captions pair with values by row and column: text 69 with flips, 65 with score, 64 with
		// cleft, 66 with etime, and 67 with gamenr.
		lbl1.setText(M.T.get(69));
		lbl1.relocate(tlX[six], Y1[six]);
		lbl1.setPrefWidth(tlW[six]);
		lbl1.setAlignment(Pos.CENTER_RIGHT);
		lbl1.setFont(font[six]);
		lbl1.setTextFill(colTxt);
		this.getChildren().add(lbl1);

		lbl2.setText(M.T.get(65));
		lbl2.relocate(trX[six], Y1[six]);
		lbl2.setPrefWidth(trW[six]);
		lbl2.setAlignment(Pos.CENTER_RIGHT);
		lbl2.setFont(font[six]);
		lbl2.setTextFill(colTxt);
		this.getChildren().add(lbl2);

		lbl3.setText(M.T.get(64));
		lbl3.relocate(tlX[six], Y2[six]);
		lbl3.setPrefWidth(tlW[six]);
		lbl3.setAlignment(Pos.CENTER_RIGHT);
		lbl3.setFont(font[six]);
		lbl3.setTextFill(colTxt);
		this.getChildren().add(lbl3);

		lbl4.setText(M.T.get(66));
		lbl4.relocate(trX[six], Y2[six]);
		lbl4.setPrefWidth(trW[six]);
		lbl4.setAlignment(Pos.CENTER_RIGHT);
		lbl4.setFont(font[six]);
		lbl4.setTextFill(colTxt);
		this.getChildren().add(lbl4);

		lbl5.setText(M.T.get(67));
		lbl5.relocate(tlX[six], Y3[six]);
		lbl5.setPrefWidth(tlW[six]);
		lbl5.setAlignment(Pos.CENTER_RIGHT);
		// The game number row always uses the smallest font, and setSize leaves that font
		// unchanged.
		lbl5.setFont(font[0]);
		lbl5.setTextFill(colTxt);
		this.getChildren().add(lbl5);

		flips.setFont(font[six]);
		flips.setTextFill(colVal);
		flips.relocate(vlX[six], Y1[six]);
		this.getChildren().add(flips);

		score.setFont(font[six]);
		score.setTextFill(colVal);
		score.relocate(vrX[six], Y1[six]);
		this.getChildren().add(score);

		cleft.setFont(font[six]);
		cleft.setTextFill(colVal);
		cleft.relocate(vlX[six], Y2[six]);
		this.getChildren().add(cleft);

		etime.setFont(font[six]);
		etime.setTextFill(colVal);
		etime.relocate(vrX[six], Y2[six]);
		this.getChildren().add(etime);

		gamenr.relocate(vlX[six], Y3[six]);
		gamenr.setFont(font[0]);
		gamenr.setTextFill(colVal);
		this.getChildren().add(gamenr);
	}

	// calculate text positions using scale factors on basis of slot 3
	public void calcXY() {
		for (int s = 0; s < 3; s++) {
			double f = M.sfarr[s];
			tlX[s] = tlX[3] * f;
			tlW[s] = tlW[3] * f;
			vlX[s] = vlX[3] * f;
			trX[s] = trX[3] * f;
			trW[s] = trW[3] * f;
			vrX[s] = vrX[3] * f;
			Y1[s] = Y1[3] * f;
			Y2[s] = Y2[3] * f;
			Y3[s] = Y3[3] * f;
		}
	}

	public void setSize(int six) {
		// Positions and fonts follow M.six as it stands when this is called.
		six = M.six;
		panel.setFitWidth(panW * M.sf);
		lbl1.setFont(font[six]);
		lbl1.relocate(tlX[six], Y1[six]);
		lbl1.setPrefWidth(tlW[six]);
		lbl2.setFont(font[six]);
		lbl2.relocate(trX[six], Y1[six]);
		lbl2.setPrefWidth(trW[six]);
		lbl3.setFont(font[six]);
		lbl3.relocate(tlX[six], Y2[six]);
		lbl3.setPrefWidth(tlW[six]);
		lbl4.setFont(font[six]);
		lbl4.relocate(trX[six], Y2[six]);
		lbl4.setPrefWidth(trW[six]);
		lbl5.relocate(tlX[six], Y3[six]);
		lbl5.setPrefWidth(tlW[six]);

		flips.setFont(font[six]);
		flips.relocate(vlX[six], Y1[six]);
		score.setFont(font[six]);
		score.relocate(vrX[six], Y1[six]);
		cleft.setFont(font[six]);
		cleft.relocate(vlX[six], Y2[six]);
		etime.setFont(font[six]);
		etime.relocate(vrX[six], Y2[six]);
		gamenr.relocate(vlX[six], Y3[six]);
	}

	public void setFlips() {
		// Displays the flips remaining, so with maxFlips 3 and flips 1 the label reads 2.
		flips.setText(Integer.toString(G.maxFlips - G.flips));
	}

	public void setScore() {
		score.setText(Integer.toString(G.score));
		cleft.setText(Integer.toString(G.cardsLeft));
	}

	public void setTime() {
		int secs = G.elapsedTime;
		// Integer division splits the seconds. 125 seconds gives 2 minutes and 5 remaining, shown
		// as 2:05 thanks to the zero padding of %02d.
		int mins = secs / 60;
		secs %= 60;

		etime.setText(String.format("%d:%02d", mins, secs));
	}

	public void changeLang() {
		// Uses the same text indices as init, so captions keep their pairing after a language
		// change.
		lbl1.setText(M.T.get(69));
		lbl2.setText(M.T.get(65));
		lbl3.setText(M.T.get(64));
		lbl4.setText(M.T.get(66));
		lbl5.setText(M.T.get(67));
	}
}
