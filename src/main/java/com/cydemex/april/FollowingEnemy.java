package com.cydemex.april;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

/**
 * This is an enemy that will follow the player while also wandering in a 
 * somewhat randomly wayward direction
 */
public class FollowingEnemy extends Enemy {

	//CONSTANTS
	public static final float MAX_SPEED = 3.2f;
	/**
	 * Speed is clamped into [MIN_SPEED, MAX_SPEED] every frame, so an enemy never stands still.
	 */
	public static final float MIN_SPEED = 1.1f;
	/**
	 * These are degree-sized values, not radians, and they are added straight to both vector
	 * components below.
	 */
	public static final float PI_OVER_4 = 45.0f;
	public static final float PI_OVER_2 = 90.0f;
	public static final int FRAMES_TO_TURN = 15;
	
	//Constructors Deferring to Superclass
	public FollowingEnemy() {
		super();
	}
	public FollowingEnemy(Color c, float width, float height) {
		super(c, width, height);
	}
	public FollowingEnemy(ArrayList<Animation> animations) {
		super(animations);
	}
	public FollowingEnemy(Animation animation) {
		super(animation);
	}
	public FollowingEnemy(Color c, float width, float height,
			ArrayList<Animation> animations) {
		super(c, width, height, animations);
	}
	public FollowingEnemy(Color c, float width, float height, Animation animation) {
		super(c, width, height, animation);
	}
	
	/**
	 * Must be set through setPlayer before the first update, or update throws on the null player.
	 */
	private Player _player = null;
	private Vector2f _tempVector = new Vector2f();
	private int _frames = 0;
	private float _rotation = 0.0f;
	
	//overrides
	@Override
	public void render(GameContainer gc, Game game, Graphics g, float offsetX,
			float offsetY) {
		if (!killed){
			g.setColor(boundingBox.color);
			g.fillRect(left(),  top(), right() - left(), bottom() - top());
		}
	}
	@Override
	public void update() {
		if (killed) return;
		_frames++;
		
		//set the default acceleration to the direction towards the player
		//multiplied by the impulse, then rotated
		_tempVector.set(_player.getPosition());
		_tempVector.sub(position);
		_tempVector.normalise();
		_tempVector.scale(1.8f);
		// This uses the vector add that takes an angle argument.
		_tempVector.add(_rotation);
		acceleration.set(_tempVector);
		
		//Determine random rotation
		if (_frames % FRAMES_TO_TURN == 0) _rotation = (float)(Math.random() * PI_OVER_2) - PI_OVER_4;
		
		velocity.add(acceleration);
		//clamp the speed between MIN_SPEED and MAX_SPEED
		if (velocity.length() > MAX_SPEED) {
			velocity.normalise();
			velocity.scale(MAX_SPEED);
		}else if (velocity.length() < MIN_SPEED) {
			velocity.normalise();
			velocity.scale(MIN_SPEED);
		}
		position.add(velocity);
		
		//these check bounds
		if (position.x < 0) {
			position.x = 0;
			velocity.x = 0;
		}else if (right() > 800.0f) {
			position.x = 800.0f - boundingBox.getWidth();
			velocity.x = 0;
		}
		if (position.y < 0) {
			position.y = 0;
			velocity.y = 0;
		}else if (bottom() > 600.0f) {
			position.y = 600.0f - boundingBox.getHeight();
			velocity.y = 0;
		}

	}
	
	//Other methods
	public void setPlayer(Player p) {
		_player = p;
	}
}
