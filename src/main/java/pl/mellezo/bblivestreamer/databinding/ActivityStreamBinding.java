/*
 * Gives typed access to the streaming screen's views: the video surface, the score and quarter
 * buttons, the start, stop and back buttons, and the text views and containers around them.
 * inflate builds the activity_stream layout and passes its root to bind, which checks twenty child
 * ids one after another. bind returns a binding only when every one was found; otherwise it throws
 * a NullPointerException naming the first missing id. The root must be a FrameLayout, and all view
 * fields are final and set once by the private constructor.
 */
package pl.mellezo.bblivestreamer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.pedro.library.view.OpenGlView;

import pl.mellezo.bblivestreamer.R;

public final class ActivityStreamBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts its argument to FrameLayout, so a
   * layout with another root type fails with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnBackToSetup;

  @NonNull
  public final MaterialButton btnQuarterMinus;

  @NonNull
  public final MaterialButton btnQuarterPlus;

  @NonNull
  public final MaterialButton btnScoreMinusA;

  @NonNull
  public final MaterialButton btnScoreMinusB;

  @NonNull
  public final MaterialButton btnScorePlusA;

  @NonNull
  public final MaterialButton btnScorePlusB;

  /**
   * This button has the same id, R.id.btnStartStream, as the setup screen's start button; each
   * binding looks ids up only under its own root, so the two do not clash.
   */
  @NonNull
  public final MaterialButton btnStartStream;

  @NonNull
  public final MaterialButton btnStopStream;

  /**
   * controlPanel is a FrameLayout while operatorPreview, operatorPreviewContainer and topBar are
   * LinearLayouts. The generic lookup in bind returns whatever view carries the id, so a layout
   * that changes one of these types fails with a ClassCastException at that assignment rather than
   * with the missing-view message.
   */
  @NonNull
  public final FrameLayout controlPanel;

  /**
   * OpenGlView comes from com.pedro.library; it is looked up like any other child, so a layout
   * without it fails in bind before any caller can reach the view.
   */
  @NonNull
  public final OpenGlView openGlView;

  @NonNull
  public final LinearLayout operatorPreview;

  @NonNull
  public final LinearLayout operatorPreviewContainer;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvControlTeamA;

  @NonNull
  public final TextView tvControlTeamB;

  @NonNull
  public final TextView tvLiveIndicator;

  @NonNull
  public final TextView tvPreviewQuarter;

  @NonNull
  public final TextView tvPreviewScore;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private so that instances come only from bind, after all twenty views have been found.
   */
  private ActivityStreamBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnBackToSetup, @NonNull MaterialButton btnQuarterMinus,
      @NonNull MaterialButton btnQuarterPlus, @NonNull MaterialButton btnScoreMinusA,
      @NonNull MaterialButton btnScoreMinusB, @NonNull MaterialButton btnScorePlusA,
      @NonNull MaterialButton btnScorePlusB, @NonNull MaterialButton btnStartStream,
      @NonNull MaterialButton btnStopStream, @NonNull FrameLayout controlPanel,
      @NonNull OpenGlView openGlView, @NonNull LinearLayout operatorPreview,
      @NonNull LinearLayout operatorPreviewContainer, @NonNull LinearLayout topBar,
      @NonNull TextView tvControlTeamA, @NonNull TextView tvControlTeamB,
      @NonNull TextView tvLiveIndicator, @NonNull TextView tvPreviewQuarter,
      @NonNull TextView tvPreviewScore, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnBackToSetup = btnBackToSetup;
    this.btnQuarterMinus = btnQuarterMinus;
    this.btnQuarterPlus = btnQuarterPlus;
    this.btnScoreMinusA = btnScoreMinusA;
    this.btnScoreMinusB = btnScoreMinusB;
    this.btnScorePlusA = btnScorePlusA;
    this.btnScorePlusB = btnScorePlusB;
    this.btnStartStream = btnStartStream;
    this.btnStopStream = btnStopStream;
    this.controlPanel = controlPanel;
    this.openGlView = openGlView;
    this.operatorPreview = operatorPreview;
    this.operatorPreviewContainer = operatorPreviewContainer;
    this.topBar = topBar;
    this.tvControlTeamA = tvControlTeamA;
    this.tvControlTeamB = tvControlTeamB;
    this.tvLiveIndicator = tvLiveIndicator;
    this.tvPreviewQuarter = tvPreviewQuarter;
    this.tvPreviewScore = tvPreviewScore;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not parent; with
    // true, bind would search from parent instead. Passing parent still gives the root layout
    // params that fit it.
    View root = inflater.inflate(R.layout.activity_stream, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an activity_stream layout. The checks run in the order below, and the
   * first failure ends the block, so if both topBar and tvStatus are missing the error names
   * topBar and tvStatus is never looked up.
   */
  @NonNull
  public static ActivityStreamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnBackToSetup;
      MaterialButton btnBackToSetup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToSetup == null) {
        break missingId;
      }

      id = R.id.btnQuarterMinus;
      MaterialButton btnQuarterMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnQuarterMinus == null) {
        break missingId;
      }

      id = R.id.btnQuarterPlus;
      MaterialButton btnQuarterPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnQuarterPlus == null) {
        break missingId;
      }

      id = R.id.btnScoreMinusA;
      MaterialButton btnScoreMinusA = ViewBindings.findChildViewById(rootView, id);
      if (btnScoreMinusA == null) {
        break missingId;
      }

      id = R.id.btnScoreMinusB;
      MaterialButton btnScoreMinusB = ViewBindings.findChildViewById(rootView, id);
      if (btnScoreMinusB == null) {
        break missingId;
      }

      id = R.id.btnScorePlusA;
      MaterialButton btnScorePlusA = ViewBindings.findChildViewById(rootView, id);
      if (btnScorePlusA == null) {
        break missingId;
      }

      id = R.id.btnScorePlusB;
      MaterialButton btnScorePlusB = ViewBindings.findChildViewById(rootView, id);
      if (btnScorePlusB == null) {
        break missingId;
      }

      id = R.id.btnStartStream;
      MaterialButton btnStartStream = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStream == null) {
        break missingId;
      }

      id = R.id.btnStopStream;
      MaterialButton btnStopStream = ViewBindings.findChildViewById(rootView, id);
      if (btnStopStream == null) {
        break missingId;
      }

      id = R.id.controlPanel;
      FrameLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.openGlView;
      OpenGlView openGlView = ViewBindings.findChildViewById(rootView, id);
      if (openGlView == null) {
        break missingId;
      }

      id = R.id.operatorPreview;
      LinearLayout operatorPreview = ViewBindings.findChildViewById(rootView, id);
      if (operatorPreview == null) {
        break missingId;
      }

      id = R.id.operatorPreviewContainer;
      LinearLayout operatorPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (operatorPreviewContainer == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvControlTeamA;
      TextView tvControlTeamA = ViewBindings.findChildViewById(rootView, id);
      if (tvControlTeamA == null) {
        break missingId;
      }

      id = R.id.tvControlTeamB;
      TextView tvControlTeamB = ViewBindings.findChildViewById(rootView, id);
      if (tvControlTeamB == null) {
        break missingId;
      }

      id = R.id.tvLiveIndicator;
      TextView tvLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveIndicator == null) {
        break missingId;
      }

      id = R.id.tvPreviewQuarter;
      TextView tvPreviewQuarter = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewQuarter == null) {
        break missingId;
      }

      id = R.id.tvPreviewScore;
      TextView tvPreviewScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewScore == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast of rootView happens here, after
      // the children are checked, so a wrong root type is reported only when no child is missing.
      return new ActivityStreamBinding((FrameLayout) rootView, btnBackToSetup, btnQuarterMinus,
          btnQuarterPlus, btnScoreMinusA, btnScoreMinusB, btnScorePlusA, btnScorePlusB,
          btnStartStream, btnStopStream, controlPanel, openGlView, operatorPreview,
          operatorPreviewContainer, topBar, tvControlTeamA, tvControlTeamB, tvLiveIndicator,
          tvPreviewQuarter, tvPreviewScore, tvStatus);
    }
    // getResourceName gives the full package:type/entry name, e.g. a missing openGlView yields
    // "Missing required view with ID: pl.mellezo.bblivestreamer:id/openGlView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
