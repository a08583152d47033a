/*
 * Receives location updates and provider changes while doing nothing with any of them. The
 * constructor stores a type, but every callback ignores its arguments and no type value leads to
 * different behaviour.
 */
package app.checkin;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationStub implements LocationListener {
	
	public final int type;
	
	public LocationStub(int type) {
		this.type = type;
	}

	@Override
	public void onLocationChanged(Location location) {
		switch (type) {
			case 0:
				break;

			case 1:
				break;
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		switch (type) {
			case 0:
				break;

			case 1:
				break;
		}
	}


	@Override
	public void onProviderEnabled(String provider) {
		switch (type) {
			case 0:
				break;

			case 1:
				break;
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		switch (type) {
			case 0:
				break;

			case 1:
				break;
		}
	}
	
}
