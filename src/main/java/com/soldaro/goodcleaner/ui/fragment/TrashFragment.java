/*
 * Plays a short clean-up animation for packages passed in its arguments. newInstance stores three
 * result strings and the package list, and onCreate reads them back, popping the back stack when
 * they are missing. onViewCreated shows the total cache size of the selected packages and calls
 * startTrash. startTrash drops one package icon after 500 ms and, at 2000 ms, replaces this
 * fragment with ResultFragment built from the three strings. onDestroyView cancels whichever of
 * these is still pending.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import com.soldaro.goodcleaner.device.storage.PackageInfo;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.PlatformHelper;

import java.util.ArrayList;
import java.util.List;

public class TrashFragment extends BaseFragment {

    @BindView(R.id.parent)
    protected RelativeLayout parent;

    @BindView(R.id.tv_size)
    protected TextView tvSize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trash, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Packages from the arguments, read for the size total and for the icons createTrash drops;
     * onCreate must set it before the view is created.
     */
    private List<PackageInfo> list;

    @OnClick(R.id.rl_back)
    protected void back(){
        getFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        long size = 0;
        // Only selected packages count: with selected caches of 2 MB and 3 MB plus one unselected
        // package, size is 5 MB before formatting.
        for(PackageInfo pi : list){
            if(pi.selected){
                size += pi.cacheSize;
            }
        }
        tvSize.setText(DeviceMemoryInfo.formatMemSize(size,1," "));
        startTrash();
    }

    private static final String LIST_KEY = "list_key";
    /**
     * Index of the next icon to drop; each createTrash call that draws an icon advances it by one.
     */
    private int trashIndex = 0;
    private Handler handler;

    public static TrashFragment newInstance(String str1, String str3, String str4, ArrayList<PackageInfo> packageInfoList){
        Bundle bundle = new Bundle();
        bundle.putString(STR1,str1);
        bundle.putString(STR3,str3);
        bundle.putString(STR4,str4);
        // putParcelableArrayList requires PackageInfo to be Parcelable; the list is read back
        // under the same key in onCreate.
        bundle.putParcelableArrayList(LIST_KEY, packageInfoList);
        TrashFragment fragment = new TrashFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getArguments();
        // Without arguments, or without the STR1 key, the fragment pops the back stack and list
        // stays null.
        if(b == null){
            getFragmentManager().popBackStack();
            return;
        }

        if(b.containsKey(STR1)) {
            stringResultOne = b.getString(STR1);
            stringResultThree = b.getString(STR3);
            stringResultFour = b.getString(STR4);

            list = b.getParcelableArrayList(LIST_KEY);
        }else {
            getFragmentManager().popBackStack();
        }
    }

    private void startTrash(){
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createTrash();
            }
        }, 500);
        // Both delays count from the same moment, so the switch comes 1500 ms after the drop
        // begins; the replace is not added to the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doStateLossTransaction( new Runnable() {
                    @Override
                    public void run() {
                        getFragmentManager().beginTransaction().replace(R.id.main_fragment, ResultFragment.newInstance(stringResultOne, stringResultThree, stringResultFour)).commitAllowingStateLoss();
                    }
                });
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The drop and the switch still pending must not run once the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void createTrash() {
        final ImageView trash = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) PlatformHelper.convertDpToPixel(45, getContext()), (int) PlatformHelper.convertDpToPixel(45, getContext()));

        // A horizontal offset built from four random draws. If random.nextInt(n) returns 0 to n-1,
        // margin runs from 50 to 509; for example, draws of 1, 2, 0 and 7 give 200 + 200 + 50 + 7
        // = 457.
        int margin = random.nextInt(2) * 200 + random.nextInt(3) * 100 + (random.nextInt(2) + 1) *50 + random.nextInt(10);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(
                trash, View.TRANSLATION_X,
                trash.getTranslationX(),
                margin - PlatformHelper.getDisplayWidth(getContext()) / 2);
        // One branch places the icon margin from the left edge and shifts it right by half the
        // display width minus margin minus 15 dp. The other places it margin from the right edge
        // and shifts it by margin minus half the width, so both end near the middle. With a width
        // of 1080 and margin 457, the right-aligned shift is 457 - 540 = -83.
        if (random.nextBoolean()) {
            layoutParams.setMargins(margin, 0, 0, 0);
            animatorX = ObjectAnimator.ofFloat(
                    trash, View.TRANSLATION_X,
                    trash.getTranslationX(),
                    PlatformHelper.getDisplayWidth(getContext()) / 2 - margin - PlatformHelper.convertDpToPixel(15, getContext()));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.setMargins(0, 0, margin, 0);
        }

        // When no icon is left (including an empty list), the call ends before any view is added
        // and the animator built above is discarded.
        if(list.size() <= trashIndex){
            return;
        }
        trash.setImageDrawable(list.get(trashIndex).icon);
        trash.setLayoutParams(layoutParams);
        parent.addView(trash);
        // The icon falls by half the display height less 100.
        ObjectAnimator animatorY =
                ObjectAnimator.ofFloat(
                        trash,
                        View.TRANSLATION_Y,
                        trash.getTranslationY(),
                        trash.getTranslationY() + (PlatformHelper.getDisplayHeight(getContext())/2 - 100));

        animatorY.addListener(
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The listener can fire after the fragment is gone; the guard skips the
                        // view change then.
                        if (!isAdded()) return;
                        trash.setVisibility(View.GONE);
                    }

                });
        AnimatorSet animatorSet = new AnimatorSet();
        // Both moves run together for 700 ms with an accelerating curve, so the icon speeds up as
        // it falls.
        animatorSet.setDuration(700);
        animatorSet.playTogether(animatorY, animatorX);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
        trashIndex++;
    }
}
