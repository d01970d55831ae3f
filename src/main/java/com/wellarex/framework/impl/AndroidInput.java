/*
 * The view's listeners run on the UI thread and append each touch or key as a new event to a
 * buffer list. The game loop calls getTouchEvents or getKeyEvents, which move the buffer into a
 * second list and return it, so each event is handed out once. Every method that touches the lists
 * is synchronized on this object, so the two threads never use them at the same moment.
 */
package com.wellarex.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.wellarex.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the view's touches and keys as they come and hands each to the game once.
 */
public class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
	/**
	 * Filled by the listeners; the plain events lists are what callers get back.
	 */
	final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	final List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
	final List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public AndroidInput(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture is reported as a release, so an aim in progress still ends.
		case MotionEvent.ACTION_CANCEL:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		default:
			// Any other action, such as a second finger going down or up, is consumed but not
			// reported.
			return true;
		}
		// Only the first pointer's coordinates are kept, truncated to whole view pixels.
		touchEvent.x = (int) event.getX();
		touchEvent.y = (int) event.getY();
		touchEventsBuffer.add(touchEvent);
		return true;
	}

	@Override
	public synchronized boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		KeyEvent keyEvent = new KeyEvent();
		keyEvent.keyCode = keyCode;
		// Every action other than ACTION_DOWN is reported as KEY_UP.
		keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
		keyEventsBuffer.add(keyEvent);
		// The activity still gets the key, so back works as usual.
		return false;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		return handOut(keyEventsBuffer, keyEvents);
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		return handOut(touchEventsBuffer, touchEvents);
	}

	/**
	 * The returned list is cleared and refilled by the next call to the same getter. Callers
	 * therefore see one frame's events at a time.
	 */
	private static <T> List<T> handOut(List<T> buffer, List<T> events) {
		events.clear();
		events.addAll(buffer);
		buffer.clear();
		return events;
	}
}
