/*
 * The help window: the rules and the scoring, read from the help file of the chosen language.
 */
package application;

import java.nio.file.Files;
import java.nio.file.Path;

import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

public class HelpWindow extends Stage {

	MainPane M;
	TextArea text = new TextArea();

	public HelpWindow(MainPane m) {
		M = m;
		initOwner(M.stage);
		text.setEditable(false);
		text.setWrapText(true);
		text.setPrefSize(540, 460);
		setScene(new Scene(text));
	}

	// helpE.txt for English, helpS.txt for Swedish
	public void setup(int lang) {
		setTitle(M.T.get(43));
		try {
			text.setText(Files.readString(Path.of(M.hlib + (lang == 0 ? "helpE.txt" : "helpS.txt"))));
		} catch (Exception e) {
			text.setText(e.toString());
		}
	}
}
