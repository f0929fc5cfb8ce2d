/*
 * Wraps a ViewPager fragment adapter whose pages come from events. getItem, getCount and
 * getPageTitle call subs named with the lowercased events name plus _getitem, _getcount and
 * _getpagetitle, when ba.subExists finds them. Initialize builds either a FragmentPagerAdapter or
 * a FragmentStatePagerAdapter, stores it in the matching field and leaves the other null. The
 * remaining methods delegate to whichever field is set and fall back to a default when neither is.
 * The static setNullSize flag, shared by every instance, makes getCount report 0 while a pager is
 * being attached or reloaded, and a posted runnable clears it and asks the pager to reload.
 */
package com.sylavio.fragments;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@BA.ShortName("AXFragmentPagerAdapter")
public class Amir_FragmentPagerAdapter extends AbsObjectWrapper<androidx.viewpager.widget.PagerAdapter> {

    /**
     * Used by both adapter types and by RemoveFragments; Initialize replaces a null or
     * uninitialized manager with a fresh wrapper, while setObject leaves this field untouched.
     */
    Amir_FragmentManager fragmentManager;
    /**
     * At most one of these two fields is non-null; the delegating methods test pagerAdapter first.
     */
    androidx.fragment.app.FragmentPagerAdapter pagerAdapter;
    androidx.fragment.app.FragmentStatePagerAdapter statePagerAdapter;
    /**
     * Returned when no adapter is held.
     */
    public int POSITION_NONE = androidx.viewpager.widget.PagerAdapter.POSITION_NONE;

    /**
     * The events name is lowercased once into ev, so e.g. "Pages" raises "pages_getitem".
     * IsFragmentStatePagerAdapter decides which adapter class is built, and the two anonymous
     * classes run the same event logic.
     */
    public void Initialize(final Amir_FragmentManager FragmentManager, final boolean IsFragmentStatePagerAdapter, final BA ba, String EventsName) {
        final String ev = EventsName.toLowerCase(BA.cul);
        fragmentManager = FragmentManager;
        if (fragmentManager == null || fragmentManager.IsInitialized() == false) {
            fragmentManager = new Amir_FragmentManager();
            fragmentManager.Initialize(ba);
        }
        if (!IsFragmentStatePagerAdapter) {
            pagerAdapter = new androidx.fragment.app.FragmentPagerAdapter(fragmentManager.fm) {
                @Override
                public androidx.fragment.app.Fragment getItem(int i) {
                    // The sub may return either a raw androidx Fragment or an Amir_Fragment
                    // wrapper, which is unwrapped to its fragment field; a missing sub, a null
                    // result or any other type gives null.
                    if (ba.subExists(ev + "_getitem")) {
                        Object object = ba.raiseEvent(this, ev + "_getitem", i);
                        if (object != null) {
                            if (object instanceof androidx.fragment.app.Fragment) {
                                return (androidx.fragment.app.Fragment) object;
                            } else if (object instanceof Amir_Fragment) {
                                return ((Amir_Fragment) object).fragment;
                            }
                        }
                    }
                    return null;
                }

                @Override
                public int getCount() {
                    // While the shared setNullSize flag is set, the count is 0 and _getcount is
                    // not raised. Otherwise the sub's result is cast to Integer, e.g. a sub
                    // returning 3 gives three pages; a missing sub or null result gives 0.
                    if (setNullSize == false) {
                        if (ba.subExists(ev + "_getcount")) {
                            Object object = ba.raiseEvent(this, ev + "_getcount");
                            if (object != null) {
                                return (Integer) object;
                            }
                        }
                    }
                    return 0;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // A missing sub or a null result gives an empty title; a non-null result is
                    // cast to CharSequence.
                    if (ba.subExists(ev + "_getpagetitle")) {
                        Object object = ba.raiseEvent(this, ev + "_getpagetitle", position);
                        if (object != null) {
                            return (CharSequence) object;
                        }
                    }
                    return "";
                }
            };
            // Clearing the other field keeps the one-adapter rule when Initialize is called again
            // on the same wrapper.
            statePagerAdapter = null;
            super.setObject(pagerAdapter);
        } else {
            statePagerAdapter = new androidx.fragment.app.FragmentStatePagerAdapter(fragmentManager.fm) {
                @Override
                public androidx.fragment.app.Fragment getItem(int i) {
                    if (ba.subExists(ev + "_getitem")) {
                        Object object = ba.raiseEvent(this, ev + "_getitem", i);
                        if (object != null) {
                            if (object instanceof androidx.fragment.app.Fragment) {
                                return (androidx.fragment.app.Fragment) object;
                            } else if (object instanceof Amir_Fragment) {
                                return ((Amir_Fragment) object).fragment;
                            }
                        }
                    }
                    return null;
                }

                @Override
                public int getCount() {
                    if (setNullSize == false) {
                        if (ba.subExists(ev + "_getcount")) {
                            Object object = ba.raiseEvent(this, ev + "_getcount");
                            if (object != null) {
                                return (Integer) object;
                            }
                        }
                    }
                    return 0;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    if (ba.subExists(ev + "_getpagetitle")) {
                        Object object = ba.raiseEvent(this, ev + "_getpagetitle", position);
                        if (object != null) {
                            return (CharSequence) object;
                        }
                    }
                    return "";
                }
            };
            pagerAdapter = null;
            super.setObject(statePagerAdapter);
        }
    }

