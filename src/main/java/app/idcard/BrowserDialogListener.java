/*
 * Turns a message dialog's confirm into opening the stored url in a browser through
 * BrowserView.BrowserLauncher, with the stored context and the dialog; cancel does nothing.
 */
package app.idcard;

import android.content.Context;

import com.hjq.base.BaseDialog;
import com.hjq.demo.ui.dialog.MessageDialog;
import com.hjq.demo.widget.BrowserView;

public final class BrowserDialogListener implements MessageDialog.OnListener {

    public final Context context;
    public final String url;

    public BrowserDialogListener(String url, Context context) {
        super();
        this.url = url;
        this.context = context;
    }

    @Override
    public final void onConfirm(BaseDialog dialog) {
        // Both fields are fixed at construction, so every confirm opens the same url.
        BrowserView.BrowserLauncher.openBrowser(this.url, this.context, dialog);
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
