/*
 * Runs the ad network adapters against a server from TestHost. For every AdNetwork constant, the
 * main test launches a banner and an interstitial whose app key is net- plus the constant's name.
 * It checks each against the constant's row in NETWORKS: the banner's label, the event that marks
 * the interstitial ready and what showing it does. The other tests call each network's support
 * object directly with answers built by answer(). They cover banner pooling by key, size and
 * visibility change, unsupported sizes, layout in pixels, and Smaato's and Airpush's optional
 * parameters.
 */
package com.nordenor.android.sdk.networks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordenor.android.sdk.networks.adapters.AirpushSupport;
import com.nordenor.android.sdk.networks.adapters.SmaatoSupport;
import com.nordenor.android.sdk.type.AdNetwork;
import com.nordenor.android.sdk.type.AdType;
import com.nordenor.android.sdk.type.ParamsType;
import com.nordenor.android.sdk.view.TestHost;
import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.video.Video;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    /**
     * Per network (its ad is net-NAME in ads.txt): its stand-in banner's label, the event that
     * tells its interstitial ready, and how its interstitial's show is seen: R the host hears
     * "received", P the stand-in posts its answer, V it is on screen once loaded, before any show,
     * nothing when the stand-in's show answers nothing or the ad showed itself on load. "-": no
     * such format.
     */
    private static final String[] NETWORKS = {
        "AD_MOB|AdMob|loaded:true|P", "IN_MOBI|InMobi|loaded:true|P", "SMAATO|Smaato|loaded:true|P",
        "MILLENNIAL_MEDIA|Millennial Media|loaded:true|R", "INNERACTIVE|Inneractive|loaded:true|P",
        "YOC_PERFORMANCE|MAST|loaded:true|P", "TAP_IT|TapIt|loaded:true|P", "WAP_START|WapStart|-|",
        "MOJIVA|MAST|loaded:true|P", "ADIQUITY|AdIquity|-|", "CAULY|Cauly|-|", "VSERV_SDK|Vserv|loaded:true|",
        "MASSIVE_IMPACT|Massive Impact|-|", "MOB_FOX|MobFox|loaded:true|P", "ADVERTISING_COM|ADTECH|received|V",
        "AIR_PUSH|Airpush|received|", "VDOPIA|Vdopia|loaded:true|R", "VUNGLE|-|received|",
        "AMAZON|Amazon|loaded:true|", "BRIGHT_ROLL|-|loaded:true|R", "VIDE_MOB|-|loaded:true|",
        "AER_SERV|AerServ|loaded:true|R", "MO_PUB|MoPub|loaded:true|R", "LIVE_RAIL|LiveRail|-|",
        "FACEBOOK|Facebook|loaded:true|P",
    };

    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = TestHost.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void everyNetworkShowsItsBannerAndInterstitialOrFailsWithoutThem() throws Exception {
        Map<String, String[]> table = new HashMap<String, String[]>();
        for (String row : NETWORKS) {
            // Keyed by the first field; the limit of -1 keeps a trailing empty field, so
            // VSERV_SDK|Vserv|loaded:true| still splits into four fields, the last one empty.
            table.put(row.split("\\|")[0], row.split("\\|", -1));
        }
        for (AdNetwork network : AdNetwork.values()) {
            String[] expected = table.get(network.name());
            // Every constant needs a row, so a network added to AdNetwork fails here until
            // NETWORKS lists it.
            assertNotNull(network + " has no row", expected);
            try {
                checkBanner("net-" + network, expected[1]);
                checkInterstitial("net-" + network, expected[2], expected[3]);
            } catch (AssertionError e) {
                // Prefixes the network's name to the message and keeps the original error as the
                // cause.
                throw new AssertionError(network + ": " + e.getMessage(), e);
            }
        }
        // ADTECH's interstitial, which shows itself, stays hidden when its load fails
        TestHost host = new TestHost(server, "unused", true);
        // Loaded straight through its support with every key set to a single space, the
        // interstitial fails; it stays attached to a parent but is not shown.
        View adtech = (View) AdNetwork.ADVERTISING_COM.getSupport(answer(" "))
                .loadInterstitial(host.activity, host.view).getInterstitial();
        host.waitForEvent("failed");
        assertNotNull(adtech.getParent());
        assertFalse(adtech.isShown());
    }

    private void checkBanner(String appKey, String label) throws Exception {
        final TestHost host = new TestHost(server, appKey, false);
        host.view.launch();
        // A label of - means no banner: the host hears failed, and the view gets no child.
        if (label.equals("-")) {
            host.waitForEvent("failed");
            assertEquals(0, host.view.getChildCount());
            return;
        }
        // Waits for the received event together with exactly one visible child, then compares the
        // label of that child's first text view.
        TestHost.waitFor(() -> host.events.contains("received") && host.view.getChildCount() == 1
                && host.view.getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals(label, labelOf(host.view.getChildAt(0)));
        assertFalse(host.events.contains("failed"));
    }

    private void checkInterstitial(String appKey, String ready, String show) throws Exception {
        TestHost host = new TestHost(server, appKey, true);
        host.view.launch();
        // A ready value of - means no interstitial: failed is heard, and no interstitial ad is
        // kept.
        if (ready.equals("-")) {
            host.waitForEvent("failed");
            assertNull(host.view.getInterstitialAd());
            return;
        }
        host.waitForEvent(ready);
        assertFalse(host.events.contains("failed"));
        Object ad = host.view.getInterstitialAd();
        if (show.equals("V")) {
            assertTrue("not on screen", ((View) ad).isShown());
        }
        // Draining the main looper and the event list first means that anything queued or heard
        // afterwards came from the show. R then waits for a fresh received, P needs the looper to
        // have work pending, and an empty code only requires that the show does not throw.
        shadowOf(Looper.getMainLooper()).idle();
        host.events.clear();
        host.view.showInterstitial();
        if (show.equals("R")) {
            host.waitForEvent("received");
        } else if (show.equals("P")) {
            assertFalse("show posted nothing", shadowOf(Looper.getMainLooper()).isIdle());
        }
    }

    private static String labelOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The loop condition stops at once for a view that is not a group; the first text view
        // found depth first gives the label, or null if there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String label = labelOf(((ViewGroup) view).getChildAt(i));
            if (label != null) {
                return label;
            }
        }
        return null;
    }

    @Test
    public void pooledBannersAreReusedForTheSameKeyAndSizeAndRebuiltOtherwise() throws Exception {
        TestHost host = new TestHost(server, "net-AD_MOB", false);
        host.view.launch();
        host.waitForEvent("received");
        View first = host.view.getChildAt(0);
        // Launching again with the same app key keeps the same child view; another key replaces
        // it, still leaving one child.
        launchAgain(host, "net-AD_MOB");
        assertSame(first, host.view.getChildAt(0));
        launchAgain(host, "admob-banner");
        assertNotSame(first, host.view.getChildAt(0));
        assertEquals(1, host.view.getChildCount());

        // For each network, a second load with key a returns the pooled view, and key b builds
        // another. After AD_TYPE is switched to 300x250 on this host's parameters, loading b again
        // builds a new view only for networks pooled by size; TAP_IT and ADVERTISING_COM hand back
        // the same view.
        for (AdNetwork network : EnumSet.of(AdNetwork.AD_MOB, AdNetwork.MILLENNIAL_MEDIA, AdNetwork.MO_PUB,
                AdNetwork.AMAZON, AdNetwork.VDOPIA, AdNetwork.ADIQUITY, AdNetwork.TAP_IT, AdNetwork.ADVERTISING_COM)) {
            // A new host per network, so the size change made below does not carry into the next
            // network's first loads.
            host = new TestHost(server, "unused", false);
            View pooled = loadBanner(network, "a", host, false);
            assertSame(network.name(), pooled, loadBanner(network, "a", host, false));
            View other = loadBanner(network, "b", host, false);
            assertNotSame(network.name(), pooled, other);
            host.view.getParamParser().getParamsMap().put(ParamsType.AD_TYPE, AdType.BANNER_300X250);
            boolean pooledBySize = network != AdNetwork.TAP_IT && network != AdNetwork.ADVERTISING_COM;
            assertEquals(network.name(), pooledBySize, other != loadBanner(network, "b", host, false));
        }
        // ADTECH builds a new banner whenever the view becomes visible again.
        assertNotSame(loadBanner(AdNetwork.ADVERTISING_COM, "b", host, false),
                loadBanner(AdNetwork.ADVERTISING_COM, "b", host, true));
    }

    /**
     * Changes the app key in the view's own parameter map, launches again, and requires a received
     * event with no failed one.
     */
    private static void launchAgain(TestHost host, String appKey) throws Exception {
        host.events.clear();
        host.view.getParamParser().getParamsMap().put(ParamsType.APP_KEY, appKey);
        host.view.launch();
        host.waitForEvent("received");
        assertFalse(host.events.contains("failed"));
    }

    @Test
    public void unsupportedSizeGivesNoBanner() throws Exception {
        TestHost host = new TestHost(server, "net-AD_MOB", false);
        // The 120x600 size set on the host view's parameters applies both to the launch and to the
        // direct loadAd calls below, each of which gives null.
        host.view.getParamParser().getParamsMap().put(ParamsType.AD_TYPE, AdType.BANNER_120X600);
        host.view.launch();
        host.waitForEvent("failed");
        assertEquals(0, host.view.getChildCount());
        for (AdNetwork network : EnumSet.of(AdNetwork.VDOPIA, AdNetwork.FACEBOOK, AdNetwork.INNERACTIVE)) {
            assertNull(network.name(), network.getSupport(answer("a")).loadAd(host.view, false));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannersAreLaidOutInTheScreensPixels() throws Exception {
        TestHost host = new TestHost(server, "unused", false);
        for (AdNetwork network : EnumSet.of(AdNetwork.SMAATO, AdNetwork.YOC_PERFORMANCE)) {
            assertEquals(network.name(), 100, loadBanner(network, "1", host, false).getLayoutParams().height);
        }
    }

    @Test
    public void optionalParametersHaveDefaultsAndRejectUnknownNames() throws Exception {
        TestHost host = new TestHost(server, "unused", true);
        // Without SMAATO_INTERSTITIAL_TYPE the interstitial is an Interstitial, and with VIDEO it
        // is a Video; the lowercase video is rejected, so names must match exactly.
        assertTrue(new SmaatoSupport(answer("1")).loadInterstitial(host.activity, host.view)
                .getInterstitial() instanceof Interstitial);
        assertTrue(new SmaatoSupport(answer("1", "SMAATO_INTERSTITIAL_TYPE", "VIDEO"))
                .loadInterstitial(host.activity, host.view).getInterstitial() instanceof Video);
        assertRejected(answer("1", "SMAATO_INTERSTITIAL_TYPE", "video"), true);

        AirpushSupport airpush = new AirpushSupport(answer("1"));
        // Defaults used when the answer names no Airpush type or placement.
        assertEquals(AirpushSupport.BannerType.INAPPAD, field(airpush, "bannerType"));
        assertEquals(AirpushSupport.InterstitialType.SMART_WALL, field(airpush, "interstitialType"));
        assertEquals(0, field(airpush, "placementId"));
        airpush = new AirpushSupport(answer("1", "AIR_PUSH_BANNER_TYPE", "IMAGE",
                "AIR_PUSH_INTERSTITIAL_TYPE", "VIDEO", "AIR_PUSH_PLACEMENT_ID", "7"));
        assertEquals(AirpushSupport.BannerType.IMAGE, field(airpush, "bannerType"));
        assertEquals(AirpushSupport.InterstitialType.VIDEO, field(airpush, "interstitialType"));
        // The placement id arrives as the string 7 and is held as the integer 7.
        assertEquals(7, field(airpush, "placementId"));
        // A lowercase name and an unknown name are both rejected.
        assertRejected(answer("1", "AIR_PUSH_BANNER_TYPE", "image"), false);
        assertRejected(answer("1", "AIR_PUSH_INTERSTITIAL_TYPE", "WALL"), false);
    }

    private static void assertRejected(JSONObject answer, boolean smaato) throws JSONException {
        try {
            Object support = smaato ? new SmaatoSupport(answer) : new AirpushSupport(answer);
            // fail throws an AssertionError, which the catch below does not take, so only an
            // IllegalArgumentException from the constructor passes.
            fail("Accepted " + support);
        } catch (IllegalArgumentException expected) {
            // An unknown name is the server's mistake, which the view reports as a failed ad.
        }
    }

    private static View loadBanner(AdNetwork network, String key, TestHost host, boolean dueToVisibilityChange)
            throws JSONException {
        return network.getSupport(answer(key)).loadAd(host.view, dueToVisibilityChange).getView();
    }

    /**
     * A server answer whose parameters give every network its keys: key for the text ones, 1 for
     * the numeric ones, then the extra name and value pairs.
     */
    private static JSONObject answer(String key, String... extra) throws JSONException {
        JSONObject params = new JSONObject().put("NETWORK_ID", "1").put("SUBNETWORK_ID", "1")
                .put("APPLICATION_ID", "1").put("ADSPASE_ID", "1");
        for (String name : new String[] {"PUBLISHER_ID", "PLACEMENT_ID", "AD_UNIT_ID", "APP_KEY", "API_KEY",
                "SITE_ID", "ZONE_ID", "CAMPAIGN_ALIAS", "SERVE_DOMAIN"}) {
            params.put(name, key);
        }
        // extra is read in name and value pairs; a name already set above is replaced, and an odd
        // count throws ArrayIndexOutOfBoundsException. For example, answer("1",
        // "AIR_PUSH_PLACEMENT_ID", "7") adds that one pair.
        for (int i = 0; i < extra.length; i += 2) {
            params.put(extra[i], extra[i + 1]);
        }
        // The supports are given this outer object, with the parameters nested under
        // AD_NETWORK_PARAMETERS.
        return new JSONObject().put("AD_NETWORK_PARAMETERS", params);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the owner's own class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
