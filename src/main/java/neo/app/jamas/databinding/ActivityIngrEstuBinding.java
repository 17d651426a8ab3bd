/*
 * Inflates the activity_ingr_estu layout, or wraps an existing view, and resolves eight views into
 * public final fields: four EditTexts, two Spinners and two Buttons. bind is the one place the
 * private constructor is called, so an instance either has all eight views or is never created.
 * The layout's root must be a LinearLayout.
 */
package neo.app.jamas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.app.jamas.R;

public final class ActivityIngrEstuBinding implements ViewBinding {
  /**
   * Root view, exposed through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText apmatEst;

  @NonNull
  public final EditText appatEst;

  @NonNull
  public final Button cancelar;

  @NonNull
  public final EditText dni;

  @NonNull
  public final Button grabar;

  @NonNull
  public final EditText nombreEst;

  @NonNull
  public final Spinner spinnerGrado;

  @NonNull
  public final Spinner spinnerNivel;

  private ActivityIngrEstuBinding(@NonNull LinearLayout rootView, @NonNull EditText apmatEst,
      @NonNull EditText appatEst, @NonNull Button cancelar, @NonNull EditText dni,
      @NonNull Button grabar, @NonNull EditText nombreEst, @NonNull Spinner spinnerGrado,
      @NonNull Spinner spinnerNivel) {
    this.rootView = rootView;
    this.apmatEst = apmatEst;
    this.appatEst = appatEst;
    this.cancelar = cancelar;
    this.dni = dni;
    this.grabar = grabar;
    this.nombreEst = nombreEst;
    this.spinnerGrado = spinnerGrado;
    this.spinnerNivel = spinnerNivel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIngrEstuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIngrEstuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached on purpose: parent, when given, only shapes the layout parameters, and
    // addView does the attaching. So attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_ingr_estu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIngrEstuBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first absence. If dni is missing, apmat_est,
    // appat_est and cancelar have already been found, but id is R.id.dni, and that is what the
    // message reports. grabar and the spinners are not checked.
    missingId: {
      id = R.id.apmat_est;
      EditText apmatEst = ViewBindings.findChildViewById(rootView, id);
      if (apmatEst == null) {
        break missingId;
      }

      id = R.id.appat_est;
      EditText appatEst = ViewBindings.findChildViewById(rootView, id);
      if (appatEst == null) {
        break missingId;
      }

      id = R.id.cancelar;
      Button cancelar = ViewBindings.findChildViewById(rootView, id);
      if (cancelar == null) {
        break missingId;
      }

      id = R.id.dni;
      EditText dni = ViewBindings.findChildViewById(rootView, id);
      if (dni == null) {
        break missingId;
      }

      id = R.id.grabar;
      Button grabar = ViewBindings.findChildViewById(rootView, id);
      if (grabar == null) {
        break missingId;
      }

      id = R.id.nombre_est;
      EditText nombreEst = ViewBindings.findChildViewById(rootView, id);
      if (nombreEst == null) {
        break missingId;
      }

      id = R.id.spinnerGrado;
      Spinner spinnerGrado = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGrado == null) {
        break missingId;
      }

      id = R.id.spinnerNivel;
      Spinner spinnerNivel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerNivel == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A different root type throws
      // ClassCastException after every lookup has passed.
      return new ActivityIngrEstuBinding((LinearLayout) rootView, apmatEst, appatEst, cancelar, dni,
          grabar, nombreEst, spinnerGrado, spinnerNivel);
    }
    // Only the break path reaches this. The id is turned into its resource name so the exception
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
