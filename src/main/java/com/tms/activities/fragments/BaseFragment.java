/*
 * Hosts three tabs in a ViewPager driven by a tab strip, starting on the page index given to
 * newInstance. The adapter builds coupon, wallet and favorites fragments on this fragment's child
 * fragment manager and keeps a map of the live ones by position. Selecting or reselecting a tab
 * does three things: changeTheme recolors the tab strip and status bar, the soft keyboard is
 * hidden, and the back stack from the activity's getChildFragmentManager is cleared. The host must
 * be a HomeActivity, since onAttach casts the context. Setup runs in onActivityCreated, after
 * onCreateView has inflated the binding and read the start page.
 */
package com.tms.activities.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tms.activities.HomeActivity;
import com.tms.activities.R;
import com.tms.activities.databinding.FragmentBaseBinding;
import com.tms.activities.utils.Utils;

public class BaseFragment extends Fragment {

    private FragmentBaseBinding binding;

    /**
     * Start page from the "POS" argument; stays 0 until onCreateView reads it.
     */
    private int pos = 0;
    private HomeActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException for any host other than HomeActivity.
        activity = (HomeActivity) context;
    }

    public static BaseFragment newInstance(int pos) {
        BaseFragment fragment = new BaseFragment();
        Bundle arg = new Bundle();
        // Stored in the arguments Bundle under "POS", which the framework keeps when the fragment
        // is re-created.
        arg.putInt("POS", pos);
        fragment.setArguments(arg);
        return fragment;
    }

    private SystemBarTintManager mTintManager;
    private MyPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base, container, false);
        // Requires arguments set through newInstance; getArguments() is otherwise null here.
        pos = getArguments().getInt("POS");
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // changeColor calls mTintManager, so it must exist before any tab listener can fire.
        mTintManager = new SystemBarTintManager(activity);
        mTintManager.setStatusBarTintEnabled(true);
        // Uses the child fragment manager, so the tab fragments belong to this fragment, not to
        // the activity.
        adapter = new MyPagerAdapter(getChildFragmentManager());
        binding.pager.setAdapter(adapter);
        binding.pager.setOffscreenPageLimit(0);
        binding.tabs.setViewPager(binding.pager);

        // 4 dp converted to pixels for the current density; at density 2.0 the margin is 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        binding.pager.setPageMargin(pageMargin);

        binding.tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll frame, so the keyboard goes away as soon as a swipe
                // begins.
                activity.hideSoftKeyboard();
            }

            @Override
            public void onPageSelected(int position) {
                changeTheme(position);
                activity.hideSoftKeyboard();
                // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, dropping any screens
                // pushed on that stack when the page changes.
                activity.getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.tabs.setOnTabReselectedListener(position -> {
            changeTheme(position);
            activity.getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            activity.hideSoftKeyboard();
        });

        // Runs after the listeners are attached, so the page change it causes can reach them.
        binding.pager.setCurrentItem(pos);
    }

    /**
     * Indexes 0, 1 and 2 each pick a gradient drawable and a tab color; any other index leaves the
     * current colors unchanged.
     */
    private void changeTheme(int position) {
        switch (position) {
            case 0:
                changeColor(ContextCompat.getDrawable(activity, R.drawable.home_gradient), ContextCompat.getColor(activity, R.color.home_color1));
                break;
            case 1:
                changeColor(ContextCompat.getDrawable(activity, R.drawable.my_coupans_gradient), ContextCompat.getColor(activity, R.color.mycoupan_color1));
                break;
            case 2:
                changeColor(ContextCompat.getDrawable(activity, R.drawable.fav_gradient), ContextCompat.getColor(activity, R.color.fav_color1));
                break;
        }
    }


    /**
     * Inner rather than static because TITLES calls the enclosing fragment's getString.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * TITLES fixes the page count at three, so getItem has to return a fragment for every
         * index below TITLES.length.
         */
        private final String TITLES[] = {getString(R.string.coupons), getString(R.string.wallet), getString(R.string.fav)};
        /**
         * Holds only fragments the pager currently has instantiated; after destroyItem,
         * getRegisteredFragment returns null for that position.
         */
        private final SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return CouponFragment.newInstance(position);
                case 1:
                    return WalletFragment.newInstance(position);
                case 2:
                    return FavoritesFragment.newInstance(position);
            }
            return null;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super reuses a fragment already added to the manager or else calls getItem, so the
            // map also tracks fragments restored after re-creation.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            registeredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            registeredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return registeredFragments.get(position);
        }
    }

    private int currentColor;

    /**
     * Sets the tab strip color and status bar drawable together and remembers the color in
     * currentColor.
     */
    private void changeColor(Drawable color, int color1) {
        binding.tabs.setBackgroundColor(color1);
        Utils.setStatusBarGradiant(activity, color);
        mTintManager.setTintDrawable(color);
        this.currentColor = color1;
    }

    /**
     * Read live from the pager, so it reflects swipes rather than the start position.
     */
    public int getCurrentPageIndex() {
        return binding.pager.getCurrentItem();
    }
}
