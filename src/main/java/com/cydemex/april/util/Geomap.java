package com.cydemex.april.util;

import java.util.Collection;
import java.util.LinkedList;

import org.newdawn.slick.Color;
import org.newdawn.slick.tiled.TiledMap;

/**
 * Geomap implements a spatial hash map for the april game.
 * It divides a given TiledMap into rectangular regions to speed up
 * collision detection.
 * 
 * Positions are given in map pixels, where (0,0) is the top left.
 *
 */
public class Geomap {
	/**
	 * The props in each region. Generated when the map is 
	 * first loaded and before collision detection takes place.
	 */
	protected LinkedList<Prop>[] regions;
	
	//Used as a temporary list for collecting props when polling a region.
	protected LinkedList<Prop> currentProps;
	
	protected TiledMap map;
	
	//width and height in regions
	protected int xDivisions;
	protected int yDivisions;
	
	/**
	 * Region sizes are floats, but the product above is int division, so a map width that does not
	 * divide evenly loses the remainder; getRegionID clamps points in that strip into the last
	 * column or row.
	 */
	protected float regionWidth;
	protected float regionHeight;
	
	public Geomap(TiledMap map, int xDivisions, int yDivisions)
	{
		this.map = map;
		this.xDivisions = xDivisions;
		this.yDivisions = yDivisions;
		
		//region coordinates are flattened into a single integer:
		//R = y * w + x
		
		regionWidth = (map.getWidth() * map.getTileWidth()) / xDivisions;
		regionHeight = (map.getHeight() * map.getTileHeight()) / yDivisions;
		// The array length is xDivisions * yDivisions, so valid IDs are 0 to that product minus
		// one.
		regions = new LinkedList[xDivisions * yDivisions];
		for (int i = 0; i < xDivisions * yDivisions; i++)
			regions[i] = new LinkedList<Prop>();
			
		currentProps = new LinkedList<Prop>();
	}
	
	/**
	 * Adds a prop to a given region
	 * @param regionID
	 * @param p
	 */
	public void addToRegion(int regionID, Prop p)
	{
		// The upper check lets regionID equal xDivisions * yDivisions through, and that index then
		// fails on the array access instead of here.
		if (regionID < 0 || regionID > xDivisions * yDivisions)
			throw new IllegalArgumentException("regionID is out of bounds. " + regionID + " :: [0, " + (xDivisions * yDivisions) + "]");
		regions[regionID].add(p);
	}
	
	/**
	 * Removes a prop from a given region
	 * @param regionID
	 * @param p
	 */
	public void removeFromRegion(int regionID, Prop p)
	{
		if (regionID < 0 || regionID > xDivisions * yDivisions)
			throw new IllegalArgumentException("regionID is out of bounds.");
		regions[regionID].remove(p);
	}
	
	/**
	 * Maps a pixel point to a flattened region ID, R = y * xDivisions + x. For example, with 100
	 * px regions and xDivisions = 4, the point (250, 130) gives x 2, y 1, so ID 6.
	 */
	public int getRegionID(float x, float y)
	{
		//first clamp x and y to the valid range
		int xIndex = (int)(x / regionWidth);
		if (xIndex < 0)
			xIndex = 0;
		else if (xIndex >= xDivisions)
			xIndex = xDivisions - 1;
		
		int yIndex = (int)(y / regionHeight);
		if (yIndex < 0)
			yIndex = 0;
		else if (yIndex >= yDivisions)
			yIndex = yDivisions - 1;
		
		// Clamping above means points off the map still return an edge region, never an invalid
		// ID.
		return yIndex * xDivisions + xIndex;
	}
	
	/**
	 * Gets the list of props at an enclosed region
	 * @param regionID region index
	 * @return list of props in the region
	 */
	public LinkedList<Prop> getRegionProps(int regionID)
	{
		if (regionID < 0 || regionID > xDivisions * yDivisions)
			throw new IllegalArgumentException("regionID is out of bounds.");
		return regions[regionID];
	}
	
	/**
	 * Gets the list of props at a specified area on the map.
	 * 
	 * Returns a COPY of the props, so the list may be modified.
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return list of props in the area
	 */
	public LinkedList<Prop> getAreaProps(float left, float top, float right, float bottom)
	{
		// currentProps is shared scratch state, so concurrent callers would corrupt each other's
		// results.
		currentProps.clear();
		
		//region coordinates
		int startX = (int)(left / regionWidth);
		if (startX < 0)
			startX = 0;
		else if (startX >= xDivisions)
			startX = xDivisions - 1;
		
		int endX = (int)(right / regionWidth);
		if (endX < 0)
			endX = 0;
		else if (endX >= xDivisions)
			endX = xDivisions - 1;
		
		int startY = (int)(top / regionHeight);
		if (startY < 0)
			startY = 0;
		else if (startY >= yDivisions)
			startY = yDivisions - 1;
		
		int endY = (int)(bottom / regionHeight);
		if (endY < 0)
			endY = 0;
		else if (endY >= yDivisions)
			endY = yDivisions - 1;
		
		// Both bounds are inclusive, so an area inside one region still visits that region. A prop
		// held in several regions is added once per region it is in, so the result can contain
		// duplicates.
		for (int y = startY; y <= endY; y++)
		{
			for (int x = startX; x <= endX; x++)
			{
				int id = y * xDivisions + x;
				currentProps.addAll(regions[id]);
			}
		}
		
		// The copy lets callers keep the result after the next call clears currentProps.
		return new LinkedList<Prop>(currentProps);
	}
	
