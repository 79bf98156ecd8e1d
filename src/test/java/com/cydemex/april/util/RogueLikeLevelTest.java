/*
 * Checks level generation end to end: border walls, a single start and end in different quadrants,
 * and the objects asked for. Smaller tests then run single steps on hand-set grids: the cellular
 * automata pass, the joining of regions across a wall, and object placement when floor runs out.
 */
package com.cydemex.april.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class RogueLikeLevelTest {

	@Test
	public void levelIsWalledWithStartAndEndApartAndTheObjectsPlaced() {
		RogueLikeLevel level = new RogueLikeLevel();
		// The returned id is the tile value that the three objects take on the map.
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
					// Using the tile as an index needs END_POSITION to be START_POSITION + 1, so
					// that start maps to 0 and end maps to 1.
					int i = tile - RogueLikeLevel.START_POSITION;
					// Each of start and end must appear only once.
					assertEquals(-1, quadrant[i]);
					// Quadrants number 0 for top left, 1 for top right, 2 for bottom left and 3
					// for bottom right. A row below h / 2 with a column at or past w / 2 gives 0 +
					// 1 = 1.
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
	
	@Test
	public void automataKeepsCellsBetweenTheSafeCounts() {
		RogueLikeLevel level = new RogueLikeLevel(5, 5);
		level.generateInitialMap(1.0, 0);
		level.cellularAutomata();
		//interior corners have five wall neighbours, which is caMaxSafe
		for (int row = 1; row < 4; row++)
			for (int col = 1; col < 4; col++)
				assertEquals(RogueLikeLevel.FLOOR, level.level[level.getIndex(row, col)]);
	}
	
	@Test
	public void regionsMeetingAtAWallCenterAreJoined() {
		RogueLikeLevel level = new RogueLikeLevel(7, 7);
		level.generateInitialMap(0.0, 0);
		level.level[level.getIndex(1, 3)] = RogueLikeLevel.FLOOR;
		level.level[level.getIndex(5, 3)] = RogueLikeLevel.FLOOR;
		// The two floor cells are split by wall at rows 2 to 4 of column 3. The flood fill can
		// carry the value 2 to (5, 3) only if connectRegions opened a path.
		level.connectRegions();
		level.floodFill(2, 1, 3);
		assertEquals(2, level.level[level.getIndex(5, 3)]);
	}
	
	/**
	 * The timeout fails the test if placement keeps searching for floor that does not exist.
	 */
	@Test(timeout = 5000)
	public void placementStopsWhenNoFloorIsLeft() {
		RogueLikeLevel level = new RogueLikeLevel(8, 8);
		level.generateInitialMap(0.0, 0);
		level.level[level.getIndex(2, 2)] = RogueLikeLevel.FLOOR;
		// Two objects are asked for but only one floor cell exists, so exactly one tile must end
		// at or above START_POSITION.
		level.addObjects(2);
		level.addObjectsToMap();
		int placed = 0;
		for (int tile : level.level)
			if (tile >= RogueLikeLevel.START_POSITION) placed++;
		assertEquals(1, placed);
	}
}
