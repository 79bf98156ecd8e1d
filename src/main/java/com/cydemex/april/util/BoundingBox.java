package com.cydemex.april.util;

import org.newdawn.slick.Color;

/**
 * The box of a Prop: its size, and the colour it is drawn in when it has no animation.
 */
public class BoundingBox {

	/**
	 * The colour the box is drawn in
	 */
	public Color color;
	/**
	 * Drawn filled when set, as an outline otherwise
	 */
	public boolean fill = false;
	
	/**
	 * Sizes are stored as given, and 0x0 is allowed; Prop's default box has that size.
	 */
	private float _width;
	private float _height;
	
	//Constructors
	/**
	 * @param c the colour to draw the box in
	 * @param width the width in pixels
	 * @param height the height in pixels
	 */
	public BoundingBox(Color c, float width, float height) {
		// The colour is kept by reference, so later changes to the same Color object show in this
		// box.
		color = c;
		_width = width;
		_height = height;
	}
	
	//Accessors
	/**
	 * @return the width in pixels
	 */
	public float getWidth() {
		return _width;
	}
	/**
	 * @param width the width in pixels
	 */
	public void setWidth(float width) {
		_width = width;
	}
	/**
	 * @return the height in pixels
	 */
	public float getHeight() {
		return _height;
	}
	/**
	 * @param height the height in pixels
	 */
	public void setHeight(float height) {
		_height = height;
	}
}
