/*
 * Paints the detector B counterpart: the same three-line title, then first-way and second-way
 * arrows from magnitude3/phase3 and magnitude4/phase4 at rows y 0 and y 2 with their circles.
 * While task.totalBVisible holds, it adds the component arrows, the probability square and the
 * resultant at y 4. All arrow data comes from the shared Task at paint time. Each helper changes
 * the transform only between its own rotate and the matching inverse rotate.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.text.DecimalFormat;

public class DrawingPanelArrowsB extends DrawingPanel {
	Task task;
	DecimalFormat format = new DecimalFormat("0.#");

	public DrawingPanelArrowsB(Task task) {
		super(task);
		this.task = task;
		// Same vertical bounds as the detector A panel, covering row starts 0, 2 and 4 and the
		// label at 4.5.
		setPreferredMinMaxY(5, -2);
		repaint();
	}

	@Override
	public void draw(Graphics2D g2) {
		// The photon can get...
		g2.setStroke(new BasicStroke(1.5f));
		g2.setFont(f2);
		int height = g2.getFontMetrics().getHeight();
		// Each title line is raised by the descent and spaced one font height apart from y 10.
		int descent = g2.getFontMetrics().getDescent();
		String text1 = "There are two ways photon can get";
		int width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+height/2-descent);
		text1 = "to detector B.";
		width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+height+height/2-descent);
		text1 = "Their arrows are displayed below:";
		width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+2*height+height/2-descent);
		
		// 1st way arrow
		double magAdjust = .9;
		g2.setStroke(new BasicStroke(1.5f));
		drawArrow(g2, task.magnitude3*magAdjust, task.phase3, 0.0, 0.0);
		g2.setStroke(new BasicStroke(1.0f));
		drawClock(g2, task.magnitude3*magAdjust, task.phase3, 0.0, 0.0);
		
		String text = "1st-way arrow";
		width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width-width-10, yToPix(1.0));
		
		// 2nd way arrow
		g2.setStroke(new BasicStroke(1.5f));
		drawArrow(g2, task.magnitude4*magAdjust, task.phase4, 0.0, 2.0);
		g2.setStroke(new BasicStroke(1.0f));
		drawClock(g2, task.magnitude4*magAdjust, task.phase4, 0.0, 2.0);

		text = "2nd-way arrow";
		width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width-width-10, yToPix(3.0));
		
		// Total arrow
		if (task.totalBVisible) {
			g2.setStroke(new BasicStroke(1.5f));
			drawArrow(g2, task.m1B*magAdjust, task.phase1B, 0.0, 4.0);
			// The start is offset from (0, 4) by m1B*0.9 times the sin and cos of phase1B; for
			// phase1B 0 and m1B 1, the second arrow starts at (0, 3.1), where the first arrow's
			// tip is drawn.
			drawArrow(g2, task.m2B*magAdjust, task.phase2B, 0.0 - task.m1B*magAdjust*Math.sin(task.phase1B),
					4.0 - task.m1B*magAdjust*Math.cos(task.phase1B));
			drawSquare(g2, task.magnitudeT*magAdjust, task.phaseT, 0.0, 4.0);
			g2.setColor(Color.black);
			g2.setStroke(new BasicStroke(2.5f));
			drawArrow(g2, task.magnitudeT*magAdjust, task.phaseT, 0.0, 4.0);
			
			text = "Total arrow";
			width = g2.getFontMetrics().stringWidth(text);
			g2.drawString(text, size.width-width-10, yToPix(4.5));
		}
	}
	
	private void drawArrow(Graphics2D g2, double magnitude, double phase, double xStart, double yStart) {
		// start point
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		AffineTransform at = g2.getTransform();
		at.rotate(phase, x, y);
		g2.setTransform(at);
		
		// Length comes only from the vertical scale; if yToPix(magnitude) is below yToPix(0), the
		// length goes negative and the line is drawn on the other side of the start.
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
	
	private void drawSquare(Graphics2D g2, double magnitude, double phase, double xStart, double yStart) {
		// start point
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		AffineTransform at = g2.getTransform();
		at.rotate(phase, x, y);
		g2.setTransform(at);

		// Using the arrow's pixel length as the side puts the square left of the arrow in the
		// rotated frame, with its right edge along an arrow of the same magnitude and phase.
		int size = yToPix(magnitude)-yToPix(0.0);
		g2.setColor(new Color(250, 250, 100, 150));
		g2.fillRect(x-size, y-size, size, size);
		g2.setColor(Color.black);
		
		// draw the probability in the center of the square
		g2.setFont(f2);
		FontMetrics metrics = g2.getFontMetrics();
		int descent = metrics.getDescent();
		String probString = task.formatP.format(task.probabilityB).concat(" %");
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
		int radius = yToPix(magnitude)-yToPix(0.0);
		g2.setStroke(new BasicStroke(0.5f));
		g2.drawOval(x-radius-1, y-radius-1, 2*radius+2, 2*radius+2);
	}

}
