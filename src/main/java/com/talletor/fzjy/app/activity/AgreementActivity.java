/*
 * Shows one of two agreement web pages in a WebView, picked by the integer "type" extra. onCreate
 * sets the layout, stores the type, then calls initView, which builds the header with a back
 * button and title and then calls loadAgreementPage. The page can only be loaded once the layout
 * is set, because the WebView is looked up by id.
 */
package com.talletor.fzjy.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.R;
import app.res.ResourceIds;
import app.res.StringIds;

public class AgreementActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;
	private int type;


	/**
	 * 加载使用协议网页
	 */
	private void loadAgreementPage() {
		webView = (WebView) findViewById(ResourceIds.webview);

		// Type 2 picks the software agreement page. Any other value, including the default 0 when
		// no extra is passed, picks the user-information page.
		if (type == 2) {
			webView.loadUrl("https://www.vendor.example/service-app-software.html");
		} else {
			webView.loadUrl("https://www.vendor.example/service-app-userinfo.html");
		}
		// Loading the URL in the same view and returning true keeps followed links inside this
		// WebView.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void initView() {
		headBack = (LinearLayout) findViewById(ResourceIds.head_back);
		headBack.setVisibility(View.VISIBLE);
		headBack.setOnClickListener(this);
		headBacktext = (TextView) findViewById(ResourceIds.head_backtext);
		headBacktext.setText(getString(StringIds.app_door_back));

		headTitle = (TextView) findViewById(ResourceIds.head_title);
		headTitle.setText("使用协议");
		loadAgreementPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.head_back:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_agreement);
		// This must be read before initView, because loadAgreementPage branches on type.
		type = getIntent().getIntExtra("type", 0);
		initView();
	}

}
