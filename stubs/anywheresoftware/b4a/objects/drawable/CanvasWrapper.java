// Stand-in for the B4A runtime's CanvasWrapper: draws on a bitmap that is shown as the view's background.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    public Canvas canvas;
    public Bitmap bitmap;

    public void Initialize(View view) {
        // A view with no width or height gets a one-pixel bitmap here, where B4A's own Canvas
        // fails because the bitmap size must be above zero.
        int w = Math.max(1, view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth());
        int h = Math.max(1, view.getLayoutParams() != null && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : view.getHeight());
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    private static Paint paint(int color, boolean filled, float strokeWidth) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(strokeWidth);
        return p;
    }

    /** replaces every pixel with the colour, transparent included */
    public void DrawColor(int color) {
        canvas.drawColor(color, PorterDuff.Mode.SRC);
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
    }

    public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
    }

    public void DrawPath(Path path, int color, boolean filled, float strokeWidth) {
        canvas.drawPath(path, paint(color, filled, strokeWidth));
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        public void Initialize(float x, float y) {
            setObject(new Path());
            getObject().moveTo(x, y);
        }

        public void LineTo(float x, float y) {
            getObject().lineTo(x, y);
        }
    }
}
