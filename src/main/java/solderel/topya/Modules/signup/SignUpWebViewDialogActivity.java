/*
 * Shows the terms page in a WebView and returns the user's choice to the caller. Both buttons
 * finish with RESULT_OK and carry a boolean "continue" extra, true for agree and false for cancel.
 * Callers must therefore read that extra, not the result code, to tell the two apart. Links tapped
 * inside the page load in the same WebView.
 */
package solderel.topya.Modules.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import solderel.topya.R;

public class SignUpWebViewDialogActivity extends FragmentActivity {
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.button_agree)
    public Button agree;
    @BindView(R.id.button_cancel)
    public Button cancel;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        // Binds after setContentView, because ButterKnife looks the views up in the content that
        // is already set.
        unbinder = ButterKnife.bind(this);
        webView.loadUrl(getString(R.string.terms_url));
        // Loading each clicked URL in this view keeps navigation inside the WebView instead of
        // handing the link to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("continue",true);
                // RESULT_OK is used for both buttons; only the continue extra carries the
                // decision.
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("continue",false);
                setResult(Activity.RESULT_OK,returnIntent);
                finish();
            }
        });

    }

    /**
     * Both state overrides only delegate to the superclass and save no state of their own.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The binding made in onCreate is cleared here, so unbinder is
        // never null at this point.
        unbinder.unbind();
    }
}
