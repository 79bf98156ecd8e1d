/*
 * Steps each kind of enemy frame by frame with no game container and checks its motion. The sine
 * enemy starts heading right with its right edge at 720, 80 px from the field's edge, so that it
 * has to reach the edge and turn back. The following enemy chases a player and records the angle
 * of its pull relative to the direction of the player, to show that the enemy wanders as it closes
 * in.
 */
package com.cydemex.april;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.newdawn.slick.Color;
import org.newdawn.slick.geom.Vector2f;

public class EnemyTest {

	@Test
	public void sinEnemyMovesAtSpeedAndTurnsBackAtTheEdge() {
		SinEnemy enemy = new SinEnemy(Color.red, 20, 20);
		enemy.setDirection(1, 0);
		enemy.setPosition(700, 300);
		for (int frame = 0; frame < 20; frame++) {
			Vector2f before = enemy.getPosition().copy();
			enemy.update();
			// The step length must equal SinEnemy.SPEED within 0.1 px on every frame, whatever
			// sideways wave it adds to the heading.
			assertEquals(SinEnemy.SPEED, enemy.getPosition().distance(before), 0.1f);
		}
		float furthest = 0;
		for (int frame = 0; frame < 40; frame++) {
			enemy.update();
			furthest = Math.max(furthest, enemy.right());
		}
		// The right edge must reach the field edge at exactly 800, and then drop below 770, so the
		// enemy went back rather than stopping at the edge.
		assertEquals(800.0f, furthest, 0.001f);
		assertTrue(enemy.right() < 770.0f);
	}
	
	@Test
	public void followingEnemyClosesOnThePlayerWithAChangingWander() {
		Player player = new Player();
		player.setPosition(400, 300);
		FollowingEnemy enemy = new FollowingEnemy(Color.green, 24, 24);
		enemy.setPlayer(player);
		enemy.setPosition(100, 100);
		float start = enemy.getPosition().distance(player.getPosition());
		Set<Integer> wanders = new HashSet<Integer>();
		for (int frame = 0; frame < 120; frame++) {
			Vector2f toPlayer = player.getPosition().copy().sub(enemy.getPosition());
			enemy.update();
			// The pull's angle minus the angle toward the player, rounded to whole degrees and
			// folded by floorMod into 0 to 359, so -10 and 350 count as one wander.
			wanders.add(Math.floorMod(Math.round(enemy.acceleration.getTheta() - toPlayer.getTheta()), 360));
		}
		// The start distance is about 360.6 px, from (100, 100) to (400, 300), so the enemy must
		// end more than 100 px nearer after 120 frames.
		assertTrue(enemy.getPosition().distance(player.getPosition()) < start - 100);
		//a new wander is picked every FRAMES_TO_TURN frames
		assertTrue(wanders.size() > 2);
	}
}
