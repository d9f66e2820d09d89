/*
 * Builds a Swing applet, also runnable as a desktop window, that shows one light-path task at a
 * time in a world view plus one or two detector arrow views. The constructor builds the menus, the
 * Start/Reset buttons and the default reflexion layout, and does all the setup. actionPerformed
 * then dispatches on action commands: it swaps the Task and its Views, or pushes wavelength and
 * index into the current task and resets it. While started, a background thread calls the task's
 * step method and repaints the views. The task, the views and the lambda, index, glassWidth and b
 * fields are shared between the event thread and that thread; every new Task copies those four
 * values from here when it is built.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * The Java applet application part for the Reflect program.
 * 
 * Illustrates partial reflection and transmission of light by a thin layer and by a block,
 * following the book QED: The Strange Theory of Light and Matter by Richard P. Feynman.
 */
public class JReflectApp extends JApplet implements Runnable, ActionListener {

	/**
	 * Cached content pane; the About pages swap its children, so it must be set before any menu
	 * event arrives.
	 */
	Container cp;

	// pointer to the thread used to draw the animation
	Thread animationThread;

	// pointer to the thread used to update the "total arrow" display
	Thread updateThread;

	// This is the ViewUpdater which is used as the Runnable object for
	// updateThread
	ViewUpdater vu;

	// This panel holds the whole Animation View
	JPanel pnlAnimation;

	// This panel holds the appropriate view itself
	JPanel pnlGraph;

	// Panel with the start/continue and reset buttons
	JPanel pnlAnimationButtons;

	// Panel with the main animation (between the top menu and the start/continue/reset buttons)
	JPanel pnlAnimationMain;

	/**
	 * One label is reused for both the About text and the caveats text; its HTML is replaced each
	 * time either page opens.
	 */
	JLabel lblAbout;

	// initial task; replaced in the constructor
	Task task = new TaskAnimateReflexionTransmission(this);

	/**
	 * btnStartContinue toggles between "Start" and "Continue" by its text alone, which
	 * actionPerformed then reads as the command.
	 */
	JButton btnStartContinue, btnReset, btnReturn;

	// menu
	JMenuBar menuBar;
	JMenu menuTask, menuColor, menuMaterial, menuAbout;
	JMenuItem miTaskAnimateBlock, miTaskAnimateReflexion, miTaskAnimateTransmission, miTaskAnimateReflexionTransmission,
			miTaskShowTotalArrows;
	JMenuItem miColorRed, miColorBlue;
	JMenuItem miMaterialGlass, miMaterialWater, miMaterialDiamond;
	JMenuItem miAbout, miWellActually;
	/**
	 * bgCase keeps exactly one task item selected, bgColors one color and bgMaterials one
	 * material.
	 */
	ButtonGroup bgCase, bgCheckBoxes, bgColors, bgMaterials;

	// view of the scene
	View vWorld;

	// detectors
	View vDetectorA;
	View vDetectorB;

	// arrow displays
	View vTotalArrow;
	View vGraph;

	// quantities below can be changed by the appropriate menus
	double glassWidth = 100;
	/**
	 * Copied by every new Task and written back by Task.setB, so it carries across task switches;
	 * negative values are replaced by 120 when leaving the block task.
	 */
	double b = 120;
	/**
	 * Wavelength in nanometres: 700 for red and 400 for blue, as set by the color menu.
	 */
	double lambda = 700;
	/**
	 * Index of refraction; Task derives the reflexion amplitude (n-1)/(n+1) from it.
	 */
	double index = 1.5;
	String sLayer = "Glass";
	String sColor = "Red";

