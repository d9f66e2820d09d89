/**
 * Animates a photon arrow reflected at a front surface toward detector A and another transmitted
 * through to detector B, both driven by one clock t. computeTimes derives the reflection and
 * transmission factors, the event times tB, tC and tD, and the final arrow lengths, phases and
 * detection percentages. The constructor calls it before any doStep runs. Each doStep call uses
 * where t falls among those times to decide how arrows 1 and 3 move, turn, shrink or rotate, sets
 * the texts and canContinue, then advances t by dt. reset puts arrows and flags back to the start
 * without recomputing times.
 */
public class TaskAnimateBlock extends Task
{
	/**
	 * Event times on the same scale as t: tB when both arrows meet the front surface, tC when
	 * arrow 1 is back at detector A, tD when arrow 3 reaches detector B.
	 */
	double tB, tC, tD;


	public TaskAnimateBlock( JReflectApp app )
	{
		super( app );
		computeTimes();
		descriptionW = "<html>Press START to start the animation or drag the detector B.</html>";	
	}
	//=================================================================================
	public void computeTimes()
	{
		// The two factors satisfy cR squared plus cT squared equals 1; for index 1.5, cR is
		// 0.5/2.5 = 0.2 and cT is about 0.98, giving 4 % and 96 % below.
		cR = (index-1) / (index+1);
		cT = 2*Math.sqrt(index) / (index+1);
		sT = format.format(cT);
		sR = format.format(cR);

		tB = 100;
		tC = 200;
		// Past tB arrow 3 moves at 1/index of the outside speed, so the distance glassWidth+b
		// takes index times as long; for index 1.5 and glassWidth+b of 80, tD is 220, later than
		// tC.
		tD = 100 + index * (glassWidth+b);

		m1A = cR;
		// The reflected path is 100 up and 100 back plus the half-turn from the front reflection;
		// atan2 of the sin/cos pair below folds this back into the range -pi..pi.
		phase1A = 2*Math.PI/lambda*2*100 + Math.PI;
		double ax = m1A * Math.sin(phase1A);
		double ay = m1A * Math.cos(phase1A);
		magnitudeR = m1A;
		phaseR = Math.atan2(ax,ay);

		m1B = cT;
		// Distance past the front surface is scaled by index, matching doStep, where speed drops
		// but phase per step does not.
		phase1B = 2*Math.PI/lambda*(100+(glassWidth+b)*index);
		double bx = m1B * Math.sin(phase1B);
		double by = m1B * Math.cos(phase1B);
		magnitudeT = m1B;
		phaseT = Math.atan2(bx,by);

		// Percentages are 100 times the square of each arrow length.
		probabilityA = 100*(magnitudeR*magnitudeR);
		probabilityB = 100*(magnitudeT*magnitudeT);
	}
	//=================================================================================
	public void doStep()
	{
		double pi = Math.PI;
		double vx = Math.tan(eps);

		// animate first arrow
		if(t<dt)
		{
			// Only the first step clears the start prompt.
			descriptionW = "";
			descriptionA = "";
			y1+= dt; 
			x1+= vx*dt;
			phase1+= 2*pi/lambda*dt;
		}
		else if(t<tB-2*dt)
		{
			y1+= dt; 
			x1+= vx*dt;
			phase1+= 2*pi/lambda*dt;
		}
		else if(t<tB-dt)
		{
			y1+= dt; 
			x1+= vx*dt;
			phase1+= 2*pi/lambda*dt;

			// One step before the surface the run pauses and announces the change in red before it
			// happens.
			canContinue = false;
			descriptionW = "<html>Reflexion from and transmission by the front surface.</html>";	
			descriptionA = "<html><font color=#ff0000>Reflexion arrow will be shrunk to "+sR+" its magnitude and rotated 180 degrees. "
							+"Transmission arrow will be shrunk to "+sT+" its magnitude."+"</font></html>";	
		}
		else if(t<tB)
		{
			y1+= dt; 
			x1+= vx*dt;
			phase1+= 2*pi/lambda*dt;
			// On the last step before tB the reflection is applied: a half-turn and a scale by cR,
			// with the text switched to green past tense.
			phase1 += pi;
			magnitude1 *= cR;
			canContinue = false;
			descriptionW = "<html>Reflexion from and transmission by the front surface.</html>";	
			descriptionA = "<html><font color=#008800>Reflexion arrow has been shrunk to "+sR+" its magnitude and rotated 180 degrees. "
							+"Transmission arrow has been shrunk to "+sT+" its magnitude."+"</font></html>";	
		}
		else if(t<tB+dt)
		{
			descriptionW = "";
			descriptionA = "";
			// From tB arrow 1 goes back down at the same speed, so y1 returns near zero by tC =
			// 200.
			y1-= dt; 
			x1+= vx*dt;
			phase1+= 2*pi/lambda*dt;
		}
		else if(t<tC-dt)
		{
			y1-= dt; 
			x1+= vx*dt;
			phase1+= 2*pi/lambda*dt;
		}
		else if(t<tC)
		{
			y1-= dt; 
			x1+= vx*dt;
			phase1+= 2*pi/lambda*dt;
			canContinue = false;
			descriptionW = "<html>Arrival at detector A.</html>";	
			descriptionA = "<html><font color=#000000>Reflexion arrow stops turning.</font>"
							+"<br><font color=#ff0000>The probability of photon detection at A, which is the square of this arrow, will be displayed.</font></html>";	
		}
		else if(t<tC+dt)
		{
			descriptionW = "";
			descriptionA = "<html>Square of the arrow represents the <b>"+formatP.format(probabilityA)+" %</b> probability of photon detection at A.</font></html>";	
			canContinue = false;
			// After this window no branch touches arrow 1, so it stays still.
			totalAVisible = true;
			
			// Whichever detector is reached last ends the run; this branch sets the flag when tC
			// is later.
			if(tC>tD)
				animationFinished = true;
		}



		// animate third arrow now
		if(t<tB-2*dt)
		{
			// Arrow 3 is handled after arrow 1 in the same step, so when both set texts on one
			// step the arrow 3 texts are kept.
			y3+= dt; 
			x3+= dt*vx;
			phase3+= 2*pi/lambda*dt;
		}
		else if(t<tB-dt)
		{
			y3+= dt; 
			x3+= dt*vx;
			phase3+= 2*pi/lambda*dt;
			canContinue = false;
		}
		else if(t<tB)
		{
			y3+= dt; 
			x3+= dt*vx;
			phase3+= 2*pi/lambda*dt;
			// Front-surface transmission scales arrow 3 by cT with no rotation.
			magnitude3 *= cT;
			canContinue = false;
		}
		else if(t<tD-dt)
		{
			// Position changes by dt/index while phase still gains 2*pi/lambda*dt, so phase per
			// unit distance is index times the outside value.
			y3+= dt/index; 
			x3+= dt*vx/index;
			phase3+= 2*pi/lambda*dt;
		}
		else if(t<tD)
		{
			y3+= dt/index; 
			x3+= dt*vx/index;
			phase3+= 2*pi/lambda*dt;
			descriptionW = "<html>Arrival at detector B.</html>";	
			descriptionA = "<html><font color=#000000>Transmission arrow stops turning. </font>"
							+"<br><font color=#ff0000>The probability of photon detection at B, which is the square of this arrow, will be displayed.</font></html>";	
			canContinue = false;
		}
		else if(t<tD+dt)
		{
			descriptionW = "";
			descriptionA = "<html>Square of the arrow represents the <b>"+formatP.format(probabilityB)+" %</b> probability of photon detection at B.</font></html>";	
			canContinue = false;
			totalBVisible = true;

			// Same check as for A: ends the run when tD is the later time.
			if(tD>tC)
				animationFinished = true;
		}
		

		// t advances once, after both chains, so both test the same t.
		t+=dt;
	}
	//=================================================================================
	public boolean canContinue()
	{
		return canContinue;
	}
	//=================================================================================
	public void reset()
	{
		// tB, tC, tD and the computed targets keep their values, since reset does not call
		// computeTimes.
		t=0; 
		y1 = 0;
		y3 = 0;
		x1 = 0;
		x3 = 0;	
		phase1=0;		
		phase3=0;		
		
		magnitude1=1;
		magnitude3=1;
		totalAVisible = false;
		totalBVisible = false;

		descriptionA = "";
		descriptionW = "";
		// The views get the empty texts first; the start prompt is stored afterwards in
		// descriptionW only.
		app.vDetectorA.setDescription(descriptionA);
		app.vWorld.setDescription(descriptionW);
		canContinue = true;
		animationFinished = false;
		isRunning = false;

		descriptionW = "<html>Press START to start the animation or drag the detector B.</html>";	
	}


	/**
	 * Dots 2 and 4 are hidden; both detectors are shown.
	 */
	public boolean isDot1Visible(){return true;}
	public boolean isDot2Visible(){return false;}
	public boolean isDot3Visible(){return true;}
	public boolean isDot4Visible(){return false;}
	public boolean isDetectorAVisible(){return true;}
	public boolean isDetectorBVisible(){return true;}	
}
