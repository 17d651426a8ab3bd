/*
 * Inflates the activity_detalle layout, or wraps an already inflated view, and looks up eleven
 * child views by id into public final fields, so callers get typed references instead of repeated
 * lookups. Both inflate overloads end in bind. bind is the only caller of the private constructor,
 * so every instance holds all eleven views non-null. The layout's root must be a ConstraintLayout,
 * which getRoot returns with that concrete type.
 */
package neo.app.jamas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import neo.app.jamas.R;

public final class ActivityDetalleBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. It is kept private and exposed only through getRoot; bind's
   * cast requires its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final MaterialButton btnEnviarServidor;

  @NonNull
  public final Button btnNextDay;

  @NonNull
  public final Button btnPrevDay;

  @NonNull
  public final Guideline guide50;

  @NonNull
  public final RecyclerView rvAnual;

  @NonNull
  public final RecyclerView rvDia;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvTituloAnual;

  @NonNull
  public final TextView tvTituloDia;

  private ActivityDetalleBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull MaterialButton btnEnviarServidor, @NonNull Button btnNextDay,
      @NonNull Button btnPrevDay, @NonNull Guideline guide50, @NonNull RecyclerView rvAnual,
      @NonNull RecyclerView rvDia, @NonNull LinearLayout topBar, @NonNull TextView tvFecha,
      @NonNull TextView tvTituloAnual, @NonNull TextView tvTituloDia) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnEnviarServidor = btnEnviarServidor;
    this.btnNextDay = btnNextDay;
    this.btnPrevDay = btnPrevDay;
    this.guide50 = guide50;
    this.rvAnual = rvAnual;
    this.rvDia = rvDia;
    this.topBar = topBar;
    this.tvFecha = tvFecha;
    this.tvTituloAnual = tvTituloAnual;
    this.tvTituloDia = tvTituloDia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetalleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout is inflated without parent layout parameters and returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent only supplies layout
    // parameters. The addView below does the attaching, which means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks every required view, so a layout missing any of the ids fails here with a
    // NullPointerException rather than later on first use.
    return bind(root);
  }

  @NonNull
  public static ActivityDetalleBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Ids are checked in field order and the check stops at the first null. For example, if
    // btnClose through rvAnual are found but rvDia is not, id holds R.id.rvDia when the block is
    // left. tvFecha and the later views are never looked up, and only rvDia's name appears in the
    // error.
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnEnviarServidor;
      MaterialButton btnEnviarServidor = ViewBindings.findChildViewById(rootView, id);
      if (btnEnviarServidor == null) {
        break missingId;
      }

      id = R.id.btnNextDay;
      Button btnNextDay = ViewBindings.findChildViewById(rootView, id);
      if (btnNextDay == null) {
        break missingId;
      }

      id = R.id.btnPrevDay;
      Button btnPrevDay = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevDay == null) {
        break missingId;
      }

      id = R.id.guide50;
      Guideline guide50 = ViewBindings.findChildViewById(rootView, id);
      if (guide50 == null) {
        break missingId;
      }

      id = R.id.rvAnual;
      RecyclerView rvAnual = ViewBindings.findChildViewById(rootView, id);
      if (rvAnual == null) {
        break missingId;
      }

      id = R.id.rvDia;
      RecyclerView rvDia = ViewBindings.findChildViewById(rootView, id);
      if (rvDia == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvTituloAnual;
      TextView tvTituloAnual = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloAnual == null) {
        break missingId;
      }

      id = R.id.tvTituloDia;
      TextView tvTituloDia = ViewBindings.findChildViewById(rootView, id);
      if (tvTituloDia == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout. Any other root type throws
      // ClassCastException even when all eleven ids were found.
      return new ActivityDetalleBinding((ConstraintLayout) rootView, btnClose, btnEnviarServidor,
          btnNextDay, btnPrevDay, guide50, rvAnual, rvDia, topBar, tvFecha, tvTituloAnual,
          tvTituloDia);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
