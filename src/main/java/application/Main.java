/*
 * The start of the program: launches JavaFX and builds the main pane on the primary stage. The
 * first argument, if any, goes to MainPane (TEST switches test mode on).
 */
package application;

import java.util.List;

import javafx.application.Application;
import javafx.stage.Stage;

public class Main extends Application {

	@Override
	public void start(Stage stage) {
		List<String> args = getParameters().getRaw();
		new MainPane(args.size() > 0 ? args.get(0) : "", stage);
		stage.show();
	}

	public static void main(String[] args) {
		launch(args);
	}
}
