package com.cydemex.april;

import java.util.LinkedList;

import org.newdawn.slick.Color;

/**
 * This class generates all Particles for the application.
 */
public class ParticleFactory {

	//CONSTANTS
	public static final int DEFAULT_CAPACITY = 600;
	
	//Constructors
	public ParticleFactory() {
		// The constructor fills the pool; calling setCapacity again appends more particles instead
		// of replacing the existing ones.
		setCapacity(DEFAULT_CAPACITY);
	}
	
	//protected members
	protected LinkedList<Particle> particleList = new LinkedList<Particle>();
	protected int current = -1;
	protected int capacity = DEFAULT_CAPACITY;
	
	//Utility Methods
	public void setCapacity(int capacity) {
		this.capacity = capacity;
		//populate the particle list
		for (int i = 0; i < capacity; i++) {
			//there are no particle graphics, so just create one square size
			Particle p = new Particle(Color.orange, 8, 8);
			particleList.add(p);
		}
	}
	public Particle getNextParticle() {
		// Round-robin pool: once all capacity particles are handed out, the oldest one is reused
		// even if it is still active.
		current++;
		//if gone through all capacity particles, wrap around to the first one
		if (current >= capacity) current = 0;
		// LinkedList.get is a linear walk, so each call costs time proportional to the index.
		Particle p = particleList.get(current);
		//repeat init of particle
		p.init();
		p.activate();
		return p;
	}
}
