package com.cydemex.april;

import com.cydemex.april.states.ControlsState;
import com.cydemex.april.states.PlayState;
import com.cydemex.april.states.TitleState;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * The game: the title screen, the controls screen and the play state, in an 800x600 window.
 */
public class AprilGame extends StateBasedGame {

	/**
	 * Enemies and particles move by a fixed amount each frame, so the frame rate sets the pace.
	 */
	public static final int FRAME_RATE = 60;
	
	//Constructors Deferring to Superclass
	public AprilGame() {
		// The name is the window title.
		super("April");
	}
	
	//Overrides
	/**
	 * Adds the title first, so the game starts there.
	 */
	@Override
	public void initStatesList(GameContainer container) throws SlickException {
		// Each state is registered under its own getID; TitleState, ControlsState and PlayState
		// ask for one another by these IDs.
		addState(new TitleState());
		addState(new ControlsState());
		addState(new PlayState());
	}
	
	/**
	 * Starts the game in an 800x600 window.
	 * @param args not used
	 * @throws SlickException if the window cannot be made
	 */
	public static void main(String[] args) throws SlickException {
		// The last argument turns full screen off, so the game runs in a window.
		AppGameContainer container = new AppGameContainer(new AprilGame(), 800, 600, false);
		container.setTargetFrameRate(FRAME_RATE);
		container.start();
	}
}