	/**
	 * Instead of returning a copy, clears the provided destination list
	 * and places the results in it.
	 * @param list destination
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void getAreaProps(Collection<Prop> list, float left, float top, float right, float bottom)
	{
		// The caller's list is emptied first, so it cannot be used to gather results from several
		// areas.
		list.clear();
		
		//region coordinates
		int startX = (int)(left / regionWidth);
		if (startX < 0)
			startX = 0;
		else if (startX >= xDivisions)
			startX = xDivisions - 1;
		
		int endX = (int)(right / regionWidth);
		if (endX < 0)
			endX = 0;
		else if (endX >= xDivisions)
			endX = xDivisions - 1;
		
		int startY = (int)(top / regionHeight);
		if (startY < 0)
			startY = 0;
		else if (startY >= yDivisions)
			startY = yDivisions - 1;
		
		int endY = (int)(bottom / regionHeight);
		if (endY < 0)
			endY = 0;
		else if (endY >= yDivisions)
			endY = yDivisions - 1;
		
		for (int y = startY; y <= endY; y++)
		{
			for (int x = startX; x <= endX; x++)
			{
				int id = y * xDivisions + x;
				list.addAll(regions[id]);
			}
		}
		
	}
	
	/**
	 * Builds one Prop per tile with an ID above 1 in the named layer and records it in every
	 * region its box touches. It does not fill p.mapIndexes.
	 */
	public LinkedList<Prop> GenerateProps(String propLayerName)
	{
		int layerID = map.getLayerIndex(propLayerName);
		if (layerID == -1)
			throw new IllegalArgumentException("Layer: " + propLayerName + " not found.");
		
		int rows = map.getHeight();
		int cols = map.getWidth();
	
		final int width = map.getTileWidth();
		final int height = map.getTileHeight();
			
		LinkedList<Prop> allProps = new LinkedList<Prop>();
		for (int row = 0; row < rows; row++)
		{
			for (int col = 0; col < cols; col++)
			{
				int id = map.getTileId(col, row, layerID);
				if (id > 1)
				{
					Prop p = new Prop(Color.blue, width, height);
					p.boundingBox.fill = true;
					p.setPosition(col * width, row * height);
					allProps.add(p);
					//Add the prop to any regions it overlaps.  We need to check the right and bottom sides
					//to make sure the entire tile is checked.
					//We first check the upper left though (should always be valid as long as the map is > 1 tile in width and height.
					int currentRegionID = getRegionID(p.left(), p.top());
					// If the opposite corners share a region, the whole tile is inside that
					// region.
					if (currentRegionID == getRegionID(p.right(), p.bottom()))
						addToRegion(currentRegionID, p);
					else if (currentRegionID == getRegionID(p.left(), p.bottom()))
					{
						addToRegion(currentRegionID, p);
						addToRegion(getRegionID(p.right(), p.top()), p);
					}
					else if (currentRegionID == getRegionID(p.right(), p.top()))
					{
						addToRegion(currentRegionID, p);
						addToRegion(getRegionID(p.left(), p.bottom()), p);
					}
					else
					{
						//Must be in all 4
						addToRegion(currentRegionID, p);
						addToRegion(getRegionID(p.right(), p.top()), p);
						addToRegion(getRegionID(p.left(), p.bottom()), p);
						addToRegion(getRegionID(p.right(), p.bottom()), p);
					}
				}
			}
		}
		
		return allProps;
	}
	
	/**
	 * Updates the area regions that the prop can be found in.
	 * @param p
	 */
	public void updateAreaRegions(Prop p)
	{
		// Indexes from the last update are removed first, so a moved prop is not left in stale
		// regions.
		for (Integer regionID : p.mapIndexes)
			this.removeFromRegion(regionID, p);
		p.mapIndexes.clear();
		
		final int topleftID = getRegionID(p.left(), p.top());
		final int toprightID = getRegionID(p.right(), p.top());
		final int botleftID = getRegionID(p.left(), p.bottom());
		final int botrightID = getRegionID(p.right(), p.bottom());
		
		// The corner tests assume a prop is never wider or taller than one region, so it touches
		// at most 2x2 regions.
		if (topleftID == botrightID)
		{
			//Only one region
			p.mapIndexes.add(topleftID);
		}
		else if (topleftID == botleftID)
		{
			p.mapIndexes.add(topleftID);
			p.mapIndexes.add(toprightID);
		}
		else if (topleftID == toprightID)
		{
			p.mapIndexes.add(topleftID);
			p.mapIndexes.add(botleftID);
		}
		else
		{
			p.mapIndexes.add(topleftID);
			p.mapIndexes.add(toprightID);
			p.mapIndexes.add(botleftID);
			p.mapIndexes.add(botrightID);
		}
		
		for (Integer regionID : p.mapIndexes)
			this.addToRegion(regionID, p);
	}
	
	
	
}
