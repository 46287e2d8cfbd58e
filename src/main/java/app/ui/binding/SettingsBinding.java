/*
 * Binds the activity_settings layout: a LinearLayout root with four required children, namely the
 * notification label, the daily-notification switch, the update button and the version label.
 * inflate builds the tree without attaching, adds it to a parent on request, and passes it to
 * bind. bind checks the four IDs in order and throws on the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.evtevia.music.first.R;

import nullness.MayBeNull;
import nullness.NeverNull;
import viewbinding.ChildViewFinder;
import viewbinding.RootBinding;

/**
 * ViewBinding for activity_settings.xml.
 */
public final class SettingsBinding implements RootBinding {

    /**
     * Root returned by getRootView.
     */
    @NeverNull
    private final LinearLayout rootView;

    @NeverNull public final AppCompatTextView notificationLabel;
    @NeverNull public final SwitchCompat showDailyNotificationToggle;
    @NeverNull public final AppCompatTextView updateButton;
    @NeverNull public final AppCompatTextView versionNameLabel;

    /**
     * Private, so only bind constructs instances.
     */
    private SettingsBinding(
            @NeverNull LinearLayout rootView,
            @NeverNull AppCompatTextView notificationLabel,
            @NeverNull SwitchCompat showDailyNotificationToggle,
            @NeverNull AppCompatTextView updateButton,
            @NeverNull AppCompatTextView versionNameLabel) {
        this.rootView = rootView;
        this.notificationLabel = notificationLabel;
        this.showDailyNotificationToggle = showDailyNotificationToggle;
        this.updateButton = updateButton;
        this.versionNameLabel = versionNameLabel;
    }

    /** Bind from an inflated View. */
    @NeverNull
    public static SettingsBinding bind(@NeverNull View rootView) {
        // Set before each lookup so the throw below names the first missing view. For example, if
        // the switch lookup returns null, missingId is R.id.showDailyNotificationToggle.
        int missingId = R.id.notificationLabel;
        AppCompatTextView notificationLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.notificationLabel);
        if (notificationLabel != null) {
            missingId = R.id.showDailyNotificationToggle;
            // Requires a SwitchCompat. Another class under this ID throws ClassCastException.
            SwitchCompat showDailyNotificationToggle = (SwitchCompat) ChildViewFinder.findChildViewById(rootView, R.id.showDailyNotificationToggle);
            if (showDailyNotificationToggle != null) {
                missingId = R.id.updateButton;
                AppCompatTextView updateButton = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.updateButton);
                if (updateButton != null) {
                    missingId = R.id.versionNameLabel;
                    AppCompatTextView versionNameLabel = (AppCompatTextView) ChildViewFinder.findChildViewById(rootView, R.id.versionNameLabel);
                    if (versionNameLabel != null) {
                        // The root is cast to LinearLayout only after all four children are found.
                        return new SettingsBinding(
                                (LinearLayout) rootView,
                                notificationLabel,
                                showDailyNotificationToggle,
                                updateButton,
                                versionNameLabel);
                    }
                }
            }
        }
        // Turns the numeric ID into its resource name for the message.
        String missing = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /** Inflate helper (attach to root == false). */
    @NeverNull
    public static SettingsBinding inflate(@NeverNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflate helper with optional parent. */
    @NeverNull
    public static SettingsBinding inflate(
            @NeverNull LayoutInflater inflater,
            @MayBeNull ViewGroup root,
            boolean attachToRoot) {
        // Always inflates without attaching, so the layout root is returned. root only supplies
        // layout params.
        View view = inflater.inflate(R.layout.activity_settings, root, false);
        // Needs a non-null root when attachToRoot is true, or addView throws NullPointerException.
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @Override
    @NeverNull
    public LinearLayout getRootView() {
        return rootView;
    }
}
