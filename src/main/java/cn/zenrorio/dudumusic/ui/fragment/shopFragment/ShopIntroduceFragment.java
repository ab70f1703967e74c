/*
 * Shows a venue's introduction from a ShopInfoEntity passed in the arguments. The entity's
 * template text is split into lines, and each line becomes a text item or an image item in a
 * RecyclerView. An address header that opens a map is placed above the list, plus a phone header
 * when the venue has at least one number. Tapping the phone header opens a sheet listing every
 * number, and choosing one calls it. setListener uses the adapter and entity that initData
 * creates, so initData must run first.
 */
package cn.zenrorio.dudumusic.ui.fragment.shopFragment;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.ShopIntroduceAdapter;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopInfoEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopIntroduceEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.TextLinkedMovementMethod;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopIntroduceFragment extends BaseFragment {
    private RImageView shopImg;
    private CustomTextView shopName;
    private ImageView closeLayout;
    private RecyclerView introduceRv;

    private ShopIntroduceAdapter adapter;
    private List<ShopIntroduceEntity> dataList;
    private ActionSheetDialog phoneDialog;
    private ShopInfoEntity shopInfoEntity;

    /**
     * Inflates the shared header layout. Tapping anywhere in the block passes the venue's
     * coordinates, title and address to the map opener.
     */
    private View getAddressHead() {
        View view = View.inflate(mContext, R.layout.view_intorduce_head, null);
        RelativeLayout addressBlock = (RelativeLayout) view.findViewById(R.id.shop_introduce_address_block);
        TextView addressTxt = (CustomTextView) view.findViewById(R.id.shop_introduce_address_txt);
        addressTxt.setText(shopInfoEntity.getAddress());
        addressTxt.setMovementMethod(TextLinkedMovementMethod.getInstance());
        addressBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageManager.openMap(mContext, shopInfoEntity.getLocationx(), shopInfoEntity.getLocationy(), shopInfoEntity.getTitle(), shopInfoEntity.getAddress());
            }
        });
        return view;
    }

    /**
     * Reuses the address header layout and swaps the icon. It needs at least one phone number,
     * which its only caller checks. At most the first two numbers appear in the header, joined by
     * a comma, while the sheet lists all of them.
     */
    private View getPhoneHead() {
        View view = View.inflate(mContext, R.layout.view_intorduce_head, null);
        RelativeLayout addressBlock = (RelativeLayout) view.findViewById(R.id.shop_introduce_address_block);
        ImageView addressIcon = (ImageView) view.findViewById(R.id.shop_introduce_address_icon);
        TextView addressTxt = (CustomTextView) view.findViewById(R.id.shop_introduce_address_txt);
        addressIcon.setImageResource(R.drawable.shop_introduce_phone_icon);
        addressTxt.setText(shopInfoEntity.getPhone().size() > 1 ? shopInfoEntity.getPhone().get(0) + "," + shopInfoEntity
                .getPhone().get(1) : shopInfoEntity.getPhone().get(0));
        addressBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is built in setListener right after this header is added; the null
                // check covers the case where a tap arrives before that.
                if (phoneDialog != null) {
                    phoneDialog.show();
                }
            }
        });
        return view;
    }

    /**
     * Removes every curly brace, then makes one list item per line. Any line containing "http:" or
     * "https:" anywhere becomes an image item (type 1) with the whole line as its path; every
     * other line becomes a text item (type 0). Blank lines in the middle become empty text items,
     * while trailing blank lines are dropped by String.split.
     */
    private void processTemplate() {
        String[] strings = shopInfoEntity.getTemplate().replaceAll("\\{", "").replaceAll("\\}", "").split("\n");
        for (int i = 0; i < strings.length; i++) {
            String str = strings[i];
            ShopIntroduceEntity introduceEntity = new ShopIntroduceEntity();
            if (str.contains("http:") || str.contains("https:")) {
                introduceEntity.setItemType(1);
                introduceEntity.setImgPath(str);
            } else {
                introduceEntity.setItemType(0);
                introduceEntity.setContent(str);
            }
            dataList.add(introduceEntity);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_details_introduce;
    }

    @Override
    protected void findViewById() {
        shopImg = (RImageView) mContentView.findViewById(R.id.shop_img);
        shopName = (CustomTextView) mContentView.findViewById(R.id.shop_name);
        closeLayout = (ImageView) mContentView.findViewById(R.id.close_layout);
        introduceRv = (RecyclerView) mContentView.findViewById(R.id.introduce_rv);
    }

    @Override
    protected String getTCAgentName() {
        return "现场-简介";
    }

    @Override
    protected void initData() {
        // The entity must be present under "shopInfo"; every later step dereferences it.
        shopInfoEntity = (ShopInfoEntity) getArguments().getParcelable("shopInfo");
        dataList = new ArrayList<>();
        // dataList has to be filled before the adapter is created over it.
        processTemplate();
        adapter = new ShopIntroduceAdapter(dataList);
        introduceRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(introduceRv);
        ViewUtil.loadImg(mContext, shopInfoEntity.getOimage(), shopImg, R.drawable.find_banner_default);
        shopName.setText(shopInfoEntity.getTitle());
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected void setListener() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDetailActivity) mContext).hideFragment(4);
            }
        });
        // The address header is added first, so it sits at the first adapter position, ahead of
        // the phone header.
        adapter.addHeaderView(getAddressHead());
        if (shopInfoEntity.getPhone().size() > 0) {
            adapter.addHeaderView(getPhoneHead());
            phoneDialog = new ActionSheetDialog(mContext, shopInfoEntity
                    .getPhone().toArray(new String[0]), null).isTitleShow(false).dividerHeight(BaseUtils.getXmlDef
                    (mContext, R.dimen.divider_height)).itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp)).itemHeight
                    (BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
            phoneDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Sheet positions line up with indexes in the phone list because the sheet is
                    // built from that same list in order.
                    BaseUtils.callPhone(mContext, shopInfoEntity.getPhone().get(position));
                }
            });
        }

        introduceRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State
                    state) {
                // The first adapter position keeps full width; every other row, including the
                // phone header and the template items, is inset 16dp on the left and right.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = BaseUtils.dp2px(mContext, 16);
                    outRect.right = BaseUtils.dp2px(mContext, 16);
                }
            }
        });
    }

    /**
     * All content comes from the arguments in initData, so no request is made here.
     */
    @Override
    public void processLogic() {

    }
}
