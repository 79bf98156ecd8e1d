/*
 * Base enemy that holds two one-way flags, killed and handled; the subclasses skip update and
 * render once killed is set, and init lifts the enemy off the ground with a filled bounding box.
 */
package com.cydemex.april;

import com.cydemex.april.util.Prop;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;

public class Enemy extends Prop {

	//Constructors Deferring to Superclass
	public Enemy() {
		super();
	}
	public Enemy(Color c, float width, float height) {
		super(c, width, height);
	}
	public Enemy(ArrayList<Animation> animations) {
		super(animations);
	}
	public Enemy(Animation animation) {
		super(animation);
	}
	public Enemy(Color c, float width, float height,
			ArrayList<Animation> animations) {
		super(c, width, height, animations);
	}
	public Enemy(Color c, float width, float height, Animation animation) {
		super(c, width, height, animation);
	}
	
	//protected variables
	protected boolean isActive = true;
	/**
	 * Set only by kill and never cleared in this class.
	 */
	protected boolean killed = false;
	/**
	 * Set only by handle and separate from killed, so either can be true without the other.
	 */
	protected boolean handled = false;
	
	//overrides
	public void init(GameContainer gc, Game game) {
		setOffGround();
		boundingBox.fill = true;
	}
	
	public void kill() {
		killed = true;
	}
	public boolean isKilled() {
		return killed;
	}
	public boolean isHandled() {
		return handled;
	}
	public void handle() {
		handled = true;
	}
}
