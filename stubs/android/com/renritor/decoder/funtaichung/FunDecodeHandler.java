// Stand-in for the vendor invoice decoder (not served by any registry): the listener interface
// through which the decoder reports results, errors and a ready preview surface.
package com.renritor.decoder.funtaichung;

public interface FunDecodeHandler
{
	/** A decoded code: a Bundle whose byte array "ResBytes" holds the raw text. */
	void GetResult(Object bundle);

	void ErrorOccured(int errorType, int processStep);

	void SurfaceReady();
}
