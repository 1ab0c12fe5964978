/*
 * Builds a fixed 260 by 40 toolbar of six image buttons that move a Game backward and forward
 * through its move history. All buttons share one mouse-pressed filter that dispatches on the node
 * id. Each navigation method calls a Game history operation, then setButtons to hide buttons that
 * cannot act from the new position, then G.checkRows. Visibility depends only on G.moveNr,
 * G.moveList and G.markNr, so those must already describe the new position when setButtons runs.
 */
package application;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class Navigator extends Pane {

	Game G;
	MainPane M;
	BoardPane B;

	ImageView resetBtn, backBtn, forwardBtn, markBtn, gomarkBtn, resumeBtn;
	Cursor hand = Cursor.HAND;
	/**
	 * Equal min and max sizes in its style pin the backing rectangle to exactly 260 by 40, so it
	 * neither grows nor shrinks with the pane.
	 */
	Region rect = new Region();

	public Navigator(MainPane m, Game g) {
		M = m;
		G = g;
		init();
	}

	private void init() {
		// define container
		this.setWidth(260);
		this.setHeight(40);
		this.relocate(190, 10);

		rect.setStyle(
				"-fx-background-color: LIGHTGRAY; -fx-border-style: solid; -fx-border-width: 1; -fx-border-color: black; "
						+ "-fx-min-width: 260; -fx-min-height:40; -fx-max-width:260; -fx-max-height: 40;");

		this.getChildren().add(rect);

		// add buttons
		resetBtn = new ImageView(new Image(M.glib + "navrestart1.png"));
		// Buttons sit at x 20, 56, 96, 136, 178 and 210, 4 pixels below the top edge. The ids set
		// next are the keys the shared handler switches on, so they must match its case labels.
		resetBtn.relocate(20, 4);
		resetBtn.setId("RESTART");

		// Tooltip texts are indices 58 to 63 of M.T, in the same left-to-right order as the
		// buttons.
		Tooltip.install(resetBtn, new Tooltip(M.T.get(58)));
		resetBtn.setCursor(hand);
		// pressedHandler is a field initializer, so it is already assigned when the constructor
		// calls init.
		resetBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		this.getChildren().add(resetBtn);

		backBtn = new ImageView(new Image(M.glib + "navbackward1.png"));
		backBtn.relocate(56, 4);
		backBtn.setId("BACK");

		Tooltip.install(backBtn, new Tooltip(M.T.get(59)));
		backBtn.setCursor(hand);
		backBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		this.getChildren().add(backBtn);

		markBtn = new ImageView(new Image(M.glib + "navmark1.png"));
		markBtn.relocate(96, 4);
		markBtn.setId("MARK");

		Tooltip.install(markBtn, new Tooltip(M.T.get(60)));
		markBtn.setCursor(hand);
		markBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		this.getChildren().add(markBtn);

		gomarkBtn = new ImageView(new Image(M.glib + "navreturn1.png"));
		gomarkBtn.relocate(136, 4);
		gomarkBtn.setId("RETURN");

		Tooltip.install(gomarkBtn, new Tooltip(M.T.get(61)));
		gomarkBtn.setCursor(hand);
		gomarkBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		this.getChildren().add(gomarkBtn);

		forwardBtn = new ImageView(new Image(M.glib + "navforward1.png"));
		forwardBtn.relocate(178, 4);
		forwardBtn.setId("FORWARD");

		Tooltip.install(forwardBtn, new Tooltip(M.T.get(62)));
		forwardBtn.setCursor(hand);
		forwardBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		this.getChildren().add(forwardBtn);

		resumeBtn = new ImageView(new Image(M.glib + "navresume1.png"));
		resumeBtn.relocate(210, 4);
		resumeBtn.setId("GOEND");

		Tooltip.install(resumeBtn, new Tooltip(M.T.get(63)));
		resumeBtn.setCursor(hand);
		resumeBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
		this.getChildren().add(resumeBtn);
	}

	public void goRestart() {
		G.undoAllMoves();
		setButtons();
		G.checkRows();
	}

	public void goBackward() {
		G.undoMove();
		setButtons();
		G.checkRows();
	}

	public void setMark() {
		// Records the current move index as the mark. The return button is shown here directly
		// because setButtons is not called.
		G.markNr = G.moveNr;
		gomarkBtn.setVisible(true);
	}

	public void goMark() {
		G.returnMark();
		setButtons();
		G.checkRows();
	}

	public void goForward() {
		G.redoMove();
		setButtons();
		G.checkRows();
	}

	public void goEnd() {
		// At the last recorded move there is nothing to redo or refresh.
		if (G.moveNr == G.moveList.size() - 1)
			return;
		G.redoAllMoves();
		setButtons();
		G.checkRows();
	}

	public void setButtons() {
		// A moveNr of -1 is the starting position with no move made, and it hides restart and
		// backward.
		if (G.moveNr >= 0) {
			resetBtn.setVisible(true);
			backBtn.setVisible(true);
		} else {
			resetBtn.setVisible(false);
			backBtn.setVisible(false);
		}
		// Forward and end show only while later moves remain. With five moves recorded, moveNr 2
		// shows them and moveNr 4 hides them.
		if (G.moveNr < G.moveList.size() - 1) {
			forwardBtn.setVisible(true);
			resumeBtn.setVisible(true);
		} else {
			forwardBtn.setVisible(false);
			resumeBtn.setVisible(false);
		}
		// A markNr of -1 means no mark is set.
		if (G.markNr == -1)
			gomarkBtn.setVisible(false);
		else
			gomarkBtn.setVisible(true);
	}

	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {
		@Override
		public void handle(MouseEvent e) {
			Node source = (Node) e.getSource();
			String id = source.getId();
			switch (id) {
			case "RESTART":
				goRestart();
				break;
			case "BACK":
				goBackward();
				break;
			case "MARK":
				setMark();
				break;
			case "RETURN":
				goMark();
				break;
			case "FORWARD":
				goForward();
				break;
			case "GOEND":
				goEnd();
				break;
			}
		}
	};
}
