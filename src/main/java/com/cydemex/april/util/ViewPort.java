package com.cydemex.april.util;

/**
 * A viewport describes the visible area of the map,
 * in both pixel and tile coordinates.
 *
 */
public interface ViewPort {
	
	/**
	 * returns the left edge of the viewport
	 * @return
	 */
	public float getLeft();
	/**
	 * returns the right edge of the viewport
	 * @return
	 */
	public float getRight();
	/**
	 * returns the top edge of the viewport
	 * @return
	 */
	public float getTop();
	/**
	 * returns the bottom edge of the viewport
	 * @return
	 */
	public float getBottom();
	
	/**
	 * updates the dimensions so it is legal on the map.
	 */
	public void update();
	
	/**
	 * Tile values are fractional positions, in tile units, of the view edges.
	 */
	public float getTileLeft();
	
	/**
	 * Pixel offset of the left edge inside its tile, from 0 up to one tile width.
	 */
	public float getTileLeftOffset();
	
	public float getTileRight();
	
	public float getTileTop();
	
	public float getTileTopOffset();
	
	public float getTileBottom();
	
	public float getTileWidth();
	
	public float getTileHeight();

}
