package application;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Test harness: starts the JavaFX toolkit once and builds the main pane on a stage as Main does.
 * The program folder is target/, where the config and saved game files go.
 */
class Fx {

	static MainPane M;
	static File cfg = new File("target", "Pyramid.cfg"), sav = new File("target", "Pyramid.sav");

	// a new start without config or saved game
	static MainPane start() {
		cfg.delete();
		sav.delete();
		return build("");
	}

	// builds the pane and waits for the opening animation
	static MainPane build(String arg) {
		try {
			Platform.startup(() -> Platform.setImplicitExit(false));
		} catch (IllegalStateException e) {
			// already started
		}
		if (M != null)
			run(() -> M.stage.hide());
		M = get(() -> {
			Stage stage = new Stage();
			MainPane m = new MainPane(arg, stage);
			stage.show();
			return m;
		});
		waitFor(() -> M.newBtn.isVisible() || M.navPanel.isVisible());
		return M;
	}

	// a new game with the cards dealt in order: pyramid 0 to 27, bank 28 to 51 (51 on top)
	static void newGameInOrder() {
		press(M.newBtn);
		sleep(2000);	// the deal's animation would move the cards again
		run(() -> {
			for (int i = 0; i < 52; i++)
				M.G.deal[i] = i;
			M.G.replay();
			M.G.checkRows();
		});
	}

	static <T> T get(Callable<T> c) {
		FutureTask<T> t = new FutureTask<T>(c);
		Platform.runLater(t);
		try {
			return t.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void run(Runnable r) {
		get(() -> {
			r.run();
			return null;
		});
	}

	static void waitFor(BooleanSupplier ok) {
		for (int i = 0; i < 100 && !get(() -> ok.getAsBoolean()); i++)
			sleep(100);
		if (!get(() -> ok.getAsBoolean()))
			throw new AssertionError("timed out");
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	static void press(Node n) {
		press(n, MouseButton.PRIMARY);
	}

	static void press(Node n, MouseButton b) {
		run(() -> n.fireEvent(pressEvent(b)));
	}

	// a press that opens a dialog and waits there for the answer
	static void pressLater(Node n) {
		Platform.runLater(() -> n.fireEvent(pressEvent(MouseButton.PRIMARY)));
	}

	static MouseEvent pressEvent(MouseButton b) {
		return new MouseEvent(MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, b, 1, false, false, false, false,
				b == MouseButton.PRIMARY, false, b == MouseButton.SECONDARY, false, false, true, null);
	}

	// clicks a card by its number
	static void click(int c) {
		press(M.B.cards[c]);
	}

	// presses button t in the confirmation dialog that is open or about to open
	static void answer(ButtonType t) {
		waitFor(() -> dialog() != null);
		run(() -> ((Button) dialog().lookupButton(t)).fire());
	}

	static DialogPane dialog() {
		return (DialogPane) Window.getWindows().stream().map(w -> w.getScene().getRoot().lookup(".dialog-pane"))
				.filter(n -> n != null).findFirst().orElse(null);
	}
}
