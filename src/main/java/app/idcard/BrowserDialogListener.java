package app.idcard;

import android.content.Context;

import app.module.common.ui.dialog.DialogHelper;
import app.module.common.ui.dialog.DialogListeners;

import com.hjq.base.BaseDialog;
import com.hjq.demo.widget.BrowserView;

/**
 * Dialog listener whose action opens url in a browser through BrowserView.BrowserLauncher, handing
 * over the stored context and the dialog.
 */
public final class BrowserDialogListener implements DialogListeners.DialogListener {

    public final Context context;
    public final String url;

    public BrowserDialogListener(String url, Context context) {
        super();
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onDialogAction(BaseDialog dialog) {
        BrowserView.BrowserLauncher.openBrowser(this.url, this.context, dialog);
    }

    @Override
    public void onDialogAttached(BaseDialog dialog) {
        DialogHelper.onDialogAttached(this, dialog);
    }
}
