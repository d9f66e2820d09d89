/**
 * Animates, step by step, the two ways a photon can cross a glass layer to detector B, and
 * computes the total arrow and detection probability they add up to. computeTimes derives the
 * surface coefficients, the event times tB to tI and the final arrows from index, glassWidth,
 * lambda and b, so it must run before stepping starts. Each doStep call moves dot 3 (1st-way,
 * straight through) and dot 4 (2nd-way, bouncing once inside the layer) through two separate
 * chains of time windows, then adds dt to t. Steps next to each surface clear canContinue, and
 * reset puts both arrows back at their start.
 */
public class TaskAnimateTransmission extends Task {

    // event times
    double tB, tD, tE, tG, tH, tI; 

    /**
     * The constructor calls computeTimes so the event times, coefficients and totals exist before
     * the first doStep.
     */
    public TaskAnimateTransmission(JReflectApp app) {        
        super(app);
        computeTimes();
        descriptionW = "<html>Press START to start the animation or drag the bottom surface of the layer or the detector B.</html>";             
    }

    // Sizes and phases of the arrows
    public void computeTimes() {

        // These are the normal-incidence surface amplitude factors; with index 1.5, cR = 0.5 / 2.5
        // = 0.2 and cT = 2 * 1.2247 / 2.5 ≈ 0.98, and cR² + cT² = 0.04 + 0.96 = 1.
        cR = (index - 1) / (index + 1);
        cT = 2 * Math.sqrt(index) / (index + 1);

        sT = format.format(cT);
        sR = format.format(cR);

        // Each pass through the layer takes index * glassWidth units of t, because dots inside
        // move only dt/index per step; with index 1.5 and glassWidth 100 this gives tD = 250, tE =
        // 400 and tG = 550.
        tB = 100;
        tD = tB + index * glassWidth;
        tE = tB + 2 * index * glassWidth;
        tG = tB + 3 * index * glassWidth;
        // tH and tI add b to the moments each arrow leaves the back surface.
        tH = tD + b;
        tI = tG + b;

        // Only the front-surface reflection gets the extra π below, so a back-surface reflection
        // keeps its phase.
        m1A = cR;
        m2A = cT * cR * cT; // Mag. of 2nd-way vector
        // Each phase is 2π/lambda times the t-length of the path; 2 * tB is the trip to the front
        // surface and back.
        phase1A = (2 * Math.PI / lambda * (2 * tB) + Math.PI);
        phase2A = 2 * Math.PI / lambda * (tE + tB); // Phase of 2nd-way vector
        double rxA = m1A * Math.sin(phase1A) + m2A * Math.sin(phase2A);
        double ryA = m1A * Math.cos(phase1A) + m2A * Math.cos(phase2A);
        magnitudeR = Math.sqrt(rxA * rxA + ryA * ryA);
        // atan2 takes the x sum first, so the angle is measured from the y axis, matching the
        // sin-for-x and cos-for-y sums above.
        phaseR = Math.atan2(rxA, ryA);

        // m1B equals the cT * cT that doStep applies to magnitude3, and m2B equals the cT, cR, cR,
        // cT that it applies in turn to magnitude4.
        m1B = cT * cT; // Mag. of 1st-way vector
        m2B = cT * cR * cR * cT; // Mag. of 2nd-way vector
        phase1B = 2 * Math.PI / lambda * (tD + b); // Phase of 1st-way vector
        phase2B = 2 * Math.PI / lambda * (tG + b); // Phase of 2nd-way vector
        double txB = m1B * Math.sin(phase1B) + m2B * Math.sin(phase2B);
        double tyB = m1B * Math.cos(phase1B) + m2B * Math.cos(phase2B); 
        magnitudeT = Math.sqrt(txB * txB + tyB * tyB);
        phaseT = Math.atan2(txB, tyB);

        // Probabilities are percentages; with index 1.5 the two B magnitudes are 0.96 and 0.0384,
        // so probabilityB lies between 100 * 0.9216² ≈ 84.9 and 100 * 0.9984² ≈ 99.7 depending on
        // phase.
        probabilityA = 100 * (magnitudeR * magnitudeR);
        probabilityB = 100 * (magnitudeT * magnitudeT);
    }