	/**
	 * Doing all setup here rather than in init lets main build a working component just by
	 * constructing it.
	 */
	public JReflectApp() {

		// A failure to set the look and feel is only reported; the default look and feel stays in
		// place.
		try {
			UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			System.err.println("Couldn't set the desired look and feel...");
		}

		// Create the menu bar.
		menuBar = new JMenuBar();

		// ************************ TASK *************************
		// Build the task menu.
		menuTask = new JMenu("Task");

		// Build the color menu.
		menuColor = new JMenu("Color");

		// Build the material menu.
		menuMaterial = new JMenu("Material");

		// Build the about/help menu.
		menuAbout = new JMenu("About");

		// #############
		// TASK
		// ################
		miTaskAnimateBlock = new JRadioButtonMenuItem("Reflexion and transmission through the surface of a BLOCK", false);
		// Each menu item's action command is the string actionPerformed compares against, so the
		// two must match exactly.
		miTaskAnimateBlock.setActionCommand("animateBlock");
		miTaskAnimateBlock.addActionListener(this);

		miTaskAnimateReflexion = new JRadioButtonMenuItem("Reflexion from a thin layer", true);
		miTaskAnimateReflexion.setActionCommand("animateReflexion");
		miTaskAnimateReflexion.addActionListener(this);

		miTaskAnimateTransmission = new JRadioButtonMenuItem("Transmission through a thin layer", false);
		miTaskAnimateTransmission.setActionCommand("animateTransmission");
		miTaskAnimateTransmission.addActionListener(this);

		miTaskAnimateReflexionTransmission = new JRadioButtonMenuItem("Reflexion and transmission through a thin layer", false);
		miTaskAnimateReflexionTransmission.setActionCommand("animateReflexionTransmission");
		miTaskAnimateReflexionTransmission.addActionListener(this);

		miTaskShowTotalArrows = new JRadioButtonMenuItem("Total arrows for a thin layer right away");
		miTaskShowTotalArrows.setActionCommand("showTotalArrows");
		miTaskShowTotalArrows.addActionListener(this);

		// Only "Reflexion from a thin layer" starts selected, matching the default task built
		// further down.
		bgCase = new ButtonGroup();

		bgCase.add(miTaskAnimateBlock);
		bgCase.add(miTaskAnimateReflexion);
		bgCase.add(miTaskAnimateTransmission);
		bgCase.add(miTaskAnimateReflexionTransmission);
		bgCase.add(miTaskShowTotalArrows);

		menuTask.add(miTaskAnimateBlock);
		menuTask.add(miTaskAnimateReflexion);
		menuTask.add(miTaskAnimateTransmission);
		menuTask.add(miTaskAnimateReflexionTransmission);
		menuTask.add(miTaskShowTotalArrows);

		// #############
		// COLOR
		//
		// ################
		miColorRed = new JRadioButtonMenuItem("Red (" + '\u03BB' + " = 700 nm)", true);
		// Red is selected at start, matching lambda = 700.
		miColorRed.setActionCommand("red");
		miColorRed.addActionListener(this);

		miColorBlue = new JRadioButtonMenuItem("Blue (" + '\u03BB' + " = 400 nm)", false);
		miColorBlue.setActionCommand("blue");
		miColorBlue.addActionListener(this);

		bgColors = new ButtonGroup();
		bgColors.add(miColorRed);
		bgColors.add(miColorBlue);
		menuColor.add(miColorRed);
		menuColor.add(miColorBlue);

		// #############
		// MATERIAL
		// ################
		miMaterialGlass = new JRadioButtonMenuItem("Glass (R = 0.040)", true);
		// The R in each label is the squared amplitude that Task computes. Glass n = 1.5 gives
		// 0.5/2.5 = 0.2 and 0.04; water n = 1.33 gives about 0.1416 and 0.020; diamond n = 2.42
		// gives about 0.4152 and 0.172.
		miMaterialGlass.setActionCommand("glass");
		miMaterialGlass.addActionListener(this);

		miMaterialWater = new JRadioButtonMenuItem("Water (R = 0.020)", false);
		miMaterialWater.setActionCommand("water");
		miMaterialWater.addActionListener(this);

		miMaterialDiamond = new JRadioButtonMenuItem("Diamond (R = 0.172)", false);
		miMaterialDiamond.setActionCommand("diamond");
		miMaterialDiamond.addActionListener(this);

		bgMaterials = new ButtonGroup();

		bgMaterials.add(miMaterialWater);
		bgMaterials.add(miMaterialGlass);
		bgMaterials.add(miMaterialDiamond);

		menuColor.add(miColorRed);
		menuColor.add(miColorBlue);

		menuMaterial.add(miMaterialGlass);
		menuMaterial.add(miMaterialWater);
		menuMaterial.add(miMaterialDiamond);

		// #############
		// ABOUT
		//
		// ################
		miAbout = new JMenuItem("About this program");
		miAbout.setActionCommand("about");
		miAbout.addActionListener(this);

		miWellActually = new JMenuItem("Well, actually . . .");
		miWellActually.setActionCommand("well");
		miWellActually.addActionListener(this);

		menuAbout.add(miWellActually);
		menuAbout.add(miAbout);

		// Menus appear left to right in this order.
		menuBar.add(menuTask);
		menuBar.add(menuColor);
		menuBar.add(menuMaterial);
		menuBar.add(menuAbout);

		// Add the menu bar to the frame
		setJMenuBar(menuBar);

		// The "About" label
		lblAbout = new JLabel();
		// A JLabel is not opaque by default, so this white background shows only if the label is
		// made opaque.
		lblAbout.setBackground(Color.WHITE);
		lblAbout.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		lblAbout.setVerticalAlignment(SwingConstants.TOP);
		lblAbout.setHorizontalAlignment(SwingConstants.CENTER);
		lblAbout.setFont(new Font("SansSerif", Font.PLAIN, 12));

		// Shown under the About and caveats pages; its "return" command puts the animation panel
		// back.
		btnReturn = new JButton("Return to program");
		btnReturn.setActionCommand("return");
		btnReturn.addActionListener(this);

		pnlAnimation = new JPanel();

		// The buttons
		btnStartContinue = new JButton("Start");
		// No action command is set, so the event carries the button's current text. That is how
		// "Start", "Continue" and "Reset" reach their branches in actionPerformed.
		btnStartContinue.addActionListener(this);
		btnReset = new JButton("Reset");
		btnReset.addActionListener(this);

		pnlAnimationButtons = new JPanel();
		// A single row of two equal cells: start/continue on the left, reset on the right.
		pnlAnimationButtons.setLayout(new GridLayout(1, 2));
		pnlAnimationButtons.add(btnStartContinue);
		pnlAnimationButtons.add(btnReset);

		// ###########
		// Animation
		// ###########
		// Make the default animation view
		// default view is: Reflexion only
		task = new TaskAnimateReflexion(this);
		// The task must exist before the views because each drawing panel is built around it. By
		// now the field initializers have set the four values the Task constructor copies.
		vWorld = new View(new DrawingPanelWorld(task));
		vDetectorA = new View(new DrawingPanelArrowsA(task));
		vDetectorB = new View(new DrawingPanelArrowsB(task));
		// The world view shows the task's initial description before anything is started.
		vWorld.setDescription(task.descriptionW);

		pnlAnimationMain = new JPanel();
		pnlAnimationMain.setBorder(BorderFactory.createEtchedBorder());
		pnlAnimationMain.setBackground(Color.white);
		pnlAnimationMain.setLayout(new GridLayout(1, 2));
		pnlAnimationMain.add(vWorld);
		// Only the world view and detector A are laid out here; vDetectorB is built but not added
		// in the reflexion-only layout.
		pnlAnimationMain.add(vDetectorA);

		// place the default view first in the View panel
		// and then the whole panel including the buttons
		pnlAnimation.setLayout(new BorderLayout());
		pnlAnimation.add(pnlAnimationMain, BorderLayout.CENTER);
		pnlAnimation.add(pnlAnimationButtons, BorderLayout.SOUTH);
		pnlAnimation.setBackground(Color.white);

		validate();
		repaint();

		// The content pane receives the whole animation panel, menus excluded, since the menu bar
		// is set separately.
		cp = getContentPane();
		cp.setBackground(Color.white);

		cp.setLayout(new BorderLayout());
		cp.add(pnlAnimation, BorderLayout.CENTER);

		cp.validate();
		cp.repaint();

	}