    /**
     * Wraps the adapter and records it in the field matching its type. Any other PagerAdapter
     * leaves both fields unchanged.
     */
    @Override
    public void setObject(androidx.viewpager.widget.PagerAdapter o) {
        super.setObject(o);
        if (o instanceof androidx.fragment.app.FragmentPagerAdapter) {
            pagerAdapter = (androidx.fragment.app.FragmentPagerAdapter) o;
            statePagerAdapter = null;
        } else if (o instanceof androidx.fragment.app.FragmentStatePagerAdapter) {
            statePagerAdapter = (androidx.fragment.app.FragmentStatePagerAdapter) o;
            pagerAdapter = null;
        }
    }

    /**
     * Always returns a wrapper; when no adapter is held, its fragment is never set. Otherwise it
     * calls getItem directly, so the _getitem sub runs again and whatever it returns for that
     * position is wrapped.
     */
    public Amir_Fragment GetFragment(int position) {
        Amir_Fragment fragment = new Amir_Fragment();
        if (pagerAdapter != null) {
            fragment.setObject(pagerAdapter.getItem(position));
        } else if (statePagerAdapter != null) {
            fragment.setObject(statePagerAdapter.getItem(position));
        }
        return fragment;
    }

    /**
     * The anonymous adapters built here don't override getItemPosition, so the answer comes from
     * the androidx base class; POSITION_NONE is returned only when no adapter is held.
     */
    public int GetFragmentPosition(Object object) {
        if (pagerAdapter != null) {
            return pagerAdapter.getItemPosition(object);
        } else if (statePagerAdapter != null) {
            return statePagerAdapter.getItemPosition(object);
        }
        return POSITION_NONE;
    }

    public CharSequence GetPageTitle(int position) {
        if (pagerAdapter != null) {
            return pagerAdapter.getPageTitle(position);
        } else if (statePagerAdapter != null) {
            return statePagerAdapter.getPageTitle(position);
        }
        return "";
    }

    /**
     * Like the other pass-throughs below, this picks pagerAdapter first. It returns null when
     * neither adapter is held, and the void ones then do nothing.
     */
    public Object InstantiateItem(android.view.ViewGroup container, int position) {
        if (pagerAdapter != null) {
            return pagerAdapter.instantiateItem(container, position);
        } else if (statePagerAdapter != null) {
            return statePagerAdapter.instantiateItem(container, position);
        }
        return null;
    }

