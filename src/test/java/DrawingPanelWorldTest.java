import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/**
 * Dragging the layer's bottom surface and detector B in the world views.
 */
public class DrawingPanelWorldTest extends AppDriver {

	@Test
	public void draggingTheBottomSurfaceChangesTheThickness() throws Exception {
		double probabilityA = app.task.probabilityA;
		// 73 nm, as in the "Well, actually" text
		dragSurface(173);
		// Tolerance 1 allows for rounding the drag position to pixels.
		assertEquals(73, app.task.glassWidth, 1);
		assertEquals(app.task.glassWidth, app.glassWidth, 0);
		assertNotEquals(probabilityA, app.task.probabilityA, 0.1);

		// above the front surface the layer keeps its smallest thickness
		dragSurface(20);
		// y 20 clamps to FRONT + MIN_GAP = 110.
		assertEquals(DrawingPanelWorld.MIN_GAP, app.task.glassWidth, 0);
	}

	@Test
	public void pressAwayOrWhileRunningDragsNothing() throws Exception {
		DrawingPanelWorld world = world();
		// y 50 lies between the source and the front surface, so the press is near neither.
		drag(world.xToPix(50), world.yToPix(50), world.yToPix(250));
		assertEquals(100, app.task.glassWidth, 0);

		click(app.btnStartContinue);
		// The animation is running, so the press grabs nothing.
		dragSurface(250);
		assertEquals(100, app.task.glassWidth, 0);
	}

	@Test
	public void draggingDetectorBChangesB() throws Exception {
		click(app.miTaskAnimateTransmission);
		dragDetectorB(300);
		// 300 - (100 + 100) = 100.
		assertEquals(100, app.task.b, 1);
		assertEquals(app.task.b, app.b, 0);
		// detector B stays below the bottom surface, and the surface drags it along
		dragDetectorB(150);
		// y 150 clamps to 200 + MIN_GAP, so b = 10.
		assertEquals(DrawingPanelWorld.MIN_GAP, app.task.b, 0);
		dragSurface(1000);
		// The surface clamps to LOWEST - b, so B ends at LOWEST.
		assertEquals(DrawingPanelWorld.LOWEST, 100 + app.task.glassWidth + app.task.b, 0);
	}

	@Test
	public void detectorBStaysInsideTheBlock() throws Exception {
		click(app.miTaskAnimateBlock);
		double phaseT = app.task.phaseT;
		dragDetectorB(300);
		assertEquals(300, 100 + app.task.glassWidth + app.task.b, 1);
		// the longer way through the block turns the arrow at B
		assertNotEquals(phaseT, app.task.phaseT, 0.1);

		dragDetectorB(0);
		// y 0 clamps to FRONT + MIN_GAP = 110.
		assertEquals(100 + DrawingPanelWorld.MIN_GAP, 100 + app.task.glassWidth + app.task.b, 0);
		// the block has no bottom surface to drag
		dragSurface(300);
		assertEquals(100, app.task.glassWidth, 0);
	}
}