	/**
	 * Standard applet initialization call
	 */
	public void init() {
		// initialization was performed in constructor for this program
	}

	/**
	 * Starts at most one animation thread; a second call while one is set does nothing.
	 */
	public void startAnimation() {

		if (animationThread != null) {
			return;
		}

		animationThread = new Thread(this);
		animationThread.start();

	}

	public void stopAnimation() {

		// Clearing the field before interrupting makes the loop condition in run fail, so the
		// thread leaves its loop after its current pass.
		Thread tempThread = animationThread;
		animationThread = null;

		if (tempThread != null) {
			try {
				// The interrupt cuts short the 10 ms sleep. The join then waits for the thread to
				// finish, so a caller can safely replace the task or views afterwards.
				tempThread.interrupt();
				tempThread.join();
			} catch (InterruptedException e) {
			}
		}

	}

	/**
	 * Like startAnimation, this is guarded so only one updater runs. The updater receives the
	 * views current at call time, so it must be called after they are replaced.
	 */
	public void startUpdateThread() {

		if (updateThread != null) {
			return;
		}

		updateThread = new Thread(new ViewUpdater(vWorld, vDetectorA, this));
		updateThread.start();

	}

	/**
	 * Follows the same clear, interrupt and join order as stopAnimation.
	 */
	public void stopUpdateThread() {

		Thread tempThread = updateThread;
		updateThread = null;

		if (tempThread != null) {
			try {
				tempThread.interrupt();
				tempThread.join();
			} catch (InterruptedException e) {
			}
		}

	}

