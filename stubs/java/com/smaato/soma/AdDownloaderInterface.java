// Stand-in for the Smaato SDK's AdDownloaderInterface: only what the adapters and listeners call.
package com.smaato.soma;

public interface AdDownloaderInterface {
}
