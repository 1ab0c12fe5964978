/*
 * Builds and runs the main window of a card game: it works out resource folders from the jar's
 * location, loads images, sounds, backgrounds and video clip lists, lays out the buttons and
 * panels, and then starts the opening card animation. Layout values are kept in four-slot arrays
 * indexed by the size index six, where slot 3 holds the full-size values and calcCoords scales the
 * other slots from it. Mouse presses on any control go to one shared handler, which picks an
 * action from the node's id. The pane also handles game over, quitting, exiting with an optional
 * save, window resizing and playing win or lose clips, keeping shared state in G.
 */
package application;

import java.awt.Point;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Optional;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.media.Media;
import javafx.scene.media.MediaException;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

/**
* Class MainPane - main pane of the application
*
* Constructor:	MainPane(String, Stage)
*
* @param
*	String arg - TEST switches test mode on
*	Stage ps - primary stage
*
*/
public class MainPane extends Pane {
	
	Stage stage;
	Scene scene;
	Pane root;

	String currlib;		// folder jar file is in
	String gameslib;	// /games
	String reslib;		// /resources
	String proglib;		// /Pyramid
	String preslib;		// /res
	String glib;		// /images as file path/url
	String pglib;		// /images as file path/url
	String bglib;		// background images
	String vlib;		// video images
	String slib;		// sound files
	String hlib;		// help files

	/**
	 * Constants and variables for different scene sizes
	 * six = 3 (default) = 0:S,1:M,2:L,3:XL
	 * parameters for variables: smallest:medium:large:extralarge
	 * values for the other sizes are calculated from the XL values
	 */
	Point wPos = new Point(100, 100);

	/**
	 * Always 0 to 3; it indexes every layout array below and sfarr, so it has to stay in that
	 * range.
	 */
	int six = 3;		// Scene size index
	double sf = 1.0;	// size scaling factor
	double sfarr[] = { 0.75, 0.8333, 0.9167, 1.0 };

	/**
	 * Only slot 3 is filled in by hand; the zero slots are filled by calcCoords before the first
	 * layout uses them.
	 */
	double sceneW[] = { 0, 0, 0, 1225 };
	double sceneH[] = { 0, 0, 0,  835 };
	double stageW[] = { 0, 0, 0,    0 };
	double stageH[] = { 0, 0, 0,    0 };

	double buttY[]  = { 0, 0, 0,   12 };

	double hintX[]  = { 0, 0, 0,  100 };
	double statX[]  = { 0, 0, 0,  875 };
	double settX[]  = { 0, 0, 0,  945 };
	double aboutX[] = { 0, 0, 0, 1015 };
	double exitX[]  = { 0, 0, 0, 1145 };

	double messW[]  = { 0, 0, 0,  965 };
	double logoX[]  = { 0, 0, 0, 1045 };
	double logoY[]  = { 0, 0, 0,  715 };

	double scoreX[] = { 0, 0, 0,  220 };
	double scoreX2[]= { 0, 0, 0,  470 };
	/**
	 * Y values that are listed for every size are not recalculated by calcCoords, so each slot is
	 * used exactly as written here.
	 */
	double scoreY[] = { 504, 563, 621, 675 };
	double remX[]   = { 0, 0, 0,  735 };

	double videoX[] = {  181,  201,  221,  242 };
	double videoX2[]= {  369,  410,  451,  492 };
	double videoY[] = {  516,  575,  635,  690 };

	double videoW[] = { 0, 0, 0, 220 };
	double videoH[] = { 0, 0, 0,  86 };

	double navX[]   = { 0, 0, 0, 480 };
	double navY[]   = { 9, 13, 21, 25 };
	double boardY[] = { 63, 72, 81, 90 };
	
	/**
	 * Natural pixel widths of the button and logo images, kept so each resize can set fitWidth to
	 * width times sf.
	 */
	double newW, quitW, hintW, statW, settW, helpW, exitW, logoW;
	
	int iconsHeight = 74;	// height of panel with buttons

	BoardPane B;
	
	Game G;
	Texts T = new Texts();
	
	Navigator navPanel;
	ScorePanel scorePanel;
	RemPanel remPanel;

	DialogSettings settingsDlg = null;
	DialogStat statDlg = null;
	DialogAbout aboutDlg;

	Pane iconPanel;			// panel with all the buttons
	
	ImageView newBtn,quitBtn, statBtn, settingsBtn, aboutBtn, exitBtn, hintBtn;
	Image quitImg[] = new Image[2];
	Image iLogo;
	Label message;
	ImageView logo;
	Image bgi;
	ImageView bgImage = new ImageView();
	
