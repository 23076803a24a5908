// Stand-in for the navigation-bar library's EasyNavigationBar: a vertical layout with a content
// area (fixed id CONTENT_ID) that holds the tab fragments, and a tab row below it (tab i is child i
// of the tab row; the tab row is this bar's last child; a tab's child 0 is its icon ImageView).
package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    /** Id of the content area; fixed so it is the same after an activity recreate. */
    public static final int CONTENT_ID = 0x1EA50001;

    private String[] titles = new String[0];
    private int[] selectedIcons = new int[0], normalIcons = new int[0];
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private boolean optionA, optionB; // kept; they change nothing in this stand-in
    private Anim anim;
    private int iconSizeDp = 24, textSizeSp = 12;
    private LinearLayout tabRow;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titles) { this.titles = titles; return this; }

    public EasyNavigationBar selectIconItems(int[] selectedIcons) { this.selectedIcons = selectedIcons; return this; }

    public EasyNavigationBar normalIconItems(int[] normalIcons) { this.normalIcons = normalIcons; return this; }

    public EasyNavigationBar fragmentList(List<? extends Fragment> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager manager) { this.manager = manager; return this; }

    public EasyNavigationBar a(boolean option) { optionA = option; return this; }

    public EasyNavigationBar b(boolean option) { optionB = option; return this; }

    public EasyNavigationBar anim(Anim anim) { this.anim = anim; return this; }

    /** Tab icon size in dp. */
    public EasyNavigationBar b(int dp) { iconSizeDp = dp; return this; }

    /** Tab title text size in sp. */
    public EasyNavigationBar a(int sp) { textSizeSp = sp; return this; }

    public FragmentManager getFragmentManager() {
        return manager;
    }

    /** Builds the content area and tabs and puts the fragments in, showing tab 0. */
    public EasyNavigationBar build() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        content.setId(CONTENT_ID);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabRow = new LinearLayout(getContext());
        tabRow.setOrientation(HORIZONTAL);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int iconPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, iconSizeDp,
                getResources().getDisplayMetrics()));
        int tabs = Math.max(titles.length, Math.max(normalIcons.length, fragments.size()));
        for (int t = 0; t < tabs; t++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()), new LayoutParams(iconPx, iconPx));
            String title = t < titles.length ? titles[t] : null;
            if (title != null && !title.isEmpty()) {
                TextView text = new TextView(getContext());
                text.setText(title);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                tab.addView(text);
            }
            final int index = t;
            tab.setOnClickListener(v -> select(index, true));
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (manager != null) {
            android.app.FragmentManager fm = manager.getFrameworkManager();
            android.app.FragmentTransaction tx = fm.beginTransaction();
            for (android.app.Fragment old : fm.getFragments()) tx.remove(old);
            for (int t = 0; t < fragments.size(); t++) {
                tx.add(CONTENT_ID, fragments.get(t));
                if (t != 0) tx.hide(fragments.get(t));
            }
            tx.commitNow();
        }
        select(0, false);
        return this;
    }

    private void select(int index, boolean tapped) {
        if (tapped && manager != null && index < fragments.size()) {
            android.app.FragmentTransaction tx = manager.getFrameworkManager().beginTransaction();
            for (int t = 0; t < fragments.size(); t++) {
                if (t == index) tx.show(fragments.get(t)); else tx.hide(fragments.get(t));
            }
            tx.commitNowAllowingStateLoss();
        }
        for (int t = 0; t < tabRow.getChildCount(); t++) {
            ImageView icon = (ImageView) ((LinearLayout) tabRow.getChildAt(t)).getChildAt(0);
            int[] set = t == index ? selectedIcons : normalIcons;
            if (t < set.length) icon.setImageResource(set[t]);
            if (t == index && tapped && anim == Anim.ZoomIn) {
                Animation zoom = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                zoom.setDuration(200);
                icon.startAnimation(zoom);
            }
        }
    }
}
