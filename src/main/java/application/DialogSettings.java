/*
 * The settings dialog: language, the removed cards box, allowed bank flips, sound effects, card
 * deck, card back, background and window size. Each choice takes effect at once; the dialog is
 * built again after a choice so that it shows it.
 */
package application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Each control writes its choice into the game state or the main pane as soon as it changes, and
 * setup builds the whole grid again, so the dialog always shows values read from that state.
 */
public class DialogSettings extends Stage {

	MainPane M;
	Game G;
	GridPane grid;

	public DialogSettings(MainPane m) {
		M = m;
		G = M.G;
		initOwner(M.stage);
	}

	/**
	 * Rows are added in a fixed order, so each control's grid row is its place in it: language 0,
	 * removed box 1, flips 2, sound 3, decks 4, backs 5, backgrounds 6, size 7, Close 8.
	 */
	public void setup() {
		setTitle(M.T.get(26));
		grid = new GridPane();
		grid.setHgap(15);
		grid.setVgap(10);
		grid.setPadding(new Insets(15));

		ChoiceBox<String> lang = new ChoiceBox<String>(FXCollections.observableArrayList("English", "Svenska"));
		// The list order matches the language index 0 or 1 that readConfig accepts.
		lang.getSelectionModel().select(G.lang);
		lang.setOnAction(e -> setLang(lang.getSelectionModel().getSelectedIndex()));
		addRow(27, lang);

		CheckBox rem = new CheckBox(M.T.get(28));
		rem.setSelected(G.showRemoved);
		rem.setOnAction(e -> M.showRemPanel(rem.isSelected()));
		addRow(29, rem);

		ChoiceBox<Integer> flips = new ChoiceBox<Integer>(FXCollections.observableArrayList(0, 1, 2, 3));
		flips.setValue(G.maxFlips);
		flips.setOnAction(e -> {
			G.maxFlips = flips.getValue();
			M.scorePanel.setFlips();
		});
		addRow(30, flips);

		CheckBox snd = new CheckBox(M.T.get(32));
		snd.setSelected(G.soundOn);
		snd.setOnAction(e -> G.soundOn = snd.isSelected());
		addRow(31, snd);

		// card decks show their King of spades
		ArrayList<Image> decks = new ArrayList<Image>(), backs = new ArrayList<Image>();
		// Decks are counted by probing deck0, deck1 and so on up to the first missing King file,
		// so with deck0 and deck1 but no deck2 the row shows two pictures, and a gap in the
		// numbers hides every deck after it.
		for (int i = 0; new File(G.cardFile(i, 51)).exists(); i++)
			decks.add(new Image("file:" + G.cardFile(i, 51)));
		for (int i = 0; new File(G.backFile(i)).exists(); i++)
			backs.add(new Image("file:" + G.backFile(i)));
		addRow(33, pictures(35, decks, G.deckNr, n -> {
			G.deckNr = n;
			// checkRows redraws the board, so cards already on it take the new images at once.
			G.loadCardImages();
			G.checkRows();
		}));
		addRow(36, pictures(37, backs, G.backNr, n -> {
			G.backNr = n;
			G.loadBackImage();
			G.checkRows();
		}));
		addRow(34, pictures(38, M.bgList, G.bgnr, n -> {
			G.newbgnr = n;
			M.setBgImage();
		}));

		ChoiceBox<String> size = new ChoiceBox<String>(FXCollections.observableArrayList(
				M.T.get(101), M.T.get(102), M.T.get(103), M.T.get(104)));
		size.getSelectionModel().select(M.six);
		size.setOnAction(e -> M.setWinSize(size.getSelectionModel().getSelectedIndex(), true));
		addRow(100, size);

		Button close = new Button(M.T.get(40));
		close.setOnAction(e -> hide());
		addRow(29, close);
		setScene(new Scene(grid));
	}

	// a row of text t and node n
	void addRow(int t, Node n) {
		// getRowCount on a grid that only grows gives the next free row, so the call order sets
		// each row index.
		grid.addRow(grid.getRowCount(), new Label(M.T.get(t)), n);
	}

	// pictures under text t, the chosen one in full colour; a click chooses one
	VBox pictures(int t, List<Image> images, int chosen, IntConsumer choose) {
		HBox box = new HBox(8);
		for (int i = 0; i < images.size(); i++) {
			int n = i;
			ImageView v = new ImageView(images.get(i));
			v.setFitHeight(60);
			v.setPreserveRatio(true);
			v.setOpacity(i == chosen ? 1 : 0.4);
			v.setCursor(Cursor.HAND);
			Tooltip.install(v, new Tooltip(M.T.get(39)));
			v.setOnMousePressed(e -> {
				choose.accept(n);
				// Opacity is set only when a row is built, so rebuilding after a choice dims the
				// old picture and lights the new one.
				setup();
			});
			box.getChildren().add(v);
		}
		return new VBox(4, new Label(M.T.get(t)), box);
	}

	void setLang(int l) {
		G.lang = l;
		// The texts switch language before the panels and the board redraw, so those redraws, such
		// as the bank tooltip, pick up the new texts; setup then rebuilds this dialog in the new
		// language.
		M.T.setLang(l);
		M.scorePanel.changeLang();
		M.remPanel.changeLang();
		M.quitBtn.setImage(M.quitImg[l]);
		M.B.drawCards();
		setup();
	}
}
