/**
 * Animates the two ways a photon can reach detector A from a layer. Arrow 1 reflects at the front
 * surface, while arrow 2 enters, reflects off the back surface and leaves through the front.
 * computeTimes sets cR and cT, the event times tB to tF, and the summed arrows for A and B; the
 * constructor calls it before any doStep. Each doStep picks, by where t lies among those times,
 * how arrows 1 and 2 move, turn and shrink, sets the texts and canContinue, then advances t by dt.
 * The run ends once arrow 2 reaches A and the total arrow is shown.
 */
public class TaskAnimateReflexion extends Task
{
	/**
	 * tD is when arrow 2 meets the back surface, tE when it is back at the front surface, tF when
	 * it reaches A; inside the layer arrow 2 moves dt/index per step, so one crossing of
	 * glassWidth takes index*glassWidth.
	 */
	double tB, tC, tD, tE, tF;


	public TaskAnimateReflexion( JReflectApp app )
	{
		super( app );
		computeTimes();
		descriptionW = "<html>Press START to start the animation or drag the bottom surface of the layer.</html>";	
	}


	//=================================================================================
	public void computeTimes()
	{
		cR = (index-1) / (index+1);
		cT = 2*Math.sqrt(index) / (index+1);
		sT = format.format(cT);
		sR = format.format(cR);
		tB = 100;
		tC = 200;
		tD = 100 + index * glassWidth;
		tE = 100 + 2*index * glassWidth;
		tF = 200 + 2*index * glassWidth;

		m1A = cR;
		// The second way is cT in, cR at the back with no half-turn, and cT out. For index 1.5,
		// m1A is 0.2 and m2A is 0.96*0.2 = 0.192, so the total length lies between 0.008 and
		// 0.392, roughly 0.0064 % to 15.4 % depending on the phase gap.
		m2A = cT*cR*cT;
		phase1A = 2*Math.PI/lambda*2*100 + Math.PI;
		// The path is 100 up, two layer crossings scaled by index, and 100 back down.
		phase2A = 2*Math.PI/lambda*(100+2*index*glassWidth+100);
		double ax = m1A * Math.sin(phase1A) + m2A * Math.sin(phase2A);
		double ay = m1A * Math.cos(phase1A) + m2A * Math.cos(phase2A);
		// Arrows are added as vectors from sin and cos of each phase, and atan2(x, y) gives the
		// sum's phase in the same convention.
		magnitudeR = Math.sqrt(ax*ax+ay*ay);
		phaseR = Math.atan2(ax,ay);

		// Toward B the direct way passes two surfaces, and one inner round trip adds two
		// back-surface reflections and two more crossings; B is not animated here, but its value
		// is still computed.
		m1B = cT*cT;
		m2B = cT*cR*cR*cT;
		phase1B = 2*Math.PI/lambda*(100+glassWidth*index+b);
		phase2B = 2*Math.PI/lambda*(100+3*glassWidth*index+b);
		double bx = m1B * Math.sin(phase1B) + m2B * Math.sin(phase2B);
		double by = m1B * Math.cos(phase1B) + m2B * Math.cos(phase2B);
		magnitudeT = Math.sqrt(bx*bx+by*by);
		phaseT = Math.atan2(bx,by);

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

			canContinue = false;
			descriptionW = "<html>Reflexion from and transmission by the front surface.</html>";	
			descriptionA = "<html><font color=#ff0000>1st-way arrow will be shrunk to "+sR+" its magnitude and rotated 180 degrees. "
							+"2nd-way arrow will be shrunk to "+sT+" its magnitude."+"</font></html>";	
		}
		else if(t<tB)
		{
			y1+= dt; 
			x1+= vx*dt;
			phase1+= 2*pi/lambda*dt;
			phase1 += pi;
			// Front reflection is a half-turn and a scale by cR, applied on the last step before
			// tB.
			magnitude1 *= cR;
			canContinue = false;
			descriptionW = "<html>Reflexion from and transmission by the front surface.</html>";	
			descriptionA = "<html><font color=#008800>1st-way arrow has just been shrunk to "+sR+" its magnitude and rotated 180 degrees. "
							+"2nd-way arrow has been shrunk to "+sT+" its magnitude."+"</font></html>";	
		}
		else if(t<tB+dt)
		{
			descriptionW = "";
			descriptionA = "";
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
			descriptionW = "<html>Arrival at detector A.</html>";	
			descriptionA = "<html><font color=#000000>1st-way arrow stops turning.</font></html>";
			canContinue = false;
		}
		else if(t<tC+dt)
		{
			// After tC arrow 1 stays still; this only clears its text, and totalAVisible waits for
			// arrow 2.
			descriptionW = "";
			descriptionA = "";
		}