	String[] bgThumbs;
	ArrayList<Image> bgList = new ArrayList<Image>();
	
	HelpWindow help;
	Cursor hand = Cursor.HAND;

	Cursor nohand = Cursor.DEFAULT;
	Color bgColor	 = Color.web("#c0c0c0");
	Color toolColor  = Color.web("#e0e0e0");
	Color textColor  = Color.web("#505050");
	Color textBgColor= Color.web("#f0f0f0");

	Color colTxt	= Color.web("#404040");
	Color colVal	= Color.BLUE;
	
	Font font10	= Font.font("Comic Sans MS",FontWeight.NORMAL, 10.0d);
	Font font13 = Font.font("Comic Sans MS",FontWeight.NORMAL, 13.0d);
	Font textFont= Font.font("Trebuchet MS",FontWeight.NORMAL, 14.0d);
	
	/**
	 * Not read anywhere in this class.
	 */
	Boolean videoSw = false;	// there is a video
	MediaPlayer mediaPlayer;
	MediaView mediaView;
	Rectangle2D videoSize;
	Media video;
	
	String[] winClips,loseClips;
	/**
	 * Current positions in winClips and loseClips; showVideo moves each one forward before it
	 * plays a clip.
	 */
	int viw=0, vil=0;
	/**
	 * Picks the next clip type when showVideo is called with " "; starting at 1 means the first
	 * such call plays a win clip.
	 */
	int vt=1;	// 0 - win,1 - lose
	
	int verr;

	boolean testSw = false;

