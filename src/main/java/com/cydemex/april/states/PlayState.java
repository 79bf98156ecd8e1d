package com.cydemex.april.states;

import com.cydemex.april.CallOut;
import com.cydemex.april.Enemy;
import com.cydemex.april.FollowingEnemy;
import com.cydemex.april.Particle;
import com.cydemex.april.ParticleFactory;
import com.cydemex.april.Player;
import com.cydemex.april.SinEnemy;
import com.cydemex.april.util.Prop;

import java.util.LinkedList;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * A run of the game: the player moves and fires beams across the field at the enemies that keep
 * coming, until one touches the player.
 */
public class PlayState extends BasicGameState {
	public static final int ID = 2;
	
	//CONSTANTS
	public static final int SPAWN_FRAMES = 60;
	/**
	 * Enemies appear at least this far from the player
	 */
	public static final float SPAWN_DISTANCE = 200.0f;
	public static final float ENEMY_SIZE = 24.0f;
	public static final float BEAM_WIDTH = 6.0f;
	public static final long BEAM_LIFE = 10;
	public static final int BURST_SIZE = 24;
	public static final float BURST_VARIATION = 0.3f;
	/**
	 * Controller buttons as Slick numbers them for an Xbox pad
	 */
	public static final int BUTTON_A = 1;
	public static final int BUTTON_B = 2;
	public static final int BUTTON_X = 3;
	public static final int BUTTON_Y = 4;
	
	//Protected Members
	protected Player _player;
	protected LinkedList<Enemy> _enemies = new LinkedList<Enemy>();
	/**
	 * Beams, bursts and call-outs, kept while active
	 */
	protected LinkedList<Particle> _particles = new LinkedList<Particle>();
	protected int _score = 0;
	
