// Stand-in for the AppLovin SDK (not the real SDK): MaxAd.
package com.applovin.mediation;

public interface MaxAd {
}
