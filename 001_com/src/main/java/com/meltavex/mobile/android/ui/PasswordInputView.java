/*
 * Full-screen password prompt laid over an activity's content: the constructor inflates the
 * password_input layout, wires its OK and cancel buttons to optional listeners, and adds it to the
 * activity, so it is visible as soon as it is built. Callers read the entry through getPassword
 * and dismiss the overlay with hide.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

public class PasswordInputView {

    private BaseActivity activity;

    private boolean shown;

    private LinearLayout rootView;

    private EditText passwordEditText;

    public PasswordInputView(BaseActivity activity) {
        this.activity = activity;

        rootView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.password_input, null);
        // Setting null click and long-click listeners still marks the root clickable, so touches
        // on the overlay are consumed instead of reaching the views underneath.
        rootView.setOnClickListener(null);
        rootView.setOnTouchListener(null);
        rootView.setOnLongClickListener(null);
        
        passwordEditText = (EditText) rootView.findViewById(R.id.et_password);
        Button okButton = (Button) rootView.findViewById(R.id.btn_ok);
        Button cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are optional; with none set a tap does nothing, and the overlay stays
                // until hide is called.
                if (okListener != null) {
                    okListener.onOk();
                }
            }
        });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(rootView, layoutParams);

        shown = true;
    }

    private boolean isShowing() {
        return shown;
    }

    public final void hide() {
        shown = false;
        // GONE leaves the overlay attached to the activity but takes it out of layout.
        rootView.setVisibility(View.GONE);

        IBinder windowToken = passwordEditText.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is closed through the field's window token; HIDE_NOT_ALWAYS leaves it
        // open if it was shown forced.
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    OnCancelListener cancelListener;

    public final void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    OnOkListener okListener;

    public final void setOnOkListener(OnOkListener listener) {
        okListener = listener;
    }

    public final String getPassword() {
        // Surrounding whitespace is trimmed, so an entry of only spaces counts as empty: the field
        // shows an error and null is returned, which callers must handle.
        String password = passwordEditText.getText().toString().trim();
        if (password.length() == 0) {
            passwordEditText.setError("密码不能为空");
            return null;
        }
        return password;
    }

    public interface OnOkListener {
        void onOk();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
