// Stand-in for the Google Mobile Ads SDK (not the real SDK): the initialisation status, under the name the app uses.
package s2;

public final class b_2 {
}
