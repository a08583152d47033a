/*
 * Receives readiness and a 0 or 1 state from surfaceCreated.
 */
package com.renritor.decoder.funtaichung;

public interface SurfaceListener
{
	public void CreatedReady();
	public void StateChanged(int state);
}
