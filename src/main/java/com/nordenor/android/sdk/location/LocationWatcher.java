/*
 * Tracks the device location through Android's LocationManager and exposes the latest coordinates
 * as URL parameters for ad requests. watch registers one shared listener with every enabled
 * provider in the provider map: network, then GPS, by default, each with a one-hour minimum
 * interval and zero minimum distance. unWatch removes the listener and clears the coordinates, and
 * toggleWatch picks one or the other from the current flag. The listener writes the latest
 * Location and its latitude and longitude into fields that the getters and getCoordsAsUrl read.
 */
package com.nordenor.android.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.nordenor.android.sdk.type.ParamsType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LocationWatcher {

	private static final int MILLIS_IN_HOUR = 60 * 60 * 1000;

	private final Context context;

	private LocationManager locationManager;
	/**
	 * volatile so isWatching and toggleWatch see the latest flag from any thread.
	 */
	private volatile boolean watching;

	private final LocationListener locationListener = new LocationListener() {

		public void onLocationChanged(Location location) {
			Log.d("AdClientSDK",
					"Location update received " + location);
			currentLocation = location;
			currentCoords.put(ParamsType.LATITUDE, location.getLatitude());
			currentCoords.put(ParamsType.LONGITUDE, location.getLongitude());
		}

		public void onProviderDisabled(String provider) {
			// Any single provider being disabled clears both coordinates, even if another provider
			// is still registered; currentLocation keeps the last fix.
			currentCoords.clear();
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	/**
	 * getLocationProviderMap returns this live map, so callers can add, tune or remove providers
	 * before calling watch.
	 */
	private Map<String, LocationProviderInfo> locationProviderMap = getDefaultLocationProviderMap();
	private Map<ParamsType, Double> currentCoords = new HashMap<ParamsType, Double>();
	private Location currentLocation;

	public LocationWatcher(Context context) {
		this.context = context;
	}

	public boolean isWatching() {
		return watching;
	}

	public Map<String, LocationProviderInfo> getLocationProviderMap() {
		return locationProviderMap;
	}

	public Map<ParamsType, Double> getCurrentCoords() {
		return currentCoords;
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}

	/**
	 * Builds a query fragment starting with "&". Two entries give "&<field>=1.5&<field>=2.5", and
	 * an empty map gives "". Entry order follows HashMap iteration, not insertion.
	 */
	public String getCoordsAsUrl() {
		final StringBuilder coords = new StringBuilder();
		int i = currentCoords.size();
		for (Map.Entry<ParamsType, Double> e : currentCoords.entrySet()) {
			coords.append(e.getKey().getUrlField()).append("=").append(e.getValue());
			// The countdown puts "&" between entries but not after the last one.
			if (--i > 0) {
				coords.append("&");
			}
		}
		if (coords.length() > 0) {
			coords.insert(0, "&");
		}
		return coords.toString();
	}

	public boolean watch() {
		// With no providers configured, the current flag is returned without touching the
		// LocationManager.
		if (locationProviderMap.isEmpty()) {
			return watching;
		}
		if (locationManager == null) {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		}

		for (Map.Entry<String, LocationProviderInfo> entry : locationProviderMap
				.entrySet()) {
			String provider = entry.getKey();
			try {
				if (locationManager.isProviderEnabled(provider)) {
					LocationProviderInfo info = entry.getValue();
					locationManager.requestLocationUpdates(provider,
							info.getMinTime(), info.getMinDistance(),
							locationListener);
					// Set as soon as one provider registers; it stays false only if every provider
					// is disabled or throws.
					watching = true;
				}
			} catch (SecurityException e) {
				Log.d("AdClientSDK", "Cannot get location", e);
			} catch (Exception e) {
				Log.e("AdClientSDK", "Cannot get location", e);
			}
		}

		if (!watching) {
			Log.w("AdClientSDK",
					"No location aware devices were found.");
		}

		return watching;
	}

	public boolean unWatch() {
		try {
			// locationManager is still null if watch never got past an empty provider map.
			if (locationManager != null) {
				locationManager.removeUpdates(locationListener);
			}
			currentCoords.clear();
			watching = false;
			return true;
		} catch (Exception e) {
			Log.e("AdClientSDK", e.getMessage());
			return false;
		}
	}

	public boolean toggleWatch() {
		Log.d("AdClientSDK", "Toggling location tracking from " + (watching ? "on" : "off") );
		return watching ? unWatch() : watch();
	}

	private static Map<String, LocationProviderInfo> getDefaultLocationProviderMap() {
		// LinkedHashMap keeps network before GPS, so providers are registered in a fixed order.
		final Map<String, LocationProviderInfo> result = new LinkedHashMap<String, LocationProviderInfo>();
		result.put(LocationManager.NETWORK_PROVIDER, new LocationProviderInfo(MILLIS_IN_HOUR, 0.0f));
		result.put(LocationManager.GPS_PROVIDER, new LocationProviderInfo(MILLIS_IN_HOUR, 0.0f));
		return result;
	}

	/**
	 * Holds the minimum time in milliseconds and the minimum distance in meters passed to
	 * requestLocationUpdates. The values are read only at registration, so setters take effect on
	 * the next watch.
	 */
	public static class LocationProviderInfo {

		private long minTime;
		private float minDistance;

		public LocationProviderInfo(long minTime, float minDistance) {
			this.minTime = minTime;
			this.minDistance = minDistance;
		}

		public long getMinTime() {
			return minTime;
		}

		public void setMinTime(long minTime) {
			this.minTime = minTime;
		}

		public float getMinDistance() {
			return minDistance;
		}

		public void setMinDistance(float minDistance) {
			this.minDistance = minDistance;
		}
	}
}
