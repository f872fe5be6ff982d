/*
 * Shows either the privacy policy or the user agreement in a WebView, picked by the "type" extra
 * given to launch: 0 for the policy, anything else for the agreement. The matching loader posts a
 * form request to api/getPolicyInfo. On a success code it loads a page built from
 * HttpConfig.baseUrl, "m/" and the returned page path; on any other code or on an error it falls
 * back to a bundled asset page. When any page finishes loading, the WebViewClient calls two page
 * script functions to put the company and app names into the text. The view fields are filled by
 * PrivacyActivity_ViewBinding.
 */
package com.ps.image.rnine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ahaitiig.cnnngopj.tnautu.R;
import com.ps.image.rnine.core.BaseActivity;
import com.ps.image.rnine.entity.ChannelIdConfig;
import com.ps.image.rnine.entity.PolicyInfoModel;
import com.ps.image.rnine.entity.PolicyModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ps.image.rnine.util.HttpConfig;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {

    /**
     * Bound from the layout ids topbar and webView by PrivacyActivity_ViewBinding; both stay null
     * until that binding runs.
     */
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * 隐私政策
     */
    private void loadPrivacyPolicy() {
        showLoading("加载中...");

        // This request and its fallback differ from loadUserAgreement only in the umengid value
        // and the asset file name.
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "com.ahaitiig.cnnngopj.tnautu");
        request.add("channelId", ChannelIdConfig.getValue());
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the WebView is only touched on the UI thread.
        request.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        // Only the success code leads to the remote page, and getObj is read only
                        // in that branch.
                        if (model.getCode() == PolicyModel.SUCCESSCODE) {
                            webView.loadUrl(HttpConfig.baseUrl + "m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        // Hides the loading dialog on normal completion. The error path hides it
                        // itself, since onComplete is not called after onError.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        System.out.println("onError: " + throwable.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                        hideLoading();
                    }
                });
    }

    /**
     * 用户协议
     */
    private void loadUserAgreement() {
        showLoading("加载中...");

        // Same flow as loadPrivacyPolicy, but with the agreement's umengid value and the
        // user_agreement.html fallback.
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "com.ahaitiig.cnnngopj.tnautu.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        request.asClass(PolicyInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        if (model.getCode() == PolicyModel.SUCCESSCODE) {
                            webView.loadUrl(HttpConfig.baseUrl + "m/" +  model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        System.out.println("onError: " + throwable.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                        hideLoading();
                    }
                });
    }

    private void closeActivity(View view) {
        finish();
    }

    /**
     * type 0 opens the privacy policy and any other value opens the user agreement, as read back
     * in init.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void init() {
        int type = getIntent().getIntExtra("type", 0);//0：隐私政策 其他：用户协议

        // JavaScript has to be enabled for the evaluateJavascript calls in onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置默认为utf-8
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after every finished load, including the fallback asset. The names are
                // placed inside single quotes in the script text, and the returned values are
                // ignored.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        });
        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        // closeActivity only finishes the activity; the method reference adapts it to the click
        // listener.
        topBar.addLeftBackImageButton().setOnClickListener(this::closeActivity);
    }
}
