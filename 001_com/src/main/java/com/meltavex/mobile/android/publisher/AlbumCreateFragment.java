/*
 * Builds a screen where the user enters an album title, picks a visibility type from a dialog and,
 * for the password type, a password, then submits them through ServiceProvider.createAlbum.
 * onCreateView inflates the layout, fills the type list, wires the type dialog to the type label
 * and creates the submit listener that getTopMode hands to the header's right button. The type
 * dialog and the submit listener share selectedTypeName and selectedTypeId, which hold the last
 * confirmed choice. pendingTypeName and pendingTypeId track the highlighted row until OK is
 * pressed. On a successful reply the hosting activity gets RESULT_OK with the new album's id and
 * title and is finished.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.places.PlacesBaseFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class AlbumCreateFragment extends PlacesBaseFragment {
    /**
     * This is read when the class loads, so Variables.applicationContext must be set before the class is
     * first touched. The instance fields below read it when each instance is built.
     */
    static final String dialogTitle = Variables.applicationContext.getResources().getString(
            R.string.AlbumCreateFragment_java_1);

    EditText titleInput;
    TextView typeText;
    EditText passwordInput;
    /**
     * Created in onCreateView and shown while the create request is in flight; the reply handler
     * posts its dismissal.
     */
    ProgressDialog progressDialog;
    LinearLayout passwordLayout;

    /**
     * Raw list of AlbumType entries, filled by initTypesAndViews in the order the dialog shows
     * them; each call to that method appends four more entries.
     */
    ArrayList albumTypes = new ArrayList();

    private final String defaultTypeName = Variables.applicationContext.getResources()
            .getString(R.string.AlbumCreateFragment_java_2);

    private final String publicTypeName = Variables.applicationContext.getResources()
            .getString(R.string.publisher_friends_can_see);

    private final String friendsTypeName = Variables.applicationContext.getResources()
            .getString(R.string.AlbumCreateFragment_java_3);

    final String passwordTypeName = Variables.applicationContext.getResources().getString(
            R.string.AlbumCreateFragment_java_4);

    final String placeholderText = Variables.applicationContext.getResources().getString(
            R.string.AlbumCreateFragment_java_5);

    /**
     * Name of the last confirmed type, or null when none. createTypeDialog compares it ignoring
     * case to preselect a row, and the submit listener compares it exactly against
     * passwordTypeName to decide whether a password is required.
     */
    String selectedTypeName = null;

    /**
     * Type id sent to createAlbum; it stays 0 until OK is pressed in the type dialog, and
     * clearSelectedType puts it back to 0.
     */
    int selectedTypeId = 0;

    /**
     * Highlighted but unconfirmed choice; createTypeDialog overwrites both pending fields with the
     * preselected row each time it builds the dialog, so these initial values only last until
     * then.
     */
    String pendingTypeName = defaultTypeName;

    int pendingTypeId = 99;

    private View albumCreateView;

    private int spareInt1;

    private int spareInt2;

    private int spareInt3;

    private int spareInt4;

    private int spareInt5;

    /**
     * Pairs a type id with its display name; the default and password entries both carry id 99, so
     * only the name tells them apart.
     */
    class AlbumType {

        public long id = 0;

        public String name = null;

        public AlbumType(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Opens this fragment inside the given host; an activity that is neither a DesktopActivity nor
     * a TerminalIndependenceActivity gets no fragment.
     */
    public static void launch(Activity activity) {
        if (activity instanceof DesktopActivity) {
            ((DesktopActivity) activity).openFragment(AlbumCreateFragment.class,
                    null,null);
        } else if (activity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) activity).showFragment(AlbumCreateFragment.class, null,null);
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false, so the container does not receive the view here;
        // initTypesAndViews must run after this because it looks its views up in albumCreateView.
        albumCreateView = inflater.inflate(R.layout.v5_0_1_album_create, container,
                false);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(Variables.applicationContext.getResources().getString(
                R.string.AlbumCreateFragment_java_6));

        initTypesAndViews();

        // Sets actionClickListener, which getTopMode reads; until this runs the field is null.
        createActionListener();
        return albumCreateView;
    }

    private void initTypesAndViews() {
        // Order here is the order of the dialog rows: row 0 default (99), row 1 public (1), row 2
        // friends (-1), row 3 password (99); row 0 is preselected when nothing has been confirmed.
        AlbumType type = new AlbumType(99, defaultTypeName);
        albumTypes.add(type);
        type = new AlbumType(1, publicTypeName);
        albumTypes.add(type);
        type = new AlbumType(-1, friendsTypeName);
        albumTypes.add(type);
        type = new AlbumType(99, passwordTypeName);
        albumTypes.add(type);
        titleInput = (EditText) albumCreateView.findViewById(R.id.et_upload_title);
        typeText = (TextView) albumCreateView.findViewById(R.id.tv_type_name);
        passwordInput = (EditText) albumCreateView.findViewById(R.id.et_album_pwd);
        passwordLayout = (LinearLayout) albumCreateView
                .findViewById(R.id.album_pwd_layout);
        titleInput.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        typeText.setClickable(true);
        // The label starts with the default type's name, not the placeholder, so a submit without
        // opening the dialog passes the placeholder check and sends type id 0.
        typeText.setText(defaultTypeName);
        typeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id 1 is the only case createTypeDialog builds; any other id makes it return
                // null.
                AlbumCreateFragment.this.createTypeDialog(1).show();
            }
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        // Reads actionClickListener at call time, so the right button gets a null listener if this
        // runs before onCreateView has called createActionListener.
        return new BaseFlipperHead.ModeBuilder().setType(1)
                .setTitle(
                        Variables.applicationContext.getResources().getString(
                                R.string.AlbumCreateFragment_java_7)).setRightEnabled(true).setRightClickListener(
                        actionClickListener).setRightText(
                        Variables.applicationContext.getResources().getString(R.string.publisher_back_dialog_ok_btn))
                .build();
    }

    private View.OnClickListener actionClickListener = null;

    /**
     * Checks run in order and the request is sent only when all pass: an empty title, then the
     * placeholder still shown in the type label, then an empty password while the password type is
     * confirmed.
     */
    private void createActionListener() {
        actionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String sentTitle = AlbumCreateFragment.this.titleInput
                        .getText().toString().trim();
                final String password = AlbumCreateFragment.this.passwordInput
                        .getText().toString();
                final String typeName = AlbumCreateFragment.this.typeText
                        .getText().toString();
                if (sentTitle.trim().length() == 0) {
                    titleInput.requestFocus();
                    titleInput.setError(Variables.applicationContext.getResources().getString(
                            R.string.CreatePoiFragment_java_9));
                } else if (placeholderText.equals(typeName)) {
                    Methods
                            .showToast(
                                    Variables.applicationContext.getResources()
                                            .getString(
                                                    R.string.AlbumCreateFragment_java_5),
                                    false);
                } else if (password.trim().length() == 0
                        && passwordTypeName.equals(selectedTypeName)) {
                    passwordInput.requestFocus();
                    passwordInput.setError(Variables.applicationContext.getResources()
                            .getString(R.string.please_input_password));
                } else {
                    progressDialog.show();
                    // selectedTypeId is sent as is, which is 0 when no type was confirmed.
                    ServiceProvider.createAlbum(sentTitle,
                            selectedTypeId == 0 ? 0 : selectedTypeId, password,
                            "", "", new INetResponse() {
                                @Override
                                public final void onResponse(INetRequest request,
                                        JsonValue jsonObject) {
                                    // Replies that are not a JsonObject, including null, skip the
                                    // success path but still reach the dismissal posted below.
                                    if (jsonObject != null
                                            && jsonObject instanceof JsonObject) {
                                        final JsonObject json = (JsonObject) jsonObject;
                                        if (Methods.checkResponse(request, json)) {
                                            postIfActive(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Only a result of 1 finishes the screen; any other
                                                    // value leaves the form open.
                                                    if (1 == json
                                                            .getLong("result")) {
                                                        // The caller receives the server's album_id, the
                                                        // trimmed title and a type of 0 whatever type was
                                                        // chosen.
                                                        Intent intent = new Intent();
                                                        intent
                                                                .putExtra("id",
                                                                        json
                                                                                .getLong("album_id"));
                                                        intent
                                                                .putExtra(
                                                                        "title",
                                                                        sentTitle);
                                                        intent.putExtra("type",
                                                                0);
                                                        activity
                                                                .setResult(
                                                                        Activity.RESULT_OK,
                                                                        intent);
                                                        Methods
                                                                .showToast(
                                                                        Variables.applicationContext.getResources()
                                                                                .getString(
                                                                                        R.string.CreatePoiFragment_java_13),
                                                                        true);
                                                        activity.finish();
                                                        // Called right after finish so that the closing uses
                                                        // the roll-down animation.
                                                        activity
                                                                .overridePendingTransition(
                                                                        R.anim.still_when_down,
                                                                        R.anim.roll_down);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    // Posted outside the checks above, so the progress dialog is
                                    // dismissed after every reply, success or not; any exception
                                    // from dismiss is ignored.
                                    postIfActive(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressDialog != null) {
                                                try {
                                                    progressDialog.dismiss();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    });
                                }
                            }, false);

                }
            }
        };
    }

    /**
     * Drops the chosen album type and shows the placeholder again.
     */
    private void clearSelectedType() {
        // Both fields are cleared at once while the view changes are posted; afterwards submit
        // stops at the placeholder check until a type is confirmed again.
        selectedTypeName = null;
        selectedTypeId = 0;
        postIfActive(new Runnable() {
            @Override
            public void run() {
                if (AlbumCreateFragment.this.passwordLayout.getVisibility() == View.VISIBLE) {
                    AlbumCreateFragment.this.passwordLayout.setVisibility(View.GONE);
                }
                AlbumCreateFragment.this.typeText
                        .setText(AlbumCreateFragment.this.placeholderText);
            }
        });
    }

    /**
     * Builds the type chooser for id 1 only; any other id returns null. The name and id arrays are
     * copied from albumTypes when the dialog is built.
     */
    private Dialog createTypeDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
        case 1:
            final String[] typeNames = new String[albumTypes.size()];
            final int[] typeIds = new int[albumTypes.size()];
            int i;
            int index = 0;
            // Preselects the last row whose name matches selectedTypeName ignoring case; a null
            // selectedTypeName never matches, so row 0 stays. Example: after the password type was
            // confirmed, index becomes 3.
            for (i = 0; i < typeNames.length; i++) {
                typeNames[i] = ((AlbumType) albumTypes.get(i)).name;
                typeIds[i] = (int) ((AlbumType) albumTypes.get(i)).id;
                if (typeNames[i].equalsIgnoreCase(selectedTypeName)) {
                    index = i;
                }
            }
            this.pendingTypeName = typeNames[index];
            this.pendingTypeId = typeIds[index];
            // selectedTypeName takes the preselected name as soon as the dialog is built, while
            // selectedTypeId keeps its old value until OK; Cancel or back resets both through
            // clearSelectedType.
            this.selectedTypeName = this.pendingTypeName;
            dialog = new AlertDialog.Builder(activity).setTitle(
                    dialogTitle).setSingleChoiceItems(typeNames, index,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Tapping a row only updates the pending fields; nothing is confirmed
                            // until OK.
                            AlbumCreateFragment.this.pendingTypeName = typeNames[which];
                            AlbumCreateFragment.this.pendingTypeId = typeIds[which];
                        }
                    }).setPositiveButton(
                    Variables.applicationContext.getResources().getString(
                            R.string.publisher_back_dialog_ok_btn),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // OK copies the pending choice into the selected fields and the label,
                            // and shows the password row only for the password type; choosing
                            // friends, for example, sets selectedTypeId to -1 and hides the row.
                            AlbumCreateFragment.this.selectedTypeName = AlbumCreateFragment.this.pendingTypeName;
                            AlbumCreateFragment.this.selectedTypeId = AlbumCreateFragment.this.pendingTypeId;
                            AlbumCreateFragment.this.typeText
                                    .setText(AlbumCreateFragment.this.selectedTypeName);
                            if (passwordTypeName
                                    .equals(AlbumCreateFragment.this.selectedTypeName)) {
                                AlbumCreateFragment.this.passwordLayout
                                        .setVisibility(View.VISIBLE);
                            } else {
                                AlbumCreateFragment.this.passwordLayout
                                        .setVisibility(View.GONE);
                            }
                        }
                    }).setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back-press cancel and the negative button both clear the selection,
                            // even when a type had been confirmed before the dialog opened.
                            clearSelectedType();
                        }
                    }).setNegativeButton(
                    Variables.applicationContext.getResources().getString(
                            R.string.publisher_back_dialog_cancel_btn),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearSelectedType();
                        }
                    }).create();
            break;
        default:
            dialog = null;
            break;
        }

        return dialog;
    }
}
