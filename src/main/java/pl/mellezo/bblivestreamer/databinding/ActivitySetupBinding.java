/*
 * Gives typed access to the setup screen's views. inflate builds the activity_setup layout and
 * hands its root to bind, which looks up each of the twelve required children by id in a fixed
 * order. bind then either returns a binding holding all of them or throws a NullPointerException
 * naming the first id it could not find. The root itself must be a ScrollView, and every public
 * field is final and set once in the private constructor, so a binding never holds a null view.
 */
package pl.mellezo.bblivestreamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import pl.mellezo.bblivestreamer.R;

public final class ActivitySetupBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * ScrollView, so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AutoCompleteTextView actvQuality;

  @NonNull
  public final MaterialButton btnStartStream;

  @NonNull
  public final CheckBox cbSaveCredentials;

  @NonNull
  public final TextInputEditText etRtmpUrl;

  @NonNull
  public final TextInputEditText etStreamKey;

  @NonNull
  public final TextInputEditText etTeamA;

  @NonNull
  public final TextInputEditText etTeamB;

  @NonNull
  public final TextInputLayout tilQuality;

  @NonNull
  public final TextInputLayout tilRtmpUrl;

  @NonNull
  public final TextInputLayout tilStreamKey;

  @NonNull
  public final TextInputLayout tilTeamA;

  @NonNull
  public final TextInputLayout tilTeamB;

  /**
   * Private so that instances come only from bind, which has already checked that every view
   * argument is non-null.
   */
  private ActivitySetupBinding(@NonNull ScrollView rootView,
      @NonNull AutoCompleteTextView actvQuality, @NonNull MaterialButton btnStartStream,
      @NonNull CheckBox cbSaveCredentials, @NonNull TextInputEditText etRtmpUrl,
      @NonNull TextInputEditText etStreamKey, @NonNull TextInputEditText etTeamA,
      @NonNull TextInputEditText etTeamB, @NonNull TextInputLayout tilQuality,
      @NonNull TextInputLayout tilRtmpUrl, @NonNull TextInputLayout tilStreamKey,
      @NonNull TextInputLayout tilTeamA, @NonNull TextInputLayout tilTeamB) {
    this.rootView = rootView;
    this.actvQuality = actvQuality;
    this.btnStartStream = btnStartStream;
    this.cbSaveCredentials = cbSaveCredentials;
    this.etRtmpUrl = etRtmpUrl;
    this.etStreamKey = etStreamKey;
    this.etTeamA = etTeamA;
    this.etTeamB = etTeamB;
    this.tilQuality = tilQuality;
    this.tilRtmpUrl = tilRtmpUrl;
    this.tilStreamKey = tilStreamKey;
    this.tilTeamA = tilTeamA;
    this.tilTeamB = tilTeamB;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root; with true,
    // LayoutInflater would return parent instead, and bind would then search from the wrong view.
    // Passing parent still lets the root take layout params that fit that parent.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an activity_setup layout. Lookups run in the order below, so with both
   * etTeamA and tilQuality missing the error names etTeamA, the one checked first.
   */
  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actvQuality;
      AutoCompleteTextView actvQuality = ViewBindings.findChildViewById(rootView, id);
      if (actvQuality == null) {
        break missingId;
      }

      id = R.id.btnStartStream;
      MaterialButton btnStartStream = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStream == null) {
        break missingId;
      }

      id = R.id.cbSaveCredentials;
      CheckBox cbSaveCredentials = ViewBindings.findChildViewById(rootView, id);
      if (cbSaveCredentials == null) {
        break missingId;
      }

      id = R.id.etRtmpUrl;
      TextInputEditText etRtmpUrl = ViewBindings.findChildViewById(rootView, id);
      if (etRtmpUrl == null) {
        break missingId;
      }

      id = R.id.etStreamKey;
      TextInputEditText etStreamKey = ViewBindings.findChildViewById(rootView, id);
      if (etStreamKey == null) {
        break missingId;
      }

      id = R.id.etTeamA;
      TextInputEditText etTeamA = ViewBindings.findChildViewById(rootView, id);
      if (etTeamA == null) {
        break missingId;
      }

      id = R.id.etTeamB;
      TextInputEditText etTeamB = ViewBindings.findChildViewById(rootView, id);
      if (etTeamB == null) {
        break missingId;
      }

      id = R.id.tilQuality;
      TextInputLayout tilQuality = ViewBindings.findChildViewById(rootView, id);
      if (tilQuality == null) {
        break missingId;
      }

      id = R.id.tilRtmpUrl;
      TextInputLayout tilRtmpUrl = ViewBindings.findChildViewById(rootView, id);
      if (tilRtmpUrl == null) {
        break missingId;
      }

      id = R.id.tilStreamKey;
      TextInputLayout tilStreamKey = ViewBindings.findChildViewById(rootView, id);
      if (tilStreamKey == null) {
        break missingId;
      }

      id = R.id.tilTeamA;
      TextInputLayout tilTeamA = ViewBindings.findChildViewById(rootView, id);
      if (tilTeamA == null) {
        break missingId;
      }

      id = R.id.tilTeamB;
      TextInputLayout tilTeamB = ViewBindings.findChildViewById(rootView, id);
      if (tilTeamB == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ActivitySetupBinding((ScrollView) rootView, actvQuality, btnStartStream,
          cbSaveCredentials, etRtmpUrl, etStreamKey, etTeamA, etTeamB, tilQuality, tilRtmpUrl,
          tilStreamKey, tilTeamA, tilTeamB);
    }
    // getResourceName returns the full package:type/entry name, so a missing etRtmpUrl gives the
    // message "Missing required view with ID: pl.mellezo.bblivestreamer:id/etRtmpUrl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