	/**
	 * Thread call to take care of animation
	 */
	public void run() {

		// The loop runs only while this thread is still the registered animation thread;
		// stopAnimation ends it by clearing that field.
		while (animationThread == Thread.currentThread()) { // animation timing relies on the
			// doStep() function call

			try { // sleep some
				// About 10 ms between steps sets the animation speed. An interrupt is swallowed
				// here and the loop condition is checked on the next pass.
				Thread.sleep(10);
			} catch (java.lang.InterruptedException e) {
			}

			// Each pass either advances the task one step or, once the task refuses to continue,
			// pauses it. A pause leaves "Continue" enabled unless the task reports its animation
			// finished.
			if (task.canContinue()) {
				task.doStep();
			} else {
				if (!task.animationFinished) {
					stopAnimation();
					// change buttons (start -> continue)
					btnStartContinue.setEnabled(true);
					btnStartContinue.setText("Continue");
				}
				vDetectorA.setDescription(task.descriptionA);
				vDetectorB.setDescription(task.descriptionB);
				vWorld.setDescription(task.descriptionW);
			}

			vDetectorA.setDescription(task.descriptionA);
			vDetectorB.setDescription(task.descriptionB);
			vWorld.setDescription(task.descriptionW);

			// All three views repaint every pass, including vDetectorB when it is not laid out.
			vDetectorA.repaint();
			vDetectorB.repaint();
			vWorld.repaint();

		}

	}

