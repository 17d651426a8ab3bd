/*
 * Inflates the activity_resumen layout, or wraps an existing view, and binds sixteen views to
 * public final fields. These are one BarChart and two PieCharts from the MPAndroidChart library,
 * three Buttons and ten TextViews. Both inflate overloads end in bind, the only caller of the
 * private constructor, so every instance holds all sixteen views non-null. The layout's root must
 * be a ScrollView, which getRoot returns typed as such. The TextViews form two parallel groups,
 * tvHoy and tvMes, each with Aciertos, Errores, Intentos and Porcentaje fields, plus
 * tvHeaderResumen and tvMesLabel.
 */
package neo.app.jamas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import neo.app.jamas.R;

public final class ActivityResumenBinding implements ViewBinding {
  /**
   * Root kept private. bind's cast requires its ScrollView type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The charts and text views are only referenced here. Nothing in this class sets data or text on
   * them, so they show whatever the layout defines until a caller fills them.
   */
  @NonNull
  public final BarChart barMensual;

  @NonNull
  public final Button btnNextMonth;

  @NonNull
  public final Button btnPrevMonth;

  @NonNull
  public final Button btnSalir;

  @NonNull
  public final PieChart pieAnual;

  @NonNull
  public final PieChart pieHoy;

  @NonNull
  public final TextView tvHeaderResumen;

  /**
   * tvHoyAciertos to tvHoyPorcentaje mirror tvMesAciertos to tvMesPorcentaje one for one.
   * tvMesLabel has no tvHoy counterpart.
   */
  @NonNull
  public final TextView tvHoyAciertos;

  @NonNull
  public final TextView tvHoyErrores;

  @NonNull
  public final TextView tvHoyIntentos;

  @NonNull
  public final TextView tvHoyPorcentaje;

  @NonNull
  public final TextView tvMesAciertos;

  @NonNull
  public final TextView tvMesErrores;

  @NonNull
  public final TextView tvMesIntentos;

  @NonNull
  public final TextView tvMesLabel;

  @NonNull
  public final TextView tvMesPorcentaje;

  /**
   * Parameter order must match the argument order in bind. Swapping two parameters of the same
   * type, such as two TextViews, still compiles but binds the wrong view to a field.
   */
  private ActivityResumenBinding(@NonNull ScrollView rootView, @NonNull BarChart barMensual,
      @NonNull Button btnNextMonth, @NonNull Button btnPrevMonth, @NonNull Button btnSalir,
      @NonNull PieChart pieAnual, @NonNull PieChart pieHoy, @NonNull TextView tvHeaderResumen,
      @NonNull TextView tvHoyAciertos, @NonNull TextView tvHoyErrores,
      @NonNull TextView tvHoyIntentos, @NonNull TextView tvHoyPorcentaje,
      @NonNull TextView tvMesAciertos, @NonNull TextView tvMesErrores,
      @NonNull TextView tvMesIntentos, @NonNull TextView tvMesLabel,
      @NonNull TextView tvMesPorcentaje) {
    this.rootView = rootView;
    this.barMensual = barMensual;
    this.btnNextMonth = btnNextMonth;
    this.btnPrevMonth = btnPrevMonth;
    this.btnSalir = btnSalir;
    this.pieAnual = pieAnual;
    this.pieHoy = pieHoy;
    this.tvHeaderResumen = tvHeaderResumen;
    this.tvHoyAciertos = tvHoyAciertos;
    this.tvHoyErrores = tvHoyErrores;
    this.tvHoyIntentos = tvHoyIntentos;
    this.tvHoyPorcentaje = tvHoyPorcentaje;
    this.tvMesAciertos = tvMesAciertos;
    this.tvMesErrores = tvMesErrores;
    this.tvMesIntentos = tvMesIntentos;
    this.tvMesLabel = tvMesLabel;
    this.tvMesPorcentaje = tvMesPorcentaje;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResumenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view comes back unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResumenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout parameters without attaching. addView
    // attaches the view afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_resumen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required id surfaces here as a NullPointerException from bind.
    return bind(root);
  }

  @NonNull
  public static ActivityResumenBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // The sixteen lookups run in field order and stop at the first null. For example, if only
    // pieHoy is absent, barMensual through pieAnual are found and id is R.id.pieHoy at the break.
    // The ten text views are never looked up.
    missingId: {
      id = R.id.barMensual;
      BarChart barMensual = ViewBindings.findChildViewById(rootView, id);
      if (barMensual == null) {
        break missingId;
      }

      id = R.id.btnNextMonth;
      Button btnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnNextMonth == null) {
        break missingId;
      }

      id = R.id.btnPrevMonth;
      Button btnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevMonth == null) {
        break missingId;
      }

      id = R.id.btnSalir;
      Button btnSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnSalir == null) {
        break missingId;
      }

      id = R.id.pieAnual;
      PieChart pieAnual = ViewBindings.findChildViewById(rootView, id);
      if (pieAnual == null) {
        break missingId;
      }

      id = R.id.pieHoy;
      PieChart pieHoy = ViewBindings.findChildViewById(rootView, id);
      if (pieHoy == null) {
        break missingId;
      }

      id = R.id.tvHeaderResumen;
      TextView tvHeaderResumen = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderResumen == null) {
        break missingId;
      }

      id = R.id.tvHoyAciertos;
      TextView tvHoyAciertos = ViewBindings.findChildViewById(rootView, id);
      if (tvHoyAciertos == null) {
        break missingId;
      }

      id = R.id.tvHoyErrores;
      TextView tvHoyErrores = ViewBindings.findChildViewById(rootView, id);
      if (tvHoyErrores == null) {
        break missingId;
      }

      id = R.id.tvHoyIntentos;
      TextView tvHoyIntentos = ViewBindings.findChildViewById(rootView, id);
      if (tvHoyIntentos == null) {
        break missingId;
      }

      id = R.id.tvHoyPorcentaje;
      TextView tvHoyPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (tvHoyPorcentaje == null) {
        break missingId;
      }

      id = R.id.tvMesAciertos;
      TextView tvMesAciertos = ViewBindings.findChildViewById(rootView, id);
      if (tvMesAciertos == null) {
        break missingId;
      }

      id = R.id.tvMesErrores;
      TextView tvMesErrores = ViewBindings.findChildViewById(rootView, id);
      if (tvMesErrores == null) {
        break missingId;
      }

      id = R.id.tvMesIntentos;
      TextView tvMesIntentos = ViewBindings.findChildViewById(rootView, id);
      if (tvMesIntentos == null) {
        break missingId;
      }

      id = R.id.tvMesLabel;
      TextView tvMesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMesLabel == null) {
        break missingId;
      }

      id = R.id.tvMesPorcentaje;
      TextView tvMesPorcentaje = ViewBindings.findChildViewById(rootView, id);
      if (tvMesPorcentaje == null) {
        break missingId;
      }

      // The cast needs a ScrollView root. Another root type throws ClassCastException even though
      // all sixteen ids were found.
      return new ActivityResumenBinding((ScrollView) rootView, barMensual, btnNextMonth,
          btnPrevMonth, btnSalir, pieAnual, pieHoy, tvHeaderResumen, tvHoyAciertos, tvHoyErrores,
          tvHoyIntentos, tvHoyPorcentaje, tvMesAciertos, tvMesErrores, tvMesIntentos, tvMesLabel,
          tvMesPorcentaje);
    }
    // Reached only by a break. The id becomes its full resource name, so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
