/*
 * The statistics dialog: last and high score, streaks, wins, losses, win ratio and the trend of
 * the last results. After a game it adds a comment on it. Reset clears the figures when confirmed.
 */
package application;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

public class DialogStat extends Stage {

	MainPane M;
	Game G;

	public DialogStat(MainPane m) {
		M = m;
		G = M.G;
		initOwner(M.stage);
	}

	/**
	 * gameOver - called at the end of a game, id "W" won or "L" lost
	 */
	public void setup(boolean gameOver, String id) {
		setTitle(M.T.get(2));
		int played = G.wins + G.losses;
		// texts and values by row; a row without a value is a heading
		int txt[] = { 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55 };
		String val[] = { "" + G.lastScore, G.highScore + (gameOver && G.newRecord ? M.T.get(57) : ""),
				null, "" + G.winStreak, "" + G.loseStreak, "" + G.streak, null, "" + G.wins,
				"" + G.losses, (played == 0 ? 0 : G.wins * 100 / played) + " %", G.trend };

		GridPane g = new GridPane();
		g.setHgap(15);
		g.setVgap(5);
		g.setPadding(new Insets(15));
		for (int i = 0; i < txt.length; i++) {
			Label l = new Label(M.T.get(txt[i]));
			g.add(l, 0, i);
			if (val[i] == null)
				l.setFont(Font.font(null, FontWeight.BOLD, 13));
			else {
				Label v = new Label(val[i]);
				v.setTextFill(M.colVal);
				g.add(v, 1, i);
			}
		}
		if (gameOver) {
			int n = id.equals("W") ? 70 + G.mygenerator.nextInt(10) : 80 + G.mygenerator.nextInt(13);
			g.add(new Label(M.T.get(n)), 0, txt.length, 2, 1);
		}

		Button reset = new Button(M.T.get(56));
		reset.setOnAction(e -> {
			Alert alert = new Alert(Alert.AlertType.CONFIRMATION, M.T.get(68));
			alert.initOwner(this);
			if (alert.showAndWait().orElse(ButtonType.CANCEL) == ButtonType.OK) {
				G.resetStats();
				setup(false, id);
			}
		});
		Button close = new Button(M.T.get(40));
		close.setOnAction(e -> hide());
		g.addRow(txt.length + 1, reset, close);
		setScene(new Scene(g));
	}
}
