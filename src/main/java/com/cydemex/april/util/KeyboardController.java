/*
 * Tracks which of six actions are held by turning AWT key events into boolean flags: keyPressed
 * sets an action's flag when the key code matches its primary or alternate code, keyReleased
 * clears it, and the game side polls the public flags or their getters. Each remap method moves
 * the current primary code into the alternate slot, so an action answers to the new code and the
 * previous primary, and the older alternate is dropped.
 */
package com.cydemex.april.util;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyboardController implements KeyListener {
	
	public boolean right;
	public boolean left;
	public boolean down;
	public boolean up;
	public boolean grab;
	public boolean blink;
	
	public int keyRight = KeyEvent.VK_D;
	public int keyLeft = KeyEvent.VK_A;
	public int keyDown = KeyEvent.VK_S;
	public int keyUp = KeyEvent.VK_W;
	public int keyGrab = KeyEvent.VK_N;
	public int keyBlink = KeyEvent.VK_M;
	
	public int altKeyRight = KeyEvent.VK_RIGHT;
	public int altKeyLeft = KeyEvent.VK_LEFT;
	public int altKeyDown = KeyEvent.VK_DOWN;
	public int altKeyUp = KeyEvent.VK_UP;
	public int altKeyGrab = KeyEvent.VK_Z;
	public int altKeyBlink = KeyEvent.VK_X;
	
	/**
	 * Remaps the selected key. The old key
	 * becomes the alt key.
	 * @param keyCode
	 */
	public void UpdateKeyUp(int keyCode)
	{
		altKeyUp = keyUp;
		keyUp = keyCode;
	}
	
	public void UpdateKeyDown(int keyCode)
	{
		altKeyDown = keyDown;
		keyDown = keyCode;
	}
	
	public void UpdateKeyLeft(int keyCode)
	{
		altKeyLeft = keyLeft;
		keyLeft = keyCode;
	}
	
	public void UpdateKeyRight(int keyCode)
	{
		altKeyRight = keyRight;
		keyRight = keyCode;
	}
	
	public void UpdateKeyGrab(int keyCode)
	{
		altKeyGrab = keyGrab;
		keyGrab = keyCode;
	}
	
	public void UpdateKeyBlink(int keyCode)
	{
		altKeyBlink = keyBlink;
		keyBlink = keyCode;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		// The else-if chain sets at most one flag per event; if a code is bound to two actions,
		// only the first in the order left, right, up, down, grab, blink responds.
		if (key == keyLeft || key == altKeyLeft)
			left = true;
		else if (key == keyRight || key == altKeyRight)
			right = true;
		else if (key == keyUp || key == altKeyUp)
			up = true;
		else if (key == keyDown || key == altKeyDown)
			down = true;
		else if (key == keyGrab || key == altKeyGrab)
			grab = true;
		else if (key == keyBlink || key == altKeyBlink)
			blink = true;
		
	}
	
	@Override
	public void keyReleased(KeyEvent e) {
		int key = e.getKeyCode();
		// Checks in the same order as keyPressed, so a code shared by two actions clears the same
		// flag it set.
		if (key == keyLeft || key == altKeyLeft)
			left = false;
		else if (key == keyRight || key == altKeyRight)
			right = false;
		else if (key == keyUp || key == altKeyUp)
			up = false;
		else if (key == keyDown || key == altKeyDown)
			down = false;
		else if (key == keyGrab || key == altKeyGrab)
			grab = false;
		else if (key == keyBlink || key == altKeyBlink)
			blink = false;
	}
	
	/**
	 * Typed events are ignored; the flags depend only on press and release key codes.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
	}

	public boolean Up() {
		return up;
	}

	public boolean Down() {
		return down;
	}

	public boolean Left() {
		return left;
	}

	public boolean Right() {
		return right;
	}


	public boolean Grab() {
		return grab;
	}
	
	public boolean Blink() {
		return blink;
	}

}