    public void doStep() {  
        double pi = Math.PI;
        // vx is the x offset per unit of y, so both dots travel along the same slope.
        double vx = Math.tan(eps);

        // Each surface gets a pair of windows one dt wide: the first clears canContinue and
        // announces the change in red, the second applies it and confirms in green; the window
        // right after clears the text.
        if (t < dt) {

            descriptionW = "";
            descriptionB = "";

            y3 += dt;
            x3 += dt * vx;	
            phase3 += 2 * pi / lambda * dt;
        } else if (t < tB - 2 * dt) {
            y3 += dt;
            x3 += dt * vx;	
            phase3 += 2 * pi / lambda * dt;
        } else if (t < tB - dt) {
            y3 += dt;
            x3 += dt * vx;	
            phase3 += 2 * pi / lambda * dt;

            canContinue = false;
            descriptionW = "<html>Transmission by the front surface.</html>";
            descriptionB = "<html><font color=#ff0000>1st-way and 2nd-way arrow will both be shrunk to " + sT + " their magnitude.</font></html>";
        } else if (t < tB) {
            y3 += dt;
            x3 += dt * vx;	
            phase3 += 2 * pi / lambda * dt;
            magnitude3 = magnitude3 * cT; // reduce magnitude

            canContinue = false;
            descriptionW = "<html>Transmission by the front surface.</html>";
            descriptionB = "<html><font color=#008800>1st-way and 2nd-way arrow have both been shrunk to " + sT + " their magnitude.</font></html>";
        } else if (t < tB + dt) {
            descriptionW = "";
            descriptionB = "";

            // Inside the layer x and y both shrink by index, keeping the slope, while the phase
            // still grows by the full 2π/lambda * dt, so each unit of depth adds index times more
            // phase.
            y3 += dt/index;
            x3 += dt * vx /index;
            phase3 += 2 * pi / lambda * dt;
        } else if (t < tD - 2 * dt) {
            y3 += dt/index;
            x3 += dt * vx /index;
            phase3 += 2 * pi / lambda * dt;
        } else if (t < tD - dt) {
            y3 += dt/index;
            x3 += dt * vx /index;
            phase3 += 2 * pi / lambda * dt;

            canContinue = false;
            descriptionW = "<html>Reflexion from and transmission by the back surface.</html>";
            descriptionB = "<html><font color=#ff0000>1st-way arrow will be shrunk to " + sT + " its magnitude. ";
            descriptionB += "2nd-way arrow will be shrunk to " + sR + ". It will NOT be rotated.</font></html>";
        } else if (t < tD) {
            y3 += dt/index;
            x3 += dt * vx /index;
            phase3 += 2 * pi / lambda * dt;
            magnitude3 = magnitude3 * cT; // reduce magnitude
            descriptionW = "<html>Reflexion from and transmission by the back surface.</html>";
            descriptionB = "<html><font color=#008800>1st-way arrow has been shrunk to " + sT + " its magnitude. ";
            descriptionB += "2nd-way arrow has been shrunk to " + sR + ". It has not been rotated.</font></html>";
        } else if (t < tD + dt) {
            descriptionW = "";
            descriptionB = "";

            // Past the back surface the dot moves at full speed again until tH.
            y3 += dt;
            x3 += dt * vx;
            phase3 += 2 * pi / lambda * dt;
        } else if (t < tH - dt) {
            y3 += dt;
            x3 += dt * vx;
            phase3 += 2 * pi / lambda * dt;
        } else if (t < tH) {
            y3 += dt;
            x3 += dt * vx;
            phase3 += 2 * pi / lambda * dt;

            canContinue = false;
            descriptionW = "<html>Arrival at detector B.</html>";
            descriptionB = "<html><font color=#000000>1st-way arrow stops turning.</font></html>";
        }

        // The dot 4 chain runs after the dot 3 chain, so whenever both set a description in the
        // same step, the dot 4 text is shown.
        if (t < tB - 2 * dt) {
            y4 += dt;
            x4 += dt * vx;
            phase4 += 2 * pi / lambda * dt;
        } else if (t < tB - dt) {
            y4 += dt;
            x4 += dt * vx;
            phase4 += 2 * pi / lambda * dt;

            canContinue = false;
        } else if (t < tB) {
            y4 += dt;
            x4 += dt * vx;
            phase4 += 2 * pi / lambda * dt;
            magnitude4 = magnitude4 * cT; // reduce magnitude

            canContinue = false;
        } else if (t < tD - 2 * dt) {
            y4 += dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;
        } else if (t < tD - dt) {
            y4 += dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;

            canContinue = false;
        } else if (t < tD) {
            y4 += dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;
            // Only the magnitude changes at the back surface; the phase is left alone.
            magnitude4 *= cR; // just change magnitude

            canContinue = false;
        } else if (t < tE - 2 * dt) {
            // Between tD and tE dot 4 moves back toward the front surface, so y decreases while x
            // keeps increasing.
            y4 -= dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;
        } else if (t < tE - dt) {
            y4 -= dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;

            canContinue = false;
            descriptionW = "<html>Reflexion from the front surface.</html>";
            descriptionB = "<html><font color=#ff0000>2nd-way arrow will be shrunk to " + sR + " its magnitude. It won't be rotated 180 degrees.</font></html>";
        } else if (t < tE) {
            y4 -= dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;
            magnitude4 = magnitude4 * cR; // reduce magnitude

            canContinue = false;
            descriptionW = "<html>Reflexion from the front surface.</html>";
            descriptionB = "<html><font color=#008800>2nd-way arrow has been shrunk to " + sR + " its magnitude. It won't be rotated 180 degrees.</font></html>";
        } else if (t < tE + dt) {
            descriptionW = "";
            descriptionB = "";

            // After the front-surface reflection dot 4 heads toward the back surface again and
            // crosses the layer a second time before tG.
            y4 += dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;
        } else if (t < tG - 2 * dt) {
            y4 += dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;
        } else if (t < tG - dt) {
            y4 += dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;

            canContinue = false;
            descriptionW = "<html>Transmission by the back surface.</html>";
            descriptionB = "<html><font color=#ff0000>2nd-way arrow will be shrunk to " + sT + " its magnitude.</font></html>";
        } else if (t < tG) {
            y4 += dt/index;
            x4 += dt * vx/index;
            phase4 += 2 * pi / lambda * dt;
            magnitude4 *= cT; // just change magnitude

            canContinue = false;
            descriptionW = "<html>Transmission by the back surface.</html>";
            descriptionB = "<html><font color=#008800>2nd-way arrow has been shrunk to " + sT + " its magnitude.</font></html>";
        } else if (t < tG + dt) {
            descriptionW = "";
            descriptionB = "";

            y4 += dt;
            x4 += dt * vx;
            phase4 += 2 * pi / lambda * dt;
        } else if (t < tI - dt) {
            y4 += dt;
            x4 += dt * vx;
            phase4 += 2 * pi / lambda * dt;
        } else if (t < tI) {
            y4 += dt;
            x4 += dt * vx;
            phase4 += 2 * pi / lambda * dt;

            canContinue = false;
            descriptionW = "<html>Arrival at detector B.</html>";
            descriptionB = "<html><font color=#000000>2nd-way arrow stops turning.</font><br><font color=#ff0000>The total arrow will be displayed.</font></html>";
        } else if (t < tI + dt) {
            descriptionW = "";
            descriptionB = "<html>Probability of photon detection at B is <b>" + formatP.format(probabilityB) + " %</b>.</html>";
            canContinue = false;
            animationFinished = true;
            totalBVisible = true;
        }

        // t grows only after both chains, so each window is chosen by t as it stood at the start
        // of the step.
        t += dt;
    }