	/**
	 * Constructor MainPane
	 *   Arguments: String
	 *      Stage
	 *   Returns:   MainPane
	 * @param arg: TEST - test mode switch (currently nothing)
	 *        stage:  main stage
	 */
	public MainPane(String arg, Stage ps) {
		
		// arg must not be null, because equals is called on it.
		if (arg.equals("TEST")) {
			testSw = true;
			System.out.println("arg[0]: " + arg);
		}

		stage = ps;
		
		// If init throws, the start fails with that exception instead of showing a half-built pane.
		try {
			init();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * MainPane.init
	 *   setup all parameters and resources
	 *   plays a card animation
	 */
	void init() throws Exception {

		// root is this same pane, so code that uses root works on this pane.
		root = this;
		this.setStyle("-fx-background-color: #808080;");
		
		{
			/* get current library path */
			String s = new File(Main.class.getProtectionDomain().
									getCodeSource().getLocation().toURI()).
															getPath();
			// The jar path is split at the last separator, so /a/b/c.jar gives currlib /a/b.
			int li = s.lastIndexOf(File.separator);
			currlib = s.substring(0,li);

			// collect game data and methods
			G = new Game(this);
			// This has to come after G is created because it reads G.gameslib, and before any
			// loading because the image, sound and video paths all come from it.
			setResources();
			
			// set language
			T.setLang(G.lang);
			
			// load card images
			G.loadCardImages();
			G.loadBackImage();
			
			// create instance of SoundPlayer
			G.sound = new SoundPlayer(slib,G.sTypes);
			
			// define mainpane coordinates and size values for different game sizes
			calcCoords();
	
			// set and show stage and its scene instance with this pane
			setWinSize(G.newsix, false);
			
			// The scene is sized from the six that setWinSize just set, so calcCoords must already
			// have filled the smaller slots.
			scene = new Scene(this, sceneW[six], sceneH[six]);
			scene.getStylesheets().add(getClass().getResource(
					"application.css").toExternalForm());
			stage.setScene(scene);
			stage.setResizable(false);
	
				// set stage position
			stage.setX(wPos.x);
			stage.setY(wPos.y);
			
			// panel for game buttons
			iconPanel = new Pane();
			iconPanel.relocate(0,0);
			getChildren().add(iconPanel);
	
			// add control buttons
			Image newI = new Image(glib + "btnnew.png");
			// The width is read from the unscaled image; at sf 0.75, a 100 px button is shown 75
			// px wide.
			newW = newI.getWidth();
			newBtn = new ImageView(newI);
			newBtn.setPreserveRatio(true);
			newBtn.setFitWidth(newW * sf);
			newBtn.relocate(25, buttY[six]+2);
			newBtn.setId("NEW");
			Tooltip.install(newBtn, new Tooltip(T.get(0)));
			newBtn.setCursor(hand);
			newBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			// New and quit start hidden; newGame shows quit and hides new, and gameOver hides quit
			// again.
			newBtn.setVisible(false);
			iconPanel.getChildren().add(newBtn);
			
			quitImg[0] = new Image(glib + "btnquitE.png");
			quitImg[1] = new Image(glib + "btnquitS.png");
			// G.lang picks one of the two quit images, so it has to be 0 or 1, while the width
			// always comes from image 0.
			quitBtn = new ImageView(quitImg[G.lang]);
			quitW = quitImg[0].getWidth();
			quitBtn.setPreserveRatio(true);
			quitBtn.setFitWidth(quitW * sf);
			quitBtn.relocate(25, buttY[six]+2);
			quitBtn.setId("QUIT");
			Tooltip.install(quitBtn, new Tooltip(T.get(1)));
			quitBtn.setCursor(hand);
			quitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			quitBtn.setVisible(false);
			iconPanel.getChildren().add(quitBtn);
			
			Image hintI = new Image(glib + "btnhint.png");
			hintW = hintI.getWidth();
			hintBtn = new ImageView(hintI);
			hintBtn.setPreserveRatio(true);
			hintBtn.setFitWidth(hintW * sf);
			hintBtn.relocate(hintX[six], buttY[six]+2);
			hintBtn.setId("HINT");
			Tooltip.install(hintBtn, new Tooltip("Get hint"));
			hintBtn.setCursor(hand);
			hintBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			hintBtn.setVisible(false);
			iconPanel.getChildren().add(hintBtn);
	
			Image statI= new Image(glib + "btnstat.png");
			statW = statI.getWidth();
			statBtn = new ImageView(statI);
			statBtn.setPreserveRatio(true);
			statBtn.setFitWidth(statW * sf);
			statBtn.relocate(statX[six], buttY[six]);
			statBtn.setId("STAT");
			Tooltip.install(statBtn, new Tooltip(T.get(2)));
			statBtn.setCursor(hand);
			statBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			iconPanel.getChildren().add(statBtn);
			
			Image settI= new Image(glib + "btnsettings.png");
			settW = settI.getWidth();
			settingsBtn = new ImageView(settI);
			settingsBtn.setPreserveRatio(true);
			settingsBtn.setFitWidth(settW * sf);
			settingsBtn.relocate(settX[six], buttY[six]);
			settingsBtn.setId("SETTINGS");
			Tooltip.install(settingsBtn, new Tooltip(T.get(3)));
			settingsBtn.setCursor(hand);
			settingsBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			iconPanel.getChildren().add(settingsBtn);
			
			Image helpI= new Image(glib + "btnhelp.png");
			helpW = helpI.getWidth();
			aboutBtn = new ImageView(helpI);
			aboutBtn.setPreserveRatio(true);
			aboutBtn.setFitWidth(helpW * sf);
			aboutBtn.relocate(aboutX[six], buttY[six]);
			aboutBtn.setId("ABOUT");
			Tooltip.install(aboutBtn, new Tooltip(T.get(4)));
			aboutBtn.setCursor(hand);
			aboutBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			iconPanel.getChildren().add(aboutBtn);
			
			Image exi = new Image(glib + "btnexit.png");
			exitW = exi.getWidth();
			exitBtn = new ImageView(exi);
			exitBtn.setPreserveRatio(true);
			exitBtn.setFitWidth(exitW * sf);
			exitBtn.relocate(exitX[six], buttY[six]+2);
			exitBtn.setId("EXIT");
			Tooltip.install(exitBtn, new Tooltip(T.get(5)));
			exitBtn.setCursor(hand);
			exitBtn.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			iconPanel.getChildren().add(exitBtn);
	
			// add logo
			iLogo = new Image(pglib + "Pyramid.png");
			logoW = iLogo.getWidth();
			logo = new ImageView(iLogo);
			logo.setPreserveRatio(true);
			logo.setFitWidth(logoW * sf);
			logo.relocate(logoX[six], logoY[six]);
			getChildren().add(logo);
		}
			
		{
			// card cells
			B = new BoardPane(this);
			B.relocate(0, iconsHeight);
			getChildren().add(B);
			// G only gets its board reference here, so G code that uses B cannot run before this
			// line.
			G.B = B;		// put reference to BoardPane
			
			// navigator window
			navPanel = new Navigator(this, G);
			navPanel.relocate(navX[six], navY[six]);
			navPanel.setVisible(false);
			iconPanel.getChildren().add(navPanel);
			
			// score box
			scorePanel = new ScorePanel(this);
			// When the removed cards panel is shown the score box moves left to scoreX (220 at
			// XL); otherwise it sits at scoreX2 (470). showRemPanel and resizeWindow follow the
			// same rule.
			if (G.showRemoved)
				scorePanel.relocate(scoreX[six], scoreY[six]);
			else
				scorePanel.relocate(scoreX2[six], scoreY[six]);
			scorePanel.setId("SCORE");
			scorePanel.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			getChildren().add(scorePanel);
			
			// removed cards box
			remPanel = new RemPanel(this);
			remPanel.relocate(remX[six], scoreY[six]);
			getChildren().add(remPanel);
			remPanel.setVisible(G.showRemoved);
			
			// message label
			message = new Label();
			message.setPrefSize(messW[six], 25d);
			// The message bar sits 33 px above the bottom of the scene, at 802 for the XL height
			// of 835.
			message.relocate(10, sceneH[six]-33);
			message.setStyle("-fx-border-color: black; -fx-background-color: white");
			message.setFont(textFont);
			message.setPadding(new Insets(0,0,0,10));
			getChildren().add(message);
			
			// get and set background images, first to the array
			getBackgrounds();
			
			// background image frame
			bgImage = new ImageView();
			bgImage.setPreserveRatio(true);
			bgImage.relocate(0,0);
			bgImage.setId("BG");
			bgImage.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			// The image is loaded before its width is fitted to the scene, and toBack puts it
			// behind the board and panels.
			setBgImage();
			bgImage.setFitWidth(sceneW[six]);
			getChildren().add(bgImage);
			bgImage.toBack();
	
			// video screen
			mediaView = new MediaView();
			if (G.showRemoved)
				mediaView.relocate(videoX[six], videoY[six]);
			else
				mediaView.relocate(videoX2[six], videoY[six]);

			// The viewport shows only the top-left videoW by videoH part of each clip, 220 by 86
			// at XL.
			videoSize = new Rectangle2D(0,0,videoW[six],videoH[six]);
			mediaView.setViewport(videoSize);
			mediaView.setVisible(false);

			mediaView.setId("VIDEO");
			mediaView.setCursor(hand);
			mediaView.addEventFilter(MouseEvent.MOUSE_PRESSED, pressedHandler);
			getChildren().add(mediaView);
			
			// determine first video to show
			File f = new File(vlib);
	
			// File.list returns null when the folder cannot be read; with no list or no clips viw
			// stays 0, and showVideo later refuses to play.
			winClips = f.list(new WinFilter());
			// The start index is chosen at random, but showVideo moves forward before playing, so
			// the first clip played is the one after it.
			if (winClips != null && winClips.length > 0) viw = G.mygenerator.
								nextInt(winClips.length);
			loseClips = f.list(new LoseFilter());
			if (loseClips != null && loseClips.length > 0) vil = G.mygenerator.
								nextInt(loseClips.length);

			// The saved game check runs only after the board, panels and backgrounds exist.
			G.checkSaved();
		}
		
		// play start cards animation
		B.spreadCards(true);

	}
	
	/**
	 * MainPane.calcCoords - calculate coordinates for all sizes
	 */
	public void calcCoords() {

		// The stage is larger than the scene by 16 px in width and 39 px in height; these stage
		// values are used when the window is resized.
		stageW[3] = sceneW[3] + 16;
		stageH[3] = sceneH[3] + 39;
		
		for (int i = 0; i < 3; i++) {
			double f = sfarr[i];
			// Worked example for slot 0 (f 0.75): the scene is 918.75 by 626.25, so the stage is
			// 934.75 by 665.25.
			sceneW[i] = sceneW[3] * f;
			sceneH[i] = sceneH[3] * f;
			stageW[i] = sceneW[i] + 16;
			stageH[i] = sceneH[i] + 39;
			
			buttY[i] = buttY[3] * f;
			
			hintX[i] = hintX[3] * f;
			statX[i] = statX[3] * f;
			settX[i] = settX[3] * f;
			aboutX[i] = aboutX[3] * f;
			exitX[i] = exitX[3] * f;
			
			logoX[i] = logoX[3] * f;
			logoY[i] = logoY[3] * f;
			
			messW[i] = messW[3] * f;
			
			scoreX[i] = scoreX[3] * f;
			scoreX2[i] = scoreX2[3] * f;
			remX[i] = remX[3] * f;
			
			navX[i] = navX[3] * f;
			videoW[i] = videoW[3] * f;
			videoH[i] = videoH[3] * f;
		}
	}
	

	/**
	 * Method setResources - determines path to resources
	 */
	public void setResources() {

		// A non-empty G.gameslib names the games folder directly; otherwise it is the parent of
		// the jar folder and the jar folder itself is the program folder.
		if (!"".equals(G.gameslib)) {
			gameslib = G.gameslib;
			proglib = gameslib + File.separator + "Pyramid";

		} else {
			int li = currlib.lastIndexOf(File.separator);
			// With currlib /a/b this gives gameslib /a, and resources are then read from
			// /a/resources/.
			gameslib = currlib.substring(0,li);
			proglib = currlib;
		}
		
		reslib = gameslib + File.separator + "resources" + File.separator;
		preslib = proglib + File.separator + "res" + File.separator;
		// Paths starting with "file:" are URL strings for Image; the ones without it are plain
		// paths for File and for SoundPlayer.
		pglib = "file:" + preslib + "images" + File.separator;
		hlib = preslib + "help" + File.separator;
		glib = "file:" + reslib + "images" + File.separator;
		bglib = reslib + "bg" + File.separator;
		vlib = reslib + "video" + File.separator;
		slib = reslib + "sounds" + File.separator;
	}
	
	/**
	 * Filters for getting lists of files in various
	 * locations
	 */
	public class BgFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			// Accepts background thumbnails named tbg, then digits, then the jpg extension.
			return name.matches("tbg[0-9]*.jpg");
		}
	}

