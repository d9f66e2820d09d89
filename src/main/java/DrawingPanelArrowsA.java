/*
 * Paints the detector A arrow view: three centered title lines, then the first-way and second-way
 * arrows at world rows y 0 and y 2, each ringed by a thin circle of matching radius. While
 * task.totalAVisible holds, it also paints a total row at y 4. Arrow magnitudes, phases and the
 * probability are read from the shared Task on every draw call. drawArrow and drawSquare rotate
 * the Graphics2D transform about their start pixel and rotate it back before returning, so each
 * later shape in draw starts unrotated.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.text.DecimalFormat;

public class DrawingPanelArrowsA extends DrawingPanel {
	Task task;
	DecimalFormat format = new DecimalFormat("0.#");

	public DrawingPanelArrowsA(Task task) {
		super(task);
		this.task = task;
		// The bounds 5 and -2 bracket the rows draw uses: arrow starts at 0, 2 and 4, and labels
		// at 1, 3 and 4.5.
		setPreferredMinMaxY(5, -2);
		repaint();
	}

	@Override
	public void draw(Graphics2D g2) {
		// The photon can get...
		g2.setStroke(new BasicStroke(1.5f));
		g2.setFont(f2);
		int height = g2.getFontMetrics().getHeight();
		// The three title lines are raised by the descent and sit one font height apart from y 10.
		int descent = g2.getFontMetrics().getDescent();
		String text1 = "There are two ways photon can get";
		int width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+height/2-descent);
		text1 = "to detector A.";
		width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+height+height/2-descent);
		text1 = "Their arrows are displayed below:";
		width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+2*height+height/2-descent);
		
		// 1st way arrow
		double magAdjust = .9;
		g2.setStroke(new BasicStroke(1.5f));
		drawArrow(g2, task.magnitude1*magAdjust, task.phase1, 0.0, 0.0);
		g2.setStroke(new BasicStroke(1.0f));
		drawClock(g2, task.magnitude1*magAdjust, task.phase1, 0.0, 0.0);

		String text = "1st-way arrow";
		width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width-width-10, yToPix(1.0));

		// 2nd way arrow
		g2.setStroke(new BasicStroke(1.5f));
		drawArrow(g2, task.magnitude2*magAdjust, task.phase2, 0.0, 2.0);
		g2.setStroke(new BasicStroke(1.0f));
		drawClock(g2, task.magnitude2*magAdjust, task.phase2, 0.0, 2.0);

		text = "2nd-way arrow";
		width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width-width-10, yToPix(3.0));
		
		// Total arrow
		if (task.totalAVisible) {
			// Doubling to 1.8 draws the total row at twice the scale of the single-way rows; with
			// m1A at 0.5, its first component spans 0.9 world units.
			magAdjust *= 2.0;
			
			g2.setStroke(new BasicStroke(1.5f));
			drawArrow(g2, task.m1A*magAdjust, task.phase1A, 0.0, 4.0);
			// The second component starts from (0, 4) moved back by the first one's scaled length
			// along its phase; with phase1A 0 and a scaled length of 0.9, it starts at (0, 3.1),
			// the point where drawArrow ends a zero-phase arrow, so the two sit head to tail.
			drawArrow(g2, task.m2A*magAdjust, task.phase2A, 0.0 - task.m1A*magAdjust*Math.sin(task.phase1A),
					4.0 - task.m1A*magAdjust*Math.cos(task.phase1A));
			// The translucent square is painted before the thick resultant so the arrow stays on
			// top.
			drawSquare(g2, task.magnitudeR*magAdjust, task.phaseR, 0.0, 4.0);
			g2.setColor(Color.black);
			g2.setStroke(new BasicStroke(2.5f));
			drawArrow(g2, task.magnitudeR*magAdjust, task.phaseR, 0.0, 4.0);
			
			text = "Total arrow";
			width = g2.getFontMetrics().stringWidth(text);
			g2.drawString(text, size.width-width-10, yToPix(4.5));
		}
	}
	
	// draw arrow
	private void drawArrow(Graphics2D g2, double magnitude, double phase, double xStart, double yStart) {
		// start point
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		// getTransform hands back a copy, so rotating at has no effect until setTransform;
		// pivoting on the start pixel turns the straight-up line below by phase radians.
		AffineTransform at = g2.getTransform();
		at.rotate(phase, x, y);
		g2.setTransform(at);
		
		int length = yToPix(magnitude)-yToPix(0.0);
		g2.drawLine(x, y, x, y-length);
		GeneralPath arrowhead = new GeneralPath();
		arrowhead.moveTo(x, y-length);
		arrowhead.lineTo(x-2, y-length+5);
		arrowhead.lineTo(x+2, y-length+5);
		arrowhead.closePath();

		// fill the arrowhead
		g2.fill(arrowhead);
		g2.draw(arrowhead);
		
		// leave the graphics as they were
		at.rotate(-phase, x, y);
		g2.setTransform(at);
	}
	
	// draw square
	private void drawSquare(Graphics2D g2, double magnitude, double phase, double xStart, double yStart) {
		// start point
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		AffineTransform at = g2.getTransform();
		at.rotate(phase, x, y);
		g2.setTransform(at);

		int size = yToPix(magnitude)-yToPix(0.0);
		g2.setColor(new Color(250, 250, 100, 150));
		g2.fillRect(x-size, y-size, size, size);
		g2.setColor(Color.black);
		
		// draw the probability in the center of the square
		g2.setFont(f2);
		FontMetrics metrics = g2.getFontMetrics();
		int descent = metrics.getDescent();
		String probString = task.formatP.format(task.probabilityA).concat(" %");
		int widthString = g2.getFontMetrics().stringWidth(probString);

		// keep the text upright around the square's center
		at.rotate(- phase, x-size/2, y-size/2);
		g2.setTransform(at);
		g2.drawString(probString, x-size/2-widthString/2, y-size/2+descent);
		at.rotate(phase, x-size/2, y-size/2);
		g2.setTransform(at);

		// undo the rotation
		at.rotate(-phase, x, y);
		g2.setTransform(at);
	}
	
	// draw clock
	private void drawClock(Graphics2D g2, double magnitude, double phase, double xStart, double yStart) {
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		// The radius is the arrow's pixel length and the box adds one pixel all round, so the tip
		// of an arrow of equal magnitude sits just inside the ring.
		int radius = yToPix(magnitude)-yToPix(0.0);
		g2.setStroke(new BasicStroke(0.5f));
		g2.drawOval(x-radius-1, y-radius-1, 2*radius+2, 2*radius+2);
	}

}
