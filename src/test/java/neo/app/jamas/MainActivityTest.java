/*
 * Checks that the package manager finds a launch intent for the app, and that MainActivity started
 * with that intent shows the user field, the Ingresar and Detalle buttons and the ad banner.
 */
package neo.app.jamas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.Button;


import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher activity of the manifest starts and shows its views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherIntentStartsMainActivityWithItsViews() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("neo.app.jamas");
        // A null intent means the manifest declares no launcher activity for this package.
        assertNotNull(launch);
        // setup() takes the activity through creation to resumed and visible, so its layout is
        // inflated before the lookups below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.usuario).getVisibility());
        assertEquals("Ingresar", ((Button) activity.findViewById(R.id.ingresar)).getText().toString());
        assertEquals("Detalle", ((Button) activity.findViewById(R.id.btnDetalle)).getText().toString());
        // The cast throws ClassCastException if the adView id is bound to some other view type.
        assertNotNull((AdView) activity.findViewById(R.id.adView));
    }
}
