package com.cydemex.april.util;

import org.newdawn.slick.tiled.TiledMap;

/**
 * A ViewPort implementation for Tiled maps.
 * It follows a player prop.
 * Tiled maps larger than this viewport will scroll
 * along with the player.
 * 
 * The viewport moves so the player is always in view
 * until the edge of the map is reached, then it is clamped
 * to keep in a valid map area.
 *
 */
public class TiledFollowingViewPort implements ViewPort {
	
	private Prop player;
	private TiledMap map;
	private float width;
	private float height;
	private float top = 0;
	private float left = 0;
	
	public TiledFollowingViewPort(TiledMap map, Prop prop, float width, float height)
	{
		this.map = map;
		this.player = prop;
		this.width = width;
		this.height = height;
		// Ensures the clamping in update can always place the view fully on the map.
		if (width > map.getWidth() * map.getTileWidth() || height > map.getHeight() * map.getTileHeight())
			throw new IllegalArgumentException("Viewport is larger than the map.");
		// Sets the initial position from the player. The starting left and top of 0 are only moved
		// when the player is outside the 30% to 70% band.
		update();
	}

	@Override
	public float getLeft() {
		return left;
	}

	@Override
	public float getRight() {
		return left + width;
	}

	@Override
	public float getTop() {
		return top;
	}

	@Override
	public float getBottom() {
		return top + height;
	}
	
	@Override
	public void update()
	{
		//keep the player between 30% and 70% of the viewport in each direction,
		//clamping the viewport to the edges of the map
		
		float worldPlayerX = player.position.x;
		float worldPlayerY = player.position.y;
		
		//calculated on screen positions
		float viewPlayerX = worldPlayerX - left;
		float viewPlayerY = worldPlayerY - top;

		// The view only scrolls once the player leaves the middle 40% band. For example, with a
		// width of 800 the player stays at screen x 240 to 560.
		if (viewPlayerX > .7f * width)
		{
			left = worldPlayerX - .7f * width;
			if (getRight() > map.getWidth() * map.getTileWidth())
				left = map.getWidth() * map.getTileWidth() - width;
		}
		else if (viewPlayerX < .3f * width)
		{
			left = worldPlayerX - .3f * width;
			if (left < 0)
				left = 0;
		}
		
		if (viewPlayerY > .7f * height)
		{
			top = worldPlayerY - .7f * height;
			if (getBottom() > map.getHeight() * map.getTileHeight())
				top = map.getHeight() * map.getTileHeight() - height;
		}
		else if (viewPlayerY < .3f * height)
		{
			top = worldPlayerY - .3f * height;
			if (top < 0)
				top = 0;
		}
	}

	@Override
	public float getTileLeft() {
		return left / map.getTileWidth();
	}

	@Override
	public float getTileLeftOffset() {
		return left % map.getTileWidth();
	}

	@Override
	public float getTileRight() {
		// One extra tile is added for the partly visible edge tile, then the result is capped at
		// the last column index.
		return Math.min(getRight() / map.getTileWidth() + 1, map.getWidth() - 1);
	}

	@Override
	public float getTileTop() {
		return top / map.getTileHeight();
	}

	@Override
	public float getTileTopOffset() {
		return top % map.getTileHeight();
	}

	@Override
	public float getTileBottom() {
		return Math.min(getBottom() / map.getTileHeight() + 1, map.getHeight() - 1);
	}

	@Override
	public float getTileWidth() {
		// The extra tile covers a partial tile at each edge when the view is not aligned to the
		// tile grid.
		return width / map.getTileWidth() + 1;
	}

	@Override
	public float getTileHeight() {
		return height / map.getTileHeight() + 1;
	}
	
	

}
