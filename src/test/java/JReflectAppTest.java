import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import org.junit.Test;

/**
 * What the program does, driven through its menus and buttons. Expected figures come from the
 * physics: for glass (index 1.5) cR = 0.2 and cT = 2*sqrt(1.5)/2.5, about 0.98. For red light
 * (700 nm), a layer of 100 nm and b 120 the two ways to A differ by 2*1.5*100 = 300 nm and a half
 * turn, so P(A) = 0.04 + 0.0369 + 2*0.2*0.192*cos(pi/7) = 14.6 %; the ways to B differ by
 * 300 nm, so P(B) = 0.9216 + 0.0015 + 2*0.96*0.0384*cos(6pi/7) = 85.7 %.
 */
public class JReflectAppTest extends AppDriver {

	static String percent(Task task, double probability) {
		return task.formatP.format(probability);
	}

	void assertMenusEnabled(boolean enabled) {
		assertEquals(enabled, app.menuTask.isEnabled());
		assertEquals(enabled, app.menuColor.isEnabled());
		assertEquals(enabled, app.menuMaterial.isEnabled());
	}

	@Test
	public void startsWithThinLayerReflexion() {
		assertTrue(app.task instanceof TaskAnimateReflexion);
		assertSame(app.vWorld, app.pnlAnimationMain.getComponent(0));
		assertSame(app.vDetectorA, app.pnlAnimationMain.getComponent(1));
		assertTrue(panel(app.vDetectorA) instanceof DrawingPanelArrowsA);
		assertMenusEnabled(true);
		assertTrue(app.menuAbout.isEnabled());
		assertEquals("Start", app.btnStartContinue.getText());
		assertTrue(app.vWorld.descriptionLabel.getText().contains("Press START"));
	}

	@Test
	public void blockRunsToEnd() throws Exception {
		click(app.miTaskAnimateBlock);
		Task task = app.task;
		assertTrue(panel(app.vWorld) instanceof DrawingPanelWorldBlock);
		// With a layer of 100, B starts at 100 + 100 - 15 = 185, inside the block.
		assertEquals(-15, task.b, 0);
		List<String> texts = runToEnd();

		assertTrue(texts.toString().contains("<b>4 %</b> probability of photon detection at A"));
		assertTrue(app.vDetectorA.descriptionLabel.getText().contains("<b>96 %</b> probability of photon detection at B"));
		assertTrue(task.totalAVisible && task.totalBVisible);
		// the transmitted dot 3 moves, dot 2 never does
		assertTrue(task.isDot3Visible());
		assertFalse(task.isDot2Visible());
		// Dot 3 ends at detector B, at 185.
		assertEquals(185, task.y3, 1);
		// shrunk once, at the front surface
		assertEquals(task.cT, task.magnitude3, 1e-9);
	}

	@Test
	public void reflexionRunsToEnd() throws Exception {
		List<String> texts = runToEnd();
		assertTrue(app.task.totalAVisible);
		assertEquals("14.6", percent(app.task, app.task.probabilityA));
		assertTrue(app.vDetectorA.descriptionLabel.getText().contains("<b>14.6 %</b>"));
		// two pauses at each surface (announced, then done), one at each arrival at A, and the end
		assertEquals(9, texts.size());
	}

	@Test
	public void transmissionRunsToEnd() throws Exception {
		click(app.miTaskAnimateTransmission);
		assertSame(app.vDetectorB, app.pnlAnimationMain.getComponent(1));
		runToEnd();
		assertTrue(app.task.totalBVisible);
		assertTrue(app.vDetectorB.descriptionLabel.getText().contains("<b>85.7 %</b>"));
		// two transmissions for the 1st way; two transmissions and two reflexions for the 2nd
		double cT = app.task.cT, cR = app.task.cR;
		assertEquals(cT * cT, app.task.magnitude3, 1e-9);
		assertEquals(cT * cR * cR * cT, app.task.magnitude4, 1e-9);
	}

	@Test
	public void reflexionAndTransmissionRunsToEnd() throws Exception {
		click(app.miTaskAnimateReflexionTransmission);
		assertEquals(3, app.pnlAnimationMain.getComponentCount());
		runToEnd();
		assertTrue(app.task.totalAVisible && app.task.totalBVisible);
		assertTrue(app.task.animationFinished);
		assertTrue(app.vDetectorA.descriptionLabel.getText().contains("<b>14.6 %</b>"));
		assertTrue(app.vDetectorB.descriptionLabel.getText().contains("<b>85.7 %</b>"));

		// 1.5*40 + 40 = 100: the dots reach detectors A and B in the same step, and the run ends
		click(app.btnReset);
		dragSurface(140);
		dragDetectorB(180);
		TaskAnimateReflexionTransmission task = (TaskAnimateReflexionTransmission) app.task;
		// tF and tI are equal: both arrivals fall in the same step.
		assertEquals(task.tF, task.tI, 0);
		runToEnd();
		assertTrue(task.animationFinished);
	}

	@Test
	public void totalArrowsShowAtOnce() throws Exception {
		click(app.miTaskShowTotalArrows);
		assertTrue(panel(app.vDetectorA) instanceof DrawingPanelTotalArrows);
		assertEquals("14.6", percent(app.task, app.task.probabilityA));
		assertEquals("85.7", percent(app.task, app.task.probabilityB));
		// no Start or Reset in this mode
		assertEquals(1, app.pnlAnimation.getComponentCount());
	}

