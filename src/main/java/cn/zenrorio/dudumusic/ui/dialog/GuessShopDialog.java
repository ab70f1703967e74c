/*
 * Shows a full-height bottom dialog that lists nearby shops and asks the user to confirm one.
 * Callers build its arguments with getShopListDataBundle, which stores the list under the same key
 * that onInitView reads back. They must also call setConfirmShop before any button is tapped or
 * the dialog is dismissed, because the listener is used without a null check. The confirm button
 * passes the shop selected in ShopListView, while close and decline pass an empty string. Every
 * dismiss also calls the listener's dismiss.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.ShopListView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuessShopDialog extends DialogFragment {


    protected View mContentView;

    private Context mContext;

    private ImageView close;
    private ShopListView shopList;
    private RTextView yes;
    private CustomTextView no;
    private List<NearbyShopEntity> shopListData;

    private ConfirmShop confirmShop;

    /**
     * The list must really be an ArrayList of Parcelable entities, or the cast throws
     * ClassCastException.
     */
    public static Bundle getShopListDataBundle(List<NearbyShopEntity> shopListData) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("shopListData", (ArrayList<? extends Parcelable>) shopListData);
        return bundle;
    }

    private void initShopRv() {
        shopList.setNearby(shopListData, getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup happens here, before inflating, so the dialog has no title, no padding and
        // a transparent background and is anchored to the bottom.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getDialog().requestWindowFeature(STYLE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // -1 is MATCH_PARENT, so the width fills the screen, and the height is set to the full
        // screen height.
        lp.width = -1;
        lp.height = BaseUtils.getScreenHeight(mContext);
        window.setAttributes(lp);
        mContentView = inflater.inflate(R.layout.dialog_guoguo_guess, container, false);
        // getArguments() must be the bundle from getShopListDataBundle; without it, onInitView
        // throws a NullPointerException.
        onInitView(getArguments());
        return mContentView;
    }

    private void onInitView(Bundle bundle) {
        close = mContentView.findViewById(R.id.close);
        shopList = mContentView.findViewById(R.id.shop_list);
        yes = mContentView.findViewById(R.id.yes);
        no = mContentView.findViewById(R.id.no);

        shopListData = bundle.getParcelableArrayList("shopListData");
        initShopRv();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the close and decline paths, the listener's dismiss runs before
                // confirmShop(""). In the confirm path below, the order is reversed.
                dismiss();
                confirmShop.confirmShop("");
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                confirmShop.confirmShop("");
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmShop.confirmShop(shopList.getCurrentShopId());
                dismiss();
            }
        });
    }


    public void setConfirmShop(ConfirmShop confirmShop) {
        this.confirmShop = confirmShop;
    }

    @Override
    public void dismiss() {
        // Notifies the listener before the fragment is removed, so every way of closing through
        // this method reaches it.
        confirmShop.dismiss();
        super.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Sets DialogFragment's private flags by reflection to the state its own show() would set.
        // If a field is missing or not accessible, the error is only printed and showing goes on.
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        try {
            Field shown = DialogFragment.class.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        // Returns early if the fragment is already added, so a second show call does not add it
        // twice.
        if (this.isAdded()) {
            return;
        }
        ft.add(this, tag);
        // Allows the dialog to be added even after the activity's state has been saved, where a
        // plain commit would throw.
        ft.commitAllowingStateLoss();
    }

    public interface ConfirmShop {
        void confirmShop(String shopId);

        void dismiss();
    }

}
