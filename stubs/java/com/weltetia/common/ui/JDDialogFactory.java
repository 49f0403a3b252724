// Stand-in for the host app's dialog factory: builds a JDDialog with a message, a left (cancel) and a right (confirm) button.
package com.weltetia.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /** Both buttons cancel the dialog until the caller sets their listeners. */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        JDDialog dialog = new JDDialog(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding / 2);

        dialog.messageView = new TextView(context);
        dialog.messageView.setGravity(Gravity.CENTER);
        dialog.messageView.setPadding(0, 0, 0, padding);
        dialog.messageView.setText(message);
        content.addView(dialog.messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        dialog.negButton = new Button(context);
        dialog.negButton.setText(leftText);
        buttons.addView(dialog.negButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dialog.posButton = new Button(context);
        dialog.posButton.setText(rightText);
        buttons.addView(dialog.posButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        dialog.setContentView(content);
        dialog.useCancelClickEvent(dialog.negButton);
        dialog.useCancelClickEvent(dialog.posButton);
        return dialog;
    }
}