	//Private Variables
	private ParticleFactory _particleFactory = new ParticleFactory();
	private UnicodeFont _fontSmall;
	private int _frames = 0;
	/**
	 * Set by a press, so each press fires once
	 */
	private boolean _shootHorizontal = false;
	private boolean _shootVertical = false;
	
	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {
		try {
			// A font that fails to load is printed and left null; the state still starts.
			_fontSmall = ControlsState.loadFont(16);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Starts a new run: the player in the middle of the field, no enemies and no score.
	 */
	@Override
	public void enter(GameContainer container, StateBasedGame game) {
		_player = new Player();
		// This puts the 20 px square at (390, 290), with its centre at (400, 300).
		_player.setPosition(400.0f - Player.SIZE / 2, 300.0f - Player.SIZE / 2);
		_enemies.clear();
		_particles.clear();
		_score = 0;
		_frames = 0;
		// Drops any press made before entering.
		_shootHorizontal = false;
		_shootVertical = false;
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g)
			throws SlickException {
		_player.render(container, game, g, 0, 0);
		for (Enemy e : _enemies) e.render(container, game, g, 0, 0);
		for (Particle p : _particles) p.render(container, game, g, 0, 0);
		
		g.setFont(_fontSmall);
		g.setColor(Color.white);
		g.drawString("SCORE: " + _score, 600, 20);
	}

	/**
	 * Moves the player by the held keys or stick, then plays the frame.
	 */
	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		Input input = container.getInput();
		int any = Input.ANY_CONTROLLER;
		float x = 0, y = 0;
		// Opposite directions cancel to 0. A diagonal is SPEED on both axes, about 5.66 px per
		// frame in all.
		if (input.isKeyDown(Input.KEY_LEFT) || input.isKeyDown(Input.KEY_A) || input.isControllerLeft(any)) x--;
		if (input.isKeyDown(Input.KEY_RIGHT) || input.isKeyDown(Input.KEY_D) || input.isControllerRight(any)) x++;
		if (input.isKeyDown(Input.KEY_UP) || input.isKeyDown(Input.KEY_W) || input.isControllerUp(any)) y--;
		if (input.isKeyDown(Input.KEY_DOWN) || input.isKeyDown(Input.KEY_S) || input.isControllerDown(any)) y++;
		_player.velocity.set(x, y).scale(Player.SPEED);
		
		// play reads no input, so it runs on the velocity and shot flags as they are.
		play(container, game);
	}
	
	/**
	 * Plays one frame once the player's velocity is set: a new enemy at each interval, the moves,
	 * the beams fired since the last frame, and the end of the run when an enemy touches the
	 * player.
	 */
	public void play(GameContainer container, StateBasedGame game) {
		_frames++;
		// _frames is reset on enter, so the first enemy comes at frame 60 and none at frame 0.
		if (_frames % SPAWN_FRAMES == 0) spawnEnemy(container, game);
		
		_player.update();
		// The centre is taken after this frame's move, so beams start where the player now is.
		float centerX = (_player.left() + _player.right()) / 2;
		float centerY = (_player.top() + _player.bottom()) / 2;
		// With the centre at y 300, the beam covers y 297 to 303 across the whole width.
		if (_shootHorizontal) fire(new Particle(Color.white, 800.0f, BEAM_WIDTH), 0, centerY - BEAM_WIDTH / 2);
		if (_shootVertical) fire(new Particle(Color.white, BEAM_WIDTH, 600.0f), centerX - BEAM_WIDTH / 2, 0);
		// Clearing every frame keeps each press to one beam. A horizontal and a vertical beam can
		// fire in the same frame.
		_shootHorizontal = false;
		_shootVertical = false;
		// This runs after the shots, so an enemy killed this frame neither moves nor ends the run.
		_enemies.removeIf(Enemy::isHandled);
		
		for (Enemy e : _enemies) e.update();
		// A particle that goes inactive during its update stays in the list, and is drawn once
		// more, until the next frame.
		_particles.removeIf(p -> !p.isActive());
		for (Particle p : _particles) p.update();
		
		for (Enemy e : _enemies) {
			if (touches(e, _player)) {
				((TitleState)game.getState(TitleState.ID)).setLastScore(_score);
				game.enterState(TitleState.ID);
				return;
			}
		}
	}

	@Override
	public int getID() {
		return ID;
	}
	
	@Override
	public void keyPressed(int key, char c) {
		// Z or period fires horizontally, X or comma vertically.
		if (key == Input.KEY_Z || key == Input.KEY_PERIOD) _shootHorizontal = true;
		else if (key == Input.KEY_X || key == Input.KEY_COMMA) _shootVertical = true;
	}
	
	@Override
	public void controllerButtonPressed(int controller, int button) {
		// X or B fires horizontally, Y or A vertically.
		if (button == BUTTON_X || button == BUTTON_B) _shootHorizontal = true;
		else if (button == BUTTON_Y || button == BUTTON_A) _shootVertical = true;
	}
	
	//Methods
	/**
	 * Adds the next enemy at a random place away from the player; the two kinds take turns.
	 */
	private void spawnEnemy(GameContainer container, StateBasedGame game) {
		Enemy e;
		// _frames / 60 is 1 at the first spawn, so odd intervals bring a SinEnemy and even ones a
		// FollowingEnemy.
		if (_frames / SPAWN_FRAMES % 2 == 1) {
			SinEnemy sin = new SinEnemy(Color.red, ENEMY_SIZE, ENEMY_SIZE);
			double angle = Math.random() * 2.0 * Math.PI;
			sin.setDirection((float)Math.cos(angle), (float)Math.sin(angle));
			e = sin;
		}else{
			FollowingEnemy following = new FollowingEnemy(Color.green, ENEMY_SIZE, ENEMY_SIZE);
			following.setPlayer(_player);
			e = following;
		}
		// The distance is measured between top left corners. In the 776x576 range some spot is
		// always more than 200 px from the player, so the loop ends.
		do {
			// The 24 px enemy stays inside the field: x from 0 to 776 and y from 0 to 576.
			e.setPosition((float)Math.random() * (800.0f - ENEMY_SIZE), (float)Math.random() * (600.0f - ENEMY_SIZE));
		} while (e.getPosition().distance(_player.getPosition()) < SPAWN_DISTANCE);
		e.init(container, game);
		_enemies.add(e);
	}
	
	/**
	 * Shows the beam at the given place and kills every live enemy it crosses. A shot that kills
	 * n enemies scores n x n, and more than one kill is called out at the player.
	 */
	private void fire(Particle beam, float x, float y) {
		beam.setPosition(x, y);
		beam.init();
		beam.activate(BEAM_LIFE);
		_particles.add(beam);
		
		int kills = 0;
		// The second test also catches an enemy that was killed but not yet handled, even if this
		// beam missed it, and counts it among the kills.
		for (Enemy e : _enemies) {
			if (!e.isKilled() && touches(e, beam)) e.kill();
			if (e.isKilled() && !e.isHandled()) {
				// Once handled, an enemy is not counted or burst again by a second beam in the
				// same frame.
				e.handle();
				burst(e);
				kills++;
			}
		}
		// One kill scores 1, two score 4, three score 9.
		_score += kills * kills;
		// The call-out has no size and is placed at the player's top left corner.
		if (kills > 1) {
			CallOut callOut = new CallOut(Color.yellow, 0, 0);
			callOut.setFont(_fontSmall);
			callOut.setAmount(kills);
			callOut.setPosition(_player.left(), _player.top());
			callOut.init();
			_particles.add(callOut);
		}
	}
	
	/**
	 * Bursts particles of the enemy's colour from its centre in all directions.
	 */
	private void burst(Enemy e) {
		for (int i = 0; i < BURST_SIZE; i++) {
			Particle p = _particleFactory.getNextParticle();
			p.setColor(e.boundingBox.color);
			p.setColor(e.boundingBox.color, BURST_VARIATION);
			p.setNewRandomSize();
			// This centres the particle on the enemy: (left + right - width) / 2.
			p.setPosition((e.left() + e.right() - p.boundingBox.getWidth()) / 2,
					(e.top() + e.bottom() - p.boundingBox.getHeight()) / 2);
			// Vector2f.add(double) turns the vector by that many degrees, so each particle leaves
			// at DEFAULT_SPEED in a random direction.
			p.velocity.set(Particle.DEFAULT_SPEED, 0).add(Math.random() * 360.0);
			_particles.add(p);
		}
	}
	
	/**
	 * @return whether the two boxes overlap
	 */
	private static boolean touches(Prop a, Prop b) {
		// The tests are strict, so boxes that only share an edge (a right edge of 100 and a left
		// edge of 100) do not touch.
		return a.left() < b.right() && b.left() < a.right()
				&& a.top() < b.bottom() && b.top() < a.bottom();
	}
}
