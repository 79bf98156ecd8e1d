package com.cydemex.april.util;

import java.util.ArrayList;
import java.util.LinkedList;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Game;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

/**
 * The base of everything placed in the game: a box at a position that moves by its velocity,
 * drawn as its animation or, without one, as its box.
 */
public class Prop {

	/**
	 * Top left corner, in pixels
	 */
	public Vector2f position = new Vector2f();
	/**
	 * Added to the position on each update
	 */
	public Vector2f velocity = new Vector2f();
	/**
	 * Added to the velocity on each update
	 */
	public Vector2f acceleration = new Vector2f();
	/**
	 * The size of the prop and the colour it is drawn in without an animation
	 */
	public BoundingBox boundingBox;
	/**
	 * The Geomap regions the prop was last recorded in
	 */
	public LinkedList<Integer> mapIndexes = new LinkedList<Integer>();
	
	/**
	 * Only the first entry is ever drawn.
	 */
	private ArrayList<Animation> _animations = new ArrayList<Animation>();
	private boolean _onGround = false;
	
	//Constructors
	/**
	 * A white box of no size
	 */
	public Prop() {
		// A prop made this way has size 0 until its box is resized.
		this(Color.white, 0, 0);
	}
	/**
	 * A box of the given colour and size, in pixels
	 */
	public Prop(Color c, float width, float height) {
		boundingBox = new BoundingBox(c, width, height);
	}
	/**
	 * Drawn as the first of the animations
	 */
	public Prop(ArrayList<Animation> animations) {
		this(Color.white, 0, 0, animations);
	}
	/**
	 * Drawn as the animation
	 */
	public Prop(Animation animation) {
		this(Color.white, 0, 0, animation);
	}
	/**
	 * A box of the given colour and size, drawn as the first of the animations
	 */
	public Prop(Color c, float width, float height,
			ArrayList<Animation> animations) {
		this(c, width, height);
		// The list's entries are copied in, so later changes to the given list leave the prop
		// unchanged. The Animation objects themselves are shared.
		_animations.addAll(animations);
	}
	/**
	 * A box of the given colour and size, drawn as the animation
	 */
	public Prop(Color c, float width, float height, Animation animation) {
		this(c, width, height);
		_animations.add(animation);
	}
	
	//Bounds
	/**
	 * @return the left edge in pixels
	 */
	public float left() {
		return position.x;
	}
	/**
	 * @return the top edge in pixels
	 */
	public float top() {
		return position.y;
	}
	/**
	 * @return the right edge in pixels
	 */
	public float right() {
		// Right and bottom lie just past the box, so touches in PlayState treats them as outside.
		return position.x + boundingBox.getWidth();
	}
	/**
	 * @return the bottom edge in pixels
	 */
	public float bottom() {
		return position.y + boundingBox.getHeight();
	}
	
	//Position
	/**
	 * Moves the top left corner to the given point
	 * @param x left edge in pixels
	 * @param y top edge in pixels
	 */
	public void setPosition(float x, float y) {
		// The vector is changed in place, so anyone holding getPosition sees the move.
		position.set(x, y);
	}
	/**
	 * @return the top left corner; the prop's own vector, not a copy
	 */
	public Vector2f getPosition() {
		return position;
	}
	/**
	 * Marks the prop as not standing on the ground
	 */
	public void setOffGround() {
		_onGround = false;
	}
	
	//Frame
	/**
	 * Moves the prop one frame: the acceleration is added to the velocity, then the velocity
	 * to the position.
	 */
	public void update() {
		// The velocity changes before the position does, so acceleration tells on the same frame:
		// from rest with an acceleration of 1, the prop moves 1 px on the first update.
		velocity.add(acceleration);
		position.add(velocity);
	}
	/**
	 * Draws the first animation, or else the box in its colour, shifted left and up by the
	 * offsets (the top left of the view).
	 */
	public void render(GameContainer gc, Game game, Graphics g, float offsetX,
			float offsetY) {
		float x = left() - offsetX;
		float y = top() - offsetY;
		// With an animation, the box's colour and fill are ignored.
		if (!_animations.isEmpty()) {
			_animations.get(0).draw(x, y);
			return;
		}
		g.setColor(boundingBox.color);
		if (boundingBox.fill) {
			g.fillRect(x, y, boundingBox.getWidth(), boundingBox.getHeight());
		}else{
			g.drawRect(x, y, boundingBox.getWidth(), boundingBox.getHeight());
		}
	}
}
