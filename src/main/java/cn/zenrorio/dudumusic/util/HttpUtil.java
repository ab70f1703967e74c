/*
 * Wraps the app's server calls in static helpers and adds a few standalone signing, hashing and
 * raw-HTTP utilities. Most request helpers follow one path. They check the login state through
 * UserInfoUtils and open the login page when no user is logged in. Otherwise they fill a request
 * body with the stored user token and sometimes the nickname, pick an endpoint from
 * HttpRetrofit.getPrefixServer() and apply RxSchedulers.io_main(). They then subscribe the
 * caller's Consumer for the response, with a local error handler that usually shows a toast. Only
 * the two createComment overloads pass their subscription to an RxManager. httpPost is a blocking
 * call built on the client from getNewHttpClient, and sign and getMessageDigest share no state
 * with anything else.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;

import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CheckUserNameEntity;
import cn.zenrorio.dudumusic.entity.CommentCreateEntity;
import cn.zenrorio.dudumusic.entity.teenMode.TeenModeDetailEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CollectBody;
import cn.zenrorio.dudumusic.http.postBody.CommentReplyBody;
import cn.zenrorio.dudumusic.http.postBody.DynamicCollectBody;
import cn.zenrorio.dudumusic.http.postBody.LikeArticleBody;
import cn.zenrorio.dudumusic.http.postBody.LikePostBody;
import cn.zenrorio.dudumusic.http.postBody.PostTencentImStatusBody;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyFactory;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
    /**
     * Key algorithm given to KeyFactory in sign, so the private key passed there must be an RSA
     * key in PKCS#8 form.
     */
    private static final String ALGORITHM = "RSA";
    private static final String DEFAULT_CHARSET = "UTF-8";
    /**
     * Signature algorithm used by sign: a SHA-1 digest signed with RSA.
     */
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    /**
     * Adds or removes an article collection. isCancel true sends the body to deleteCollect and
     * false sends it to postCollect, and the body's type field carries the show argument. When
     * nobody is logged in it returns without sending anything. call only receives server
     * responses; a failed request shows a fixed toast and never reaches call.
     */
    public static void ArticleCollect(Context mContext, String articleId, boolean isCancel, String show, Consumer<BaseEntity> call) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        CollectBody body = new CollectBody();
        body.setId(articleId);
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setType(show);
        if (isCancel) {
            HttpRetrofit.getPrefixServer().deleteCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(call, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, "收藏失败");
                }
            });
        } else {
            HttpRetrofit.getPrefixServer().postCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(call, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, "收藏失败");
                }
            });
        }
    }

    /**
     * Likes an article; there is no cancel branch here, and the empty error handler means a failed
     * request gives the caller no signal at all.
     */
    public static void ArticleLike(Context mContext, String articleId, Consumer<BaseEntity> call) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        LikeArticleBody body = new LikeArticleBody();
        body.setId(articleId);
        body.setUsertoken(UserInfoUtils.getUserToken());
        HttpRetrofit.getPrefixServer().postArticleLike(body)
                .compose(RxSchedulers.io_main()).subscribe(call, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Asks the server about nickName together with the current user token; unlike most helpers it
     * does not check login first. A failure toasts the throwable's own message.
     */
    public static void checkUserName(Context mContext, String nickName, Consumer<BaseEntity<CheckUserNameEntity>> call) {
        HttpRetrofit.getPrefixServer().getCheckUserName(nickName, UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main()).subscribe(call, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
            }
        });
    }

    /**
     * Collects or uncollects a dynamic post by its dynamic_id; isCancelCollect true selects
     * deleteDynamicCollect. On failure the toast shows the throwable's message rather than a fixed
     * text.
     */
    public static void collect(Context context, String id, boolean isCancelCollect, Consumer<BaseEntity> call) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(context);
            return;
        }
        String userToken = UserInfoUtils.getUserToken();
        DynamicCollectBody body = new DynamicCollectBody();
        body.setDynamic_id(id);
        body.setUsertoken(userToken);
        if (isCancelCollect) {
            HttpRetrofit.getPrefixServer().deleteDynamicCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(call, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(context, throwable.getMessage());
                }
            });
        } else {
            HttpRetrofit.getPrefixServer().postDynamicCollect(body)
                    .compose(RxSchedulers.io_main()).subscribe(call, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(context, throwable.getMessage());
                }
            });
        }
    }

    /**
     * Sends a LikePostBody with type 1 plus the shop id, token, nickname and show value. isCancel
     * true routes it to postLike and false routes it to postCancelLike, and both failures show the
     * same toast.
     */
    public static void collectShop(Context mContext, String shopId, String show, boolean isCancel, Consumer<BaseEntity> call) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        LikePostBody body = new LikePostBody();
        body.setId(shopId);
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setUsername(UserInfoUtils.getNickName());
        body.setType(1);
        body.setShow(show);
        if (isCancel) {
            HttpRetrofit.getPrefixServer().postLike(body)
                    .compose(RxSchedulers.io_main()).subscribe(call, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, "收藏失败");
                }
            });
        } else {
            HttpRetrofit.getPrefixServer().postCancelLike(body)
                    .compose(RxSchedulers.io_main()).subscribe(call, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, "收藏失败");
                }
            });
        }
    }

    /**
     * Stamps the caller's body with the current token and nickname, so the passed object is
     * changed in place, then posts it as a comment reply. The Disposable from subscribe is handed
     * to mRxManager.add instead of being dropped.
     */
    public static void createComment(Context mContext, RxManager mRxManager, CommentReplyBody body, Consumer<BaseEntity<CommentCreateEntity>> callback) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setNickname(UserInfoUtils.getNickName());
        mRxManager.add(HttpRetrofit.getPrefixServer().postCommentReply(body)
                .compose(RxSchedulers.io_main()).subscribe(callback, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "评论失败");
                    }
                }));
    }

    /**
     * MD5摘要计算
     *
     * @param buffer 输入字节数组
     */
    public final static String getMessageDigest(byte[] buffer) {
        // Lower-case hex alphabet; each digest byte becomes two characters from it, high nibble
        // first.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                'b', 'c', 'd', 'e', 'f'};
        try {
            // Any exception in this block, such as MD5 being unavailable, is caught below and
            // turns into a null return.
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            // An MD5 digest has 16 bytes, so the string is always 32 hex characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is promoted to a sign-extended int before >>>, and the & 0xf mask keeps
                // only the high nibble. For example byte 0xA3 (-93) gives index 10 here and 3 on
                // the next line, producing "a3".
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds an Apache HttpClient that uses HTTP/1.1 and UTF-8. It sends plain http on port 80 and
     * https on port 443 through SSLSocketFactoryEx. If any step throws, it falls back to a
     * DefaultHttpClient with library defaults.
     */
    private static HttpClient getNewHttpClient() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

            // A KeyStore must be loaded before use, or its accessors throw KeyStoreException;
            // loading with nulls gives an empty store.
            trustStore.load(null, null);

            SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The thread-safe manager lets the returned client serve requests from several threads
            // over the shared scheme registry.
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    /**
     * Fetches the teen-mode status for the given token and stores it through
     * UserInfoUtils.setTeenMode. Failures are ignored, so the stored value stays as it was.
     */
    public static void getTeenMode(String userToken) {
        HttpRetrofit.getPrefixServer().getTeenModeDetail(userToken)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<TeenModeDetailEntity>>() {
            @Override
            public void accept(BaseEntity<TeenModeDetailEntity> entity) {
                UserInfoUtils.setTeenMode(entity.getData().getStatus());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * 向指定的URL POST数据，即发送http协议请求
     *
     * @param strURL  请求地址（目的主机信息）
     * @param content 请求实体（数据）
     * @return POST执行结果，错误时，为null
     */
    public static byte[] httpPost(String strURL, String content) {
        // Returns null for a null or empty URL, for any status other than exactly 200, or for any
        // exception. The content is sent as a UTF-8 JSON entity. The call blocks until the body is
        // read, and Android rejects network calls on the main thread, so callers must run it
        // elsewhere.
        byte[] bContent = null;
        if (strURL == null || strURL.length() == 0)
            return bContent;
        HttpClient client = getNewHttpClient();
        HttpPost httppost = new HttpPost(strURL);
        try {
            StringEntity entity = new StringEntity(content, "UTF-8");
            httppost.setEntity(entity);

            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");

            HttpResponse response = client.execute(httppost);
            if (response.getStatusLine().getStatusCode() == 200) {
                bContent = EntityUtils.toByteArray(response.getEntity());
            } else {
                bContent = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bContent;
    }

    /**
     * Sends a like or follow through postLike, with type selecting the target kind. Type 3 also
     * sets infotype to 1, and type 5 first calls isNotificationEnabled with the key
     * "attentionArtist". On failure, types 5 and 6 show a follow-failed toast and every other type
     * shows a like-failed toast.
     */
    public static void like(Context context, String id, String show, int type, String toUserToken, Consumer<BaseEntity> callback) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(context);
            return;
        }
        LikePostBody body = new LikePostBody();
        body.setId(id);
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setUsername(UserInfoUtils.getNickName());
        body.setType(type);
        body.setShow(show);
        body.setTousertoken(toUserToken);
        if (type == 3) {
            body.setInfotype(1);
        }
        if (type == 5) {
            BaseUtils.isNotificationEnabled(context, "attentionArtist");
        }
        HttpRetrofit.getPrefixServer().postLike(body)
                .compose(RxSchedulers.io_main()).subscribe(callback, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (type == 5 || type == 6) {
                    BaseUtils.toastErrorShow(context, "关注失败");
                } else {
                    BaseUtils.toastErrorShow(context, "点赞失败");
                }
            }
        });
    }

    /**
     * Reports the IM status in one request whose success and error consumers are both empty, so
     * the outcome is discarded.
     */
    public static void postTencentImStatus(String userName, String userToken, String type, String tencentStatus) {
        HttpRetrofit.getPrefixServer().postTencentImStatus(new PostTencentImStatusBody(userName, userToken, type, tencentStatus))
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Collects or uncollects a show with a CollectBody. When not cancelling it uses
     * postShowCollect and first calls isNotificationEnabled with "collectShow"; when cancelling it
     * uses deleteShowCollect. The raw Observable type lets the callback be subscribed without a
     * generic check.
     */
    public static void showCollect(Context mContext, String id, boolean isCancel, Consumer<BaseEntity> callback) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        CollectBody body = new CollectBody();
        body.setId(id);
        body.setUsertoken(UserInfoUtils.getUserToken());

        // Each branch below assigns observable, so it is never null at the subscribe call.
        Observable observable = null;
        if (!isCancel) {
            observable = HttpRetrofit.getPrefixServer().postShowCollect(body);
            BaseUtils.isNotificationEnabled(mContext, "collectShow");
        } else {
            observable = HttpRetrofit.getPrefixServer().deleteShowCollect(body);
        }

        observable.compose(RxSchedulers.io_main()).subscribe(callback, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "收藏演出失败");
            }
        });
    }

    /**
     * Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext. The parent
     * still receives the trust store, but both createSocket overrides go to sslContext instead.
     */
    private static class SSLSocketFactoryEx extends SSLSocketFactory {
        /**
         * Runs after super(trustStore) returns and before the rest of the constructor, so
         * sslContext exists when init is called.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public SSLSocketFactoryEx(KeyStore trustStore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(trustStore);
            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        /**
         * Layered form: wraps an already connected socket in TLS for the given host and port.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    /**
     * RSA签名
     *
     * @param content       待签名数据
     * @param privateKeyStr 私钥
     * @return 签名值
     */
    public static String sign(String content, String privateKeyStr) {
        // Signs the UTF-8 bytes of content with SHA1WithRSA, using a Base64-encoded PKCS#8 private
        // key. It returns the signature in Base64 with no line breaks. Any failure, such as a
        // malformed key, prints the stack trace and returns null.
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(android.util.Base64.decode(privateKeyStr, android.util.Base64.DEFAULT));

            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            byte[] signed = signature.sign();
            return android.util.Base64.encodeToString(signed, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows or unfollows a topic, with the CollectBody type fixed to "topic". Following uses
     * postAttentionTopic and first calls isNotificationEnabled with "joinTopic"; unfollowing uses
     * deleteAttentionTopic.
     */
    public static void topicAttention(Context mContext, String id, boolean isCancel, Consumer<BaseEntity> http) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        CollectBody body = new CollectBody();
        body.setId(id);
        body.setType("topic");
        body.setUsertoken(UserInfoUtils.getUserToken());
        Observable observable = null;
        if (!isCancel) {
            observable = HttpRetrofit.getPrefixServer().postAttentionTopic(body);
            BaseUtils.isNotificationEnabled(mContext, "joinTopic");
        } else {
            observable = HttpRetrofit.getPrefixServer().deleteAttentionTopic(body);
        }
        observable.compose(RxSchedulers.io_main()).subscribe(http, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "关注话题失败");
            }
        });
    }

    //添加评论的重载方法，如果评论失败需要手动消除转圈动画
    public static void createComment(Context mContext, RxManager mRxManager, CommentReplyBody body, LoadingDialog loadingDialog, Consumer<BaseEntity<CommentCreateEntity>> callback) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        body.setUsertoken(UserInfoUtils.getUserToken());
        body.setNickname(UserInfoUtils.getNickName());
        mRxManager.add(HttpRetrofit.getPrefixServer().postCommentReply(body)
                .compose(RxSchedulers.io_main()).subscribe(callback, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The dialog is dismissed before the toast, and only on failure; on
                        // success it stays open for callback to close.
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, "评论失败");
                    }
                }));
    }

    /**
     * Show-collect variant that uses the like endpoints: a LikePostBody with type 2 and the show
     * value, and no nickname. Not cancelling goes to postLike after the "collectShow" notification
     * check; cancelling goes to postCancelLike. The extra show parameter is what selects this
     * endpoint set over the four-argument showCollect.
     */
    public static void showCollect(Context mContext, String id, boolean isCancel, String show, Consumer<BaseEntity> callback) {
        if (!UserInfoUtils.isLogin()) {
            JumpPageManager.jumpToLogin(mContext);
            return;
        }
        LikePostBody body = new LikePostBody();
        body.setId(id);
        body.setType(2);
        body.setShow(show);
        body.setUsertoken(UserInfoUtils.getUserToken());

        Observable observable = null;
        if (!isCancel) {
            observable = HttpRetrofit.getPrefixServer().postLike(body);
            BaseUtils.isNotificationEnabled(mContext, "collectShow");
        } else {
            observable = HttpRetrofit.getPrefixServer().postCancelLike(body);
        }

        observable.compose(RxSchedulers.io_main()).subscribe(callback, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "收藏演出失败");
            }
        });
    }
}
