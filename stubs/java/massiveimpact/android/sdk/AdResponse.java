// Stand-in for the Massive Impact SDK's AdResponse: only what the adapters and listeners call.
package massiveimpact.android.sdk;

/**
 * What each ad view callback carries; the listener reads nothing from it.
 */
public class AdResponse {
}
