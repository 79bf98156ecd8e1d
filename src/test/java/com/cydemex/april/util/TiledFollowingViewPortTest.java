/*
 * Follows a prop with a 64 x 64 view on the 128 px test map. It checks that the view holds still
 * inside a middle band, scrolls past it, and clamps to the map's edges.
 */
package com.cydemex.april.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.newdawn.slick.tiled.TiledMap;

public class TiledFollowingViewPortTest {

	@Test
	public void viewFollowsPastTheMiddleBandAndStaysOnTheMap() throws Exception {
		//a 64 px view on the 128 px map scrolls once the prop passes 44.8 px into it
		Prop prop = new Prop();
		prop.setPosition(32, 32);
		TiledFollowingViewPort view = new TiledFollowingViewPort(GeomapTest.loadMap(), prop, 64, 64);
		prop.setPosition(40, 32);
		view.update();
		assertEquals(0.0f, view.getLeft(), 0.001f);
		prop.setPosition(60, 32);
		view.update();
		// At x 60, the view shifts just enough to keep the prop on the band's edge: 60 - 44.8 =
		// 15.2.
		assertEquals(15.2f, view.getLeft(), 0.001f);
		prop.setPosition(127, 127);
		view.update();
		// At (127, 127) the view is clamped so that its right and bottom edges meet the map's 128
		// px edge, which gives a left of 128 - 64 = 64.
		assertEquals(64.0f, view.getLeft(), 0.001f);
		assertEquals(128.0f, view.getBottom(), 0.001f);
		prop.setPosition(0, 0);
		view.update();
		// Back at the origin, the view clamps to the map's top left.
		assertEquals(0.0f, view.getLeft(), 0.001f);
		assertEquals(0.0f, view.getTop(), 0.001f);
	}
	
	@Test(expected = IllegalArgumentException.class)
	public void aViewLargerThanTheMapThrows() throws Exception {
		TiledMap map = GeomapTest.loadMap();
		// A view 256 px wide is wider than the 128 px map, so construction throws.
		new TiledFollowingViewPort(map, new Prop(), 256, 64);
	}
}
