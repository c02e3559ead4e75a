/*
 * Maps every supported ad network to a factory for its adapter and a fixed integer. A caller picks
 * a constant and passes that network's JSON config to getSupport. Each constant overrides
 * getSupport in its own body to construct and return a fresh AdNetworkSupport, and any
 * JSONException from that constructor reaches the caller. getApiLevel exposes the integer, which
 * runs from 4 to 15 and repeats across constants, so it cannot tell networks apart.
 */
package com.nordenor.android.sdk.type;

import com.nordenor.android.sdk.networks.AdNetworkSupport;
import com.nordenor.android.sdk.networks.adapters.AdIquitySupport;
import com.nordenor.android.sdk.networks.adapters.AdMobSupport;
import com.nordenor.android.sdk.networks.adapters.AdvertisingComSupport;
import com.nordenor.android.sdk.networks.adapters.AerServSupport;
import com.nordenor.android.sdk.networks.adapters.AirpushSupport;
import com.nordenor.android.sdk.networks.adapters.AmazonSupport;
import com.nordenor.android.sdk.networks.adapters.BrightRollSupport;
import com.nordenor.android.sdk.networks.adapters.CaulySupport;
import com.nordenor.android.sdk.networks.adapters.FacebookSupport;
import com.nordenor.android.sdk.networks.adapters.InMobiSupport;
import com.nordenor.android.sdk.networks.adapters.InnerActiveSupport;
import com.nordenor.android.sdk.networks.adapters.LiveRailSupport;
import com.nordenor.android.sdk.networks.adapters.MassiveImpactSupport;
import com.nordenor.android.sdk.networks.adapters.MillennialMediaSupport;
import com.nordenor.android.sdk.networks.adapters.MoPubSupport;
import com.nordenor.android.sdk.networks.adapters.MobFoxSupport;
import com.nordenor.android.sdk.networks.adapters.MojivaSupport;
import com.nordenor.android.sdk.networks.adapters.SmaatoSupport;
import com.nordenor.android.sdk.networks.adapters.TapItSupport;
import com.nordenor.android.sdk.networks.adapters.VdopiaSupport;
import com.nordenor.android.sdk.networks.adapters.VideMobSupport;
import com.nordenor.android.sdk.networks.adapters.VservSupport;
import com.nordenor.android.sdk.networks.adapters.VungleSupport;
import com.nordenor.android.sdk.networks.adapters.WapStartSupport;
import com.nordenor.android.sdk.networks.adapters.YOCSupport;

import org.json.JSONException;
import org.json.JSONObject;

public enum AdNetwork {

    /**
     * Each constant with a body is an anonymous subclass, so getClass() differs per constant while
     * getDeclaringClass() returns AdNetwork for all of them. The value 9 here is shared by seven
     * constants, the most common value in the enum.
     */
    AD_MOB(9) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            // Nothing is cached, so two calls give two adapters; a caller that needs a single
            // instance must keep the returned object.
            return new AdMobSupport(adConfig);
        }
    },

    /**
     * The value 8 is used by six constants.
     */
    IN_MOBI(8) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new InMobiSupport(adConfig);
        }
    },

    /**
     * The value 5 is shared by three constants.
     */
    SMAATO(5) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new SmaatoSupport(adConfig);
        }
    },

    MILLENNIAL_MEDIA(10) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new MillennialMediaSupport(adConfig);
        }
    },

    /**
     * Same value as the in-mobi constant, so looking up a network by this integer alone would not
     * find a single constant.
     */
    INNERACTIVE(8) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new InnerActiveSupport(adConfig);
        }
    },

    YOC_PERFORMANCE(5) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new YOCSupport(adConfig);
        }
    },

    /**
     * The value 4 is the smallest in the enum, shared by three constants.
     */
    TAP_IT(4) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new TapItSupport(adConfig);
        }
    },

    WAP_START(7) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new WapStartSupport(adConfig);
        }
    },

    MOJIVA(5) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new MojivaSupport(adConfig);
        }
    },

    ADIQUITY(9) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new AdIquitySupport(adConfig);
        }
    },

    CAULY(4) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new CaulySupport(adConfig);
        }
    },

    VSERV_SDK(9) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new VservSupport(adConfig);
        }
    },

    MASSIVE_IMPACT(8) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new MassiveImpactSupport(adConfig);
        }
    },

    MOB_FOX(8) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new MobFoxSupport(adConfig);
        }
    },

    /**
     * The value 7 is shared by exactly two constants.
     */
    ADVERTISING_COM(7) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new AdvertisingComSupport(adConfig);
        }
    },

    AIR_PUSH(9) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new AirpushSupport(adConfig);
        }
    },

    VDOPIA(8) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new VdopiaSupport(adConfig);
        }
    },

    VUNGLE(9) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new VungleSupport(adConfig);
        }
    },

    AMAZON(4) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new AmazonSupport(adConfig);
        }
    },

    BRIGHT_ROLL(8) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new BrightRollSupport(adConfig);
        }
    },

    /**
     * The value 10 is shared by three constants.
     */
    VIDE_MOB(10) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new VideMobSupport(adConfig);
        }
    },

    /**
     * The value 15 is the largest and belongs to this constant alone.
     */
    AER_SERV(15) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new AerServSupport(adConfig);
        }
    },

    MO_PUB(9) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new MoPubSupport(adConfig);
        }
    },

    LIVE_RAIL(10) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new LiveRailSupport(adConfig);
        }
    },

    /**
     * Declaration order fixes values() and ordinal(), so inserting a constant mid-list shifts
     * every later ordinal. The semicolon after this constant must come before the field and
     * methods.
     */
    FACEBOOK(9) {
        @Override
        public AdNetworkSupport getSupport(JSONObject adConfig)
                throws JSONException {
            return new FacebookSupport(adConfig);
        }
    };


    /**
     * Set once per constant by the constructor and never changed afterwards.
     */
    private final int apiLevel;

    /**
     * Enum constructors are implicitly private, so only the constants above call this one.
     */
    AdNetwork(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    /**
     * Because this method is abstract, every constant must supply a body, and a new constant
     * without an override does not compile.
     */
    public abstract AdNetworkSupport getSupport(JSONObject adConfig)
            throws JSONException;

}
