/**
 * Animates four dots that follow the possible photon paths through a transparent layer. Two dots
 * end at detector A: one reflects off the front surface, the other reflects off the back surface
 * and leaves through the front. Two dots end at detector B: one passes straight through, the other
 * reflects once inside the layer and then leaves through the back. computeTimes() turns the layer
 * width, index and detector distance into event times and the final arrows, and it must run before
 * doStep(), which moves every dot by dt and scales its arrow at each surface. reset() returns all
 * dot state to the start.
 */
public class TaskAnimateReflexionTransmission extends Task {

	/**
	 * Each is the time at which one of the dots reaches a surface or a detector; doStep() compares
	 * its clock t against these.
	 */
	double tB, tC, tD, tE, tF, tG, tH, tI;
			// phase times for 2 left and 2 right dots
	
	
	/*----------------------------------------------------------------------------*\
	|*							Constructor										*|
	\*----------------------------------------------------------------------------*/	
	
	public TaskAnimateReflexionTransmission(JReflectApp app) {
		super(app);

		// The branches of doStep() compare t against the times set here, and they scale the arrows
		// by cR and cT set here, so this call must come first.
		computeTimes();

		descriptionW = "<html>Press START to start the animation or drag the bottom surface of the layer or the detector B.</html>";
	}
	
	/*----------------------------------------------------------------------------*\
	|*							Public Methods									*|
	\*----------------------------------------------------------------------------*/		

	public void computeTimes() {
		// Reflection factor from the index, e.g. index 1.5 gives 0.5 / 2.5 = 0.2.
		cR = (index - 1) / (index + 1);
		// Transmission factor, e.g. index 1.5 gives 2 * 1.2247 / 2.5 ≈ 0.98; for that index cR² +
		// cT² comes to about 1.
		cT = (2 * Math.sqrt(index)) / (index + 1);
		
		// have to truncate sR and sT, otherwise there would be a disparity 
		// between their true values and these computed from the arrows' mags.
		sT = format.format(cT);
		sR = format.format(cR);
		
		// time elapsed before the dot reaches particular surface or detector
		tB = 100;
		tC = 200;
		// Inside the layer a dot moves only dt/index per step, so one crossing of width w takes
		// index*w; with index 1.5 and w 20, tD = 130, tE = 160, tF = 190 and tG = 190.
		tD = 100 + index * glassWidth;
		tE = 100 + 2 * index * glassWidth;
		tF = 200 + 2 * index * glassWidth;
		tG = 100 + 3 * index * glassWidth;
		// b is the extra distance from the back surface to detector B, so with b = 50 the values
		// above give tH = 180 and tI = 240.
		tH = 100 + index * glassWidth + b;
		tI = 100 + 3 * index * glassWidth + b;
		
		// Arrows at A: the first is reflected once at the front, and the second is transmitted in,
		// reflected at the back and transmitted out.
		m1A = cR;
		m2A = (cT * cR * cT);
		// Travel of 100 down and 100 back up in air, plus π for the flip on the front-surface
		// reflection.
		phase1A = ( 2 * Math.PI / lambda ) * 2 * 100 + Math.PI;
		// The path inside the layer is weighted by index, matching doStep(), where the phase
		// advances by the full dt even while the dot moves only dt/index.
		phase2A = ( 2 * Math.PI / lambda ) * ( 100 + 2*index*glassWidth + 100 );
		// Components take sin for x and cos for y, so atan2(x, y) gives the total arrow's angle
		// measured from the y axis, the same convention used for each single arrow.
		double reXA = 
			(m1A * Math.sin(phase1A) + m2A * Math.sin(phase2A));
		double reYA =
			(m1A * Math.cos(phase1A) + m2A * Math.cos(phase2A));
		magnitudeR = Math.sqrt(reXA * reXA + reYA *reYA);
		phaseR = Math.atan2(reXA, reYA);
		
		// Arrows at B: the first is transmitted twice, and the second is transmitted twice and
		// reflected twice inside the layer, with no π term because neither reflection adds a flip
		// here.
		m1B = cT * cT;
		m2B = cT * cR * cR * cT;
		phase1B = ( 2 * Math.PI / lambda ) * ( 100 + glassWidth*index + b );
		phase2B = ( 2 * Math.PI / lambda ) * ( 100 + 3*glassWidth*index + b );
		double reXB = 
			(m1B * Math.sin(phase1B) + m2B * Math.sin(phase2B));
		double reYB =
			(m1B * Math.cos(phase1B) + m2B * Math.cos(phase2B));
		magnitudeT = Math.sqrt(reXB * reXB + reYB * reYB);
		phaseT = Math.atan2(reXB, reYB);
		
		// Squared magnitude as a percentage, e.g. a total arrow of 0.2 gives 4.
		probabilityA = 100 * (magnitudeR * magnitudeR);
		probabilityB = 100 * (magnitudeT * magnitudeT);
	}
		
