/*
 * Inflates the item_anual layout, or wraps an existing view, and binds its two TextViews,
 * tvNombreDniAnual and tvResumenAnual, to public final fields. The root must be a LinearLayout.
 * bind either returns an instance holding both views or throws naming the first missing one.
 */
package neo.app.jamas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.app.jamas.R;

public final class ItemAnualBinding implements ViewBinding {
  /**
   * LinearLayout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNombreDniAnual;

  @NonNull
  public final TextView tvResumenAnual;

  private ItemAnualBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNombreDniAnual,
      @NonNull TextView tvResumenAnual) {
    this.rootView = rootView;
    this.tvNombreDniAnual = tvNombreDniAnual;
    this.tvResumenAnual = tvResumenAnual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnualBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is unattached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Attaching is left to addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_anual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnualBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // tvNombreDniAnual is checked first, so if both ids are absent, only its name is reported.
    missingId: {
      id = R.id.tvNombreDniAnual;
      TextView tvNombreDniAnual = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreDniAnual == null) {
        break missingId;
      }

      id = R.id.tvResumenAnual;
      TextView tvResumenAnual = ViewBindings.findChildViewById(rootView, id);
      if (tvResumenAnual == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ItemAnualBinding((LinearLayout) rootView, tvNombreDniAnual, tvResumenAnual);
    }
    // Turns the numeric id into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
