/*
 * Renders one private-message row. setData uses the sender token to decide whether the row belongs
 * to the current user or the other party, shows the matching block, and fills the avatar, role
 * badge and linked text through initMsg. It then compares the message with the previous one to
 * decide whether a timestamp header appears. Every constructor inflates the layout and wires
 * avatar clicks through init, and the click handler reads the message stored by setData. Links in
 * the message text are rewritten so that tapping one opens an in-app web page.
 */
package cn.zenrorio.dudumusic.activity.mine.privateletter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.domain.SiXinContentBean;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.manager.UserHomeManager;
import cn.zenrorio.dudumusic.show.iface.PrivateLetterListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.Date;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class PrivateLetterItemView extends LinearLayout implements ViewInit {

    private TextView tvTime;

    private TextView tvOtherCon;
    private TextView tvMyCon;

    private GifDrawable userVDrawable;
    private GifDrawable otherUserVDrawable;

    private ImageView ivOtherImage;
    private ImageView ivMyImage;

    private GifImageView ivMyV;
    private GifImageView ivOtherV;

    private View blockOther;
    private View blockMy;
    private View blockTime;

    /**
     * Message most recently bound by setData and read later by the avatar click handler, so it is
     * null until setData runs.
     */
    private SiXinContentBean privateLetterEntity;

    /**
     * Optional: when null, avatar clicks navigate directly to a user or artist home page instead
     * of delegating.
     */
    private PrivateLetterListener privateLetterListener;

    public PrivateLetterItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public PrivateLetterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PrivateLetterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrivateLetterItemView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化数据
     */
    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflates into this LinearLayout itself, so the lookups below find this row's child
        // views.
        LayoutInflater.from(getContext()).inflate(R.layout.view_private_letter_item, this);
        tvTime = (TextView) findViewById(R.id.private_letter_time_text);
        tvOtherCon = (TextView) findViewById(R.id.private_letter_other_con);
        tvMyCon = (TextView) findViewById(R.id.private_letter_my_con);
        ivOtherImage = (ImageView) findViewById(R.id.private_letter_other_head_image);
        ivMyImage = (ImageView) findViewById(R.id.private_letter_my_head_image);

        ivMyV = (GifImageView) findViewById(R.id.private_letter_my_head_v);
        ivOtherV = (GifImageView) findViewById(R.id.private_letter_other_head_v);

        blockOther = findViewById(R.id.private_letter_other_block);
        blockMy = findViewById(R.id.private_letter_my_block);
        blockTime = findViewById(R.id.private_letter_time_block);
    }

    @Override
    public void initListener() {
        ivMyImage.setOnClickListener(onClickListener);
        ivOtherImage.setOnClickListener(onClickListener);
    }

    @Override
    public void initData() {

    }

    public void setData(SiXinContentBean privateLetter, SiXinContentBean privateLetterBefore, PrivateLetterListener privateLetterListener) {
        this.privateLetterEntity = privateLetter;
        this.privateLetterListener = privateLetterListener;
        // A row counts as the current user's only when its token is non-empty and equals the
        // logged-in token, ignoring case; an empty or mismatched token falls to the other-party
        // layout.
        if (StringUtil.isEmpty(privateLetter.getUsertoken()) == false
                && privateLetter.getUsertoken().equalsIgnoreCase(BaseUtil.getUserToken(getContext()))) {
            blockMy.setVisibility(View.VISIBLE);
            blockOther.setVisibility(View.GONE);
            initMsg(ivMyImage, ivMyV, tvMyCon, userVDrawable);
        } else {
            blockMy.setVisibility(View.GONE);
            blockOther.setVisibility(View.VISIBLE);
            initMsg(ivOtherImage, ivOtherV, tvOtherCon, otherUserVDrawable);
        }
        setTime(privateLetter, privateLetterBefore);
    }

    private void initMsg(ImageView ivImage, GifImageView ivV, TextView tvMsg, GifDrawable drawable) {

        // The tag holds the last image URL loaded into this view. The placeholder and network load
        // run only when the URL differs, so a recycled row showing the same sender keeps its
        // avatar without reloading.
        if (ivImage.getTag() == null || ivImage.getTag().toString().equals(privateLetterEntity.getUserimage()) == false) {
            ivImage.setImageResource(R.drawable.test);
            ivImage.setTag(privateLetterEntity.getUserimage());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(privateLetterEntity.getUserimage(),
                    ivImage,
                    200,
                    200,
                    2, 0);
        }

        //用于头像小标
        BaseViewUtil.initUserVandName(getContext(), privateLetterEntity.getUserrole(), null, ivV, drawable);

        // 设置内容
        tvMsg.setText(setTextLinkOpenByWebView(getContext(), privateLetterEntity.getContent()));
        // Without LinkMovementMethod, the ClickableSpans built by setTextLinkOpenByWebView would
        // not receive taps.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 设置时间
     */
    private void setTime(SiXinContentBean nowPrivate, SiXinContentBean privateLetterBefore) {

        // Hidden first so a recycled row never keeps a stale header; any parse failure below
        // leaves it hidden.
        blockTime.setVisibility(View.GONE);
        try {
            Date now = DateUtils.ConverToDateToMinute(nowPrivate.getCreatedate());
            Date before = null;
            if (privateLetterBefore != null) {
                before = DateUtils.ConverToDateToMinute(privateLetterBefore.getCreatedate());
            }
            Date current = new Date();
            // Messages from today show only hour and minute, and only when there is no previous
            // message or this one is at least 1800000 ms (30 minutes) after it. For example, 10:00
            // then 10:20 hides the header on the second message, while 10:00 then 10:40 shows it.
            if (DateUtils.isSameDay(nowPrivate.getCreatedate(), DateUtils.getNormalNow())) {
                // 同一天内相隔30分钟以上才显示时间
                if (before == null || (now.getTime() - before.getTime() >= 1800000L)) {
                    blockTime.setVisibility(View.VISIBLE);
                    tvTime.setText(DateUtils.getHourAndMinute(nowPrivate.getCreatedate()).trim());
                }
            } else if (privateLetterBefore == null || (!DateUtils.isSameDay(nowPrivate.getCreatedate(), privateLetterBefore.getCreatedate()))) {
                // Reached for messages from earlier days, but only when there is no previous
                // message or the previous one fell on a different day, so the full stored date
                // string appears once per earlier day.
                blockTime.setVisibility(View.VISIBLE);
                tvTime.setText(nowPrivate.getCreatedate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击监听事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Rapid repeat taps are ignored before dispatching.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            if (view == ivMyImage) {
                doClickImageAction();
            } else if (view == ivOtherImage) {
                doClickImageAction();
            }
        }
    };

    private void doClickImageAction() {
        if (privateLetterListener != null) {
            privateLetterListener.onClickHeadImage(privateLetterEntity.getUsertoken());
        } else {
            // The role string SINGER routes to the artist home, which casts the context to
            // Activity, so this path needs the view to be hosted in an Activity.
            if ("SINGER".equals(privateLetterEntity.getUserrole())) {
                UserHomeManager.jumpArtistBindUserHome(((Activity) getContext()),
                        privateLetterEntity.getUsertoken());
            } else {
                UserHomeManager.jumpUserHome(getContext(), privateLetterEntity.getUsertoken(),
                        false);
            }
        }
    }

    /**
     * 设置内容的同时设置超链接跳转事件
     *
     * @param context
     * @param htmlText
     * @return
     */
    public static SpannableStringBuilder setTextLinkOpenByWebView(final Context context, final String htmlText) {
        // Empty or null text yields an empty builder rather than null, so callers can set the
        // result directly.
        if (TextUtils.isEmpty(htmlText)) {
            return new SpannableStringBuilder();
        }

        Spanned spanned = Html.fromHtml(htmlText);
        // If Html.fromHtml returns another Spanned type, the raw HTML string is shown unformatted
        // and its links are not made clickable.
        if (spanned instanceof SpannableStringBuilder == false) {
            return new SpannableStringBuilder(htmlText);
        }

        SpannableStringBuilder strBuilder = (SpannableStringBuilder) spanned;
        // 用自定义的点击事件替换URLSpan，响应URL的点击
        int subStart = 0, subEnd;
        subEnd = strBuilder.length();
        URLSpan[] urlSpans = strBuilder.getSpans(subStart, subEnd, URLSpan.class);
        if (urlSpans == null || urlSpans.length == 0) {
            return strBuilder;
        }
        // Each URLSpan is swapped for a ClickableSpan over the same range that captures its URL,
        // replacing the default behaviour of opening the link outside the app.
        for (int i = 0, len = urlSpans.length; i < len; i++) {
            Object spanObj = urlSpans[i];
            int spanStart = strBuilder.getSpanStart(spanObj);
            int spanEnd = strBuilder.getSpanEnd(spanObj);
            if (spanObj instanceof URLSpan) {
                final String url = ((URLSpan) spanObj).getURL();
                strBuilder.removeSpan(spanObj);
                strBuilder.setSpan(new ClickableSpan() {
                    // Only URLs containing http, which also matches https, open WebTitleActivity
                    // with the URL passed through getWebViewBundle; other links do nothing when
                    // tapped.
                    @Override
                    public void onClick(View widget) {
                        // 响应点击事件，调用本应用内的WebView
                        if (url.contains("http") || url.contains("https")) {
                            Intent intent = new Intent();
                            intent.setClass(context, WebTitleActivity.class);
                            intent.putExtras(WebTitleActivity.getWebViewBundle("", url));
                            context.startActivity(intent);
                        }
                    }
                }, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
        }
        // Returns the same builder that Html produced, now carrying the replacement spans.
        return strBuilder;
    }

}
