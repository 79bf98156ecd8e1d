package com.cydemex.april;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

/**
 * This class manages an enemy that goes in a sin wave pattern.  It switches
 * directions when it hits the bounds.
 */
public class SinEnemy extends Enemy {

	//CONSTANTS
	public static final float PI_OVER_2 = 1.571f;
	public static final float MAX_ANGLE = 30.0f;
	public static final float SPEED = 2.9f;
	
	//Constructors Deferring to Superclass
	public SinEnemy() {
		super();
	}
	public SinEnemy(Color c, float width, float height) {
		super(c, width, height);
	}
	public SinEnemy(ArrayList<Animation> animations) {
		super(animations);
	}
	public SinEnemy(Animation animation) {
		super(animation);
	}
	public SinEnemy(Color c, float width, float height,
			ArrayList<Animation> animations) {
		super(c, width, height, animations);
	}
	public SinEnemy(Color c, float width, float height, Animation animation) {
		super(c, width, height, animation);
	}
	
	//Private Variables for performance
	private Vector2f _direction = new Vector2f();
	private boolean _clockwise = false;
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
		
		//check to see if we should alter direction
		if (_clockwise) {
			_rotation -= 1.0f;
		}else{
			_rotation += 1.0f;
		}
		// _rotation goes back and forth by one per frame and flips at ±31, giving a period of
		// about 124 frames.
		if (_rotation > MAX_ANGLE || _rotation < -MAX_ANGLE) {
			_clockwise = !_clockwise;
		}
		
		//add speed to direction and add rotation to direction
		velocity.set(_direction);
		velocity.normalise();
		// Adds the rotation value to the vector via the angle-taking add overload, and then scales
		// the result by SPEED, so the final speed is not exactly SPEED.
		velocity.add(_rotation);
		velocity.scale(SPEED);
		
		
		// The base class applies the velocity to the position; the bounds checks below must run
		// after that move.
		super.update();

		//these check bounds
		if (position.x < 0) {
			position.x = 0;
			// When the enemy hits an edge it is clamped inside the 800x600 field, and the matching
			// direction component is mirrored so it bounces.
			_direction.x *= -1;
		}else if (position.x > 800.0f - boundingBox.getWidth()) {
			position.x = 800.0f - boundingBox.getWidth();
			_direction.x *= -1;
		}
		if (position.y < 0) {
			position.y = 0;
			_direction.y *= -1;
		}else if (position.y > 600.0f - boundingBox.getHeight()) {
			position.y = 600.0f - boundingBox.getHeight();
			_direction.y *= -1;
		}
	}
	
	public void setDirection(float x, float y) {
		_direction.set(x, y);
	}
}
