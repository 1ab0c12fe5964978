/*
 * Shows six removed-card counts over a scaled panel image, in two columns of three rows, for one
 * of four size steps indexed 0 to 3. Index 3 holds the base geometry, and calcXY derives the x
 * offsets of the other steps from it, so init runs calcXY before setSize places anything.
 * showRemoved copies G.removed into the labels, and changeLang swaps the caption image by G.lang.
 */
package application;

import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class RemPanel extends Pane {

	MainPane M;
	Game G;
	int six;

	double txtX[] = { 0, 0, 0, 40 };
	double txtY[] = { 0, 0, 0, 31 };
	double X1[] = { 0, 0, 0, 128 };
	double X2[] = { 0, 0, 0, 205 };
	/**
	 * Row positions are given directly for each size step and are not scaled in calcXY.
	 */
	double Y1[] = { 21, 23, 25, 27 };
	double Y2[] = { 39, 43, 47, 51 };
	double Y3[] = { 57, 63, 69, 75 };
	double panW, txtW;
	ImageView panel, removedBoard;
	Image remImg[] = new Image[2];
	ImageView remTxt;
	Label rems[] = new Label[6];
	Font font[] = new Font[] { Font.font("Comic Sans MS", FontWeight.NORMAL, 10),
			Font.font("Comic Sans MS", FontWeight.NORMAL, 11), Font.font("Comic Sans MS", FontWeight.NORMAL, 12),
			Font.font("Comic Sans MS", FontWeight.NORMAL, 13) };
	Color colVal = Color.BLUE;

	public RemPanel(MainPane m) {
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
		this.getChildren().add(panel);

		remImg[0] = new Image(M.glib + "remtextE.png");
		remImg[1] = new Image(M.glib + "remtextS.png");
		// The first caption's width sets the fit width for either caption image.
		txtW = remImg[0].getWidth();
		remTxt = new ImageView(remImg[G.lang]);
		remTxt.setPreserveRatio(true);
		this.getChildren().add(remTxt);

		for (int i = 0; i < 6; i++) {
			Label rem = new Label("0");
			rem.setTextFill(colVal);
			this.getChildren().add(rem);
			rems[i] = rem;
		}
		setSize(six);
	}

	// calculate text positions using scale factors on basis of slot 3
	public void calcXY() {
		for (int s = 0; s < 3; s++) {
			// Each smaller step is the base times its factor. A factor of 0.5 would put X1[0] at
			// 64.
			double f = M.sfarr[s];
			txtX[s] = txtX[3] * f;
			txtY[s] = txtY[3] * f;
			X1[s] = X1[3] * f;
			X2[s] = X2[3] * f;
		}
	}

	public void setSize(int ws) {
		// ws must be 0 to 3, because every layout array has four entries.
		six = ws;
		panel.setFitWidth(panW * M.sf);
		remTxt.setFitWidth(txtW * M.sf);
		remTxt.relocate(txtX[six], txtY[six]);

		// Labels 0 to 2 form the left column at X1 and labels 3 to 5 the right column at X2, with
		// rows Y1 to Y3 from top to bottom.
		rems[0].setFont(font[six]);
		rems[0].relocate(X1[six], Y1[six]);
		rems[1].setFont(font[six]);
		rems[1].relocate(X1[six], Y2[six]);
		rems[2].setFont(font[six]);
		rems[2].relocate(X1[six], Y3[six]);
		rems[3].setFont(font[six]);
		rems[3].relocate(X2[six], Y1[six]);
		rems[4].setFont(font[six]);
		rems[4].relocate(X2[six], Y2[six]);
		rems[5].setFont(font[six]);
		rems[5].relocate(X2[six], Y3[six]);
	}

	/**
	 * G.removed must have at least six entries.
	 */
	public void showRemoved() {
		for (int i = 0; i < 6; i++)
			rems[i].setText(Integer.toString(G.removed[i]));
	}

	public void changeLang() {
		remTxt.setImage(remImg[G.lang]);
	}
}