		// animate second arrow 
		if(t<tB-2*dt)
		{
			// Arrow 2 is handled second, so its texts win when both chains set them on the same
			// step.
			y2+= dt; 
			x2+= vx*dt;
			phase2+=2*pi/lambda*dt;
		}
		else if(t<tB-dt)
		{
			y2+= dt; 
			x2+= vx*dt;
			phase2+=2*pi/lambda*dt;
			canContinue = false;
		}
		// part 2
		else if(t<tB)
		{
			y2+= dt; 
			x2+= vx*dt;
			phase2+=2*pi/lambda*dt;
			canContinue = false;
			// Entering the layer scales arrow 2 by cT.
			magnitude2 *= cT;
		}
		else if(t<tD-2*dt)
		{
			// Position changes by dt/index while phase gains a full step, so phase grows index
			// times faster per unit distance inside.
			y2+= dt/index; 
			x2+= vx*dt/index;
			phase2+=2*pi/lambda*dt;
		}
		else if(t<tD-dt)
		{
			y2+= dt/index; 
			x2+= vx*dt/index;
			phase2+=2*pi/lambda*dt;
			canContinue = false;
			descriptionW = "<html>Reflexion from the back surface.</html>";	
			descriptionA = "<html><font color=#ff0000>2nd-way arrow will be shrunk to "+sR+" its magnitude. It will NOT be rotated.</font></html>";	
		}
		else if(t<tD)
		{
			y2+= dt/index; 
			x2+= vx*dt/index;
			phase2+=2*pi/lambda*dt;
			canContinue = false;
			// Back-surface reflection scales by cR without the half-turn.
			magnitude2 *= cR;
			descriptionW = "<html>Reflexion from the back surface.</html>";	
			descriptionA = "<html><font color=#008800>2nd-way arrow has just been shrunk to "+sR+" its magnitude. It has NOT been rotated.</font></html>";	
		}
		// part 3
		else if(t<tD+dt)
		{
			descriptionW = "";
			descriptionA = "";
			// From tD, y2 decreases at the inner speed back toward the front surface.
			y2-= dt/index; 
			x2+= vx*dt/index;
			phase2+= 2*pi/lambda*dt;
		}
		else if(t<tE-2*dt)
		{
			y2-= dt/index; 
			x2+= vx*dt/index;
			phase2+= 2*pi/lambda*dt;
		}
		else if(t<tE-dt)
		{
			y2-= dt/index; 
			x2+= vx*dt/index;
			phase2+= 2*pi/lambda*dt;
			canContinue = false;
			descriptionW = "<html>Transmission by the front surface.</html>";
			descriptionA = "<html><font color=#ff0000>2nd-way arrow will be shrunk to "+sT+" its magnitude.</font></html>";	
		}
		else if(t<tE)
		{
			y2-= dt/index; 
			x2+= vx*dt/index;
			phase2+= 2*pi/lambda*dt;
			canContinue = false;
			// Leaving through the front scales by cT again, so magnitude2 ends at cT*cR*cT, equal
			// to m2A.
			magnitude2 *= cT;
			descriptionW = "<html>Transmission by the front surface.</html>";
			descriptionA = "<html><font color=#008800>2nd-way arrow has just been shrunk to "+sT+" its magnitude.</font></html>";	
		}
		// part 4
		else if(t<tE+dt)
		{
			descriptionW = "";
			descriptionA = "";
			// Outside again, arrow 2 moves down at full speed for 100 time units until tF.
			y2-= dt; 
			x2+= vx*dt;
			phase2+= 2*pi/lambda*dt;
		}
		else if(t<tF-dt)
		{
			y2-= dt; 
			x2+= vx*dt;
			phase2+= 2*pi/lambda*dt;
		}
		else if(t<tF)
		{
			y2-= dt; 
			x2+= vx*dt;
			phase2+= 2*pi/lambda*dt;
			descriptionW = "<html>Arrival at detector A.</html>";
			descriptionA = "<html><font color=#000000>2nd-way arrow stops turning.</font> <br><font color=#ff0000>The total arrow will be displayed.</font></html>";	
			canContinue = false;
		}
		else if(t<tF+dt)
		{
			// tF is 200 + 2*index*glassWidth, later than tC whenever index*glassWidth is positive,
			// so this window ends the run without comparing times.
			totalAVisible = true;
			descriptionW = "";
			descriptionA = "<html>For visibility the total arrow is magnified 2 times. Probability of photon detection at A is <b>"
				+ formatP.format(probabilityA)+" %</b>.</html>";	
			canContinue = false;
			animationFinished = true;
		}


		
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
		// reset keeps the computeTimes results and restores the start state of both arrows and
		// flags.
		t=0; 
		y1 = 0;
		y2 = 0;
		x1 = 0;
		x2 = 0;	
		phase1=0;		
		phase2=0;
		
		magnitude1=1;
		magnitude2=1;
		totalAVisible = false;

		descriptionA = "";
		descriptionW = "";
		// The views get the empty texts; the start prompt is then stored only in descriptionW.
		app.vDetectorA.setDescription(descriptionA);
		app.vWorld.setDescription(descriptionW);
		canContinue = true;
		animationFinished = false;
		isRunning = false;

		descriptionW = "<html>Press START to start the animation or drag the bottom surface of the layer.</html>";	
	}


	/**
	 * Dots 1 and 2 and detector A are shown; detector B is hidden.
	 */
	public boolean isDot1Visible(){return true;}
	public boolean isDot2Visible(){return true;}
	public boolean isDot3Visible(){return false;}
	public boolean isDot4Visible(){return false;}
	public boolean isDetectorAVisible(){return true;}
	public boolean isDetectorBVisible(){return false;}	
}
