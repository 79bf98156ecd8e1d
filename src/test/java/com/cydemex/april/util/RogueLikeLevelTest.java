package com.cydemex.april.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class RogueLikeLevelTest {

	@Test
	public void levelIsWalledWithStartAndEndApartAndTheObjectsPlaced() {
		RogueLikeLevel level = new RogueLikeLevel();
		int id = level.addObjects(3);
		level.generate();
		int w = level.getWidth(), h = level.getHeight();
		int objects = 0;
		int[] quadrant = {-1, -1};
		for (int row = 0; row < h; row++) {
			for (int col = 0; col < w; col++) {
				int tile = level.level[level.getIndex(row, col)];
				if (row == 0 || col == 0 || row == h - 1 || col == w - 1)
					assertEquals(RogueLikeLevel.EDGE_WALL, tile);
				if (tile == RogueLikeLevel.START_POSITION || tile == RogueLikeLevel.END_POSITION) {
					int i = tile - RogueLikeLevel.START_POSITION;
					assertEquals(-1, quadrant[i]);
					quadrant[i] = (row < h / 2 ? 0 : 2) + (col < w / 2 ? 0 : 1);
				}
				if (tile == id) objects++;
			}
		}
		assertNotEquals(-1, quadrant[0]);
		assertNotEquals(-1, quadrant[1]);
		assertNotEquals(quadrant[0], quadrant[1]);
		assertEquals(3, objects);
	}
}