	/**
	 * Runs four independent if/else chains, one per dot, against the same t. Near each event time
	 * X the window [X-2dt, X-dt) clears canContinue and shows a red "will be" note. The next
	 * window, [X-dt, X), applies the magnitude factor and shows a green "has been" note. The
	 * window [X, X+dt) clears the notes and changes direction or speed.
	 */
	public void doStep() {
		double pi = Math.PI;
		// value of a velocity vector at the direction of the wave
		double vx = Math.tan(eps);
		
		// at the first step clear all descriptions
		if (t < dt) {
			descriptionW = "";
			descriptionA = "";
			descriptionB = "";
			
			y1 += dt;
			x1 += vx * dt;
			phase1 += 2 * pi / lambda * dt;
		}
		
		// if photons 1 way arrow is above front surface
		else if (t < tB - 2 * dt) {
			y1 += dt;
			x1 += vx * dt;
			phase1 += 2 * pi / lambda * dt;
		} else if (t < tB - dt) {
			y1 += dt;
			x1 += vx * dt;
			phase1 += 2 * pi / lambda * dt;
			canContinue = false;
			descriptionW = "<html>Reflexion from and transmission by " +
					"the front surface.</html>";
			descriptionA = "<html><font color=#ff0000>" +
								  "1st-way arrow will be shrunk to " +
									sR +
								  " its magnitude and rotated 180 degrees. " +
								  "2nd-way arrow will be shrunk to " + 
								  	sT + " its magnitude." +
								  "</font></html>";			
		} else if (t < tB) {
			y1 += dt;
			x1 += vx * dt;
			phase1 += 2 * pi / lambda * dt;
			// Only this reflected path gets the half-turn; the arrows that are transmitted or
			// reflected at the back are scaled without it.
			phase1 += pi;
			magnitude1 *= cR;
			canContinue = false;
			descriptionW = "<html>Reflexion from and transmission by " +
					"the front surface.</html>";
			descriptionA = "<html><font color=#008800>" +
				    		      "1st-way arrow has been shrunk to " +
				    		        sR +
                  		          " its magnitude and rotated 180 degrees. " +
                  		          "2nd-way arrow has been shrunk to " + 
                  		          	sT + " its magnitude." +
                  		          "</font></html>";
		} else if (t < tB + dt){
			descriptionW = "";
			descriptionA = "";
			
			y1 -= dt;
			x1 += vx * dt;
			phase1 += 2 * pi / lambda * dt;
		}

		// if photons 1 way arrow is under front surface but above detector A 
		else if (t < tC - dt) {
			y1 -= dt;
			x1 += vx * dt;
			phase1 += 2 * pi / lambda * dt;
		}		
		
		// if the 1st way dot reaches detector A
		else if (t < tC) {
			y1 -= dt;
			x1 += vx * dt;
			phase1 += 2 * pi / lambda * dt;
			canContinue = false;
			
			descriptionW = "<html>Arrival at detector A.</html>";
			
			descriptionA = "<html><font color=#000000>" +
								"1st-way arrow stops turning." +
						   "</font></html>";
			
		} else if (t < tC + dt) {
			descriptionW = "";
			descriptionA = "";
		}
		
		
		
		
		
		// 2 WAY
		
		// if photons 2 way arrow is above front surface
		if (t < tB - 2 * dt) {
			y2 += dt;
			x2 += vx * dt;
			phase2 += 2 * pi / lambda * dt;
		} else if (t < tB - dt) {
			y2 += dt;
			x2 += vx * dt;
			phase2 += 2 * pi / lambda * dt;
			canContinue = false;
			
		} else if (t < tB) {
			y2 += dt;
			x2 += vx * dt;
			phase2 += 2 * pi / lambda * dt;
			canContinue = false;
			magnitude2 *= cT;
		}
		
		
		// if photons 2 way is under front surface but above the back surface 
		else if (t < tD - 2 * dt) {
			// Slowed movement inside the layer; the phase still advances by the full dt, which
			// gives the index-weighted path used in computeTimes().
			y2 += dt / index;
			x2 += vx * dt / index;
			phase2 += 2 * pi / lambda * dt;
		} else if (t < tD - dt) {
			y2 += dt / index;
			x2 += vx * dt / index;
			phase2 += 2 * pi / lambda * dt;
			canContinue = false;
			descriptionW = "<html>Reflexion from the back surface.</html>";
			
			descriptionA = "<html><font color=#ff0000>" +
								"2nd-way arrow will be shrunk to " +
					        	  sR + " its magnitude. " +
					        	  "It will NOT be rotated." +
					        "</font></html>";
			
		} else if (t < tD) {
			y2 += dt / index;
			x2 += vx * dt / index;
			phase2 += 2 * pi / lambda * dt;
			canContinue = false;
			magnitude2 *= cR;			
			descriptionW = "<html>Reflexion from the back surface.</html>";
			
			descriptionA = "<html><font color=#008800>" +
								"2nd-way arrow has been shrunk to " +
								  sR + " its magnitude. " +
								  "It has NOT been rotated." +
							"</font></html>";
		} else if (t < tD + dt) {
			descriptionW = "";
			descriptionA = "";
			y2 -= dt / index;
			x2 += vx * dt / index;
			phase2 += 2 * pi / lambda * dt;
		}
				
		// if photons 2 way arrow is under the front surface 
		else if (t < tE - 2 * dt) {
			y2 -= dt / index;
			x2 += vx * dt / index;
			phase2 += 2 * pi / lambda * dt;
		} else if (t < tE - dt) {
			y2 -= dt / index;
			x2 += vx * dt / index;
			phase2 += 2 * pi / lambda * dt;
			canContinue = false;
			descriptionW = "<html>Transmission by the front surface.</html>";
			
			descriptionA = "<html><font color=#ff0000>" +
								"2nd-way arrow will be shrunk to " +
					        	sT + " its magnitude." +
					       "</font></html>";
		} else if (t < tE) {
			y2 -= dt / index;
			x2 += vx * dt / index;
			phase2 += 2 * pi / lambda * dt;
			canContinue = false;
			magnitude2 *= cT;			
			descriptionW = "<html>Transmission by the front surface.</html>";
			
			descriptionA = "<html><font color=#008800>" +
			        				"2nd-way arrow has been shrunk to " +
			        				sT + " its magnitude." +
			        			"</font></html>";
		} else if (t < tE + dt) {
			descriptionW = "";
			descriptionA = "";
			
			y2 -= dt;
			x2 += vx * dt;
			phase2 += 2 * pi / lambda * dt;
		}
				
		// if photons 2 way arrow is above the front surface
		else if (t < tF - dt) {
			y2 -= dt;
			x2 += vx * dt;
			phase2 += 2 * pi / lambda * dt;
		}
		
		
		// if the 2 WAY DOT REACHES THE DETECTOR A
		else if (t < tF) {
			y2 -= dt;
			x2 += vx * dt;
			phase2 += 2 * pi / lambda * dt;
			
			descriptionW = "<html>Arrival at detector A.</html>";
			
			descriptionA = "<html><font color=#000000>" +
								"2nd-way arrow stops turning." +
							"</font><br>" +
							"<font color=#ff0000>" +
								"The total arrow will be displayed." +
							"</font></html>";
			
			canContinue = false;
		} else if (t < tF + dt) {
			totalAVisible = true;
			
			descriptionW = "";
			descriptionA = "<html>For visibility the total arrow is " +
						   "magnified 2 times. " + 
						   "Probability of photon detection at A is <b>" + 
							  formatP.format(probabilityA) +
							  " %</b>. " +
						   "</html>";
			
			canContinue = false;
			
			if (tF > tI)
				animationFinished = true;
		}		
		
		
		
		
		
		
		//DETECTOR B		
			
		// if photon 3 way is above the front surface border
		if (t < tB - 2 * dt) {
			y3 += dt;
			x3 += vx * dt;
			phase3 += 2 * pi / lambda * dt;
		} else if (t < tB - dt) {
			y3 += dt;
			x3 += vx * dt;
			phase3 += 2 * pi / lambda * dt;
			canContinue = false;
			descriptionB = "<html><font color=#ff0000>" +
					"1st-way and 2nd-way arrow " +
					"will both be shrunk to " +
					  sT + " its magnitude." +
					"</font></html>";
		} else if (t < tB) {
			y3 += dt;
			x3 += vx * dt;
			phase3 += 2 * pi / lambda * dt;
			magnitude3 *= cT;
			canContinue = false;
			descriptionB = "<html><font color=#008800>" +
					"1st-way and 2nd-way arrow have both " + 
					"been shrunk to " +
					sT + " their magnitude." +
					"</font></html>";
		} else if (t < tB + dt) {
			descriptionB = "";
			y3 += dt / index;
			x3 += vx * dt / index;
			phase3 += 2 * pi / lambda * dt;
		}
				
		// if photons 3 way is below the front surface border & above the back
		// surface
		else if (t < tD - 2 * dt) {
			y3 += dt / index;
			x3 += vx * dt / index;
			phase3 += 2 * pi / lambda * dt;
		} else if (t < tD - dt) {
			y3 += dt / index;
			x3 += vx * dt / index;
			phase3 += 2 * pi / lambda * dt;
			canContinue = false;
			descriptionW = "<html>Reflexion from and transmission by the back surface.</html>";
			descriptionB = "<html><font color=#ff0000>" +
					"1st-way arrow will be shrunk to " +
					sT + " its magnitude. " +
					"2nd-way arrow will be shrunk to " + 
					sR + ". It will NOT be rotated.</font></html>";
		} else if (t < tD) {
			y3 += dt / index;
			x3 += vx * dt / index;
			phase3 += 2 * pi / lambda * dt;
			// Second transmission, at the back surface; no reflection factor applies to this path.
			magnitude3 *= cT;			
			descriptionW = "<html>Reflexion from and transmission by the back surface.</html>";
			descriptionB = "<html><font color=#008800>" +
					"1st-way arrow has been shrunk to " + 
					sT + " its magnitude. " +
					"2nd-way arrow has been shrunk to " + 
					sR + ". It has NOT been rotated.</font></html>";
		} else if (t < tD + dt) {
			// Past the back surface, so the dot moves at full speed toward B for the distance b.
			descriptionB = "";
			y3 += dt;
			x3 += vx * dt;
			phase3 += 2 * pi / lambda * dt;
		}
		
		// if photons 3 way is past the back surface border but before detector B
		else if (t < tH - dt) {
			y3 += dt;
			x3 += vx * dt;
			phase3 += 2 * pi / lambda * dt;
		} else if (t < tH) {
			y3 += dt;
			x3 += vx * dt;
			phase3 += 2 * pi / lambda * dt;
			canContinue = false;
			descriptionW = "<html>Arrival at detector B.</html>";
			descriptionB = "<html><font color=#000000>1st-way arrow stops turning.</font></html>";
		} else if (t < tH + dt) {
			descriptionW = "";
			descriptionB = "";
		}
		
		
		
		
		
		// 2 WAY TO DETECTOR B
			
		// if photon 4 way is above the front surface border
		if (t < tB - 2 * dt) {
			y4 += dt;
			x4 += vx * dt;
			phase4 += 2 * pi / lambda * dt;
		} else if (t < tB - dt) {
			y4 += dt;
			x4 += vx * dt;
			phase4 += 2 * pi / lambda * dt;
			canContinue = false;
		} else if (t < tB) {
			y4 += dt;
			x4 += vx * dt;
			phase4 += 2 * pi / lambda * dt;
			magnitude4 *= cT;
			canContinue = false;
		} else if (t < tD - 2 * dt) {
			
			// if photon 4 way dot is inside the layer, heading to the back surface
			y4 += dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
		} else if (t < tD - dt) {
			y4 += dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
			canContinue = false;
		} else if (t < tD) {
			y4 += dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
			magnitude4 *= cR;
			canContinue = false;
		} else if (t < tE - 2 * dt) {
			
			// if photon 4 way is inside the layer, heading back to the front surface
			y4 -= dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
		} else if (t < tE - dt) {
			y4 -= dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
			canContinue = false;
			descriptionW = "<html>Transmission by and reflexion " +
					"from the front surface.</html>";
			descriptionB = "<html><font color=#ff0000>"+
					"2nd-way arrow will be shrunk to "+
					sR + " its magnitude. "+
					"It won't be rotated 180 degrees.</font></html>";
		} else if (t < tE) {
			y4 -= dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
			// Reflection from inside at the front surface: scaled by cR, with no phase flip added.
			magnitude4 *= cR;
			canContinue = false;
			descriptionW = "<html>Transmission by and reflexion from " +
					"the front surface.</html>";
			descriptionB = "<html><font color=#008800>" +
					"2nd-way arrow has been shrunk to " +
					sR + " its magnitude. " +
					"It hasn't been rotated 180 degrees.</font></html>";
		} else if (t < tE + dt) {
			descriptionW = "";
			descriptionB = "";
			// After the front reflection the dot heads down again at the layer speed.
			y4 += dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
		}
		
		// if photon 4 way dot is inside the layer, heading to the back surface again
		else if (t < tG - 2 * dt) {
			y4 += dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
		} else if (t < tG - dt) {
			y4 += dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
			canContinue = false;
			descriptionW = "<html>Transmission by the back surface.</html>";
			descriptionB = "<html><font color=#ff0000>" +
					"2nd-way arrow will be shrunk to " +
					sT + " its magnitude.</font></html>";
		} else if (t < tG) {
			y4 += dt / index;
			x4 += vx * dt / index;
			phase4 += 2 * pi / lambda * dt;
			magnitude4 *= cT;
			canContinue = false;
			descriptionW = "<html>Transmission by the back surface.</html>";
			descriptionB = "<html><font color=#008800>"+
					"2nd-way arrow has been shrunk to " +
					sT + " its magnitude.</font></html>";
		} else if (t < tG + dt) {
			descriptionW = "";
			descriptionB = "";
			y4 += dt;
			x4 += vx * dt;
			phase4 += 2 * pi / lambda * dt;
		}
		
		
		// if photon 4 way is below back surface but above detector B
		else if (t < tI - dt) {
			y4 += dt;
			x4 += vx * dt;
			phase4 += 2 * pi / lambda * dt;
		}
		
		// if THE 4 WAY DOT IS AT DETECTOR B
		else if (t < tI) {
			y4 += dt;
			x4 += vx * dt;
			phase4 += 2 * pi / lambda * dt;
			descriptionW = "<html>Arrival at detector B.</html>";
			descriptionB = "<html><font color=#000000>2nd-way arrow stops turning." +
							"</font><br>" +
							"<font color=#ff0000>" +
							"The total arrow will be displayed." +
							"</font></html>";
			canContinue = false;
		} else if (t < tI + dt) {
			descriptionW = "";
			descriptionB = "<html>Probability of photon detection at B is " +
							"<b>" + formatP.format(probabilityB) + " %" +
							"</b>.</html>";
			totalBVisible = true;
			canContinue = false;
			
			// When tI equals tF both detectors are reached in this step, and this branch ends the
			// animation.
			if (tI >= tF) {
				animationFinished = true;
			}
		}
		
		// The clock advances only after all four chains have run, so every dot sees the same t in
		// a step.
		t += dt;
		
	}
	
