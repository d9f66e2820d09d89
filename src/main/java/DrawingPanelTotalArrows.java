/*
 * Paints the total arrows for both detectors without any visibility check, with A at world row y 1
 * and B at y 4. Each row has two thin component arrows set head to tail, a translucent square
 * labelled with the probability, and a thick resultant arrow on top, all scaled by 1.5. Values
 * come from the shared Task each time draw runs.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.text.DecimalFormat;

public class DrawingPanelTotalArrows extends DrawingPanel {
	Task task;
	DecimalFormat format = new DecimalFormat("0.#");

	public DrawingPanelTotalArrows(Task task) {
		super(task);
		this.task = task;
		// The bounds 6 and 0 bracket the rows at 1 and 4 and the labels at 1.5 and 4.5.
		setPreferredMinMaxY(6, 0);
		repaint();
	}

	@Override
	public void draw(Graphics2D g2) {
		// Title
		g2.setStroke(new BasicStroke(1.5f));
		g2.setFont(f2);
		int height = g2.getFontMetrics().getHeight();
		// The descent raises the title line.
		int descent = g2.getFontMetrics().getDescent();
		String text1 = "Total arrows for ...";
		int width = g2.getFontMetrics().stringWidth(text1);
		g2.drawString(text1, xToPix(0.0)-width/2, 10+height/2-descent);
		
		// Arrows
		double magAdjust = 1.5;
		g2.setStroke(new BasicStroke(1.0f));
		
		g2.setColor(Color.black);
		drawArrow(g2, task.m1A*magAdjust, task.phase1A, 0.0, 1.0);
		// The start is (0, 1) minus m1A*1.5 times the sin and cos of phase1A; for phase1A 0 and
		// m1A 0.4, that is (0, 0.4), the tip of the first arrow.
		drawArrow(g2, task.m2A*magAdjust, task.phase2A, 0.0 - task.m1A*magAdjust*Math.sin(task.phase1A),
				1.0 - task.m1A*magAdjust*Math.cos(task.phase1A));
		// drawSquare ends with the color black, so the resultant drawn next is black at the 2.5
		// stroke.
		drawSquare(g2, task.magnitudeR*magAdjust, task.phaseR, 0.0, 1.0, task.probabilityA);
		g2.setStroke(new BasicStroke(2.5f));
		drawArrow(g2, task.magnitudeR*magAdjust, task.phaseR, 0.0, 1.0);
		String text = "detector A";
		width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width-width-10, yToPix(1.5));
		
		// The stroke drops back to 1.0 because the detector A resultant left it at 2.5.
		g2.setStroke(new BasicStroke(1.0f));
		g2.setColor(Color.black);
		drawArrow(g2, task.m1B*magAdjust, task.phase1B, 0.0, 4.0);
		drawArrow(g2, task.m2B*magAdjust, task.phase2B, 0.0 - task.m1B*magAdjust*Math.sin(task.phase1B),
				4.0 - task.m1B*magAdjust*Math.cos(task.phase1B));
		drawSquare(g2, task.magnitudeT*magAdjust, task.phaseT, 0.0, 4.0, task.probabilityB);
		g2.setColor(Color.black);		
		g2.setStroke(new BasicStroke(2.5f));
		drawArrow(g2, task.magnitudeT*magAdjust, task.phaseT, 0.0, 4.0);
		text = "detector B";
		width = g2.getFontMetrics().stringWidth(text);
		g2.drawString(text, size.width-width-10, yToPix(4.5));
	}
	
	// arrow
	private void drawArrow(Graphics2D g2, double magnitude, double phase, double xStart, double yStart) {
		// start point
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		AffineTransform at = g2.getTransform();
		at.rotate(phase, x, y);
		g2.setTransform(at);
		
		// The components and the resultant all use this pixel measure, so their lengths stay
		// comparable within a row.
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
	
	// square
	private void drawSquare(Graphics2D g2, double magnitude, double phase, double xStart, double yStart, double probability) {

		// start point
		int x = xToPix(xStart);
		int y = yToPix(yStart);
		AffineTransform at = g2.getTransform();
		at.rotate(phase, x, y);
		g2.setTransform(at);

		// The square's side equals the resultant's pixel length, so with the same magnitude and
		// phase its right edge lies along the resultant arrow.
		int size = yToPix(magnitude)-yToPix(0.0);
		g2.setColor(new Color(250, 250, 100, 150));
		g2.fillRect(x-size, y-size, size, size);
		g2.setColor(Color.black);
		
		// draw the probability in the center of the square
		g2.setFont(f2);
		FontMetrics metrics = g2.getFontMetrics();
		int descent = metrics.getDescent();
		String probString = task.formatP.format(probability).concat(" %");
		int widthString = g2.getFontMetrics().stringWidth(probString);

		// keep the text upright around the square's center
		at.rotate(- phase, x-size/2, y-size/2);
		g2.setTransform(at);
		g2.drawString(probString, x-size/2-widthString/2, y-size/2+descent);
		at.rotate(phase, x-size/2, y-size/2);
		g2.setTransform(at);

		// Reverses the initial turn about the start pixel so the next call in draw begins from the
		// unrotated transform.
		at.rotate(-phase, x, y);
		g2.setTransform(at);
	}

}
