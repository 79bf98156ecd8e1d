/*
 * Builds a Geomap over the 8x8 test map of 16 px tiles, 128 px on each side. It checks that props
 * are made from a named layer and found by pixel area, and that a moved prop is found in its new
 * area only after its regions are updated.
 */
package com.cydemex.april.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedList;

import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.tiled.TiledMap;

public class GeomapTest {

	/**
	 * 8x8 tiles of 16 px: id 2 at (1, 1) and (6, 6), 3 at (6, 1), 1 at (3, 3)
	 */
	static TiledMap loadMap() throws Exception {
		return new TiledMap("maps/tiny.tmx", false);
	}
	
	@Test
	public void propsAreFoundByArea() throws Exception {
		Geomap geomap = new Geomap(loadMap(), 2, 2);
		assertEquals(3, geomap.GenerateProps("props").size());
		assertEquals(3, geomap.getAreaProps(0, 0, 127, 127).size());
		// The top left quarter, 0 to 63, holds the tile at (1, 1), so its prop's left edge is 1 x
		// 16 = 16.
		assertEquals(16.0f, geomap.getAreaProps(0, 0, 63, 63).getFirst().left(), 0);
		ArrayList<Prop> found = new ArrayList<Prop>();
		// This overload fills the caller's list. The bottom right quarter holds only the tile at
		// (6, 6), whose top is 6 x 16 = 96.
		geomap.getAreaProps(found, 64, 64, 127, 127);
		assertEquals(1, found.size());
		assertEquals(96.0f, found.get(0).top(), 0);
		
		Prop moving = new Prop(Color.red, 10, 10);
		moving.setPosition(10, 10);
		// Moving the prop alone does not move it in the map; updateAreaRegions has to run after
		// each move. The prop must then leave its old area.
		geomap.updateAreaRegions(moving);
		assertTrue(geomap.getAreaProps(0, 0, 63, 63).contains(moving));
		moving.setPosition(100, 100);
		geomap.updateAreaRegions(moving);
		assertTrue(geomap.getAreaProps(64, 64, 127, 127).contains(moving));
		assertFalse(geomap.getAreaProps(0, 0, 63, 63).contains(moving));
	}
	
	/**
	 * A layer name that the map lacks throws IllegalArgumentException.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void anUnknownLayerThrows() throws Exception {
		new Geomap(loadMap(), 2, 2).GenerateProps("walls");
	}
}
