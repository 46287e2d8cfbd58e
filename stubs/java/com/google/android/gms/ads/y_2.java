// Stand-in for the Google Mobile Ads SDK (not the real SDK): the request configuration and its builder, under the names the app calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class y_2 {
    private final List<String> testDeviceIds;

    private y_2(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public static final class a_2 {
        private final List<String> testDeviceIds = new ArrayList<>();

        /** Sets the test device ids. */
        public a_2 e(List<String> ids) {
            testDeviceIds.clear();
            if (ids != null) testDeviceIds.addAll(ids);
            return this;
        }

        /** Builds the configuration. */
        public y_2 a() { return new y_2(new ArrayList<>(testDeviceIds)); }
    }
}
