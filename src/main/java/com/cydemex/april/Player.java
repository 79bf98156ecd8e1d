package com.cydemex.april;

import com.cydemex.april.util.Prop;

import org.newdawn.slick.Color;

/**
 * The player's square. It moves by its velocity and keeps itself inside the 800x600 field.
 */
public class Player extends Prop {

	//CONSTANTS
	public static final float SIZE = 20.0f;
	/**
	 * Pixels moved per frame along each held direction
	 */
	public static final float SPEED = 4.0f;
	
	//Constructors Deferring to Superclass
	/**
	 * A filled white square of SIZE
	 */
	public Player() {
		super(Color.white, SIZE, SIZE);
		boundingBox.fill = true;
	}
	
	//Overrides
	@Override
	public void update() {
		// The move comes first and the clamp after it, so no frame ever leaves the square outside
		// the field.
		super.update();
		
		//these check bounds
		position.x = Math.max(0, Math.min(position.x, 800.0f - boundingBox.getWidth()));
		position.y = Math.max(0, Math.min(position.y, 600.0f - boundingBox.getHeight()));
	}
}