    public void DestroyItem(android.view.ViewGroup container, int position, Object object) {
        if (pagerAdapter != null) {
            pagerAdapter.destroyItem(container, position, object);
        } else if (statePagerAdapter != null) {
            statePagerAdapter.destroyItem(container, position, object);
        }
    }

    public void SetPrimaryItem(android.view.ViewGroup container, int position, Object object) {
        if (pagerAdapter != null) {
            pagerAdapter.setPrimaryItem(container, position, object);
        } else if (statePagerAdapter != null) {
            statePagerAdapter.setPrimaryItem(container, position, object);
        }
    }

    public void FinishUpdate(android.view.ViewGroup container) {
        if (pagerAdapter != null) {
            pagerAdapter.finishUpdate(container);
        } else if (statePagerAdapter != null) {
            statePagerAdapter.finishUpdate(container);
        }
    }

    public void NotifyDataSetChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        } else if (statePagerAdapter != null) {
            statePagerAdapter.notifyDataSetChanged();
        }
    }

    public androidx.viewpager.widget.PagerAdapter getAdapter() {
        if (pagerAdapter != null) {
            return pagerAdapter;
        } else if (statePagerAdapter != null) {
            return statePagerAdapter;
        }
        return null;
    }


    /**
     * Static, so one flag serves every instance of this class and both adapter types at once;
     * while it is true, every getCount returns 0.
     */
    public static boolean setNullSize = false;

    /**
     * With RemoveOldAdapter, the old adapter's views are removed and it is notified before
     * setAdapter(null) detaches it. The new adapter is attached while setNullSize makes its count
     * 0. The posted runnable runs on a later turn of the pager's message queue, clears the flag
     * and notifies, so the pager then reads the real _getcount value.
     */
    public void IntoViewPager(final androidx.viewpager.widget.ViewPager ViewPager, boolean RemoveOldAdapter) {
        if (RemoveOldAdapter) {
            if (ViewPager.getAdapter() != null) {
                ViewPager.removeAllViews();
                ViewPager.getAdapter().notifyDataSetChanged();
                ViewPager.setAdapter(null);
            }
        }
        setNullSize = true;
        if (pagerAdapter != null) {
            ViewPager.setAdapter(pagerAdapter);
        } else if (statePagerAdapter != null) {
            ViewPager.setAdapter(statePagerAdapter);
        }
        ViewPager.post(new Runnable() {
            @Override
            public void run() {
                setNullSize = false;
                ViewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Same two-step reload on a pager that already has an adapter: the first notify runs with a
     * count of 0, so the pager sees an empty adapter, and the posted notify then reads the real
     * count.
     */
    public void NotifyNullSize(final androidx.viewpager.widget.ViewPager ViewPager) {
        setNullSize = true;
        ViewPager.getAdapter().notifyDataSetChanged();
        ViewPager.post(new Runnable() {
            @Override
            public void run() {
                setNullSize = false;
                ViewPager.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Commits one remove transaction per position, each applied asynchronously. The count is
     * re-read on every iteration, and each GetFragment call raises _getitem for that position.
     * An adapter given through setObject brings no manager, so each fragment is removed through
     * its own, and one that no manager holds is skipped.
     */
    public void RemoveFragments() {
        if (getObject() != null) {
            for (int i = 0; i < getObject().getCount(); i++) {
                androidx.fragment.app.Fragment f = GetFragment(i).getFragment();
                androidx.fragment.app.FragmentManager fm = fragmentManager != null ? fragmentManager.fm : f.getFragmentManager();
                if (fm != null) fm.beginTransaction().remove(f).commit();
            }
        }
    }

    public void DestroyDrawingCache(androidx.viewpager.widget.ViewPager ViewPager) {
        ViewPager.destroyDrawingCache();
    }

    /**
     * Gives false both for a FragmentPagerAdapter and when no adapter is held.
     */
    public boolean IsStatePagerAdapter() {
        return statePagerAdapter != null;
    }

}
