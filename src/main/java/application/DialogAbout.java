/*
 * The about dialog: the logo, the program's name and a line about it, a Help button that opens
 * the help window, and Close.
 */
package application;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class DialogAbout extends Stage {

	MainPane M;

	public DialogAbout(MainPane m) {
		M = m;
		initOwner(M.stage);
	}

	public void setup() {
		setTitle(M.T.get(4));
		Button help = new Button(M.T.get(43));
		help.setOnAction(e -> M.showHelp());
		Button close = new Button(M.T.get(40));
		close.setOnAction(e -> hide());
		VBox box = new VBox(10, new ImageView(M.iLogo), new Label("Pyramid"),
				new Label(M.T.get(41) + " " + M.T.get(42)), new HBox(10, help, close));
		box.setAlignment(Pos.CENTER);
		box.setPadding(new Insets(15));
		setScene(new Scene(box));
	}
}
