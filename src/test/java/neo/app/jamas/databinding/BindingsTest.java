/*
 * Calls each binding class's static inflate(LayoutInflater) by reflection and asserts that the
 * root and every public field are non-null. A view missing from a layout therefore fails with the
 * class and field name in the message. A second test binds an empty LinearLayout and checks the
 * exception text for a missing required view.
 */
package neo.app.jamas.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;

import neo.app.jamas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 10: each binding class inflates its layout and binds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Wrapping the application in the app theme lets theme attributes used by the layouts resolve
     * during inflation.
     */
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Jamas);

    @Test
    public void everyBindingInflatesItsLayoutAndBindsEveryField() throws Exception {
        Class<?>[] bindings = {ActivityMainBinding.class, ActivityInstiEduBinding.class,
                ActivityIngrEstuBinding.class, ActivityActividadBinding.class,
                ActivityDetalleBinding.class, ActivityResumenBinding.class, ItemDiaBinding.class,
                ItemAnualBinding.class};
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Class<?> type : bindings) {
            // The receiver is null because inflate is static; this one-argument overload takes no
            // parent view.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, inflater);
            assertNotNull(type.getSimpleName(), binding.getRoot());
            // getFields lists public fields, inherited ones included, and each must hold a view
            // after inflation.
            for (Field field : type.getFields()) {
                assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
    }

    @Test
    public void bindingALayoutWithoutAViewNamesTheMissingId() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ActivityMainBinding.bind(new LinearLayout(context)));
        // The empty layout has none of the views; the expected message names adView by its
        // package-qualified resource name.
        assertEquals("Missing required view with ID: neo.app.jamas:id/adView", e.getMessage());
    }
}
