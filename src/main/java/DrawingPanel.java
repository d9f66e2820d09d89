import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Parent class of the drawing panels. It maps world coordinates to pixels: the vertical range set
 * by setPreferredMinMaxY fills the panel height, y grows downward, x = 0 is the horizontal centre
 * and x has the same scale as y.
 */
public abstract class DrawingPanel extends JPanel {
	// font of all panel text
	Font f2 = new Font("SansSerif", Font.PLAIN, 12);

	// current size of the panel, taken at each paint
	Dimension size = new Dimension();

	// vertical range of world y shown: minY at the top edge, maxY at the bottom
	double maxY = 1;
	double minY = 0;

	public DrawingPanel(Task task) {
		setBackground(Color.white);
	}

	/**
	 * Sets the vertical range of world y that the panel shows.
	 */
	public void setPreferredMinMaxY(double maxY, double minY) {
		this.maxY = maxY;
		this.minY = minY;
	}

	// pixels per world unit, the same for x and y
	double scale() {
		// Only the height sets the scale, so a wider panel shows more x and a taller one zooms in.
		// Before the first paint size.height is 0, so the scale is 0 too.
		return size.height / (maxY - minY);
	}

	public int yToPix(double y) {
		// With the range -40 to 500 and a panel 540 pixels high, the scale is 1 and y 0 falls on
		// row 40.
		return (int) Math.round((y - minY) * scale());
	}

	public int xToPix(double x) {
		return size.width / 2 + (int) Math.round(x * scale());
	}

	/**
	 * Inverse of yToPix: the world y at a pixel row.
	 */
	public double pixToY(int pix) {
		return minY + pix / scale();
	}

	/**
	 * Draws the panel's contents; size is current when this is called.
	 */
	public abstract void draw(Graphics2D g2);

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Taken before draw, so every mapping draw uses matches the size being painted.
		size = getSize();
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		draw(g2);
	}
}
