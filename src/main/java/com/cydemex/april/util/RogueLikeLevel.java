package com.cydemex.april.util;

import java.util.LinkedList;
import java.util.Random;

/**
 * RogueLikeLevel generates tile based levels of platform and roguelike games.
 * It uses a procedural generation (cellular automata) with some flood fill
 * to generate very random and various levels.
 * 
 * The point of the class is to generate levels that are at least playable from
 * a logical standpoint. It is not balanced gameplay wise. But a good start for such
 * levels nonetheless.
 * 
 * After the level is generated, the map is filled with various objects.
 * IDs can be bound to these objects for later mass instantiation. So, for example
 * when a level is created, 3 objects of one type can be added.  This would fill
 * each level with 3 random unspecified objects.  These could later be turned into
 * enemies for example, but we don't concern what they are.
 * 
 * The way level generation works is:
 * 	1.) Generate a map of randomized tiles
 * 	2.) Run cellular automata for a given number of iterations to divide into regions
 * 	3.) Flood fill areas of floor tiles so linked regions are marked, connect these regions by drawing lines to center
 * 	4.) Place the start, end and any registered objects on floor tiles.
 * 
 * For reference, here are the properties that can be changed:
 * WIDTH: Width of the level in tiles
 * HEIGHT: height of the level in tiles
 * CA_ITERATIONS: the number of iterations to run cellular automata
 * CA_MIN_SAFE: If a cell has less than this number of wall neighbors it is set to a floor
 * CA_MAX_SAFE: if a cell has more than this number of wall neighbors, it is set to a wall
 * FLOOR_PERCENTAGE: The percentage of tiles to be floor during the initial random node generation
 * INCLUDE_START_POINT: add a start point to the level if true
 * INCLUDE_END_POINT: add an end point to the level if true
 *
 */
public class RogueLikeLevel {
	
	/**
	 * Default size in tiles. The border row and column are always EDGE_WALL.
	 */
	public static final int DEFAULT_WIDTH = 20;
	public static final int DEFAULT_HEIGHT = 20;
	public static final double DEFAULT_FLOOR_PERCENTAGE = 0.60f;
	public static final int DEFAULT_CA_ITERATIONS = 2;
	public static final int DEFAULT_CA_MIN_SAFE = 4;
	public static final int DEFAULT_CA_MAX_SAFE = 5;

	
	/**
	 * Values below FLOOR count as walls for neighbour counts. Values from 2 up are temporary
	 * region IDs during connectRegions, and 1000 and up mark placed objects.
	 */
	public static final int EDGE_WALL = -1;
	public static final int WALL = 0;
	public static final int FLOOR = 1;
	public static final int START_POSITION = 1000;
	public static final int END_POSITION = 1001;
	public static final int FIRST_ENEMY = 1002;
	
	
	public int width;
	public int height;
	public int[] level;
	/**
	 * Holds the next CA generation so every cell is updated from the same previous state.
	 */
	public int[] swap; //for swap outs
	
	
	//automata parameters
	public int caIterations = DEFAULT_CA_ITERATIONS;
	public double floorPercentage = DEFAULT_FLOOR_PERCENTAGE;
	public int caMinSafe = DEFAULT_CA_MIN_SAFE;
	public int caMaxSafe = DEFAULT_CA_MAX_SAFE;
	
	//where objects should be added
	protected boolean includeStartPosition = true;
	protected boolean includeEndPosition = true;

	protected LinkedList<ObjectType> enemiesToAdd;
	protected int currentEnemyID;
	
	public RogueLikeLevel()
	{
		this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}
	
	public RogueLikeLevel(int w, int h)
	{
		enemiesToAdd = new LinkedList<ObjectType>();
		currentEnemyID = FIRST_ENEMY;
		
		width = w;
		height = h;
		
		level = new int[width * height];
		swap = new int[width * height];
	}
	
