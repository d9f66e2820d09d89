import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The 'world' view of the block task: the block fills the panel from its front surface down and
 * has no bottom surface to drag. Detector B stands inside the block and can be dragged.
 */
public class DrawingPanelWorldBlock extends DrawingPanelWorld {

	public DrawingPanelWorldBlock(Task task) {
		super(task);
	}

	// Detector B stays inside the block, below the front surface.
	@Override
	double highestB() {
		// Measured from the front and not from bottom(), so b may go negative. With a layer of
		// 100, B at 110 gives b = -90.
		return FRONT + MIN_GAP;
	}

	@Override
	boolean isNearSurface(int py) {
		// No press ever grabs a surface, so only detector B drags here.
		return false;
	}

	@Override
	void drawLayer(Graphics2D g2) {
		int top = yToPix(FRONT);
		g2.setColor(LAYER_COLOR);
		// Fills down to the panel's bottom edge, with no second surface line.
		g2.fillRect(0, top, size.width, size.height - top);
		g2.setColor(Color.black);
		g2.setStroke(new BasicStroke(1.5f));
		g2.drawLine(0, top, size.width, top);

		String text = task.app.sLayer + " block";
		int width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width - width - 10, top + 20);
	}
}