	/**
	 * Reports whether the last doStep() allowed uninterrupted stepping; event windows clear the
	 * flag.
	 */
	public boolean canContinue() {
		return canContinue;
	}
	
	/**
	 * Returns all four dots to the origin with phase 0 and magnitude 1, then clears the flags that
	 * hide the totals and end the animation.
	 */
	public void reset() {
		t = 0;
		x1 = 0;
		x2 = 0;
		x3 = 0;
		x4 = 0;
		y1 = 0;
		y2 = 0;
		y3 = 0;
		y4 = 0;
		phase1 = 0;
		phase2 = 0;
		phase3 = 0;
		phase4 = 0;
		
		magnitude1 = 1;
		magnitude2 = 1;
		magnitude3 = 1;
		magnitude4 = 1;
		
		totalAVisible = false;
		totalBVisible = false;
		
		descriptionA = "";
		descriptionB = "";
		descriptionW = "";
		
		// The empty texts are pushed to the three views before descriptionW receives the start
		// prompt below, so the prompt is only stored here and not shown by this call.
		app.vDetectorA.setDescription(descriptionA);
		app.vDetectorB.setDescription(descriptionB);
		app.vWorld.setDescription(descriptionW);
		
		canContinue = true;
		animationFinished = false;
		isRunning = false;
		
		descriptionW = "<html>Press START to start the animation or drag the bottom surface of the layer or the detector B.</html>";
	}
	
	/**
	 * All four dots and both detectors are shown for the whole of this task.
	 */
	public boolean isDot1Visible() {
		return true;
	}
	
	public boolean isDot2Visible() {
		return true;
	}
	
	public boolean isDot3Visible() {
		return true;
	}
	
	public boolean isDot4Visible() {
		return true;
	}
	
	public boolean isDetectorAVisible() {
		return true;
	}
	
	public boolean isDetectorBVisible() {
		return true;
	}
}
