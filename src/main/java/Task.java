import java.text.DecimalFormat;

/**
 * This is the parent class for classes encompassing a complete task.
 */

public abstract class Task {

	/**
	 * Constructor
	 */
	public Task(JReflectApp app) {
		// Copies the current menu choices from the app, so a newly created task keeps the chosen
		// color, material, width and b.
		this.app = app;

		// initial values from menu panels
		lambda = app.lambda;
		index = app.index;
		glassWidth = app.glassWidth;
		b = app.b;
	}

	/**
	 * sets accurate light times
	 */
	abstract public void computeTimes();

	/**
	 * Tells drawing panels if a dot is to be drawn at a given location
	 */
	abstract public boolean isDot1Visible();

	abstract public boolean isDot2Visible();

	abstract public boolean isDot3Visible();

	abstract public boolean isDot4Visible();

	abstract public boolean isDetectorAVisible();

	abstract public boolean isDetectorBVisible();

	/**
	 * Tells whether the total arrow should be displayed
	 */
	public boolean isTotalArrowAVisible() {
		return totalAVisible;
	}

	public boolean isTotalArrowBVisible() {
		return totalBVisible;
	}

	/**
	 * Computes new coordinates for the arrows and dots in the 'world' view
	 */
	abstract public void doStep();

	/**
	 * Reset the task -- set numbers to appropriate initial values
	 */
	abstract public void reset();

	/**
	 * find out if we can step the task
	 */
	abstract public boolean canContinue();

	/**
	 * Set color ... because of lambda, other quantities change
	 */
	public void setLambda(double lambda) {
		this.lambda = lambda;
		// The coefficients depend only on index. For index 1.5, cR = 0.5/2.5 = 0.2 and cT =
		// 2*1.2247/2.5 = 0.98 (rounded).
		cR = (index - 1) / (index + 1);
		cT = 2 * Math.sqrt(index) / (index + 1);

		// Up to three decimals: 0.97979 shows as "0.98" and 0.2 as "0.2".
		sT = format.format(cT);// the transmission coefficient
		sR = format.format(cR);// amplitude of reflection

		computeTimes();

	}

	/**
	 * Set the glass width and adjust the times.
	 */
	public void setGlassWidth(double glassWidth) {
		this.glassWidth = glassWidth;
		// Written back to the app so the next task created starts with this width.
		app.glassWidth = glassWidth;
		computeTimes();
	}

	/**
	 * Set material: i.e. set index of refraction. Adjust the times.
	 */
	public void setIndex(double index) {
		this.index = index;
		// For diamond (2.42): cR = 1.42/3.42 = 0.415 and cT = 2*1.5556/3.42 = 0.910 (rounded).
		cR = (index - 1) / (index + 1);

		cT = 2 * Math.sqrt(index) / (index + 1);

		sT = format.format(cT);// the transmission coefficient
		sR = format.format(cR);// amplitude of reflection

		computeTimes();
	}

	/**
	 * Sets the distance b and adjusts the times.
	 */
	public void setB(double b) {
		this.b = b;
		// Written back to the app so task switches can test and restore it.
		app.b = b;

		computeTimes();
	}

	// variables chosen from menus
	double lambda = 700;
	double glassWidth = 100;
	double b = 120;

	double t = 0.; // current time
	double dt = 1.; // amount of time elapsed during one step
	double index = 1.5; // index of refraction

	boolean canContinue = true; // can we step this task?
	boolean totalAVisible = false;
	boolean totalBVisible = false;
	boolean animationFinished = false;
	boolean isRunning = false;

	// c's are the amplitudes of transmission and reflection
	double cR = (index - 1) / (index + 1);
	/**
	 * These start from the default index 1.5; setIndex and setLambda recompute both.
	 */
	double cT = 2 * Math.sqrt(index) / (index + 1);

	double phase1 = 0;
	double phase2 = 0;
	double phase3 = 0;
	double phase4 = 0;

	double magnitude1 = 1.0;
	double magnitude2 = 1.0;
	double magnitude3 = 1.0;
	double magnitude4 = 1.0;

	double magnitudeR;
	double magnitudeT;
	double phaseR;
	double phaseT;

	double m1A;
	double m2A;
	double m1B;
	double m2B;

	double phase1A;
	double phase2A;
	double phase1B;
	double phase2B;

	double y1 = 0;
	double y2 = 0;
	double y3 = 0;
	double y4 = 0;

	double x1 = 0;
	double x2 = 0;
	double x3 = 0;
	double x4 = 0;

	// eps makes a tiny angle between the lines and the horizontal
	double eps = Math.toRadians(-4.);

	double totPhase12;
	double totMagnitude12;

	double probabilityA;
	double probabilityB;

	String descriptionW = "";
	String descriptionA = "";
	String descriptionB = "";

	/**
	 * format keeps up to three decimals and drops trailing zeros; formatP keeps one.
	 */
	DecimalFormat format = new DecimalFormat("0.###");
	DecimalFormat formatP = new DecimalFormat("0.#");
	String sT = format.format(cT);// the transmission coefficient
	String sR = format.format(cR);// amplitude of reflection

	JReflectApp app;
}
