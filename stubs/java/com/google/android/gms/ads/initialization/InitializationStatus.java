// Stand-in for the Google Mobile Ads SDK (not the real SDK): InitializationStatus, the initialisation status.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
