package com.cydemex.april;

import com.cydemex.april.util.Prop;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

/**
 * This is a pretty flexible particle class.
 */
public class Particle extends Prop {
	
	//CONSTANTS
	public static final long DEFAULT_LIFE = 60;
	/**
	 * Random sizes are drawn from [MIN_SIZE, MAX_SIZE); the size is the side length of a square.
	 */
	public static final float DEFAULT_SPEED = 3.0f;
	public static final float MIN_SIZE = 2.0f;
	public static final float MAX_SIZE = 32.0f;
	//Using this definition lets the images stack up so you can tell how many there are
	public static final float DEFAULT_ALPHA = 0.2f;

	//Constructors Deferring to Superclass
	public Particle() {
		super();
	}
	public Particle(Color c, float width, float height) {
		super(c, width, height);
	}
	public Particle(ArrayList<Animation> animations) {
		super(animations);
	}
	public Particle(Animation animation) {
		super(animation);
	}
	public Particle(Color c, float width, float height,
			ArrayList<Animation> animations) {
		super(c, width, height, animations);
	}
	public Particle(Color c, float width, float height, Animation animation) {
		super(c, width, height, animation);
	}
	
	//Protected Members
	protected long _life = DEFAULT_LIFE;
	/**
	 * Magenta is used until init copies the bounding box colour.
	 */
	protected Color _color = new Color(255, 0, 255);
	

	//Overrides
	public void init() {
		setOffGround();
		//particles are drawn filled
		boundingBox.fill = true;
		// Copies the bounding box colour, capped to DEFAULT_ALPHA.
		setColor(boundingBox.color);
	}
	
	@Override
	public void render(GameContainer gc, Game game, Graphics g, float offsetX,
			float offsetY) {
		
		if (_life <= 0) return;
		g.setColor(_color);
		g.fillRect(left(), top(), right() - left(), bottom() - top());
		
	}
	@Override
	public void update() {
		// Life counts down one per update and stops at zero; when it reaches zero, render draws
		// nothing and isActive returns false.
		if (_life > 0) _life--;
		
		// Movement runs even after life has run out.
		super.update();
		
	}
	
	//Methods
	public void activate() {
		activate(DEFAULT_LIFE);
	}
	public void activate(long life) {
		_life = life;
	}
	public boolean isActive() {
		if (_life > 0) {
			return true;
		}else{
			return false;
		}
	}
	/**
	 * This one doesn't apply any variation
	 */
	public void setColor(Color c) {
		_color.r = c.r;
		_color.g = c.g;
		_color.b = c.b;
		//This is a special difference so that it can stack up
		_color.a = Math.min(c.a, DEFAULT_ALPHA);
	}
	/**
	 * This one introduces some randomness to the color
	 * @param c the center color
	 * @param variation the % to vary (0 <= v <= 1)
	 */
	public void setColor(Color c, float variation) {
		// Each channel is shifted by up to ±variation of the input channel. For example r=1.0 and
		// variation 0.1 moves r by up to ±0.1 from its current value, and the shifts add up over
		// repeated calls.
		float random = (float)(2.0 * Math.random()) - 1.0f;
		_color.r += c.r * (variation * random);
		random = (float)(2.0 * Math.random()) - 1.0f;
		_color.g += c.g * (variation * random);
		random = (float)(2.0 * Math.random()) - 1.0f;
		_color.b += c.b * (variation * random);
		_color.a = Math.min(c.a, DEFAULT_ALPHA);
	}
	
	public void setNewSize(float width, float height) {
		boundingBox.setWidth(width);
		boundingBox.setHeight(height);
	}
	public void setNewRandomSize(){
		setNewRandomSize(MIN_SIZE, MAX_SIZE);
	}
	public void setNewRandomSize(float min, float max){
		// A width in [min, max); with the defaults a value of 0.5 gives 2 + 0.5*30 = 17.
		float width = (float)Math.random();
		width *= (max - min);
		width += min;
		//for now, assume square
		float height = width;
		setNewSize(width, height);
	}
}
