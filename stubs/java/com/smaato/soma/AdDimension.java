// Stand-in for the Smaato SDK's AdDimension: only what the adapters and listeners call.
package com.smaato.soma;

public enum AdDimension {
    DEFAULT, MEDIUMRECTANGLE, NOT_SET, LEADERBOARD, SKYSCRAPER
}
