/**
 * Shows only the final total arrows for the glass layer, with no animation. computeTimes uses the
 * same formulas as the animated transmission task, with the literal 100 in place of tB, so the
 * arrows and probabilities come out the same. The constructor sets animationFinished at once, and
 * doStep and reset both just recompute from the current index, glassWidth, lambda and b, so the
 * totals follow any change to them. canContinue always returns false, and detectors A and B are
 * shown with no dots.
 */
public class TaskShowTotalArrows extends Task {

    public TaskShowTotalArrows(JReflectApp app) {        
        super(app);
        computeTimes();
        descriptionW = "<html>Drag the bottom surface of the layer or the detector B to observe chaniging total arrows.</html>";
        animationFinished = true;
    }

    // Sizes and phases of the arrows
    public void computeTimes() {

        cR = (index - 1) / (index + 1);
        cT = 2 * Math.sqrt(index) / (index + 1);

        sT = format.format(cT);
        sR = format.format(cR);

        m1A = cR;
        m2A = cT * cR * cT; // Mag. of 2nd-way vector
        // Evaluated left to right, this is 2π/lambda * 200 + π: to the front surface and back,
        // with the sign flip from the front reflection.
        phase1A = 2 * Math.PI / lambda * 2 * 100 + Math.PI;
        // 100 + 2 * index * glassWidth + 100 is the same length as tE + tB in the animated task.
        phase2A = 2 * Math.PI / lambda * (100 + 2 * index * glassWidth + 100); // Phase of 2nd-way vector
        double rxA = m1A * Math.sin(phase1A) + m2A * Math.sin(phase2A);
        double ryA = m1A * Math.cos(phase1A) + m2A * Math.cos(phase2A);
        magnitudeR = Math.sqrt(rxA * rxA + ryA * ryA);
        phaseR = Math.atan2(rxA, ryA);

        m1B = cT * cT; // Mag. of 1st-way vector
        m2B = cT * cR * cR * cT; // Mag. of 2nd-way vector
        // These lengths equal tD + b and tG + b in the animated task.
        phase1B = 2 * Math.PI / lambda * (100 + glassWidth * index + b); // Phase of 1st-way vector
        phase2B = 2 * Math.PI / lambda * (100 + 3 * glassWidth * index + b); // Phase of 2nd-way vector
        double txB = m1B * Math.sin(phase1B) + m2B * Math.sin(phase2B);
        double tyB = m1B * Math.cos(phase1B) + m2B * Math.cos(phase2B); 
        magnitudeT = Math.sqrt(txB * txB + tyB * tyB);
        phaseT = Math.atan2(txB, tyB);

        probabilityA = 100 * (magnitudeR * magnitudeR);
        probabilityB = 100 * (magnitudeT * magnitudeT);
    }

    public void doStep() {  
        // Stepping only recomputes, so each step picks up the current layer and detector settings.
        computeTimes();
    }

    public boolean canContinue() {
        return false;
    }

    public void reset() {

        computeTimes();
    }

    public boolean isDot1Visible() {
        return false;
    }

    public boolean isDot2Visible() {
        return false;
    }

    public boolean isDot3Visible() {
        return false;
    }

    public boolean isDot4Visible() {
        return false;
    }


    public boolean isDetectorAVisible() {
        return true;
    }

    public boolean isDetectorBVisible() {
        return true;
    }
}