	/**
	 * Responds to menu events and button events
	 */
	public void actionPerformed(ActionEvent e) {

		// button Start
		if (e.getActionCommand().equals("Start")) {
			// All menus are locked while the animation runs, so the task and its parameters cannot
			// change under the stepping thread; Reset unlocks them.
			menuColor.setEnabled(false);
			menuMaterial.setEnabled(false);
			menuTask.setEnabled(false);
			menuAbout.setEnabled(false);

			startAnimation();
			// switch buttons
			btnStartContinue.setEnabled(false);
			// isRunning and the description cleared below are read by the task and views; both are
			// set after the thread starts.
			task.isRunning = true;
			vWorld.setDescription("");

			// button Continue
		} else if (e.getActionCommand().equals("Continue")) {
			// Continue re-arms the task's flag before restarting the thread; otherwise canContinue
			// could still be false and the loop would pause again at once.
			btnStartContinue.setEnabled(false);
			task.canContinue = true;
			startAnimation();

			// button Reset
		} else if (e.getActionCommand().equals("Reset")) {
			// Reset restores the menus that Start disabled.
			menuColor.setEnabled(true);
			menuMaterial.setEnabled(true);
			menuTask.setEnabled(true);
			menuAbout.setEnabled(true);

			// The thread is stopped before task.reset so the stepping thread never sees values
			// halfway through a reset.
			stopAnimation();
			task.reset();
			vWorld.setDescription(task.descriptionW);

			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);
			repaint();

			// menu Color Red
		} else if (e.getActionCommand().equals("red")) {
			stopAnimation();
			sColor = "Red";
			// Both the app copy and the task copy are updated, so a later task switch keeps the
			// same color. setLambda recomputes the coefficients from the current index and calls
			// computeTimes before the reset.
			lambda = 700;
			task.setLambda(700);

			task.reset();
			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			repaint();

			// menu Color Blue
		} else if (e.getActionCommand().equals("blue")) {
			stopAnimation();
			sColor = "Blue";
			lambda = 400;
			task.setLambda(400);

			task.reset();
			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			repaint();

			// menu Material Glass (R = 0.040)
		} else if (e.getActionCommand().equals("glass")) {

			// Each material branch follows the same order: stop, store the index in the app and
			// the task, then reset. setIndex recomputes the amplitudes, for example n = 1.5 gives
			// cR = 0.2 and cT = 2·√1.5/2.5 ≈ 0.98, formatted as "0.2" and "0.98".
			stopAnimation();
			sLayer = "Glass";
			index = 1.5;
			task.setIndex(1.5);
			// show new material properties

			task.reset();
			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			repaint();

			// menu Material Water (R = 0.02)
		} else if (e.getActionCommand().equals("water")) {

			stopAnimation();
			sLayer = "Water";
			index = 1.33;
			task.setIndex(1.33);
			task.reset();
			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			repaint();

			// menu Material Diamond (R = 0.172)
		} else if (e.getActionCommand().equals("diamond")) {

			stopAnimation();
			sLayer = "Diamond";
			index = 2.42;
			task.setIndex(2.42);
			task.reset();
			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			repaint();

			// showing the case of a block, that is, reflection and transmission
			// off of a block of glass
		} else if (e.getActionCommand().equals("animateBlock")) {
			// stop the animations and start the block one
			stopAnimation();
			// Both threads are stopped before the task and views are replaced; a running updater
			// would otherwise keep refreshing the discarded views.
			stopUpdateThread();
			// The new task copies the current lambda, index, glassWidth and b from this app, so
			// color and material choices carry across task switches.
			task = new TaskAnimateBlock(this);
			vWorld = new View(new DrawingPanelWorldBlock(task));
			vDetectorA = new View(new DrawingPanelArrowsBlock(task));
			// change distance between source and detector
			task.setB(-15);
			// The app copy is set as well so that the thin-layer branches can spot the negative
			// value and restore 120.
			b = -15;
			// The main panel is emptied and rebuilt because the set and count of views differ per
			// task.
			pnlAnimationMain.removeAll();
			pnlAnimationMain.setLayout(new GridLayout(1, 2));
			pnlAnimationMain.add(vWorld);
			pnlAnimationMain.add(vDetectorA);

			vWorld.setDescription(task.descriptionW);
			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			// The outer panel is rebuilt too, so that the button row returns after the
			// total-arrows layout left it out.
			pnlAnimation.removeAll();
			pnlAnimation.add(pnlAnimationMain, BorderLayout.CENTER);
			pnlAnimation.add(pnlAnimationButtons, BorderLayout.SOUTH);
			validate();
			repaint();

		} else if (e.getActionCommand().equals("animateReflexion")) {
			// stop the animations and start the reflexion one
			stopAnimation();
			stopUpdateThread();
			task = new TaskAnimateReflexion(this);
			vWorld = new View(new DrawingPanelWorld(task));
			vDetectorA = new View(new DrawingPanelArrowsA(task));

			vWorld.setDescription(task.descriptionW);

			pnlAnimationMain.removeAll();
			pnlAnimationMain.setLayout(new GridLayout(1, 2));
			pnlAnimationMain.add(vWorld);
			pnlAnimationMain.add(vDetectorA);

			// Returning from the block task restores b = 120. Otherwise a positive b chosen
			// earlier is kept.
			if (b < 0) {
				task.setB(120);
				b = 120;
			}

			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			pnlAnimation.removeAll();
			pnlAnimation.add(pnlAnimationMain, BorderLayout.CENTER);
			pnlAnimation.add(pnlAnimationButtons, BorderLayout.SOUTH);
			validate();
			repaint();
		} else if (e.getActionCommand().equals("animateTransmission")) {
			// stop the animations and start the transmission one
			stopAnimation();
			stopUpdateThread();
			task = new TaskAnimateTransmission(this);
			vWorld = new View(new DrawingPanelWorld(task));
			// Only vDetectorB is replaced here, and it takes the second cell in place of
			// vDetectorA.
			vDetectorB = new View(new DrawingPanelArrowsB(task));

			vWorld.setDescription(task.descriptionW);

			pnlAnimationMain.removeAll();
			pnlAnimationMain.setLayout(new GridLayout(1, 2));
			pnlAnimationMain.add(vWorld);
			pnlAnimationMain.add(vDetectorB);

			if (b < 0) {
				task.setB(120);
				b = 120;
			}

			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			pnlAnimation.removeAll();
			pnlAnimation.add(pnlAnimationMain, BorderLayout.CENTER);
			pnlAnimation.add(pnlAnimationButtons, BorderLayout.SOUTH);
			validate();
			repaint();

		} else if (e.getActionCommand().equals("animateReflexionTransmission")) {
			// stop the animations and start the reflexion/transmission one
			stopAnimation();
			stopUpdateThread();
			task = new TaskAnimateReflexionTransmission(this);
			vWorld = new View(new DrawingPanelWorld(task));
			vDetectorA = new View(new DrawingPanelArrowsA(task));
			vDetectorB = new View(new DrawingPanelArrowsB(task));

			vWorld.setDescription(task.descriptionW);

			pnlAnimationMain.removeAll();
			// A three-column grid: world view, detector A and detector B side by side.
			pnlAnimationMain.setLayout(new GridLayout(1, 3));
			pnlAnimationMain.add(vWorld);
			pnlAnimationMain.add(vDetectorA);
			pnlAnimationMain.add(vDetectorB);

			if (b < 0) {
				task.setB(120);
				b = 120;
			}

			btnStartContinue.setText("Start");
			btnStartContinue.setEnabled(true);

			pnlAnimation.removeAll();
			pnlAnimation.add(pnlAnimationMain, BorderLayout.CENTER);
			pnlAnimation.add(pnlAnimationButtons, BorderLayout.SOUTH);
			validate();
			repaint();

		} else if (e.getActionCommand().equals("showTotalArrows")) {
			// This mode has no Start button; the update thread started below drives the refresh
			// instead of the animation thread.
			stopAnimation();
			// Chosen again, the old update thread would keep refreshing the views replaced below.
			stopUpdateThread();
			// new task: Show total arrows immediately
			task = new TaskShowTotalArrows(this);
			vWorld = new View(new DrawingPanelWorld(task));
			vDetectorA = new View(new DrawingPanelTotalArrows(task));
			pnlAnimationMain.removeAll();
			pnlAnimationMain.setLayout(new GridLayout(1, 2));
			pnlAnimationMain.add(vWorld);
			pnlAnimationMain.add(vDetectorA);
			// Only the main panel goes back in, so the Start/Reset row is hidden in this mode
			// until another task is chosen.
			pnlAnimation.removeAll();
			pnlAnimation.add(pnlAnimationMain, BorderLayout.CENTER);

			if (b < 0) {
				task.setB(120);
				b = 120;
			}
			// Started last, after vWorld and vDetectorA have been replaced, because ViewUpdater
			// captures those two references when it is built.
			startUpdateThread();
			validate();
			repaint();

			// WELL ACTUALLY menu selected
		} else if (e.getActionCommand().equals("well")) {
			// The task, color and material menus stay locked while the text page is shown; the
			// About menu stays usable, and "return" unlocks the others.
			menuTask.setEnabled(false);
			menuColor.setEnabled(false);
			menuMaterial.setEnabled(false);

			stopAnimation();

			// ******************TEXT FOR WELL ACTUALLY DIALOG*******************
			lblAbout
					.setText("<html><h2>"
							+ "WELL, ACTUALLY..."
							+ "</h2><p>"
							+ "This simulation represents some aspects of reality while misrepresenting other aspects. Here are "
							+ "are a few of the misrepresentations.</p>" + "<ol>"
							+ "<li>We show a stopwatch whose hand rotates MUCH slower that in reality. "
							+ "For a photon with energy corresponding to red light, "
							+ "the quantum stopwatch rotates approximately 4.3x10^14 times per second "
							+ "(430,000,000,000,000 times per second). "
							+ "It makes approximately 1.4x10^14 rotations per centimeter of photon exploration along the path "
							+ "(14,000 rotations per centimeter). "
							+ "This is approximately the 36,000 rotations per inch, mentioned in the QED book, page75."
							+ "<br><br></li>"
							+ "<li>We use the assumption that reflection occurs at the surfaces of the glass. "
							+ "In reality, the photon scatters off many electrons in the body of the glass, as described on the pages "
							+ "around 104 in the QED book."
							+ "<br><br></li>"
							+ "<li>We show the photon exploring paths that lie along a straight line between source and detector. "
							+ "In fact, the photon explores ALL paths between source and detector, paths that lie in three space dimensions."
							+ "<br><br></li>"
							+ "<li>You may have noticed that photon exploring alternative paths to Detector A, for example, does not "
							+ "arrive at that detector at the same time, as it must in order to create a unique event. Read pages 101 "
							+ "through 110 in the QED book, which show how: (a) The photon is not reflected just at the surfaces of the "
							+ "glass, but by electrons throughout the glass. (b) In order that the exploring photon arrive at the "
							+ "detector via all paths at the same time, it must be emitted over a time interval from a source that "
							+ "itself has a rotating stopwatch hand. Feynman does not mention it, but this emission over time is also "
							+ "required if the photon is to have a unique energy, leading to the unique rotation rate "
							+ "of its stopwatch hand (which we label RED or BLUE)."
							+ "<br><br></li>"
							+ "<li>For a large reflexion coefficient, such as 0.415 in case of diamond, notice that the sum of the "
							+ "probabilities may be significantly greater than unity (for example at a glass thickness of 73 nm with "
							+ "red light) or significantly less than unity (for example at a glass thickness of 145 nm with red light). "
							+ "But the photon must be found either at Detector A or Detector B, so the total probability should be "
							+ "equal unity. These major deviations of total probability from unity are NOT computer errors! "
							+ "Can you explain why this occurs? "
							+ "Can you extend the analysis to obtain a more accurate result? "
							+ "How far can you push your analysis?"
							+ "</li>" + "</ol></html>");

			// The animation panel is taken out of the content pane but kept intact in its field,
			// so "return" can put it back unchanged.
			cp.removeAll();
			cp.add(lblAbout, BorderLayout.CENTER);
			cp.add(btnReturn, BorderLayout.SOUTH);
			validate();
			repaint();

			// ABOUT menu selected
		} else if (e.getActionCommand().equals("about")) {
			// Same swap as the caveats page; only the label text differs.
			menuTask.setEnabled(false);
			menuColor.setEnabled(false);
			menuMaterial.setEnabled(false);

			stopAnimation();

			// ******************TEXT FOR ABOUT DIALOG*******************
			lblAbout
					.setText("<html><center><h1>"
							+ "Reflect"
							+ "</h1>"
							+ "A program to illustrate the Many Paths"
							+ "<br>"
							+ "formulation of quantum mechanics"
							+ "<br>"
							+ "<br>"
							+ "Described in"
							+ "<br>"
							+ "<i>QED: The Strange Theory</i>"
							+ "<br>"
							+ "<i>of Light and Matter</i>"
							+ "<br>"
							+ "by Richard P. Feynman"
							+ "<br>"
							+ "with Ralph Leighton"
							+ "<br>"
							+ "Princeton University Press, 1985"
							+ "<br>"
							+ "ISBN 0-691-02417-0"
							+ "<br><br>"

							+ "Version of October 2005"
							+ "<br><br>"

							+ "Software copyright (c) 2005"
							+ "<br>"
							+ "Peter Kowal"
							+ "<br>"
							+ "peter.kowal@mail.example"
							+ "<br><br>"

							+ "This Java program is a complete reworking of the previous cT language program"
							+ "<br>"
							+ "by Martin Brooks."
							+ "<br><br>"
							+ "The author wishes to thank Martin Brooks, Adam Fischer, and Lena Ortiz for useful"
							+ "<br>"
							+ "discussions and helpful suggestions that greatly helped to improve this software." + "</center></html>");

			cp.removeAll();
			cp.add(lblAbout, BorderLayout.CENTER);
			cp.add(btnReturn, BorderLayout.SOUTH);
			validate();
			repaint();

			// the RETURN button in the "ABOUT" panel
		} else if (e.getActionCommand().equals("return")) {
			// Restores the unchanged pnlAnimation, including whichever task view was active. A
			// stopped animation is not restarted, and Start or Continue keeps the text it had.
			menuTask.setEnabled(true);
			menuColor.setEnabled(true);
			menuMaterial.setEnabled(true);

			cp.removeAll();
			cp.add(pnlAnimation, BorderLayout.CENTER);
			validate();
			repaint();
		}

	}

	/**
	 * Hosts the applet inside a JFrame so it runs as a desktop application; closing the window
	 * exits the JVM.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame("Reflect");
		frame.setSize(750, 650);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The constructor has already built the interface, so init here is an empty call kept for
		// the applet lifecycle.
		JReflectApp app = new JReflectApp();
		app.init();
		frame.getContentPane().add(app);
		frame.setVisible(true);
	}

}
