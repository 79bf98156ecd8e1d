package com.cydemex.april.states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Static help screen; any key release or controller button press returns to the title screen.
 */
public class ControlsState extends BasicGameState {
	public static final int ID = 1;
	/**
	 * This is cleared on every enter, so an input left over from an earlier visit does not
	 * immediately exit the screen.
	 */
	private boolean _return = false;
	
	private UnicodeFont _fontLarge;
	private UnicodeFont _fontSmall;
	private Sound _blipSound;
	
	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException {
		// If loading fails the error is only printed, and the fields stay null; render and update
		// would then fail on them.
		try {
			_blipSound = new Sound("res/blip2.wav");
			
			_fontLarge = loadFont(32);
			_fontSmall = loadFont(16);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the game's font in the given size, with the ASCII glyphs, as every screen uses it.
	 * @param size the size in points
	 * @return the loaded font
	 * @throws SlickException if the glyphs cannot be loaded
	 */
	public static UnicodeFont loadFont(int size) throws SlickException {
		UnicodeFont font = new UnicodeFont("res/LILLIPUT.TTF", size, true, false);
		font.addAsciiGlyphs();
		// UnicodeFont draws nothing unless at least one effect is added before loadGlyphs.
		font.getEffects().add(new ColorEffect());
		font.loadGlyphs();
		return font;
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g)
			throws SlickException {
		
		g.setFont(_fontLarge);
		g.setColor(Color.white);
		g.drawString("KEYBOARD", 50, 20);
		g.drawString("XBOX CONTROLLER", 50, 180);
		g.drawString("OBJECTIVES", 50, 360);
		
		g.setFont(_fontSmall);
		//Keyboard Controls
		g.drawString("MOVEMENT", 70, 80);
		g.drawString(": ARROW KEYS", 400, 80);
		g.drawString("OR  WASD", 620, 80);
		g.drawString("SHOOT HORIZONTALLY", 70, 100);
		g.drawString(": Z", 400, 100);
		g.drawString("OR  [.]", 620, 100);
		g.drawString("SHOOT VERTICALLY", 70, 120);
		g.drawString(": X", 400, 120);
		g.drawString("OR  [,]", 620, 120);
		
		//Xbox Controller Controls
		g.drawString("MOVEMENT", 70, 240);
		g.drawString(": L-STICK", 400, 240);
		g.drawString("OR  D-PAD", 620, 240);
		g.drawString("SHOOT HORIZONTALLY", 70, 260);
		g.drawString(": (X)", 400, 260);
		g.drawString("OR  (B)", 620, 260);
		g.drawString("SHOOT VERTICALLY", 70, 280);
		g.drawString(": (Y)", 400, 280);
		g.drawString("OR  (A)", 620, 280);
		
		//Objectives
		g.drawString("ENEMIES ABOUND! MINIMIZE THEIR EXISTENCE AND ", 70, 420);
		g.drawString("TURN THEM INTO POTATO FODDER!", 70, 440);
		g.drawString("SHOOT MANY AT ONCE FOR MORE POINTS!!", 70, 460);
		g.drawString("DON'T GET TOUCHED, THEY'RE DEADLY..", 70, 480);
		
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta)
			throws SlickException {
		
		//return to title screen, using blip
		if (_return){
			// Plays the sound at pitch 0.66742 and full volume before switching state.
			_blipSound.play(0.66742f, 1.0f);
			game.enterState(TitleState.ID);
		}
		
	}

	@Override
	public int getID() {
		return ID;
	}
	
	
	@Override
	public void enter(GameContainer container, StateBasedGame game) {
		_return = false;
	}
	
	@Override
	public void controllerButtonPressed(int controller, int button) {
		_return = true;
	}
	
	@Override
	public void keyReleased(int key, char c) {
		_return = true;
	}

}
