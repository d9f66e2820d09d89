import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The 'world' view of the thin-layer tasks: the source and detector A at y 0, the layer between
 * its front surface at y 100 and its bottom surface, detector B a distance b below that, and the
 * photon dots. While the task is not running, the bottom surface and detector B can be dragged.
 */
public class DrawingPanelWorld extends DrawingPanel {
	Task task;

	// y of the front surface; the source and detector A are at y 0
	static final double FRONT = 100;
	// smallest thickness of the layer, and smallest gap between a surface and detector B
	static final double MIN_GAP = 10;
	// lowest y of detector B, so it stays inside the panel
	static final double LOWEST = 480;
	// the detectors' left and right ends, where the dots drifting left arrive
	static final double DETECTOR_LEFT = -60;
	static final double DETECTOR_RIGHT = -8;
	// fill of the layer or block
	static final Color LAYER_COLOR = new Color(210, 230, 250);
	// how near a press must be to grab the surface or the detector, in pixels
	static final int NEAR = 5;

	// what the current drag moves
	boolean dragSurface = false;
	boolean dragDetectorB = false;

	public DrawingPanelWorld(final Task task) {
		super(task);
		this.task = task;
		// This leaves 40 units above the source at y 0 and 20 below LOWEST for detector B's label.
		setPreferredMinMaxY(500, -40);

		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Nothing is grabbed while the animation runs.
				dragDetectorB = !task.isRunning && task.isDetectorBVisible() && isNearDetectorB(e.getX(), e.getY());
				// When both are near, detector B wins; the surface is grabbed only if B is not.
				dragSurface = !task.isRunning && !dragDetectorB && isNearSurface(e.getY());
			}

			public void mouseDragged(MouseEvent e) {
				// whole nanometres, so the label shows the value used
				double y = Math.rint(pixToY(e.getY()));
				if (dragDetectorB) {
					// b is measured from the bottom surface. With a layer of 100 and a drag to
					// 300, b = 300 - 200 = 100.
					task.setB(clamp(y, highestB(), LOWEST) - bottom());
				} else if (dragSurface) {
					// Detector B moves with the surface, keeping b, and stays inside the panel.
					task.setGlassWidth(clamp(y, FRONT + MIN_GAP, LOWEST - task.b) - FRONT);
				}
				// Repaints on every drag, even when nothing is grabbed.
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	static double clamp(double value, double min, double max) {
		// When min exceeds max, min wins. A surface drag with a large b then keeps the layer at
		// MIN_GAP.
		return Math.max(min, Math.min(max, value));
	}

	// y of the bottom surface
	double bottom() {
		return FRONT + task.glassWidth;
	}

	// highest y detector B may be dragged to: below the bottom surface
	double highestB() {
		return bottom() + MIN_GAP;
	}

	boolean isNearSurface(int py) {
		// Only the row is tested, since the surface spans the full width.
		return Math.abs(py - yToPix(bottom())) <= NEAR;
	}

	boolean isNearDetectorB(int px, int py) {
		// Near the detector's row, and between its ends widened by NEAR on each side.
		return Math.abs(py - yToPix(bottom() + task.b)) <= NEAR && px >= xToPix(DETECTOR_LEFT) - NEAR
				&& px <= xToPix(DETECTOR_RIGHT) + NEAR;
	}

	@Override
	public void draw(Graphics2D g2) {
		g2.setFont(f2);
		drawLayer(g2);

		// source
		g2.setColor(Color.darkGray);
		g2.fillOval(xToPix(0.0) - 5, yToPix(0.0) - 5, 10, 10);
		g2.drawString("source", xToPix(0.0) + 10, yToPix(0.0) + 5);

		if (task.isDetectorAVisible()) {
			drawDetector(g2, "A", 0.0);
		}
		if (task.isDetectorBVisible()) {
			drawDetector(g2, "B", bottom() + task.b);
		}

		// the dots in the chosen color
		g2.setColor(task.app.sColor.equals("Blue") ? Color.blue : Color.red);
		if (task.isDot1Visible()) {
			drawDot(g2, task.x1, task.y1);
		}
		if (task.isDot2Visible()) {
			drawDot(g2, task.x2, task.y2);
		}
		if (task.isDot3Visible()) {
			drawDot(g2, task.x3, task.y3);
		}
		if (task.isDot4Visible()) {
			drawDot(g2, task.x4, task.y4);
		}
	}

	/**
	 * The layer between its two surfaces, labelled with its material and thickness.
	 */
	void drawLayer(Graphics2D g2) {
		int top = yToPix(FRONT);
		int bottom = yToPix(bottom());
		g2.setColor(LAYER_COLOR);
		// The height is in pixel rows, so it follows the layer's thickness at the current scale.
		g2.fillRect(0, top, size.width, bottom - top);
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke(1.5f));
		g2.drawLine(0, top, size.width, top);
		g2.drawLine(0, bottom, size.width, bottom);

		String text = task.app.sLayer + ", " + task.format.format(task.glassWidth) + " nm";
		int width = g2.getFontMetrics().stringWidth(text);
		// Right-aligned 10 pixels from the edge, halfway between the two surfaces.
		g2.drawString(text, size.width - width - 10, (top + bottom) / 2 + 5);
	}

	void drawDetector(Graphics2D g2, String name, double y) {
		int left = xToPix(DETECTOR_LEFT);
		int right = xToPix(DETECTOR_RIGHT);
		g2.setColor(Color.darkGray);
		// A bar 6 pixels tall, centred on y.
		g2.fillRect(left, yToPix(y) - 3, right - left, 6);
		// the name centred under the detector
		String text = "detector " + name;
		g2.drawString(text, (left + right - g2.getFontMetrics().stringWidth(text)) / 2, yToPix(y) + 18);
	}

	void drawDot(Graphics2D g2, double x, double y) {
		g2.fillOval(xToPix(x) - 4, yToPix(y) - 4, 8, 8);
	}
}
