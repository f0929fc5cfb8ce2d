/*
 * Tests the fragment wrappers against a FragmentActivity. It covers Amir_FragmentPagerAdapter
 * filling a ViewPager with fragments the caller supplies, Amir_Fragment's argument rules and the
 * BAClass it carries, and a fragment hosted by Amir_FragmentManager being shown, recreated and
 * hidden. Every fragment's view comes from the caller's _myfrag_oncreateview, which reads the "t"
 * argument of the fragment that raised the event. setUp gives each test a fresh activity and a
 * caller BA whose subs are loaded from Caller.
 */
package com.sylavio.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.util.Size;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {
    /** the B4A caller: a class instance whose subs the pager and the fragments raise */
    public static class Caller {
        /**
         * The caller's own BA, set in setUp and used to create the labels.
         */
        BA ba;
        /**
         * The pager's items: either an Amir_Fragment wrapper or a bare Fragment, and both must
         * work.
         */
        Object[] items;
        /**
         * Counts the views created, so that recreation can be checked.
         */
        int views;
        public Object _pager_getitem(int i) { return items[i]; }
        public int _pager_getcount() { return items.length; }
        public String _pager_getpagetitle(int i) { return "Page " + i; }
        public LabelWrapper _myfrag_oncreateview() {
            views++;
            LabelWrapper l = new LabelWrapper();
            l.Initialize(ba, "");
            // BA.senderHolder holds the fragment that is raising the event, and its "t" argument
            // becomes the label's text.
            l.setText(String.valueOf(((androidx.fragment.app.Fragment) BA.senderHolder.get()).getArguments().get("t")));
            return l;
        }
    }

    FragmentActivity act;
    Caller caller = new Caller();
    BA ba;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The outer BA belongs to the activity; the inner one has caller as its instance and the
        // class name "b4a.test.caller", which getClassName returns later.
        ba = new BA(new BA(act, null, null, "ACTIVITY", "b4a.test.main"), caller, null, "b4a.test.caller");
        ba.loadHtSubs(Caller.class);
        caller.ba = ba;
    }

    /**
     * With the event name MyFrag the fragment raises myfrag_oncreateview, and the text is stored
     * as argument "t".
     */
    Amir_Fragment frag(String text) {
        Amir_Fragment f = new Amir_Fragment();
        f.Initialize(ba, "MyFrag", "tag1");
        f.AddArgument("t", text);
        return f;
    }

    static String text(Amir_Fragment f) {
        return ((TextView) f.getView()).getText().toString();
    }

    @Test
    public void pagerShowsCallersFragments() {
        ViewPager pager = new ViewPager(act);
        pager.setId(7);
        act.setContentView(pager);
        // Runs once with the plain adapter and no manager, and once with the state adapter given a
        // new Amir_FragmentManager.
        for (boolean state : new boolean[]{false, true}) {
            Amir_Fragment a = frag("zero"), b = frag("one");
            caller.items = new Object[]{a, b.getFragment()};
            Amir_FragmentPagerAdapter adapter = new Amir_FragmentPagerAdapter();
            adapter.Initialize(state ? new Amir_FragmentManager() : null, state, ba, "Pager");
            adapter.IntoViewPager(pager, true);
            // IntoViewPager posts its work, so right after the call the adapter reports 0 and
            // nothing is attached until the looper idles.
            assertEquals(0, pager.getAdapter().getCount());
            assertEquals(0, pager.getChildCount());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, pager.getChildCount());
            assertEquals("zero", text(a));
            assertEquals("one", text(b));
            assertSame(pager, a.getView().getParent());
            assertEquals(state, adapter.IsStatePagerAdapter());
            assertEquals("Page 1", adapter.GetPageTitle(1));
            assertSame(b.getFragment(), adapter.GetFragment(1).getFragment());
            assertEquals(-1, adapter.GetFragmentPosition(a.getFragment()));
            // NotifyNullSize makes the count read 0 until the looper idles, after which it is back
            // to 2.
            adapter.NotifyNullSize(pager);
            assertEquals(0, pager.getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, pager.getAdapter().getCount());
            // the state adapter through a wrapper given it by setObject, which holds no manager
            Amir_FragmentPagerAdapter wrapper = adapter;
            if (state) {
                wrapper = new Amir_FragmentPagerAdapter();
                wrapper.setObject(adapter.getAdapter());
            }
            // Removal must also work through a wrapper that holds no manager; afterwards neither
            // fragment is added.
            wrapper.RemoveFragments();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(a.getIsAdded() || b.getIsAdded());
        }
    }

    @Test
    public void argumentRules() {
        Amir_Fragment f = new Amir_Fragment();
        f.Initialize(ba, "MyFrag", "tag1");
        // Initialize stores a BAClass under "ba" holding the lowercased event name and the BA.
        BAClass c = f.getArguments().getParcelable("ba");
        assertEquals("myfrag", c.eventName);
        assertSame(ba, c.ba);
        Parcel p = Parcel.obtain();
        p.writeBundle(f.getArguments());
        p.setDataPosition(0);
        // A round trip through a Parcel keeps the event name and the label but comes back with a
        // null BA.
        BAClass back = p.readBundle(getClass().getClassLoader()).getParcelable("ba");
        assertEquals("myfrag", back.eventName);
        assertEquals("tag1", back.label);
        assertNull(back.ba);
        assertEquals("b4a.test.caller", f.getClassName());
        Object[] values = {"s", 5, true, new int[]{1}, new Size(2, 3), new ArrayList<>(), null, new Object()};
        for (int i = 0; i < values.length; i++) f.AddArgument("k" + i, values[i]);
        // Worked example: only k0 to k5 (string, int, boolean, int[], Size, ArrayList) are stored;
        // the null and the plain Object are not added.
        for (int i = 0; i < values.length; i++) assertEquals(i < 6, f.ContainsArgument("k" + i));
        assertEquals(5, f.getArguments().getInt("k1"));
        assertEquals(new Size(2, 3), f.getArguments().getSize("k4"));
        assertEquals("s", f.GetArgument("k0"));
        f.RemoveArgument("k0");
        assertNull(f.GetArgument("k0"));
        Bundle args = new Bundle();
        args.putString("x", "y");
        assertEquals("y", f.GetArgument2(args, "x"));
        assertNull(f.GetArgument2(null, "x"));
        // The new bundle gains the existing "ba" entry, giving 2 entries, while null leaves a
        // bundle holding only "ba".
        f.setArguments(args);
        assertEquals(2, f.getArguments().size());
        assertSame(c, f.getArguments().getParcelable("ba"));
        f.setArguments(null);
        assertEquals(1, f.getArguments().size());
        assertSame(c, f.getArguments().getParcelable("ba"));
        // A fragment set through setObject has no arguments, so lookups give false and null and
        // AddArgument creates the bundle; getClassName falls back to the fragment's simple class
        // name.
        Amir_Fragment plain = new Amir_Fragment();
        plain.setObject(new androidx.fragment.app.Fragment());
        assertEquals("Fragment", plain.getClassName());
        assertFalse(plain.ContainsArgument("x"));
        assertNull(plain.GetArgument("x"));
        plain.AddArgument("x", 1L);
        assertEquals(1L, plain.GetArgument("x"));
    }

    @Test
    public void hostedFragmentShowsAndRecreatesView() {
        FrameLayout box = new FrameLayout(act);
        box.setId(9);
        act.setContentView(box);
        Amir_FragmentManager m = new Amir_FragmentManager();
        m.Initialize(ba);
        // Initialize takes the activity's support fragment manager.
        assertSame(act.getSupportFragmentManager(), m.fm);
        Amir_Fragment f = frag("hi");
        assertFalse(f.getIsAdded());
        // commitNow creates the view synchronously inside the box with id 9.
        m.fm.beginTransaction().add(9, f.getFragment(), "tag1").commitNow();
        assertEquals("hi", text(f));
        assertSame(box, f.getView().getParent());
        assertTrue(f.getIsAdded() && f.getIsVisible() && !f.getIsHidden());
        assertEquals(9, f.getId());
        assertEquals("tag1", f.getTagName());
        assertSame(act, f.getActivity());
        assertNull(f.getParentFragment());
        assertNull(f.getTargetFragment());
        android.view.View old = f.getView();
        // The recreation is posted; after the idle the caller has made a second view, the old view
        // is detached and the new one sits in the same box.
        f.RecreateFragment();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, caller.views);
        assertNotSame(old, f.getView());
        assertNull(old.getParent());
        assertSame(box, f.getView().getParent());
        // Hiding through the manager sets IsHidden and clears IsVisible.
        m.fm.beginTransaction().hide(f.getFragment()).commitNow();
        assertTrue(f.getIsHidden() && !f.getIsVisible());
    }
}