	@Test
	public void totalArrowsChosenAgainKeepsItsViewsUpdated() throws Exception {
		click(app.miTaskShowTotalArrows);
		// The same task is chosen a second time.
		click(app.miTaskShowTotalArrows);
		// Gives the update thread time to refresh the labels.
		Thread.sleep(300);
		assertTrue(app.vWorld.descriptionLabel.getText().contains("Drag the bottom surface"));
	}

	@Test
	public void colorAndMaterialReachTheTask() throws Exception {
		// Blue, 400 nm: the ways to A differ by 300 nm, three quarter turns, and a half turn, so
		// they stand at right angles: P(A) = 0.04 + 0.0369 = 7.7 %.
		click(app.miColorBlue);
		assertEquals(400, app.task.lambda, 0);
		assertEquals("7.7", percent(app.task, app.task.probabilityA));

		// the dots are drawn in the chosen color
		DrawingPanelWorld world = world();
		BufferedImage image = new BufferedImage(world.getWidth(), world.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> world.paint(image.getGraphics()));
		// The dot is drawn after the source, so a dot on the source's centre at the start shows
		// its color there.
		assertEquals(Color.blue.getRGB(), image.getRGB(world.xToPix(0), world.yToPix(0)));

		// Diamond, index 2.42: cR = 1.42/3.42 and the ways to A differ by 484 nm, 1.21 turns, and
		// a half turn: P(A) = 0.172 + 0.118 + 2*0.415*0.344*cos(0.71*2pi) = 22 %.
		click(app.miMaterialDiamond);
		assertEquals(2.42, app.task.index, 0);
		// sR is the text of the reflexion amplitude, (2.42 - 1) / (2.42 + 1) ≈ 0.415.
		assertEquals("0.415", app.task.sR);
		assertEquals("22", percent(app.task, app.task.probabilityA));

		// a task chosen next starts with the same color and material
		click(app.miTaskAnimateTransmission);
		// The task was created after the choices, yet it keeps them.
		assertEquals(400, app.task.lambda, 0);
		assertEquals(2.42, app.task.index, 0);
	}

	@Test
	public void aboutAndWellActuallyReplaceTheAnimationUntilReturn() throws Exception {
		click(app.miAbout);
		// About replaces the content pane with the label and the Return button.
		assertSame(app.lblAbout, app.cp.getComponent(0));
		assertSame(app.btnReturn, app.cp.getComponent(1));
		assertTrue(app.lblAbout.getText().contains("Many Paths"));
		assertMenusEnabled(false);

		click(app.miWellActually);
		assertTrue(app.lblAbout.getText().contains("WELL, ACTUALLY"));

		click(app.btnReturn);
		assertSame(app.pnlAnimation, app.cp.getComponent(0));
		// After Return only the animation panel is left.
		assertEquals(1, app.cp.getComponentCount());
		assertMenusEnabled(true);
	}

	@Test
	public void resetReturnsToTheStart() throws Exception {
		click(app.btnStartContinue);
		assertMenusEnabled(false);
		// Reset is pressed during a pause, while the animation thread is alive.
		waitPause();
		click(app.btnReset);

		assertEquals(0, app.task.t, 0);
		assertEquals(0, app.task.y1, 0);
		assertEquals(1, app.task.magnitude1, 0);
		assertFalse(app.task.isRunning);
		assertEquals("Start", app.btnStartContinue.getText());
		assertTrue(app.btnStartContinue.isEnabled());
		assertMenusEnabled(true);
		assertTrue(app.menuAbout.isEnabled());
	}

	@Test
	public void secondStartWhileRunningIsIgnored() throws Exception {
		click(app.btnStartContinue);
		Thread running = app.animationThread;
		// Sends Start straight to the listener, bypassing the button's disabled state.
		onEdt(() -> app.actionPerformed(new ActionEvent(app.btnStartContinue, ActionEvent.ACTION_PERFORMED, "Start")));
		assertSame(running, app.animationThread);
	}

	@Test
	public void pauseLeavesContinueAndContinueGoesOn() throws Exception {
		click(app.btnStartContinue);
		assertTrue(waitPause());
		assertEquals("Continue", app.btnStartContinue.getText());
		double t = app.task.t;
		// the menus stay locked during a pause
		assertMenusEnabled(false);
		// Paused for 100 ms, t must not move.
		Thread.sleep(100);
		assertEquals(t, app.task.t, 0);

		click(app.btnStartContinue);
		// Continue disables the button until the next pause.
		assertFalse(app.btnStartContinue.isEnabled());
		waitPause();
		assertTrue(app.task.t > t);
	}

	@Test
	public void leavingBlockModeRestoresBOnlyWhenNegative() throws Exception {
		click(app.miTaskAnimateBlock);
		click(app.miTaskAnimateReflexion);
		// The block's b of -15 is negative, so the default 120 comes back.
		assertEquals(120, app.task.b, 0);

		// b dragged below the layer's bottom in block mode is kept
		click(app.miTaskAnimateBlock);
		dragDetectorB(400);
		// y 400 lies below the bottom at 200, so b becomes positive.
		assertTrue(app.b > 0);
		double b = app.b;
		click(app.miTaskAnimateTransmission);
		assertEquals(b, app.task.b, 0);
	}
}
