/*
 * Shows a centered, dimmed dialog with a title, a message, and quit and retry buttons whose click
 * listeners may be set before or after it is shown. Listeners given early are stored and attached
 * in onCreate, once the layout's views exist. The back key is always swallowed and outside touches
 * are ignored, so neither closes the dialog.
 */
package app.idcard;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.demo.R;

public class AliveDialog extends Dialog {

    private String title;
    private String message;
    private TextView quitButton;
    private TextView retryButton;
    private View.OnClickListener quitListener;
    private View.OnClickListener retryListener;

    public AliveDialog(Context context) {
        super(context);
        title = "\u6e29\u99a8\u63d0\u793a";
        // An empty message leaves the layout's own message text in place, because onCreate skips
        // empty strings.
        message = "";
    }

    public AliveDialog(Context context, String title) {
        super(context);
        this.title = title;
        this.message = "";
    }

    public AliveDialog(Context context, String title, String message) {
        super(context);
        this.title = title;
        this.message = message;
    }


    /**
     * The buttons exist only after onCreate, so a listener set before the dialog is shown is kept
     * and given to its button there.
     */
    public void setQuitClickListener(View.OnClickListener listener) {
        quitListener = listener;
        if (quitButton != null) {
            quitButton.setOnClickListener(listener);
        }
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryListener = listener;
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_alive_custom_dialog);

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvMessage = findViewById(R.id.tvMessage);
        quitButton = findViewById(R.id.tvQuit);
        retryButton = findViewById(R.id.tvOnceAgain);
        // A listener that is still null here is attached as null, which leaves the button with no
        // click action until a setter is called.
        quitButton.setOnClickListener(quitListener);
        retryButton.setOnClickListener(retryListener);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Dims the content behind the window to 0.8 of full dim and centers the dialog on screen.
        attrs.dimAmount = 0.8f;
        attrs.gravity = Gravity.CENTER;
        getWindow().setAttributes(attrs);

        this.setOnKeyListener(new OnKeyListener() {
            //监听返回按钮
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key on both down and up keeps the dialog open even though it
                // is cancelable.
                return KeyEvent.KEYCODE_BACK == keyCode;
            }
        });
    }

}