    public boolean canContinue() {
        return canContinue;
    }

    /**
     * Restores the starting positions, phases and unit magnitudes and clears the flags that the
     * last window set.
     */
    public void reset() {
        t = 0;
        x3 = 0;
        x4 = 0;
        y3 = 0;
        y4 = 0;
        phase3 = 0;
        phase4 = 0;
        magnitude3 = 1;
        magnitude4 = 1;
        totalBVisible = false;
        descriptionB = "";
        descriptionW = "";

        // The cleared texts go straight to the views; the prompt written to descriptionW
        // afterwards is left for whatever reads descriptionW later.
        app.vDetectorB.setDescription(descriptionB);
        app.vWorld.setDescription(descriptionW);

        canContinue = true;
        animationFinished = false;
        isRunning = false;
        descriptionW = "<html>Press START to start the animation or drag the bottom surface of the layer or the detector B.</html>";
    }

    /**
     * Only the two moving dots 3 and 4 and detector B are shown during this animation.
     */
    public boolean isDot1Visible() {
        return false;
    }

    public boolean isDot2Visible() {
        return false;
    }

    public boolean isDot3Visible() {
        return true;
    }

    public boolean isDot4Visible() {
        return true;
    }



    public boolean isDetectorAVisible() {
        return false;
    }

    public boolean isDetectorBVisible() {
        return true;
    }
}
