/*
 * Serves Vungle video interstitials, keeping VunglePub instances in a static map keyed by
 * application id. Each request takes an instance out of the map, or builds and initialises a new
 * one through reflection. It then attaches a client event listener and starts playback at once.
 * The returned wrapper only forwards pause and resume, and banner requests throw.
 */
package com.nordenor.android.sdk.networks.adapters;

import android.content.Context;

import com.nordenor.android.sdk.listeners.ClientVungleEventListener;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.AdvertisingNetworkParameter;
import com.nordenor.android.sdk.view.AbstractAdClientView;
import com.nordenor.android.sdk.view.InterstitialWrapper;
import com.nordenor.android.sdk.view.ViewWrapper;
import com.vungle.publisher.VunglePub;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VungleSupport extends AbstractAdNetworkSupport {
	
	/**
	 * Instances are removed from the map while in use, and removal on a ConcurrentHashMap is
	 * atomic, so two concurrent requests for the same application id cannot both take the same
	 * entry.
	 */
	public static ConcurrentMap<String, VunglePub> vunglePubPool = new ConcurrentHashMap<String, VunglePub>();
	private final String applicationId;
    private static Constructor<VunglePub> constructor;
    
    public VungleSupport(final JSONObject jsonResponse) throws JSONException {
    	applicationId = getAdNetworkParameter(jsonResponse, AdvertisingNetworkParameter.APPLICATION_ID);
    }

	@Override
	public ViewWrapper getProvidedView(final Context context, final AdType adType,
			final AbstractAdClientView adClientView, final boolean dueToVisibilityChange) {
		throw new UnsupportedOperationException("Vungle does not support banners");
	}

	@Override
	public InterstitialWrapper getProvidedInterstitial(final Context context,
			final AbstractAdClientView adClientView) {
    	final VunglePub vunglePub = initVunglePub(context);
        vunglePub.setEventListeners(new ClientVungleEventListener(adClientView, applicationId, vunglePub));
        // Playback is requested before the wrapper is returned, so there is no separate show step
        // in this wrapper.
        vunglePub.playAd();
		return new InterstitialWrapper(vunglePub) {
			
			@Override
			public void pause() {
				vunglePub.onPause();
			}

			@Override
			public void resume() {
				vunglePub.onResume();
			}
				
		};
	}
	
	private VunglePub initVunglePub(final Context context) {
		VunglePub vunglePub = vunglePubPool.remove(applicationId);
    	// A pooled instance was initialised earlier and is only resumed; a new one must be
    	// initialised with the application context before use.
    	if (vunglePub != null) {
    		vunglePub.onResume();
    	} else {
    		vunglePub = createVunglePub();
    		vunglePub.init(context.getApplicationContext(), applicationId);
    	}
    	return vunglePub;
	}

	// VunglePub's constructor is not public, so it is created through reflection
	private static VunglePub createVunglePub() {
    	try {
        	// The accessible constructor is looked up once and cached for all later instances.
        	if (constructor == null) {
				constructor = VunglePub.class.getDeclaredConstructor();
				constructor.setAccessible(true);
    		}
    		return constructor.newInstance();
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

}
