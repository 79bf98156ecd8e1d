/*
 * Feeds AWT key events, built on a bare Canvas, to a KeyboardController and checks the up flag and
 * the remapping of the up key.
 */
package com.cydemex.april.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class KeyboardControllerTest {

	private KeyboardController _keys = new KeyboardController();
	private Canvas _source = new Canvas();
	
	@Test
	public void primaryAndAlternateKeysSetTheFlagAndRemappingKeepsTheOldKey() {
		// W and the Up arrow each set Up() while held and clear it on release.
		for (int code : new int[] {KeyEvent.VK_W, KeyEvent.VK_UP}) {
			_keys.keyPressed(event(KeyEvent.KEY_PRESSED, code));
			assertTrue(_keys.Up());
			_keys.keyReleased(event(KeyEvent.KEY_RELEASED, code));
			assertFalse(_keys.Up());
		}
		// After remapping to I, the old primary key W becomes the alternate, so the Up arrow no
		// longer sets the flag.
		_keys.UpdateKeyUp(KeyEvent.VK_I);
		assertEquals(KeyEvent.VK_I, _keys.keyUp);
		assertEquals(KeyEvent.VK_W, _keys.altKeyUp);
		_keys.keyPressed(event(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP));
		assertFalse(_keys.Up());
	}
	
	private KeyEvent event(int id, int code) {
		return new KeyEvent(_source, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
	}
}
