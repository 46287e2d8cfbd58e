/*
 * Holds typed references to the views of the layout_night_notification layout: a RelativeLayout
 * root with two TextViews, an ImageView and a Button. Callers get an instance either from inflate,
 * which inflates the layout and then calls bind, or from bind on an existing root. bind resolves
 * the four children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so no partly filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtevia.music.first.R;

public final class LayoutNightNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nightNotyAppName;

  @NonNull
  public final ImageView nightNotyLogo;

  @NonNull
  public final Button nightNotyPlayNowButton;

  @NonNull
  public final TextView nightNotyTextContent;

  private LayoutNightNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nightNotyAppName, @NonNull ImageView nightNotyLogo,
      @NonNull Button nightNotyPlayNowButton, @NonNull TextView nightNotyTextContent) {
    this.rootView = rootView;
    this.nightNotyAppName = nightNotyAppName;
    this.nightNotyLogo = nightNotyLogo;
    this.nightNotyPlayNowButton = nightNotyPlayNowButton;
    this.nightNotyTextContent = nightNotyTextContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNightNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNightNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so parent only shapes the layout parameters, and
    // attachment is handled by the check below.
    View root = inflater.inflate(R.layout.layout_night_notification, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNightNotificationBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order app name, logo, button, text content; the first null result jumps
    // past the return to the error code.
    missingId: {
      id = R.id.nightNotyAppName;
      TextView nightNotyAppName = ViewBindings.findChildViewById(rootView, id);
      if (nightNotyAppName == null) {
        break missingId;
      }

      id = R.id.nightNotyLogo;
      ImageView nightNotyLogo = ViewBindings.findChildViewById(rootView, id);
      if (nightNotyLogo == null) {
        break missingId;
      }

      id = R.id.nightNotyPlayNowButton;
      Button nightNotyPlayNowButton = ViewBindings.findChildViewById(rootView, id);
      if (nightNotyPlayNowButton == null) {
        break missingId;
      }

      id = R.id.nightNotyTextContent;
      TextView nightNotyTextContent = ViewBindings.findChildViewById(rootView, id);
      if (nightNotyTextContent == null) {
        break missingId;
      }

      // Reaching this line means all four lookups succeeded; the cast still requires a
      // RelativeLayout root.
      return new LayoutNightNotificationBinding((RelativeLayout) rootView, nightNotyAppName,
          nightNotyLogo, nightNotyPlayNowButton, nightNotyTextContent);
    }
    // id holds the failed lookup's id, which is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