	/**
	 * Changes the width of the map. The level arrays are resized
	 * on the next call to generate.
	 * @param w
	 */
	public void setWidth(int w)
	{
		// The level and swap arrays keep their old size until generate() reallocates them. Calls
		// to methods other than generate() before that index the old arrays.
		width = w;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	/**
	 * Changes the height of the map. The level arrays are resized
	 * on the next call to generate.
	 * @param h
	 */
	public void setHeight(int h)
	{
		height = h;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	/**
	 * Sets the minimum safe number for the CA. If a tile has less than this number
	 * of wall neighbors it becomes a floor.
	 * @param value
	 */
	public void setCAMinSafe(int value)
	{
		caMinSafe = value;
	}
	
	public int getCAMinSafe()
	{
		return caMinSafe;
	}
	
	public void setCAMaxSafe(int value)
	{
		caMaxSafe = value;
	}
	
	public int getCAMaxSafe()
	{
		return caMaxSafe;
	}
	
	public int getCAIterations() {
		return caIterations;
	}

	public void setCAIterations(int iterations) {
		this.caIterations = iterations;
	}

	public double getFloorPercentage() {
		return floorPercentage;
	}

	public void setFloorPercentage(double percent) {
		this.floorPercentage = percent;
	}


	public void includeStartPosition()
	{
		includeStartPosition = true;
	}
	
	public void includeEndPosition()
	{
		includeEndPosition = true;
	}
	
	/**
	 * Adds a unique enemy to the stack of enemies to add.
	 * The enemy is of an unknown type, so this class simply
	 * adds a positive ID to the map. The ID meaning must be defined
	 * elsewhere.
	 * @param type
	 */
	protected void addEnemyType(ObjectType type)
	{
		enemiesToAdd.add(type);
	}
	
	/**
	 * adds a fixed number of a unspecified objects of a given
	 * type. Any IDs registered here are positive integers found
	 * in the map. The meaning of these IDs must be place elsewhere.
	 * This function returns the ID that was used.
	 * @param amount
	 */
	public int addObjects(int amount)
	{
		ObjectType type = new ObjectType();
		// Each call uses a new ID from FIRST_ENEMY upward, and clear() does not reset the counter.
		type.ID = currentEnemyID++;
		type.amount = amount;
		addEnemyType(type);
		return type.ID;
	}
	
	/**
	 * Fills the level with random floor and wall tiles using the given seed.
	 * The outer border is always an edge wall.
	 */
	public void generateInitialMap(double floorPercentage, long seed)
	{
		Random r = new Random(seed);
		for (int row = 0; row < getHeight(); row++)
		{
			for (int col = 0; col < getWidth(); col++)
			{
				int index = getIndex(row, col);
				if (row == 0 || col == 0 || row == getHeight() - 1 || col == getWidth() - 1)
					level[index] = EDGE_WALL;
				else
				{
					//we randomize the floor and wall tiles
					if (r.nextDouble() <= floorPercentage)
						level[index] = FLOOR;
					else
						level[index] = WALL;
				}
			}
		}
	}
	
	/**
	 * Max bounds are exclusive. The search skips between half and one and a half times the area's
	 * tile count of FLOOR tiles, wrapping inside the area. If the area has no FLOOR tile nothing is
	 * placed. The chosen tile is overwritten, so it is no longer FLOOR for later placements.
	 */
	private void addObjectToRegion(int id, int minRow, int minCol, int maxRow, int maxCol)
	{
		int floorCount = 0;
		for (int r = minRow; r < maxRow; r++)
			for (int c = minCol; c < maxCol; c++)
				if (level[getIndex(r, c)] == FLOOR)
					floorCount++;
		if (floorCount == 0)
			return; //no FLOOR tile is left in the area
		
		//number of tiles in the area
		int tileCount = (maxRow - minRow) * (maxCol - minCol);
		// For example, a 10x10 quadrant gives 100 tiles, so position falls in 50 to 149.
		int position = tileCount / 2 + (int)(Math.random() * tileCount);
		int row = minRow; 
		int col = minCol;
		for (int i = 0; i < position; )
		{
			//move to next tile
			col++;
			if (col >= maxCol)
			{
				col = minCol;
				row++;
				if (row >= maxRow)
				{
					//wrap around to the first row of the area
					row = minRow;
				}
			}
			
			if (level[getIndex(row, col)] == FLOOR)
				i++;
		}
		level[getIndex(row, col)] = id;
	}
	
	/**
	 * Generates the initial map with a random seed that is the system clock.
	 */
	public void generateInitialMap()
	{
		generateInitialMap(floorPercentage, System.currentTimeMillis());
	}
	
	/**
	 * Runs a single iteration of cellular automata with the default parameters.
	 */
	public void cellularAutomata()
	{
		cellularAutomata(caMinSafe, caMaxSafe);
	}
	
	/**
	 * Runs a single iteration of cellular automata
	 * @param minSafe If a cell has less than this number of wall neighbors, it becomes a floor
	 * @param maxSafe If a cell has more than this number of wall neighbors, it becomes a wall
	 */
	public void cellularAutomata(int minSafe, int maxSafe)
	{
		//running CA direct has an artifact where every node is processed in order, which causes values
		//to bleed into other values over each row. Instead we run the rule over the
		//values and put it in an alternate structure. We then swap the structures.
		for (int row = 0; row < getHeight(); row++)
		{
			for (int col = 0; col < getWidth(); col++)
			{
				int index = getIndex(row, col);
				//check if it's an edge wall. If it's an edge wall, we always treat as such
				if (level[index] == EDGE_WALL)
					swap[index] = level[index];
				else
				{
					//self is never counted

					int neighbors = getNeighborCount(row, col);
						
					// Counts from minSafe to maxSafe keep the cell's value from the previous pass.
					if (neighbors < minSafe) 
						swap[index] = FLOOR;
					else if (neighbors > maxSafe)
						swap[index] = WALL;
					else
						swap[index] = level[index];
	
				}
			}
		}
		
		for (int i = 0; i < getHeight() * getWidth(); i++)
			level[i] = swap[i];
	}
	
	/**
	 * Gets the number of wall neighbors for a given row, col.
	 * Note, this neighbor count includes the edge walls
	 * @param row
	 * @param col
	 * @return number of neighboring tiles that are walls
	 */
	public int getNeighborCount(int row, int col)
	{
		int neighbors = 0;
		// Has no bounds check, so it only works for interior cells. The edge-wall skip in
		// cellularAutomata keeps border cells from reaching it.
		if (level[getIndex(row - 1, col - 1)] < FLOOR) 
			neighbors++;
		if (level[getIndex(row - 1, col)] < FLOOR) 
			neighbors++;
		if (level[getIndex(row - 1, col + 1)] < FLOOR) 
			neighbors++;
		if (level[getIndex(row, col - 1)] < FLOOR) 
			neighbors++;
		if (level[getIndex(row, col + 1)] < FLOOR) 
			neighbors++;
		if (level[getIndex(row + 1, col - 1)] < FLOOR) 
			neighbors++;
		if (level[getIndex(row + 1, col)] < FLOOR) 
			neighbors++;
		if (level[getIndex(row + 1, col + 1)] < FLOOR) 
			neighbors++;
	
		return neighbors;
	}
	
	public int getIndex(int row, int col)
	{
		return row * getWidth() + col;
	}
	
	/**
	 * Connects all regions by drawing a line toward the center of the map.
	 * This is done by finding an anchor point of each region.  A line is then
	 * drawn from this anchor point toward the center to attempt to merge all the regions.
	 * All region IDs are then merged back into FLOOR.
	 */
	public void connectRegions()
	{
		//flood fill each floor region with its own ID, starting at 2
		int regionID = 2;
		LinkedList<Region> regions = new LinkedList<Region>();
		
		for (int row = 0; row < getHeight(); row++)
		{
			for (int col = 0; col < getWidth(); col++)
			{
				if (level[getIndex(row, col)] == FLOOR)
				{
					// Recursion depth can reach the region's tile count, so very large open maps
					// can overflow the stack.
					floodFill(regionID, row, col);
					Region r = new Region();
					r.id = regionID;
					r.row = row;
					r.column = col;
					regions.add(r);
					regionID++;
				}
			}
		}
		
		for (Region r : regions)
		{
			// Each line stops at the first tile that belongs to another region or is already
			// filled. Regions can stay disconnected if a line is stopped before it reaches the
			// others.
			drawLineToCenter(r.id, r.row, r.column);
		}
		
		//compress all the regions into FLOOR
		for (int i = 0; i < getHeight() * getWidth(); i++)
			if (level[i] > FLOOR)
				level[i] = FLOOR;
	}
	
	
	/**
	 * Public version of flood fill. This fills from the given row and column with a given ID.
	 * The previous value is taken from the tile at the given row and column, so only
	 * the connected region containing that tile is filled. A second pass must be made
	 * to fill other regions.
	 * @param value
	 * @param row
	 * @param col
	 */
	public void floodFill(int value, int row, int col)
	{
		floodFill(level[getIndex(row, col)], value, row, col);
	}
	
	/**
	 * This flood fills the number values with newValue.  It only replaces tiles with a value
	 * = to oldValue.  Tiles = to any other value are kept in the original configuration.
	 * @param oldValue
	 * @param newValue
	 * @param row
	 * @param col
	 */
	private void floodFill(int oldValue, int newValue, int row, int col)
	{
		// Without this check, equal old and new values would recurse forever.
		if (oldValue == newValue) return; //we don't need to do anything here
		if (row < 0 || col < 0 || row >= getHeight() || col >= getWidth())
			return;
		if (level[getIndex(row, col)] == oldValue)
		{
			level[getIndex(row, col)] = newValue;
			floodFill(oldValue, newValue, row - 1, col);
			floodFill(oldValue, newValue, row + 1, col);
			floodFill(oldValue, newValue, row, col - 1);
			floodFill(oldValue, newValue, row, col + 1);
		}
	}
	
	/**
	 * Draws a line with the given ID from the given tile toward the center of the map.
	 * When it intercepts a positive region that is not its own, it stops.
	 * @param id
	 * @param row
	 * @param col
	 */
	public void drawLineToCenter(int id, int row, int col)
	{
		int currentRow = row;
		int currentCol = col;
		int centerRow = getHeight() / 2;
		int centerCol = getWidth() / 2;
		
		// The center tile must already carry this id for the early return to fire, so the region
		// must have been filled before the line is drawn.
		if (level[getIndex(centerRow, centerCol)] == id)
			return; //the region already contains the center
		
		while (currentRow != centerRow || currentCol != centerCol)
		{
			//calculate the distance to the center both up/down and left/right
			int leftRightToCenter = centerCol - currentCol;
			int upDownToCenter = centerRow - currentRow;
			
			//now check if we've intercepted anything
			if (level[getIndex(currentRow, currentCol)] > WALL && level[getIndex(currentRow, currentCol)] != id)
				break; //found another region
			
			//write the value
			level[getIndex(currentRow, currentCol)] = id;
			
			//determine if we move left/right or up/down
			if (upDownToCenter == 0 && leftRightToCenter != 0)
			{
				//we're on the right line, move left/right
				if (leftRightToCenter > 0)
					currentCol++;
				else
					currentCol--;
			}
			else if (leftRightToCenter == 0 && upDownToCenter != 0)
			{
				//we're on the right line, move up/down
				if (upDownToCenter > 0)
					currentRow++;
				else
					currentRow--;
			}
			else if (leftRightToCenter != 0 && upDownToCenter != 0)
			{
				//we rand whether to move left/right or up/down
				if (Math.random() < 0.5)
				{
					//move left/right
					if (leftRightToCenter > 0)
						currentCol++;
					else
						currentCol--;
				}
				else
				{
					//move up/down
					if (upDownToCenter > 0)
						currentRow++;
					else
						currentRow--;
				}
			}
		}
		
		//carve a wall center too, so lines from other sides meet this one there
		if (level[getIndex(currentRow, currentCol)] <= WALL)
			level[getIndex(currentRow, currentCol)] = id;
	}
	
	/**
	 * Adds the start, end and any registered objects to the map.
	 */
	public void addObjectsToMap()
	{
		//the start and end are placed in two different quadrants:
		// 	0 1
		//	2 3
		int startQuad = (int)(Math.random() * 4);
		// Redrawn until it differs, so start and end are always in different quadrants.
		int endQuad = (int)(Math.random() * 4);
		while (endQuad == startQuad)
			endQuad = (int)(Math.random() * 4);
		
		//determine the quadrant bounds
		int startLeft, startTop, startRight, startBottom;
		int endLeft, endTop, endRight, endBottom;
		
		// With an odd width or height, the last column or row lies outside every quadrant.
		int halfWidth = width / 2;
		int halfHeight = height / 2;
		
		//determine the boundaries of our start
		if (includeStartPosition)
		{
			startLeft = startTop = 0;
			startRight = halfWidth;
			startBottom = halfHeight;
			switch (startQuad)
			{
			case 0:
				startLeft = startTop = 0;
				break;
			case 1:
				startLeft = halfWidth;
				startTop = 0;
				break;
			case 2:
				startLeft= 0;
				startTop = halfHeight;
				break;
			case 3:
				startLeft = halfWidth;
				startTop = halfHeight;
				break;
			}
			//we must translate the right and bottom values now
			startRight = startLeft + halfWidth;
			startBottom = startTop + halfHeight;
			
			//now select from this area
			addObjectToRegion(START_POSITION, startTop, startLeft, startBottom, startRight);
		}
		
		if (includeEndPosition)
		{	
			//determine the boundaries of our end
			endLeft = endTop = 0;
			endRight = halfWidth;
			endBottom = halfHeight;
			switch (endQuad)
			{
			case 0:
				endLeft = endTop = 0;
				break;
			case 1:
				endLeft = halfWidth;
				endTop = 0;
				break;
			case 2:
				endLeft= 0;
				endTop = halfHeight;
				break;
			case 3:
				endLeft = halfWidth;
				endTop = halfHeight;
				break;
			}
			//we must translate the right and bottom values now
			endRight = endLeft + halfWidth;
			endBottom = endTop + halfHeight;
			
			//now select from this area
			addObjectToRegion(END_POSITION, endTop, endLeft, endBottom, endRight);

		}
		
		//enemy generation
		for (ObjectType type : enemiesToAdd)
		{
			for (int i = 0; i < type.amount; i++)
			{
				//note, we search the entire map because start and end
				//positions should have already been picked out.
				addObjectToRegion(type.ID, 0, 0, height, width);
			}
		}
	}
	
	/**
	 * Generates a randomized level
	 */
	public void generate()
	{
		// Arrays are reallocated only when the tile count changed, which applies pending setWidth
		// and setHeight calls.
		if (level.length != getWidth() * getHeight())
		{
			//we need to update the array because we've resized the level
			level = new int[getWidth() * getHeight()];
			swap = new int[getWidth() * getHeight()];
		}
		for (int i = 0; i < getWidth() * getHeight(); i++)
		{
			level[i] = WALL;
			swap[i] = WALL;
		}
			
		// Each generation uses a seed from the clock, so levels cannot be reproduced through
		// generate().
		generateInitialMap();
		
		for (int i = 0; i < caIterations; i++)
			cellularAutomata();
		
		connectRegions();
		
		addObjectsToMap();
	}
	
	/**
	 * The region ID counter is not reset, so IDs from addObjects keep rising after a clear.
	 */
	public void clear()
	{
		for (int i = 0; i < getHeight() * getWidth(); i++)
		{
			level[i] = WALL;
			swap[i] = WALL;
		}

		enemiesToAdd.clear();
	}
	
	private class Region
	{
		public int id;
		public int row;
		public int column;
	}
	
	public class ObjectType
	{
		public int ID;
		public int amount;
	}


}
