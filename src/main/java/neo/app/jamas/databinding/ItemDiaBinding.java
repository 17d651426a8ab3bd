/*
 * Inflates the item_dia layout, or wraps an existing view, and binds its two TextViews,
 * tvNombreDni and tvResumenDia, to public final fields. It follows the same steps as
 * ItemAnualBinding with different ids. The root must again be a LinearLayout.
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

public final class ItemDiaBinding implements ViewBinding {
  /**
   * LinearLayout root returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNombreDni;

  @NonNull
  public final TextView tvResumenDia;

  private ItemDiaBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNombreDni,
      @NonNull TextView tvResumenDia) {
    this.rootView = rootView;
    this.tvNombreDni = tvNombreDni;
    this.tvResumenDia = tvResumenDia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent returns a detached view without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here. parent just shapes layout parameters, and addView attaches
    // when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_dia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiaBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // If tvNombreDni is present but tvResumenDia is not, id is R.id.tvResumenDia at the break, and
    // that name goes into the message.
    missingId: {
      id = R.id.tvNombreDni;
      TextView tvNombreDni = ViewBindings.findChildViewById(rootView, id);
      if (tvNombreDni == null) {
        break missingId;
      }

      id = R.id.tvResumenDia;
      TextView tvResumenDia = ViewBindings.findChildViewById(rootView, id);
      if (tvResumenDia == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new ItemDiaBinding((LinearLayout) rootView, tvNombreDni, tvResumenDia);
    }
    // Turns the numeric id into a resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
