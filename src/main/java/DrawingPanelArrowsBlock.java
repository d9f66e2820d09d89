/*
 * Paints one arrow per detector, A at world row y 0 and B at y 3, both scaled by 1.2, each with a
 * ring whose radius matches its arrow. When a detector's total flag in Task is set, its plain
 * arrow is replaced by a translucent probability square and the thick resultant arrow, drawn from
 * the same start. drawSquare takes the probability as a parameter, so one helper serves both
 * detectors.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.text.DecimalFormat;

public class DrawingPanelArrowsBlock extends DrawingPanel {
	Task task;
	DecimalFormat format = new DecimalFormat("0.#");

	public DrawingPanelArrowsBlock(Task task) {
		super(task);
		this.task = task;
		// The bounds 5 and -2 bracket both row starts, 0 and 3, and the labels at 1 and 4.
		setPreferredMinMaxY(5, -2);
		repaint();
	}

	@Override
	public void draw(Graphics2D g2) {
		// The photon can get...
		g2.setStroke(new BasicStroke(1.5f));
		g2.setFont(f2);
		int height = g2.getFontMetrics().getHeight();
		// The descent raises each of the three title lines.
		int descent = g2.getFontMetrics().getDescent();
		String text1 = "The photon can get either to detector A";
		int width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+height/2-descent);
		text1 = "or to detector B. Each of these events has";
		width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+height+height/2-descent);
		text1 = "its arrow. The two arrows are displayed below:";
		width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+2*height+height/2-descent);
		
		// Arrows
		double magAdjust = 1.2;
		
		// detector A arrow
		g2.setStroke(new BasicStroke(2.5f));
		// Only one arrow is drawn per row: the detector A arrow here, or the resultant below once
		// totalAVisible is set; the ring is drawn either way.
		if (!task.totalAVisible) {
			drawArrow(g2, task.magnitude1*magAdjust, task.phase1, 0.0, 0.0);
		}
		g2.setStroke(new BasicStroke(1.0f));
		drawClock(g2, task.magnitude1*magAdjust, task.phase1, 0.0, 0.0);
		
		String text = "detector A arrow";
		width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width-width-10, yToPix(1.0));

		if (task.totalAVisible) {
			// The square and the resultant share the row's start (0, 0), so the square's edge runs
			// along the resultant; with magnitudeR 0.5, both span 0.6 world units.
			drawSquare(g2, task.magnitudeR*magAdjust, task.phaseR, 0.0, 0.0, task.probabilityA);
			g2.setStroke(new BasicStroke(2.5f));
			drawArrow(g2, task.magnitudeR*magAdjust, task.phaseR, 0.0, 0.0);
		}
		
		// detector B arrow
		g2.setStroke(new BasicStroke(2.5f));
		if (!task.totalBVisible) {
			drawArrow(g2, task.magnitude3*magAdjust, task.phase3, 0.0, 3.0);
		}
		g2.setStroke(new BasicStroke(1.0f));
		drawClock(g2, task.magnitude3*magAdjust, task.phase3, 0.0, 3.0);

		text = "detector B arrow";
		width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width-width-10, yToPix(4.0));
		
		// Total arrow
		if (task.totalBVisible) {
			// Same pattern as detector A, using magnitudeT, phaseT and probabilityB at row y 3.
			drawSquare(g2, task.magnitudeT*magAdjust, task.phaseT, 0.0, 3.0, task.probabilityB);
			g2.setStroke(new BasicStroke(2.5f));
			drawArrow(g2, task.magnitudeT*magAdjust, task.phaseT, 0.0, 3.0);
		}
	}
	
	private void drawArrow(Graphics2D g2, double magnitude, double phase, double xStart, double yStart) {
		// start point
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		AffineTransform at = g2.getTransform();
		at.rotate(phase, x, y);
		g2.setTransform(at);
		
		// A zero magnitude gives length 0, leaving a bare arrowhead whose point sits at the start.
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
	
	private void drawSquare(Graphics2D g2, double magnitude, double phase, double xStart, double yStart, double probability) {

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
		// task.formatP decides the digits, and the caller's probability gets a trailing percent
		// sign, so if formatP gives 50 the label reads 50 %.
		String probString = task.formatP.format(probability).concat(" %");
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
	
	private void drawClock(Graphics2D g2, double magnitude, double phase, double xStart, double yStart) {
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		// The radius equals the arrow's pixel length, the bounding box is widened by one pixel on
		// each side, and the 0.5 stroke set here replaces the caller's 1.0.
		int radius = yToPix(magnitude)-yToPix(0.0);
		g2.setStroke(new BasicStroke(0.5f));
		g2.drawOval(x-radius-1, y-radius-1, 2*radius+2, 2*radius+2);
	}

}
