/*
 * Checks that main, started after the starter service as on a real launch, builds its screen: the
 * wheel's panel sits in main's own window, the wheel's image view has a background, and the spin
 * and play buttons and the credit label carry their texts.
 */
package bridano.noo.frd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void newProcess() throws Exception {
        // Runs before every test, so each one starts from B4AProcess.reset rather than from
        // whatever static module state an earlier test left behind.
        B4AProcess.reset();
    }

    @Test
    public void mainShowsTheWheelTheButtonsAndTheLabel() {
        // The starter service is created and sent a start command before main is built, which is
        // the order Android uses at launch.
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        main m = Robolectric.buildActivity(main.class).setup().get();
        View content = m.findViewById(android.R.id.content);
        // Equal root views show that the wheel's panel was added into main's window, not merely
        // created.
        assertSame(m._wheel._panel1.getObject().getRootView(), content.getRootView());
        assertNotNull(m._wheel._b4ximageview1._baseview.getObject().getBackground());
        assertEquals("Spin", m._btnspin.getText());
        assertEquals("Play", m._btnplay.getText());
        assertEquals(View.VISIBLE, m._btnplay.getObject().getVisibility());
        TextView label = (TextView) m._mwl._view.GetView(0).getObject();
        assertEquals("Made with \uf004 in B4X", label.getText().toString());
    }
}
