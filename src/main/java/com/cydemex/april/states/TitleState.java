package com.cydemex.april.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * The screen the game starts in: Enter or a controller button plays, C shows the controls, and
 * the score of the last run is shown once there has been one.
 */
public class TitleState extends BasicGameState {
	/**
	 * PlayState returns here by this ID once a run ends.
	 */
	public static final int ID = 0;
	
	/**
	 * These are cleared on every enter, like ControlsState's return flag.
	 */
	private boolean _play = false;
	private boolean _controls = false;
	/**
	 * Negative until a run has ended
	 */
	private int _lastScore = -1;
	
	private UnicodeFont _fontLarge;
	private UnicodeFont _fontSmall;
	private Sound _blipSound;
	
	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {
		try {
			// If any load fails, the resources after it in this block stay null.
			_blipSound = new Sound("res/blip2.wav");
			_fontLarge = ControlsState.loadFont(32);
			_fontSmall = ControlsState.loadFont(16);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g)
			throws SlickException {
		g.setFont(_fontLarge);
		g.setColor(Color.white);
		g.drawString("APRIL", 340, 160);
		
		g.setFont(_fontSmall);
		g.drawString("PRESS ENTER TO PLAY", 300, 300);
		g.drawString("PRESS C FOR CONTROLS", 300, 330);
		// A score of 0 is shown. Only the initial -1 is hidden.
		if (_lastScore >= 0) g.drawString("LAST SCORE: " + _lastScore, 300, 400);
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		// Play is checked first, so if both were asked for in one frame, play wins.
		if (_play) {
			_blipSound.play();
			game.enterState(PlayState.ID);
		}else if (_controls) {
			_blipSound.play();
			game.enterState(ControlsState.ID);
		}
	}

	@Override
	public int getID() {
		return ID;
	}
	
	@Override
	public void enter(GameContainer container, StateBasedGame game) {
		// Without this, a request left from an earlier visit would leave the screen as soon as it
		// returned.
		_play = false;
		_controls = false;
	}
	
	@Override
	public void controllerButtonPressed(int controller, int button) {
		// Any button on any controller starts a run.
		_play = true;
	}
	
	/**
	 * Acts on release, so that the release does not reach the next screen and leave it at once.
	 */
	@Override
	public void keyReleased(int key, char c) {
		if (key == Input.KEY_ENTER) _play = true;
		else if (key == Input.KEY_C) _controls = true;
	}
	
	/**
	 * Shows the score of the run that has just ended
	 * @param score the run's score
	 */
	public void setLastScore(int score) {
		_lastScore = score;
	}
}
