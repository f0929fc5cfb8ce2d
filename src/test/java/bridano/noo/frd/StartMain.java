/*
 * Makes no assertions. It launches the starter service and then main as Android would, draws
 * main's whole window into a bitmap, writes it as a PNG and prints every visible text, so the
 * screen can be checked by eye.
 */
package bridano.noo.frd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start, run the way Android would (README: mvn test -Dtest=StartMain): the starter
 * service, then main; saves main's screen to target/main.png and prints the texts shown there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMain {
    @Test
    public void start() throws Exception {
        B4AProcess.reset();
        Robolectric.buildService(starter.class).create().startCommand(0, 1);
        // visible() attaches the window so the decor view gets a real size; without it the width
        // and height would be zero and createBitmap would throw.
        main m = Robolectric.buildActivity(main.class).setup().visible().get();
        View root = m.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, and its target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
        System.out.println("main's screen saved to target/main.png");
    }

    private static void printTexts(View v) {
        // isShown skips texts in views that are hidden themselves or under a hidden parent; the
        // walk goes depth first, in child order.
        if (v instanceof TextView && v.isShown()) System.out.println("main shows: " + ((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
    }
}
