import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Base of the tests: starts the program as main() does and drives it as a user does, on the event
 * thread.
 */
public abstract class AppDriver {

	JFrame frame;
	JReflectApp app;

	@Before
	public void start() throws Exception {
		// Frames of earlier tests stay in Frame.getFrames(). isDisplayable skips the disposed
		// ones.
		JReflectApp.main(new String[0]);
		for (Frame f : Frame.getFrames()) {
			if (f.isDisplayable() && f instanceof JFrame && ((JFrame) f).getContentPane().getComponent(0) instanceof JReflectApp) {
				frame = (JFrame) f;
				app = (JReflectApp) frame.getContentPane().getComponent(0);
			}
		}
		waitPainted();
	}

	@After
	public void close() throws Exception {
		// The threads are stopped before the frame is disposed, so none of them runs into the next
		// test.
		onEdt(() -> {
			app.stopAnimation();
			app.stopUpdateThread();
			frame.dispose();
		});
	}

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	void click(AbstractButton b) throws Exception {
		// A zero press time, so the click does not hold the event thread.
		onEdt(() -> b.doClick(0));
		waitPainted();
	}

	// the drawing panel of a view
	static DrawingPanel panel(View v) {
		return (DrawingPanel) v.getComponent(0);
	}

	DrawingPanelWorld world() {
		return (DrawingPanelWorld) panel(app.vWorld);
	}

	// waits until the world view has been laid out and painted
	void waitPainted() throws Exception {
		// size is set only by paintComponent. This waits up to 200 × 10 ms = 2 s for the first
		// paint.
		for (int i = 0; i < 200 && world().size.height == 0; i++) {
			Thread.sleep(10);
		}
		// Paints at once, so size is current before the tests map world to pixels.
		onEdt(() -> world().paintImmediately(0, 0, world().getWidth(), world().getHeight()));
	}

	/**
	 * Waits for the next pause of the animation, or its end.
	 */
	boolean waitPause() throws Exception {
		// Gives up after 2000 × 5 ms = 10 s.
		for (int i = 0; i < 2000; i++) {
			// The animation thread enables the button's model last; a click before that is lost.
			if (app.btnStartContinue.getModel().isEnabled() && app.btnStartContinue.getText().equals("Continue")) {
				return true;
			}
			if (app.task.animationFinished && !app.task.canContinue) {
				return false;
			}
			Thread.sleep(5);
		}
		throw new AssertionError("the animation neither paused nor ended");
	}

	/**
	 * Presses Start, then Continue at each pause until the animation ends. Returns the detector
	 * texts of the task at each pause.
	 */
	List<String> runToEnd() throws Exception {
		List<String> texts = new ArrayList<String>();
		click(app.btnStartContinue);
		while (waitPause()) {
			texts.add(app.task.descriptionA + app.task.descriptionB);
			click(app.btnStartContinue);
		}
		// the animation thread pushes the last texts to the labels within a pass
		Thread.sleep(100);
		texts.add(app.task.descriptionA + app.task.descriptionB);
		return texts;
	}

	/**
	 * Presses the mouse at pixel (x, y0) of the world view and drags it to y1.
	 */
	void drag(int x, int y0, int y1) throws Exception {
		final DrawingPanelWorld p = world();
		onEdt(() -> {
			long now = System.currentTimeMillis();
			// Press, drag and release are sent in order and synchronously. The drag flags are
			// reset only by the next press.
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y0, 1, false, MouseEvent.BUTTON1));
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON1_DOWN_MASK, x, y1, 0, false, MouseEvent.NOBUTTON));
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, now, 0, x, y1, 1, false, MouseEvent.BUTTON1));
		});
	}

	// drags the bottom surface of the layer to world y
	void dragSurface(double y) throws Exception {
		DrawingPanelWorld world = world();
		// x 50 lies right of the detectors (-60 to -8), so the press cannot grab detector B.
		drag(world.xToPix(50), world.yToPix(100 + app.task.glassWidth), world.yToPix(y));
	}

	// drags detector B to world y
	void dragDetectorB(double y) throws Exception {
		DrawingPanelWorld world = world();
		// x -30 lies between the detector's ends.
		drag(world.xToPix(-30), world.yToPix(100 + app.task.glassWidth + app.task.b), world.yToPix(y));
	}
}
