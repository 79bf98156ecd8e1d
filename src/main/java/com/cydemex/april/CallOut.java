package com.cydemex.april;

import java.util.ArrayList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;

/**
 * This class is a floating label used for showing information to the player
 */
public class CallOut extends Particle {

	//Private Variables
	/**
	 * The font to render this in
	 */
	protected Font _font;
	/**
	 * An amount to display in the callout
	 */
	protected int _amount;

	//Constructors Deferring to Superclass
	public CallOut() {
		super();
	}
	public CallOut(Color c, float width, float height) {
		super(c, width, height);
	}
	public CallOut(ArrayList<Animation> animations) {
		super(animations);
	}
	public CallOut(Animation animation) {
		super(animation);
	}
	public CallOut(Color c, float width, float height,
			ArrayList<Animation> animations) {
		super(c, width, height, animations);
	}
	public CallOut(Color c, float width, float height, Animation animation) {
		super(c, width, height, animation);
	}
	
	
	//Utility Methods
	/**
	 * Sets the font of this callout.  This method doesn't own the font, garbage collection responsbilities
	 * are in the hands of whomever owns it.
	 * @param f the font to use
	 */
	public void setFont(Font f) {
		_font = f;
	}
	/**
	 * Sets the amount that will be displayed in the callout
	 * @param amount the amount to display
	 */
	public void setAmount(int amount) {
		_amount = amount;
	}
	
	//Overrides
	@Override
	public void init() {
		//first do the basic stuff
		super.init();
		//now set the velocity in a straight line up
		velocity.set(0.0f, -0.5f);
		// Sixty frames of life with velocity (0, -0.5) makes the label drift up about 30 pixels
		// before it stops rendering.
		activate(DEFAULT_LIFE);
	}

	@Override
	public void render(GameContainer gc, Game game, Graphics g, float offsetX,
			float offsetY) {
		if (_life <= 0) return;
		g.setColor(_color);
		g.setFont(_font);
		// Pads the amount to two digits, so 7 shows as "X 07"; values of 100 or more print all
		// their digits and the label gets wider.
		g.drawString(String.format("X %02d", _amount), left(), top());
	}
	@Override
	public void setColor(Color c) {
		// Unlike Particle.setColor, alpha is forced to 0.5 whatever the input alpha is, so
		// callouts stay readable instead of being capped at the particle stacking alpha.
		_color.r = c.r;
		_color.g = c.g;
		_color.b = c.b;
		_color.a = 0.5f;
	}

}
