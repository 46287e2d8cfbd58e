// Stand-in for the AppLovin SDK (not the real SDK): AppLovinSdkConfiguration.
package com.applovin.sdk;

import java.util.Locale;

public final class AppLovinSdkConfiguration {
    /** The stand-in has no server to ask: the device's country. */
    public String getCountryCode() { return Locale.getDefault().getCountry(); }
}
