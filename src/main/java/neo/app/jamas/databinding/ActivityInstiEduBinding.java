/*
 * Inflates the activity_insti_edu layout, or wraps an existing view, and binds its two EditTexts
 * and two Buttons to public final fields. This goes through bind, which either returns a fully
 * filled instance or throws naming the first missing view. The root must be a LinearLayout.
 */
package neo.app.jamas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.app.jamas.R;

public final class ActivityInstiEduBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelar;

  @NonNull
  public final EditText codIe;

  @NonNull
  public final Button grabar;

  @NonNull
  public final EditText nombreIe;

  private ActivityInstiEduBinding(@NonNull LinearLayout rootView, @NonNull Button cancelar,
      @NonNull EditText codIe, @NonNull Button grabar, @NonNull EditText nombreIe) {
    this.rootView = rootView;
    this.cancelar = cancelar;
    this.codIe = codIe;
    this.grabar = grabar;
    this.nombreIe = nombreIe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstiEduBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the result is unattached and lacks parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstiEduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. Attaching happens via addView, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_insti_edu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstiEduBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Checks cancelar, cod_ie, grabar and nombre_ie in that order. If cod_ie is absent, id is
    // R.id.cod_ie at the break, and grabar and nombre_ie are never looked up.
    missingId: {
      id = R.id.cancelar;
      Button cancelar = ViewBindings.findChildViewById(rootView, id);
      if (cancelar == null) {
        break missingId;
      }

      id = R.id.cod_ie;
      EditText codIe = ViewBindings.findChildViewById(rootView, id);
      if (codIe == null) {
        break missingId;
      }

      id = R.id.grabar;
      Button grabar = ViewBindings.findChildViewById(rootView, id);
      if (grabar == null) {
        break missingId;
      }

      id = R.id.nombre_ie;
      EditText nombreIe = ViewBindings.findChildViewById(rootView, id);
      if (nombreIe == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even with all four views
      // present.
      return new ActivityInstiEduBinding((LinearLayout) rootView, cancelar, codIe, grabar,
          nombreIe);
    }
    // The missing id is reported by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
