/*
 * Shows a shop's introduction built from a ShopInfoEntity passed in the arguments. Its template
 * text is split line by line into text rows and image rows for a RecyclerView. Header rows are
 * added for the address, which opens a map, and, when the shop lists any phone numbers, for the
 * phone, which opens a sheet to pick a number and dial it. setListener uses the adapter and entity
 * created in initData, so it depends on initData having run first.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.shopFragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.ShopIntroduceAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.ShopIntroduceEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.PermissionMsg;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopIntroduceFragment extends BaseNewFragment {
    private RImageView shopImg;
    private CustomTextView shopName;
    private ImageView closeLayout;
    private RecyclerView introduceRv;
    private ShopIntroduceAdapter adapter;
    private ShopInfoEntity shopInfoEntity;
    /**
     * Filled by processTemplate before the adapter is created around it.
     */
    private List<ShopIntroduceEntity> dataList;
    /**
     * Only built when the shop has at least one phone number; otherwise it stays null, which the
     * phone header's click handler checks.
     */
    private ActionSheetDialog phoneDialog;

    @Override
    protected int getLayout() {
        return R.layout.fragment_shop_details_introduce;
    }

    @Override
    protected void initData() {
        // The "shopInfo" key must match what the caller put in the arguments.
        shopInfoEntity = getArguments().getParcelable("shopInfo");
        dataList = new ArrayList<>();
        processTemplate();

        adapter = new ShopIntroduceAdapter(dataList);
        introduceRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(introduceRv);
        ViewUtil.loadImg(mContext, shopInfoEntity.getOimage(), shopImg, R.drawable.find_banner_default);
        shopName.setText(shopInfoEntity.getTitle());
    }

    @Override
    protected void findViewById() {
        shopImg = (RImageView) mContentView.findViewById(R.id.shop_img);
        shopName = (CustomTextView) mContentView.findViewById(R.id.shop_name);
        closeLayout = (ImageView) mContentView.findViewById(R.id.close_layout);
        introduceRv = (RecyclerView) mContentView.findViewById(R.id.introduce_rv);
    }

    @Override
    protected void setListener() {
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDetailActivity) mContext).hideFragment(4);
            }
        });
        // Address header is added first and the phone header second, so the address sits at the
        // top.
        adapter.addHeaderView(getAddressHead());
        if (shopInfoEntity.getPhone().size() > 0) {
            adapter.addHeaderView(getPhoneHead());
            // Sheet items are the phone list in its own order, so a tapped item's position indexes
            // straight back into getPhone() below.
            phoneDialog = new ActionSheetDialog(mContext, shopInfoEntity.getPhone().toArray(new String[shopInfoEntity.getPhone().size()]), null).isTitleShow(false)
                    .dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height))
                    .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
                    .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
            phoneDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    callPhone(shopInfoEntity.getPhone().get(position));
                }
            });
        }

        introduceRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Every item except the one at adapter position 0 gets a 16dp inset on both sides.
                if (parent.getChildAdapterPosition(view) != 0)
                    outRect.left = outRect.right = BaseUtils.dp2px(mContext, 16);
            }
        });
    }

    @Override
    public void processLogic() {
    }

    private void processTemplate() {
        // All braces anywhere are stripped before splitting on newlines. For example, a template
        // of "{Intro}", a line containing https:, then "More" yields three rows: text "Intro", an
        // image row holding that whole line, and text "More". An empty line becomes an empty text
        // row.
        String[] templates = shopInfoEntity.getTemplate().replaceAll("\\{", "").replaceAll("\\}", "").split("\n");
        for (int i = 0; i < templates.length; i++) {
            String template = templates[i];
            ShopIntroduceEntity shopIntroduceEntity = new ShopIntroduceEntity();
            // Any line containing http: or https:, even in mid-sentence, is treated as an image
            // path.
            if (template.contains("http:") || template.contains("https:")) {//图片类型
                shopIntroduceEntity.setItemType(1);
                shopIntroduceEntity.setImgPath(template);
            } else {//文字
                shopIntroduceEntity.setItemType(0);
                shopIntroduceEntity.setContent(template);
            }
            dataList.add(shopIntroduceEntity);
        }
    }

    /**
     * Tapping the address header opens a map at the shop's coordinates with its title and address.
     */
    private View getAddressHead() {
        View view = View.inflate(mContext, R.layout.view_intorduce_head, null);
        RelativeLayout shopIntroduceAddressBlock = (RelativeLayout) view.findViewById(R.id.shop_introduce_address_block);
        CustomTextView shopIntroduceAddressTxt = (CustomTextView) view.findViewById(R.id.shop_introduce_address_txt);
        shopIntroduceAddressTxt.setText(shopInfoEntity.getAddress());
        shopIntroduceAddressBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpPageManager.openMap(mContext, shopInfoEntity.getLocationx(), shopInfoEntity.getLocationy(), shopInfoEntity.getTitle(), shopInfoEntity.getAddress());
            }
        });
        return view;
    }

    /**
     * Reuses the address header layout and swaps in the phone icon. Only called when the list is
     * non-empty, since get(0) is read. At most the first two numbers are shown: with numbers 1, 2
     * and 3 the text reads "1,2".
     */
    private View getPhoneHead() {
        View view = View.inflate(mContext, R.layout.view_intorduce_head, null);
        RelativeLayout shopIntroduceAddressBlock = (RelativeLayout) view.findViewById(R.id.shop_introduce_address_block);
        ImageView shopIntroduceAddressIcon = (ImageView) view.findViewById(R.id.shop_introduce_address_icon);
        CustomTextView shopIntroduceAddressTxt = (CustomTextView) view.findViewById(R.id.shop_introduce_address_txt);
        shopIntroduceAddressIcon.setImageResource(R.drawable.shop_introduce_phone_icon);
        String phone;
        if (shopInfoEntity.getPhone().size() > 1) {
            phone = shopInfoEntity.getPhone().get(0) + "," + shopInfoEntity.getPhone().get(1);
        } else {
            phone = shopInfoEntity.getPhone().get(0);
        }
        shopIntroduceAddressTxt.setText(phone);
        shopIntroduceAddressBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneDialog != null) {
                    phoneDialog.show();
                }
            }
        });
        return view;
    }

    private void callPhone(String phoneNo) {
        CallbackPermissionUtils callbackPermissionUtils = CallbackPermissionUtils.getInstance();
        PermissionMsg permissionMsg = callbackPermissionUtils.checkPhoneCallPermission(mContext);
        // An empty list of missing permissions means the call permission is already held, so
        // ACTION_CALL dials at once; otherwise permissions are requested with request code 6 and
        // the number is not dialed in this branch.
        if (permissionMsg.getPermissionList().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phoneNo);
            intent.setData(data);
            mContext.startActivity(intent);
        } else {
            callbackPermissionUtils.requestPermissions(mContext, permissionMsg, 6);
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the base class sees it as true.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected String getTCAgentName() {
        return "现场-简介";
    }
}
