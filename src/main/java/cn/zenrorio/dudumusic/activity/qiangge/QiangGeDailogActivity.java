/*
 * Collects a message, or lets the user skip it, then asks the server whether the chosen songs can
 * still be ordered, and after a confirmed check opens MainPaymentActivity2. initData copies the
 * activity, shop and song extras into fields. Both action buttons call HttpImpls.chooseSongCheck
 * with songsArr, and the reply arrives through processNetData. On code 1, doJumpPay builds the
 * song array, display text, pay string, total and product list from songlist and passes them on.
 * On code -2 it shows a notice and closes.
 */
package cn.zenrorio.dudumusic.activity.qiangge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.payment.MainPaymentActivity2;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点歌留言对话框，校验所选歌曲后进入支付
 */
public class QiangGeDailogActivity extends BaseActivity {

    private String usertoken;
    private String shopId;
    private Button dailog_tiaoguo_btn;//跳过留言 直接进入支付
    private EditText dailog_context_et;//编辑留言
    private TextView dailog_xuanhaole_btn;//确定留言，进入支付
    private RelativeLayout dailog_rl;
    private int type;
    private String id;
    private String shopName;
    private String content; // 留言内容
    private String song; // 选中歌曲的JSON数组
    private String showcontent; //点歌成功页面    歌手—歌曲名
    private Double price; //点歌成功页面  价格
    private String artistname; //歌手名
    private String name; //歌名
    private String songsArr;
    private int tag;
    private String songNameList;
    private List<PaymentProductEntity> paymentProductList;
    private List<String> songlist;
    private Double countprice = 0.0; //总共多少钱

    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.dailog_xuange);
        dailog_xuanhaole_btn = (TextView) findViewById(R.id.dailog_xuanhaole_btn);
        dailog_tiaoguo_btn = (Button) findViewById(R.id.dailog_tiaoguo_btn);
        dailog_context_et = (EditText) findViewById(R.id.dailog_context_et);
        dailog_rl = (RelativeLayout) findViewById(R.id.dailog_rl);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        paymentProductList = new ArrayList<PaymentProductEntity>();
        // Defaults to 2 when the caller passes no type; it is forwarded unchanged to the payment
        // screen.
        type = getIntent().getIntExtra("type", 2);
        id = getIntent().getStringExtra("activityid");
        shopId = getIntent().getStringExtra("shopid");
        shopName = getIntent().getStringExtra("shopName");
        songsArr = getIntent().getStringExtra("songsArr");
        songNameList = getIntent().getStringExtra("songNameList");
        usertoken = SPUtils.getUserInfo(mContext)[0];
        songlist = new ArrayList<String>();
        // Each entry is a JSON object string with price, artistname, name and artistid keys, which
        // getShowContent and getPayInfoContent parse. The list created just above is replaced by
        // this extra.
        songlist = getIntent().getStringArrayListExtra("songlist");
    }

    @Override
    public void setClickListener() {
        dailog_xuanhaole_btn.setOnClickListener(this);
        dailog_tiaoguo_btn.setOnClickListener(this);
        dailog_rl.setOnClickListener(this);
        dailog_context_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                //屏蔽回车换行
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;

            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dailog_xuanhaole_btn:
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                } else {
                    // Only the confirm button requires a non-empty message; the skip button below
                    // runs the same check without one.
                    if (!StringUtil.isEmpty(dailog_context_et.getText().toString())) {
                        //校验歌曲后进入支付
                        HttpImpls.chooseSongCheck(QiangGeDailogActivity.this, mContext, songsArr, this);
                    } else {
                        Toast.makeText(mContext, "请输入留言", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.dailog_tiaoguo_btn: {

                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                } else {
                    HttpImpls.chooseSongCheck(QiangGeDailogActivity.this, mContext, songsArr, this);
                }
                break;
            }
            case R.id.dailog_rl:
                //軟件盤消失
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
        }
    }


    @Override
    public void processNetData(String request, String result) {
        //点歌校验
        if (ApiConstant.CHOOSE_SONG_CHECK.equals(request)){
            doJumpPay(result);
        }

    }


    private void doJumpPay(String result) {


        try {
            int code = JSONParser.getResult(result);

            if (code == 1) {

                // The message is read at this point, so whatever the field holds is sent even when
                // the skip button led here; it is trimmed only here.
                content = dailog_context_et.getText().toString().trim();

                // Fills song before it is put into the intent below.
                getSongs();

                Intent intent = new Intent();
                intent.setClass(mContext, MainPaymentActivity2.class);
                intent.putExtra("shopid", shopId);
                intent.putExtra("shopName", shopName);
                intent.putExtra("activityid", id);
                intent.putExtra("zhifuType", 3);
                intent.putExtra("desknums", "");
                intent.putExtra("state", 0);
                intent.putExtra("songNameList", songNameList);
                intent.putExtra("songsArr", songsArr);
                // Must run before the price and products extras are added, since it fills
                // countprice and paymentProductList. Its return value is ignored, and the
                // showcontent field is read instead.
                getShowContent();
                intent.putExtra("showcontent", showcontent);
                intent.putExtra("song", song);
                intent.putExtra("content", content);
                intent.putExtra("price", countprice + "");
                intent.putExtra("payinfo", getPayInfoContent());
                intent.putExtra("type", type);
                intent.putExtra("products", (Serializable) paymentProductList);


                startActivity(intent);
                // The dialog is closed, so going back from payment does not return to it.
                finish();


            }

            if (code == -2) {

                //-2 歌曲不可点

                JSONParser.getError(result);

                // The dialog closes without reaching payment. Any code other than 1 or -2 leaves
                // the dialog open with no notice.
                Toast.makeText(mContext, "选中的歌曲已不可点", Toast.LENGTH_SHORT).show();

                finish();

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * For example, A/X priced "10" and B/Y priced "5" give showcontent "A-X  B-Y" (two spaces
     * between songs), add 15.0 to countprice and produce two products, each with quantity 1, with
     * sale prices "10.0" and "5.0".
     */
    private String getShowContent() throws JSONException {
        //拼接显示内容 歌手-歌曲名，并累计总价和支付商品
        paymentProductList.clear();
        String points;

        int num = songlist.size();

        for (int i = 0; i < num; i++) {
            // A malformed string or a missing key throws JSONException, which doJumpPay catches,
            // so the payment screen is then not opened.
            JSONObject jb = new JSONObject(songlist.get(i).toString());
            points = (String) jb.get("price");
            price = Double.valueOf(points);
            countprice += price;

            artistname = (String) jb.get("artistname");
            name = (String) jb.get("name");


            if (i == 0) {
                showcontent = artistname + "-" + name;
            } else {
                showcontent += "  " + artistname + "-" + name;
            }

            PaymentProductEntity m = new PaymentProductEntity();

            m.setPid(artistname + "-" + name);
            m.setQuantity(1);
            m.setArtist_id(jb.getString("artistid"));
            m.setSalePrice(price + "");
            paymentProductList.add(m);


        }

        return showcontent;
    }


    /**
     * Joins the JSON strings with commas inside brackets to form the array sent as song. For
     * example, two songs give "[{…},{…}]" and an empty list gives "[]".
     */
    private void getSongs() {

        StringBuffer sb = new StringBuffer();

        int num = songlist.size();


        for (int i = 0; i < num; i++) {


            if (i == num - 1) {
                sb.append(songlist.get(i));
            } else {
                sb.append(songlist.get(i) + ",");
            }


        }
        song = "[" + sb.toString() + "]";

    }


    /**
     * Each song becomes artist&#name&#price, joined by "#%", e.g. "A&#X&#10.0#%B&#Y&#5.0". The
     * price prints as a Double, so "10" becomes "10.0". An empty list gives "".
     */
    private String getPayInfoContent() {

        String payinfo = "";

        try {

            int num = songlist.size();


            for (int i = 0; i < num; i++) {

                JSONObject jb = new JSONObject(songlist.get(i).toString());
                price = Double.valueOf((String) jb.get("price"));
                artistname = (String) jb.get("artistname");
                name = (String) jb.get("name");

                if (i == 0) {
                    payinfo = artistname + "&#" + name + "&#" + price;
                } else {
                    payinfo += "#%" + artistname + "&#" + name + "&#" + price;
                }


            }


        } catch (JSONException e) {
            // A parse failure ends the loop and returns the part of the string built so far.
            e.printStackTrace();
        }


        return payinfo;
    }


}
