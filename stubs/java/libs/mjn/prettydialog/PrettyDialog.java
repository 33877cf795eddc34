// Stand-in for the PrettyDialog library (not served by any registry): a dialog with an icon, a
// title, a message and buttons, built in code. Colour and icon arguments are resource ids.
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrettyDialog extends Dialog {

    private final ImageView mIcon;
    private final TextView mTitle;
    private final TextView mMessage;
    private final LinearLayout mContent;

    public PrettyDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setGravity(Gravity.CENTER_HORIZONTAL);
        mContent.setPadding(pad, pad, pad, pad);
        mIcon = new ImageView(context);
        mIcon.setVisibility(View.GONE);
        mTitle = new TextView(context);
        mTitle.setTextSize(20);
        mTitle.setGravity(Gravity.CENTER);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setPadding(0, pad / 2, 0, pad / 2);
        mContent.addView(mIcon);
        mContent.addView(mTitle);
        mContent.addView(mMessage);
        setContentView(mContent);
    }

    public PrettyDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public PrettyDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    public PrettyDialog setTitleColor(int colorRes) {
        mTitle.setTextColor(getContext().getColor(colorRes));
        return this;
    }

    public PrettyDialog setMessageColor(int colorRes) {
        mMessage.setTextColor(getContext().getColor(colorRes));
        return this;
    }

    public PrettyDialog setIcon(int drawableRes) {
        mIcon.setImageResource(drawableRes);
        mIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog setIconTint(int colorRes) {
        mIcon.setColorFilter(getContext().getColor(colorRes));
        return this;
    }

    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes, final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getColor(textColorRes));
        button.setBackgroundColor(getContext().getColor(backgroundColorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        mContent.addView(button, params);
        return this;
    }
}
