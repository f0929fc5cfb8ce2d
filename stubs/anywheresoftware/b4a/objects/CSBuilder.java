// Stand-in for the B4A runtime's CSBuilder: builds a CharSequence with nested spans; Pop closes the newest open one.
package anywheresoftware.b4a.objects;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

import java.util.ArrayDeque;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
    private final ArrayDeque<Object[]> open = new ArrayDeque<>();

    public CSBuilder Initialize() {
        setObject(new SpannableStringBuilder());
        open.clear();
        return this;
    }

    public CSBuilder Append(CharSequence text) {
        getObject().append(text);
        return this;
    }

    private CSBuilder push(Object span) {
        open.push(new Object[]{span, getObject().length()});
        return this;
    }

    public CSBuilder Color(int color) {
        return push(new ForegroundColorSpan(color));
    }

    public CSBuilder Typeface(final android.graphics.Typeface typeface) {
        return push(new TypefaceSpan(typeface));
    }

    public CSBuilder Pop() {
        Object[] s = open.pop();
        getObject().setSpan(s[0], (Integer) s[1], getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CSBuilder PopAll() {
        while (!open.isEmpty()) Pop();
        return this;
    }

    /** a span that draws its text in one typeface */
    public static class TypefaceSpan extends MetricAffectingSpan {
        public final android.graphics.Typeface typeface;

        TypefaceSpan(android.graphics.Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint p) {
            p.setTypeface(typeface);
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            p.setTypeface(typeface);
        }
    }
}
