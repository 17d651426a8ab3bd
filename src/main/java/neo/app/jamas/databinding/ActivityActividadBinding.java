/*
 * Connects the `activity_actividad` layout to typed, non-null fields for its buttons, cards, text
 * views, guideline and progress indicator, so callers avoid repeated `findViewById` calls.
 * `inflate` builds the view tree and passes its root to `bind`. `bind` looks up each required id
 * in a fixed order and builds the binding only when every lookup succeeds. If any lookup fails, it
 * throws a `NullPointerException` naming the first missing id. The private constructor only stores
 * the views, so instances can come only through `bind`.
 */
package neo.app.jamas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import neo.app.jamas.R;

public final class ActivityActividadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEnviar;

  @NonNull
  public final MaterialButton btnOpt1;

  @NonNull
  public final MaterialButton btnOpt2;

  @NonNull
  public final MaterialButton btnOpt3;

  @NonNull
  public final MaterialButton btnOpt4;

  @NonNull
  public final MaterialCardView cardHeader;

  @NonNull
  public final MaterialCardView cardProblem;

  @NonNull
  public final LinearLayout footerStats;

  @NonNull
  public final Guideline guideline60;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView tvAciertos;

  @NonNull
  public final TextView tvErrores;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvPorcentaje;

  @NonNull
  public final TextView tvProblem;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes views already found and checked by `bind`, which is why every parameter can be marked
   * non-null.
   */
  private ActivityActividadBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEnviar, @NonNull MaterialButton btnOpt1,
      @NonNull MaterialButton btnOpt2, @NonNull MaterialButton btnOpt3,
      @NonNull MaterialButton btnOpt4, @NonNull MaterialCardView cardHeader,
      @NonNull MaterialCardView cardProblem, @NonNull LinearLayout footerStats,
      @NonNull Guideline guideline60, @NonNull LinearLayout llOptions,
      @NonNull LinearProgressIndicator progressBar, @NonNull TextView tvAciertos,
      @NonNull TextView tvErrores, @NonNull TextView tvHeader, @NonNull TextView tvPorcentaje,
      @NonNull TextView tvProblem, @NonNull TextView tvProgress, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEnviar = btnEnviar;
    this.btnOpt1 = btnOpt1;
    this.btnOpt2 = btnOpt2;
    this.btnOpt3 = btnOpt3;
    this.btnOpt4 = btnOpt4;
    this.cardHeader = cardHeader;
    this.cardProblem = cardProblem;
    this.footerStats = footerStats;
    this.guideline60 = guideline60;
    this.llOptions = llOptions;
    this.progressBar = progressBar;
    this.tvAciertos = tvAciertos;
    this.tvErrores = tvErrores;
    this.tvHeader = tvHeader;
    this.tvPorcentaje = tvPorcentaje;
    this.tvProblem = tvProblem;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view each time, ready for `setContentView` or for adding to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityActividadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the root has no parent layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActividadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that `inflate` returns the layout's own root
    // rather than `parent`. The parent, when present, still supplies the layout params for that
    // root.
    View root = inflater.inflate(R.layout.activity_actividad, parent, false);
    // Attaching is done by hand here; `attachToParent` true requires a non-null `parent`, since
    // otherwise `addView` throws `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    // Field lookup and validation are all delegated to `bind`, so both inflate paths fail the same
    // way on a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivityActividadBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was not found.
    int id;
    // Leaving the labeled block early is the only route to the exception below. Each `break`
    // happens right after `id` is set, so lookups stop at the first missing view and later ones
    // are never tried.
    missingId: {
      id = R.id.btnEnviar;
      // `findChildViewById` returns null when no child has the id, which triggers the break; a
      // found view of a different type fails at the assignment with `ClassCastException`.
      MaterialButton btnEnviar = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviar == null) {
        break missingId;
      }

      id = R.id.btnOpt1;
      MaterialButton btnOpt1 = ViewBindings.findChildViewById(rootView, id);
      if (btnOpt1 == null) {
        break missingId;
      }

      id = R.id.btnOpt2;
      MaterialButton btnOpt2 = ViewBindings.findChildViewById(rootView, id);
      if (btnOpt2 == null) {
        break missingId;
      }

      id = R.id.btnOpt3;
      MaterialButton btnOpt3 = ViewBindings.findChildViewById(rootView, id);
      if (btnOpt3 == null) {
        break missingId;
      }

      id = R.id.btnOpt4;
      MaterialButton btnOpt4 = ViewBindings.findChildViewById(rootView, id);
      if (btnOpt4 == null) {
        break missingId;
      }

      id = R.id.cardHeader;
      MaterialCardView cardHeader = ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = R.id.cardProblem;
      MaterialCardView cardProblem = ViewBindings.findChildViewById(rootView, id);
      if (cardProblem == null) {
        break missingId;
      }

      id = R.id.footerStats;
      LinearLayout footerStats = ViewBindings.findChildViewById(rootView, id);
      if (footerStats == null) {
        break missingId;
      }

      id = R.id.guideline60;
      Guideline guideline60 = ViewBindings.findChildViewById(rootView, id);
      if (guideline60 == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAciertos;
      TextView tvAciertos = ViewBindings.findChildViewById(rootView, id);
      if (tvAciertos == null) {
        break missingId;
      }

      id = R.id.tvErrores;
      TextView tvErrores = ViewBindings.findChildViewById(rootView, id);
      if (tvErrores == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvPorcentaje;
      TextView tvPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (tvPorcentaje == null) {
        break missingId;
      }

      id = R.id.tvProblem;
      TextView tvProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvProblem == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The root itself must be a `ConstraintLayout`, or
      // the cast throws `ClassCastException`.
      return new ActivityActividadBinding((ConstraintLayout) rootView, btnEnviar, btnOpt1, btnOpt2,
          btnOpt3, btnOpt4, cardHeader, cardProblem, footerStats, guideline60, llOptions,
          progressBar, tvAciertos, tvErrores, tvHeader, tvPorcentaje, tvProblem, tvProgress,
          tvTitle);
    }
    // Turns the numeric id into its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
