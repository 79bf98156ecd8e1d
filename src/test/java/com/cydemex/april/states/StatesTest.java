/*
 * Drives the states the way AprilGame registers them, calling their handlers and play directly
 * with a null container. Before each test the states are registered and a fresh run is entered, so
 * the player's centre is at (400, 300) and there are no enemies. Enemies are placed by hand where
 * a test needs them, and the tests read PlayState's protected fields.
 */
package com.cydemex.april.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cydemex.april.AprilGame;
import com.cydemex.april.CallOut;
import com.cydemex.april.Enemy;
import com.cydemex.april.FollowingEnemy;
import com.cydemex.april.Particle;
import com.cydemex.april.SinEnemy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.Font;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;

/**
 * Runs the states as AprilGame registers them, without a container: the last state asked for is
 * recorded as well as entered.
 */
public class StatesTest {

	private int _entered = -1;
	/**
	 * The recorded id is set before the real switch; -1 means that no state has been asked for
	 * yet.
	 */
	private AprilGame _game = new AprilGame() {
		@Override
		public void enterState(int id) {
			_entered = id;
			super.enterState(id);
		}
	};
	private PlayState _play;
	
	@Before
	public void registerStates() throws SlickException {
		// The container is null, which works because initStatesList as shown only adds the three
		// states.
		_game.initStatesList(null);
		_play = (PlayState)_game.getState(PlayState.ID);
		_play.enter(null, _game);
	}
	
	@Test
	public void titleAndControlsLeadToEachOtherAndToPlay() throws SlickException {
		TitleState title = (TitleState)_game.getState(TitleState.ID);
		ControlsState controls = (ControlsState)_game.getState(ControlsState.ID);
		title.init(null, _game);
		controls.init(null, _game);
		// TitleState acts on the release, so the test sends keyReleased rather than keyPressed.
		title.keyReleased(Input.KEY_C, 'c');
		title.update(null, _game, 16);
		assertEquals(ControlsState.ID, _entered);
		
		controls.enter(null, _game);
		controls.keyReleased(Input.KEY_SPACE, ' ');
		controls.update(null, _game, 16);
		assertEquals(TitleState.ID, _entered);
		
		// Entering again clears the controls flag; without it, the next update would go back to
		// the controls screen.
		title.enter(null, _game);
		title.keyReleased(Input.KEY_ENTER, '\n');
		title.update(null, _game, 16);
		assertEquals(PlayState.ID, _entered);
	}
	
	@Test
	public void horizontalBeamKillsItsRowOnceAndScoresTheSquare() {
		//the player's centre is at (400, 300)
		Enemy off = enemyAt(100, 100);
		// The beam spans y 297 to 303, its width of 6 centred on y 300, so each of the three 20 px
		// enemies at y 290 to 310 is crossed. The enemy at y 100 to 120 is not crossed.
		for (float x : new float[] {50, 300, 700}) enemyAt(x, 290);
		_play.keyPressed(Input.KEY_Z, 'z');
		// The first frame fires the beam and removes the three handled enemies. The second frame
		// checks that the cleared flag does not fire again or score again.
		for (int frame = 0; frame < 2; frame++) _play.play(null, _game);
		
		// Three kills in one shot score 3 x 3 = 9.
		assertEquals(9, _play._score);
		assertEquals(1, _play._enemies.size());
		assertFalse(off.isKilled());
		List<String> shown = new ArrayList<String>();
		// This Graphics does no drawing and only records the strings it is asked to draw.
		Graphics g = new Graphics() {
			@Override
			public void setColor(Color c) {
			}
			@Override
			public void setFont(Font f) {
			}
			@Override
			public void drawString(String s, float x, float y) {
				shown.add(s);
			}
		};
		for (Particle p : _play._particles) if (p instanceof CallOut) p.render(null, _game, g, 0, 0);
		assertEquals(List.of("X 03"), shown);
	}
	
	@Test
	public void thePlayerStaysInTheField() {
		// Player.update clamps x from 390 - 1000 to 0, and y from 290 + 1000 to 600 - 20 = 580, so
		// the bottom lands at 600.
		_play._player.velocity.set(-1000, 1000);
		_play.play(null, _game);
		assertEquals(0.0f, _play._player.left(), 0);
		assertEquals(600.0f, _play._player.bottom(), 0);
	}
	
	@Test
	public void anEnemyTouchingThePlayerEndsTheRun() {
		// The enemy spans 405 to 425 and the player spans 390 to 410 on both axes, so the two
		// overlap on the first frame.
		enemyAt(405, 305);
		_play.play(null, _game);
		assertEquals(TitleState.ID, _entered);
	}
	
	@Test
	public void enemiesComeInTurnsAwayFromThePlayer() {
		// The spawn happens at frame 60: 60 / 60 = 1, which is odd, so the first enemy is a
		// SinEnemy. After the clear, frame 120 gives 2, which is even, so a FollowingEnemy spawns.
		for (int frame = 0; frame < PlayState.SPAWN_FRAMES; frame++) _play.play(null, _game);
		assertEquals(1, _play._enemies.size());
		Enemy first = _play._enemies.getFirst();
		assertTrue(first instanceof SinEnemy);
		// The spawn is at least SPAWN_DISTANCE from the player, and the enemy moves one step in
		// the same frame, so up to SPEED may be lost.
		assertTrue(first.getPosition().distance(_play._player.getPosition()) > PlayState.SPAWN_DISTANCE - SinEnemy.SPEED);
		
		_play._enemies.clear();
		for (int frame = 0; frame < PlayState.SPAWN_FRAMES; frame++) _play.play(null, _game);
		assertTrue(_play._enemies.getFirst() instanceof FollowingEnemy);
	}
	
	private Enemy enemyAt(float x, float y) {
		Enemy e = new Enemy(Color.red, 20, 20);
		e.setPosition(x, y);
		_play._enemies.add(e);
		return e;
	}
}
