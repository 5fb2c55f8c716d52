/*
 * Plays a junk-cleaning animation for the JunkFilesEvent items passed under the "selected"
 * argument: icons chosen by each item's type fall across the parent layout while tvSize counts up
 * the sizes of the items dropped so far. onViewCreated sums every item into sizeAll and calls
 * startTrash, which queues all timed work on one Handler: a createTrash call every 300 ms, then
 * the exact total, then a switch to ResultFragment one second later. Each createTrash call
 * consumes the entry at index and advances it, so drops walk the list in order. onDestroyView
 * clears that Handler's queue.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.PlatformHelper;
import com.soldaro.goodcleaner.helper.events.JunkFilesEvent;

import java.util.List;

public class TrashFragment2 extends BaseFragment {

    private static final String LIST_KEY = "list_key";

    /**
     * Items to animate, read in onCreate; stays null when the fragment has no arguments.
     */
    private List<JunkFilesEvent> list;
    /**
     * Position of the next entry createTrash will drop; each drop that passes the guard moves it
     * forward by one.
     */
    private int index = 0;
    /**
     * Sum of the sizes of entries dropped so far, shown while the drops run.
     */
    private long size = 0;
    /**
     * Sum over the whole list, added up in onViewCreated; it replaces the running count at the end
     * and feeds the result screen.
     */
    private long sizeAll;
    /**
     * Created in startTrash; every queued runnable goes through it so onDestroyView can remove
     * them all at once.
     */
    private Handler handler;

    @BindView(R.id.parent)
    protected RelativeLayout parent;
    @BindView(R.id.tv_size)
    protected TextView tvSize;

    public TrashFragment2() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fragment pops itself off the back stack and leaves list unset.
        if(args == null) {
            getFragmentManager().popBackStack();
            return;
        }

        list = args.getParcelableArrayList("selected");
    }

    @OnClick(R.id.rl_back)
    protected void back() {
        // Invoked through the click listener that the binding class attaches to rl_back.
        getFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trash, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // For sizes 100, 250 and 650, sizeAll becomes 1000 while size is still 0.
        for (JunkFilesEvent junk : list) {
            sizeAll += junk.size;
        }

        // Starts the counter at the formatted value of size, which is 0 before any drop.
        tvSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, " "));

        startTrash();
    }

    private void startTrash() {
        handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                createTrash();
            }
        };

        // Up to 30 items get one drop each; above that, 6 + nextInt(25) yields 6 to 30 drops, so
        // only the first entries are dropped and counted, and the later sizeAll step supplies the
        // full total. For 12 items the drops are posted at 0, 300, ... 3300 ms.
        int drops = list.size() > 30 ? 6 + random.nextInt(25) : list.size();
        int interval = 300;
        for (int i = 0; i < drops; i++) {
            handler.postDelayed(runnable, i * interval);
        }

        // Posted right after the last drop slot (3600 ms for 12 drops) so the counter ends on the
        // total of every item, including ones never dropped.
        runnable = new Runnable() {
            @Override
            public void run() {
                doStateLossTransaction(new Runnable() {
                    @Override
                    public void run() {
                        tvSize.setText(DeviceMemoryInfo.formatMemSize(sizeAll, 1, " "));
                    }
                });
            }
        };

        handler.postDelayed(runnable, drops * interval);

        // One second after the total appears, this fragment is replaced by ResultFragment showing
        // the first two strings from formatMemSizeMas(sizeAll, 1).
        runnable = new Runnable() {
            @Override
            public void run() {
                doStateLossTransaction(new Runnable() {
                    @Override
                    public void run() {
                        String[] sizes = DeviceMemoryInfo.formatMemSizeMas(sizeAll, 1);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.main_fragment, ResultFragment.newInstance("Clean",
                                        sizes[0], sizes[1]))
                                .commitAllowingStateLoss();
                    }
                });
            }
        };

        handler.postDelayed(runnable, drops * interval + 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The drops and the switch still pending must not run once the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates one 45 dp icon for the entry at index, places it at a random horizontal spot, adds
     * it to parent, animates it down and sideways for 700 ms, then advances index.
     */
    private void createTrash() {
        final ImageView trash = new ImageView(getContext());
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                (int) PlatformHelper.convertDpToPixel(45, getContext()),
                (int) PlatformHelper.convertDpToPixel(45, getContext())
        );
        // random horizontal offset of the falling icon
        int x = random.nextInt(2) * 200 + random.nextInt(3) * 100 + (random.nextInt(2) + 1) * 50 + random.nextInt(10);
        // x takes values from 50 (0 + 0 + 50 + 0) to 509 (200 + 200 + 100 + 9) and is used as a
        // pixel margin. This first animator, kept in the right-aligned branch, shifts by x minus
        // half of getDisplayWidth, e.g. -240 for x = 300 and a width of 1080.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(trash, View.TRANSLATION_X, trash.getTranslationX(), x - (PlatformHelper.getDisplayWidth(getContext()) / 2));

        // Half the time the icon hangs from the left edge with margin x and shifts by half of
        // getDisplayWidth minus x minus 15 dp; otherwise it hangs from the right edge with margin
        // x and keeps the shift built above.
        if(random.nextBoolean()) {
            layoutParams.setMargins(x, 0, 0, 0);
            translationX = ObjectAnimator.ofFloat(trash, View.TRANSLATION_X, trash.getTranslationX(), ((PlatformHelper.getDisplayWidth(getContext()) / 2) - x) - PlatformHelper.convertDpToPixel(15, getContext()));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, x, 0);
        }

        // Checked after the layout setup but before the counter and parent are touched, so a call
        // with no entry left changes nothing on screen.
        if(list.size() <= index) return;
        size += list.get(index).size;
        tvSize.setText(DeviceMemoryInfo.formatMemSize(size, 1, " "));

        // A type with no case here leaves the icon without a drawable, though it is still added
        // and animated.
        switch (list.get(index).type) {
            case APK:
                // Context.getDrawable exists from Lollipop on; older releases go through
                // Resources.getDrawable.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    trash.setImageDrawable(getContext().getDrawable(R.drawable.apk_files));
                } else {
                    trash.setImageDrawable(getContext().getResources().getDrawable(R.drawable.apk_files));
                }
                break;
            case LOG:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    trash.setImageDrawable(getContext().getDrawable(R.drawable.log_files2));
                } else {
                    trash.setImageDrawable(getContext().getResources().getDrawable(R.drawable.log_files2));
                }
                break;
            case JS:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    trash.setImageDrawable(getContext().getDrawable(R.drawable.ads_files));
                } else {
                    trash.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ads_files));
                }
                break;
            case EMPTY:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    trash.setImageDrawable(getContext().getDrawable(R.drawable.empty_directories));
                } else {
                    trash.setImageDrawable(getContext().getResources().getDrawable(R.drawable.empty_directories));
                }
                break;
        }

        trash.setLayoutParams(layoutParams);
        parent.addView(trash);

        // Falls from its start by half of getDisplayHeight minus 100 pixels.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(trash, View.TRANSLATION_Y, trash.getTranslationY(), trash.getTranslationY() + ((PlatformHelper.getDisplayHeight(getContext()) / 2) - 100));

        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener can fire after the fragment is gone; then the view is left alone.
                // Finished icons are hidden, not removed, so they stay children of parent.
                if(!isAdded()) return;
                trash.setVisibility(View.GONE);
            }
        });

        AnimatorSet animationSet = new AnimatorSet();
        // The set's 700 ms applies to both animators, which run together on one accelerating
        // curve.
        animationSet.setDuration(700);
        animationSet.playTogether(translationY, translationX);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.start();

        // Only reached when an entry was consumed, so index never passes list.size().
        index++;
    }
}
