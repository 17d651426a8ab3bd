/*
 * Inflates the activity_main layout, or wraps an existing view, and binds four views to public
 * final fields: an AdView from the Google Mobile Ads library, two Buttons and an EditText. bind
 * either returns an instance holding all four or throws naming the first one absent. The root must
 * be a LinearLayout.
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

import com.google.android.gms.ads.AdView;

import neo.app.jamas.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * LinearLayout root, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Button btnDetalle;

  @NonNull
  public final Button ingresar;

  @NonNull
  public final EditText usuario;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull Button btnDetalle, @NonNull Button ingresar, @NonNull EditText usuario) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnDetalle = btnDetalle;
    this.ingresar = ingresar;
    this.usuario = usuario;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent gives a detached view without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that parent supplies only layout parameters. addView attaches it
    // afterwards, so a null parent with attachToParent true fails.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // adView is looked up first. A layout without it fails on that id even if the other three
    // views exist, and they are not checked.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnDetalle;
      Button btnDetalle = ViewBindings.findChildViewById(rootView, id);
      if (btnDetalle == null) {
        break missingId;
      }

      id = R.id.ingresar;
      Button ingresar = ViewBindings.findChildViewById(rootView, id);
      if (ingresar == null) {
        break missingId;
      }

      id = R.id.usuario;
      EditText usuario = ViewBindings.findChildViewById(rootView, id);
      if (usuario == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, adView, btnDetalle, ingresar, usuario);
    }
    // Converts the missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