	public class WinFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			// Win clips need exactly two digits, for example win07.mp4; LoseFilter uses the same
			// pattern with lose.
			return name.matches("win[0-9]{2}.mp4");
		}
	}

	public class LoseFilter implements FilenameFilter {
		public boolean accept(File dir, String name) {
			return name.matches("lose[0-9]{2}.mp4");
		}
	}

	/**
	 * Method getBackgrounds - gets available background images
	 * and puts it to the array
	 */
	public void getBackgrounds() {
		
		// load available background images to internal array
		File f = new File(bglib);
		// File.list gives no guaranteed order, so the numbers stored in G.newbgnr point to
		// positions in this list and not to specific file names.
		bgThumbs = f.list(new BgFilter());
		for (int i = 0; i < bgThumbs.length; i++) {
			String tbName = "file:" + bglib + bgThumbs[i];
			Image ibgt = new Image(tbName);
			// Loading stops at the first thumbnail that fails, so bgList can be shorter than
			// bgThumbs.
			if (ibgt.isError()) break;
			bgList.add(ibgt);
		}
	}

	/**
	 * Method setBgImage - set the background image
	 */
	public void setBgImage() {

		// Asking for the background that is already shown does nothing, so no image is loaded
		// again.
		if (G.newbgnr == G.bgnr) return;

		// A number past the end of the list falls back to 0; with 5 thumbnails, a request for 7
		// shows the first one.
		if (G.newbgnr > bgThumbs.length-1) {
			G.newbgnr = 0;
		}
		
		// full image name is the thumbnail name without its leading "t"
		String sbg = bgThumbs[G.newbgnr].substring(1);
		// For thumbnail tbg3.jpg the full image loaded from the bg folder is bg3.jpg.
		bgi = new Image("file:" + bglib + sbg);
		bgImage.setImage(bgi);
		bgImage.setVisible(true);
		// Recording the shown number makes the next call with the same number return early.
		G.bgnr = G.newbgnr;
		}

	/**
	 * Method gameOver
	 *   update the score, play the ending sound and show
	 *   the winning or losing message
	 */
	public void gameOver() {
		
		// show winning or losing message
		String id = "";
		
		// The score is updated before the state is recorded and before game_state is overwritten
		// with 9.
		G.updateScore();
		
		switch (G.game_state) {
			// State 2 means a loss: j is 1 to 100, so sound 6 with message 9 has an 80% chance and
			// sound 7 with message 10 has a 20% chance.
			case 2:
				id = "L";
				int j = G.mygenerator.nextInt(100) + 1;
				if (j <= 80) {
					G.playSound(6, false);
					showMessage(T.get(9));
					} else {
					G.playSound(7, false);
					showMessage(T.get(10));
					}
				break;
			// State 3 means a win. Any other state leaves id empty, so no clip type is forced and
			// no follow-up message appears.
			case 3:
				id = "W";
				G.playSound(5, false);
				showMessage(T.get(8));
				break;
			default:
				break;
		}

		G.recordState();
		
		// State 9 marks the game as finished; the hint button and the exit prompt only act in
		// state 1.
		G.game_state = 9;
		navPanel.setVisible(false);

		B.btnToPrev.setVisible(false);
		quitBtn.setVisible(false);
		hintBtn.setVisible(false);

		fadeComplete(id);
	}
	
	public void fadeComplete(String id) {
	
		// The clip starts before the statistics dialog opens, and the final message replaces the
		// one set in gameOver.
		showVideo(id);
		showStat(true, id);
		
		switch (id) {
			case "W":
				showMessage(T.get(11));
				break;
			case "L":
				showMessage(T.get(12));
				break;
		}
	}
	
	/**
	 * show removed cards panel
	 */
	public void showRemPanel(boolean showP) {
		
		// Returns when the requested visibility is already set, so the panels are not moved again.
		if (G.showRemoved == showP) return;
		
		remPanel.setVisible(showP);
		if (showP) {
			scorePanel.relocate(scoreX[six], scoreY[six]);
			mediaView.relocate(videoX[six], videoY[six]);
		} else {
			scorePanel.relocate(scoreX2[six], scoreY[six]);
			mediaView.relocate(videoX2[six], videoY[six]);
		}
		G.showRemoved = showP;
	}

	/**
	 * show help window
	 */
	public void showHelp() {
		
		// show help window
		if (help == null) {
			// The help window is made once and kept, but setup is run on every call so it follows
			// the current language.
			help = new HelpWindow(this);
		}
		help.setup(G.lang);
		help.show();
	}

	/**
	 * show message
	 */
	public void showMessage(String s) {
		message.setText(s);
	}
		
	/**
	 * show new game
	 */
	public void newGame() {

		// clear animation area, reset trees, 
		// deal and animate cards
		newBtn.setVisible(false);
		quitBtn.setVisible(true);
		// markNr is reset to -1 before G.initGame runs.
		G.markNr = -1;
		G.initGame();
	}

	/**
	 * show quit game confirmation dialog
	 */
	public void quitGame() {
		
		// show "quit game" dialog
		Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
		alert.setContentText(T.get(13));
		// The dialog is placed at a fixed offset of 475, 335 from the stage's top-left corner.
		alert.setX(stage.getX()+475);				
		alert.setY(stage.getY()+335);				

		Optional<ButtonType> result = alert.showAndWait();
		if (result.isPresent()){
			if (result.get() == ButtonType.OK){
				G.eTimer.stop();
				// Setting state 2 before starting goTimer makes the ending count as a loss, the
				// same value gameOver uses for losing.
				G.game_state = 2;	// set state to ending game
				G.goTimer.play();
			}
		}
	}

	public void showStat(boolean gameOver, String id) {
		
		// show statistics dialog
		if (statDlg == null) {
			// Like the other dialogs, it is created once on first use and set up again on every
			// call.
			statDlg = new DialogStat(this);
		}
		statDlg.setup(gameOver,id);
		statDlg.show();
	}

	/**
	 * show settings dialog
	 */
	private void showSettings() {
		
		// show settings window
		if (settingsDlg == null) {
			settingsDlg = new DialogSettings(this);
		}
		settingsDlg.setup();
		settingsDlg.show();
	}

	/**
	 * show about dialog
	 */
	private void showAbout() {
		
		if (aboutDlg == null) {
			aboutDlg = new DialogAbout(this);
		}
		aboutDlg.setup();
		aboutDlg.show();
	}
	
	/**
	 * Method gameExit
	 *   if a game is running, asks whether to save it.
	 *   Otherwise writes config params
	 *   and exits application
	 */
	public void gameExit() {
		
		// exit game and save if necessary
		// write current state to config file
		// exit this program
		if (G.game_state == 1) {
			G.updateScore();
			
			Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
			alert.setHeaderText(T.get(14));
			alert.setTitle(T.get(15));
			alert.setContentText(T.get(16));

			alert.setX(stage.getX()+475);				
			alert.setY(stage.getY()+335);				

			ButtonType yesButton = new ButtonType(T.get(17), ButtonBar.ButtonData.YES);
			ButtonType noButton = new ButtonType(T.get(18), ButtonBar.ButtonData.NO);
			ButtonType cancelButton = new ButtonType(T.get(19), ButtonBar.ButtonData.CANCEL_CLOSE);

			alert.getButtonTypes().setAll(yesButton, noButton, cancelButton);

			// Yes saves the game and then writes the config; No only writes the config. Cancel or
			// closing the dialog returns with the game still running.
			Optional<ButtonType> result = alert.showAndWait();
			if (result.isPresent()){
				if (result.get() == yesButton){
					G.eTimer.stop();
					G.saveGame();
					G.writeConfig();
					System.exit(0);
				} else if (result.get() == noButton) {
					G.writeConfig();
					System.exit(0);
				}
			}
		} else {
			G.writeConfig();
			System.exit(0);
		}
	}
	
	/**
	 * Method gameTest - method for testing code
	 */
	public void gameTest() {
	}

	/**
	 * Method showVideo - plays the video
	 */
	public void showVideo(String id) {

		String name = vlib;

		//check if videos are loaded
		if (winClips == null || loseClips == null || winClips.length == 0 || loseClips.length == 0) {
			// Both lists are needed, even when only one clip type is asked for.
			System.out.println("No videos");
			return;
		}
		
		// stop the current
		if (mediaPlayer != null && mediaPlayer.getStatus().
				equals(MediaPlayer.Status.PLAYING)) {
			mediaPlayer.stop();
			return;
		}
		
		// " " switches between lose and win on each call, using vt.
		if (id.equals(" ")) {
			if (vt == 0) {
				vt = 1;
				id = "L";
			} else {
				vt = 0;
				id = "W";
			}
		}
		
		if (id.equals("W")) {
			// The index is moved forward before use and wraps around; with 3 win clips and viw 2
			// it becomes 3 and wraps to 0.
			viw++;
			if (viw >= winClips.length) viw = 0;
			name = name + winClips[viw];
		} else {
			vil++;
			if (vil >= loseClips.length) vil = 0;
			name = name + loseClips[vil];
		}

		try {
			File vfile = new File(name);
			String url = vfile.toURI().toURL().toString();
			video = new Media(url);
		} catch (Exception e) {
			System.err.println(e.toString());
			return;
		}
		// the player of the last clip is released before the next one is built
		if (mediaView.getMediaPlayer() != null) mediaView.getMediaPlayer().dispose();
		mediaPlayer = new MediaPlayer(video);
		mediaPlayer.setAutoPlay(true);
		// A clip repeats up to five times, and videoHandler checks for that same count of 5.
		mediaPlayer.setCycleCount(5);
		
		// handlers, including errors
		mediaPlayer.setOnError(videoError);
		
		// handle StoppedEvent
		mediaPlayer.setOnStopped(videoHandler);
		mediaPlayer.setOnEndOfMedia(videoHandler);

		// set and show video
		mediaView.setVisible(true);
		mediaView.setMediaPlayer(mediaPlayer);
		// toFront keeps the video above the board and panels while it plays.
		mediaView.toFront();
	}
	
	/**
	* If any error during video playing
	*/
	Runnable videoError = new Runnable() {
		public void run() {
			// Prints the error type together with verr; the player and the view stay as they are.
			MediaException mex = mediaPlayer.getError();
			System.out.println(String.format("%d Video error: %s ",
					verr, mex.getType().toString()));
		}
	};
	
	/**
	* If video is has stopped
	*/
	Runnable videoHandler = new Runnable() {
		public void run() {
			// Runs when a clip is stopped and at the end of each cycle; it hides the view only
			// after a stop or after the fifth cycle, so earlier cycles keep playing.
			if (mediaPlayer.getStatus().equals(MediaPlayer.Status.STOPPED) 
					|| mediaPlayer.getCurrentCount() == 5) {
	            mediaView.setVisible(false);
	            // Clearing the player makes the next showVideo start a new clip instead of only
	            // stopping this one.
	            mediaPlayer = null;
			}
		}
	};

	/**
	 * Method set windows width and height
	 *   Parameters:	int ws - window size
	 *				Boolean sw - resize panels if true
	 *   Returns:		none
	 */
	public void setWinSize(int ws, Boolean sw) {
		
		// Asking for the current size does nothing. At startup six is already 3, so a stored size
		// of 3 leaves the stage size to the scene.
		if (ws == six) return;
		six = ws;
		// Example: size 1 gives sf 0.8333 and a stage of about 1036.8 by 734.8.
		sf = sfarr[six];
		stage.setWidth(stageW[six]);
		stage.setHeight(stageH[six]);
		
		// init passes false because the controls that resizeWindow moves are created only after
		// this call.
		if (sw) resizeWindow();
	}
	
	/**
	 * Method resizeWindow
	 *   changes coordinates and size for all fields to the current scale
	 */
	private void resizeWindow() {

		bgImage.setFitWidth(sceneW[six]);
		bgImage.setFitHeight(sceneH[six]);

		// panel for game buttons
		newBtn.setFitWidth(newW * sf);
		// The Y offsets used here differ slightly from the ones used in init.
		newBtn.relocate(25, buttY[six]-2);
		quitBtn.setFitWidth(quitW * sf);
		quitBtn.relocate(25, buttY[six]-1);
		hintBtn.setFitWidth(hintW * sf);
		hintBtn.relocate(hintX[six], buttY[six]+2);
		statBtn.setFitWidth(statW * sf);
		statBtn.relocate(statX[six], buttY[six]+1);
		settingsBtn.setFitWidth(settW * sf);
		settingsBtn.relocate(settX[six], buttY[six]);
		aboutBtn.setFitWidth(helpW * sf);
		aboutBtn.relocate(aboutX[six], buttY[six]);
		exitBtn.setFitWidth(exitW * sf);
		exitBtn.relocate(exitX[six], buttY[six]+2);

		// navigator window
		navPanel.relocate(navX[six], navY[six]);
		
		// score box
		if (G.showRemoved)
			scorePanel.relocate(scoreX[six], scoreY[six]);
		else
			scorePanel.relocate(scoreX2[six], scoreY[six]);
		// The score and removed cards panels get the size index and size their own contents.
		scorePanel.setSize(six);
		
		// removed cards box
		remPanel.relocate(remX[six], scoreY[six]);
		remPanel.setSize(six);

		
		if (G.showRemoved)
			mediaView.relocate(videoX[six], videoY[six]);
		else
			mediaView.relocate(videoX2[six], videoY[six]);

		// A new Rectangle2D is needed because Rectangle2D cannot be changed once made.
		videoSize = new Rectangle2D(0,0,videoW[six],videoH[six]);
		mediaView.setViewport(videoSize);
		
		// message area
		message.setPrefSize(messW[six], 25d);
		message.relocate(10, sceneH[six]-33);
		
		// logo
		logo.setFitWidth(logoW * sf);
		logo.relocate(logoX[six], logoY[six]);
		
		// game pane and cards
		B.relocate(0, boardY[six]);
		// B is placed using boardY, which is set for every size, while init placed it at
		// iconsHeight.
		B.resizeBoard(six);
	}
	
	/**
	 * EventHandler pressedHandler - handler for mouse press events 
	 *   on buttons and other objects identified by their id
	 */
	EventHandler<MouseEvent> pressedHandler = new EventHandler<MouseEvent>() {

		// Every control that gets this filter must have an id that appears below; the id, not the
		// node, picks the action.
		public void handle(MouseEvent e) {
			
			Node source = (Node)e.getSource();
			String id = source.getId();
			
			if (e.getButton() == MouseButton.PRIMARY) {
				switch (id) {
					case "NEW":
						newGame();
						break;
					case "QUIT":
						quitGame();
						break;
					case "HINT":
						if (G.game_state == 1)
							G.showHint();
						break;
					case "STAT":
						showStat(false, " ");
						break;
					case "SETTINGS":
						showSettings();
						break;
					case "ABOUT":
						showAbout();
						break;
					case "EXIT":
						gameExit();
						break;
					case "VIDEO":
						// Stopping the player triggers videoHandler, which hides the video view.
						mediaPlayer.stop();
						break;
					case "BANK":
						G.renewBank();
						break;
					case "PREV":
						G.getPreview();
						break;
				}
			
			} else if (e.getButton() == MouseButton.SECONDARY) {
				switch (id) {
					case "EXIT":
						// A right click on exit brings the background image to the front over all
						// the controls; a right click on the image sends it back.
						bgImage.toFront();
						break;
					case "STAT":
						// A right click on statistics plays the next clip, switching between win
						// and lose clips.
						showVideo(" ");
						break;
					case "BG":
						bgImage.toBack();
						break;
					case "ABOUT":
						G.testFunc2();
						break;
				}
			}
		}
	};

	/**
	 * EventHandler releasedHandler - handler for mouse release events on 
	 *   objects identified by their id
	 */

	EventHandler<MouseEvent> releasedHandler = new EventHandler<MouseEvent>() {

		// Sends the background behind the other controls when the right button is released over
		// it, using the same id check as pressedHandler.
		public void handle(MouseEvent e) {
			
			Node source = (Node)e.getSource();
			String id = source.getId();
			
			if (e.getButton() == MouseButton.SECONDARY) {
				switch (id) {
					case "BG":
						bgImage.toBack();
						break;
				}
			}
		}
	};
	
}
