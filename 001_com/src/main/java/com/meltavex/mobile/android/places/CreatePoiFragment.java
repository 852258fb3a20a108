/*
 * Builds a form for creating a place, with a name, a description and an optional category, and
 * submits it to the server. A caller starts it through launch, which packs coordinates, a deflect
 * flag and a suggested name into the fragment arguments and stores the result code in a static
 * field. onCreateView reads those arguments and wires the inputs, and categories load when
 * onFlipAnimation is called. Tapping the category line opens a single-choice dialog that writes
 * selectedType. The top bar's right button runs submitListener, which validates the text, calls
 * ServiceProvider.addPoi and, on a usable reply, hands an Intent describing the new place back to
 * the host activity under the stored code.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead.ModeBuilder;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class CreatePoiFragment extends PlacesBaseFragment
{
    EditText nameInput;
    EditText descriptionInput;
    TextView typeText;
    /**
     * Raw list of PoiType entries filled by loadPoiTypes. Its order is the order of items in the
     * category dialog, and an empty list means the category line never gets a click listener.
     */
    ArrayList poiTypes = new ArrayList();
    /**
     * Label of the chosen category, or null when none is chosen or the dialog was cancelled; in
     * the null case submit sends an empty category string.
     */
    String selectedType = null;
    /**
     * Label of the item last tapped in the dialog, starting empty. The OK button and each
     * reopening of the dialog copy it into selectedType.
     */
    String defaultType = "";

    private String poiName;
    private int typeIndex;
    private View contentView;

    /**
     * Upper bound on the trimmed length of both the name and the description: 256 characters pass,
     * and 257 are rejected by submitListener with a toast.
     */
    private static final int maxLength=256;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The content is inflated without a parent and added to this base container only after its
        // fields are wired; the container is what the fragment returns.
        FrameLayout containerFL = (FrameLayout) inflater.inflate(R.layout.places_base_layout, container, false);
        contentView = inflater.inflate(R.layout.create_poi, null);
        // readArguments must run before initInputFields, because initInputFields prefills the name
        // field from poiName.
        readArguments();
        initInputFields();
        containerFL.addView(contentView);
        attachToParent(containerFL);
        return containerFL;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onFlipAnimation(Animation animation) {
        // Categories are fetched here rather than at view creation; this relies on typeText having
        // already been set by initInputFields.
        loadPoiTypes();
    }

    /**
     * The callback may arrive off the UI thread, so it only parses into poiTypes there and posts
     * every view change through runOnUiThread. A reply counts only if it is a JsonObject with
     * error_code 0, and each category_info element is read as an object with category_name and
     * category_id. On any other reply the list is left as it is, yet the UI step still runs.
     */
    private void loadPoiTypes(){
        typeText.setText(Variables.applicationContext.getResources().getString(R.string.category_hint));
        ServiceProvider.getPoiCategory(new INetResponse(){

            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if(jsonValue != null && jsonValue instanceof JsonObject){
                    int errorCode = (int) ((JsonObject)jsonValue).getNum("error_code");
                    if(errorCode == 0){
                        List<JsonValue> categoryInfo = ((JsonObject) jsonValue).getList("category_info");
                        if(categoryInfo != null){
                            for(JsonValue category : categoryInfo){
                                String categoryName = ((JsonObject)category).getString("category_name");
                                long categoryId = ((JsonObject)category).getNum("category_id");
                                poiTypes.add(new PoiType(categoryId,categoryName));
                            }
                        }
                    }
                }
                CreatePoiFragment.this.activity.runOnUiThread(new Runnable(){

                    @Override
                    public void run() {
                        // Example: two parsed categories give size 2, so the line shows the dialog
                        // title and opens the dialog on tap. Zero categories leave it without a
                        // listener, showing the empty-category text.
                        if(poiTypes.size()>0){
                            typeText.setText(dialogTitle);
                            typeText.setOnClickListener(
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Passes 0, which matches the maxDialog case, the only
                                            // case that shows anything.
                                            showTypeDialog(0);
                                        }
                                    }
                            );
                        }else{
                            final String nullHint = Variables.applicationContext.getResources().getString(R.string.category_nulltext);
                            typeText.setText(nullHint);
                        }

                    }
                });

            }
        },false);
    }

    /**
     * Requires fragment arguments, which launch always supplies. A missing lat or lon falls back
     * to 255000000 and a missing d falls back to 1. The values go into inherited fields that
     * submitListener later passes to addPoi.
     */
    private void readArguments(){
        Bundle bundle=getArguments();
        lonGps = bundle.getLong("lon", 255000000);
        latGps = bundle.getLong("lat", 255000000);
        poiName = bundle.getString("name");
        int d = bundle.getInt("d", 1);
        need2Deflect = d;
        new StringBuilder("=======lat==").append(latGps).append("lon = ").append(lonGps).toString();
        Methods.cleanup();

    }
    /**
     * Must run after contentView is inflated, since every view is looked up in it. Both inputs and
     * the content view each get an OnBackClickListener bound to this fragment, so a back press in
     * any of them hides the keyboard.
     */
    private void initInputFields(){
        nameInput = (EditText)contentView.findViewById(R.id.create_poi_name);
        descriptionInput = (EditText)contentView.findViewById(R.id.create_poi_description);
        typeText = (TextView)contentView.findViewById(R.id.create_poi_type);

        nameInput.setHint(Variables.applicationContext.getResources().getString(R.string.poi_input_name_go_hint));
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        descriptionInput.setHint(Variables.applicationContext.getResources().getString(R.string.poi_input_desc_hint));
        descriptionInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        typeText.setClickable(true);
        nameInput.setOnKeyListener(new OnBackClickListener(this));
        descriptionInput.setOnKeyListener(new OnBackClickListener(this));
        contentView.setOnKeyListener(new OnBackClickListener(this));
        // Prefills only a non-empty suggested name, so a null or empty value keeps the hint
        // visible.
        if(!TextUtils.isEmpty(poiName)){
            nameInput.setText(poiName);
        }
    }
    /**
     * Shared by every instance: each launch overwrites it, and submitListener reports its result
     * under the value from the latest launch.
     */
    static int requestCode = -1;
    /**
     * Uses the host's own fragment-opening call, showFragment for TerminalIndependenceActivity and
     * openFragment for DesktopActivity. Any other activity type opens nothing, though requestCode
     * is still overwritten.
     */
    public static void launch(Activity context,long lati,long longi,int d,String from,String nameForRecommandKey,int requestCode){
        Bundle args = new Bundle();
        args.putLong("lat", lati);
        args.putLong("lon", longi);
        args.putString("from", from);
        args.putString("name", nameForRecommandKey);
        args.putInt("d", d);
        // The static field is set from the argument of the same name, and the submit callback
        // reports its result under that code.
        CreatePoiFragment.requestCode = requestCode;
        if (context instanceof TerminalIndependenceActivity){
            TerminalIndependenceActivity activity = (TerminalIndependenceActivity) context;
            activity.showFragment(CreatePoiFragment.class, args, null);
        } else if(context instanceof DesktopActivity){
            ((DesktopActivity)context).openFragment(CreatePoiFragment.class,args,null);
        }
    }

    private static final int maxDialog=0;
    /**
     * Only maxDialog (0) shows a dialog; any other value falls through to default and does
     * nothing.
     */
    private void showTypeDialog(int dialogType){
        switch(dialogType){
            case maxDialog:
                final String[] types = new String[poiTypes.size()];
                // Preselects the entry whose label matches selectedType ignoring case, else the
                // first entry. Example: with labels Cafe and Park and selectedType "park", index 1
                // is preselected; with selectedType null no label matches, so index 0 is used.
                int defaultItem = 0;
                for(int i=0;i<types.length;i++){
                    types[i] = ((PoiType)poiTypes.get(i)).name;
                    if(types[i].equalsIgnoreCase(selectedType)){
                        defaultItem = i;
                    }
                }
                // Reset just before the dialog opens, so selectedType equals the last tapped label
                // until the user taps, confirms or cancels.
                selectedType = defaultType;
                new AlertDialog.Builder(activity)
                        .setTitle(dialogTitle)
                        .setSingleChoiceItems(types,defaultItem,new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // A tap commits at once: both fields and the visible label change
                                // before OK is pressed.
                                defaultType = types[i];
                                selectedType = types[i];
                                typeText.setText(selectedType);
                            }
                        })
                        .setPositiveButton(Variables.applicationContext.getResources().getString(R.string.ok),new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // OK copies defaultType. With no tap in this dialog, that restores
                                // the label tapped in an earlier one, or the empty string if none
                                // was ever tapped.
                                selectedType = defaultType;
                                typeText.setText(selectedType);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the dialog clears the choice, so submit then sends an
                                // empty category.
                                selectedType = null;
                                activity.runOnUiThread(new Runnable(){

                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        })
                        .setNegativeButton(Variables.applicationContext.getResources().getString(R.string.cancel),new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The cancel button has the same effect on selectedType as
                                // dismissing the dialog.
                                selectedType = null;
                                activity.runOnUiThread(new Runnable(){

                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Read from application resources when the class is initialised, so
     * Variables.applicationContext must be set before this class is first used.
     */
    static final String dialogTitle=Variables.applicationContext.getResources().getString(R.string.dialog_title_for_select_type);

    /**
     * Only name is read, by showTypeDialog to build the dialog labels.
     */
    class PoiType {
        private long poiId;
        public String name=null;
        public PoiType(long poiId,String name){
            this.name = name;
        }
    }

    /**
     * Holds the server reply to addPoi; submitListener copies its public fields into the result
     * Intent.
     */
    static class AddPoiResult{

        /**
         * Returns null only for a null argument, so any JsonObject yields a result. distance,
         * lat_gps, lon_gps and need2deflect come from the top level, and the rest come from the
         * nested base_info object. If base_info is absent, those fields keep their Java defaults
         * of null or 0.
         */
        public static AddPoiResult fromJson(JsonObject json) {
            if (json != null) {
                AddPoiResult result = new AddPoiResult();
                result.distance = json.getNum("distance");
                JsonObject base_info = json.getJsonObject("base_info");
                result.latGps = json.getNum("lat_gps");
                result.lonGps = json.getNum("lon_gps");
                result.needDeflect = (int)json.getNum("need2deflect");
                if (base_info != null) {
                    result.poiName = base_info.getString("poi_name");
                    result.visitCount = base_info.getNum("visit_count");
                    result.pid = base_info.getString("pid");
                    result.mapUrl = base_info.getString("map_url");
                    result.nearbyActivityCount = base_info.getNum("nearby_activity_count");
                    result.activityCount = base_info.getNum("activity_count");
                    result.poiAddress = base_info.getString("poi_address");
                }
                return result;
            }
            return null;
        }
        public long latGps;
        public long lonGps;
        public String poiName;
        public String poiAddress;
        public int needDeflect;
        public String pid;
        private long distance;
        private long visitCount;
        private String mapUrl;
        private long nearbyActivityCount;
        private long activityCount;
        /**
         * The latitude, longitude and needDeflect values are left out of this text.
         */
        @Override
        public String toString() {
            return "poiName = " + poiName
                    + " distance = " + distance
                    + " visitCount = " + visitCount
                    + " pid = " + pid
                    + " mapUrl = " + mapUrl
                    + " nearby = " + nearbyActivityCount
                    + " activityCount = " + activityCount
                    + " poiAddress = " + poiAddress;
        }
    }

    /**
     * Hides the keyboard using the given field's window token, then sets the window's soft input
     * mode to always hidden. Both a successful submit and the back key call it once for each input
     * field.
     */
    public final void hideKeyboard(EditText text) {
        Methods.cleanup();
        IBinder token = text.getWindowToken();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(token, 0);
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }

    /**
     * Checks run in order, and the first failure stops the submit. A name that is blank after
     * trimming gets an error and focus. Otherwise a trimmed name, then a trimmed description, over
     * maxLength shows a toast made of a prefix, 256 and a suffix. Only when all checks pass is the
     * request sent.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String nameStr = nameInput.getText().toString();
            String description = descriptionInput.getText().toString();
                if (nameStr.trim().length() == 0) {
                    nameInput.requestFocus();
                    nameInput.setError(Variables.applicationContext.getResources().getString(R.string.illegal_poi_name));
                } else if (nameStr.trim().length() > maxLength) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.poi_too_long_is_prefix) + maxLength + Variables.applicationContext.getResources().getString(R.string.works), true);
                } else if (description.trim().length() > maxLength) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.desc_too_long_is_prefix) + maxLength + Variables.applicationContext.getResources().getString(R.string.works), true);
                } else {
                    // showView is paired with hideView, which both reply branches below call if
                    // the view is still showing.
                    if(CreatePoiFragment.this.hasFlipperView()){
                        showView();
                    }
                    String category;
                    if(selectedType == null)
                        category = "";
                    else
                        category = selectedType;
                    INetResponse iNetResponse = new INetResponse() {
                        @Override
                        public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                            AddPoiResult addPoiResult = null;
                            // fromJson checks no error code, so every JsonObject reply takes the
                            // success branch; a null or non-object reply leaves the result null.
                            if (jsonValue != null && jsonValue instanceof JsonObject) {
                                addPoiResult = AddPoiResult.fromJson((JsonObject) jsonValue);
                            }
                            final AddPoiResult result = addPoiResult;
                            if (result != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (result != null) {
                                            // These extra keys form the result the host receives.
                                            // The coordinates and deflect flag come from the
                                            // server reply, not from the values the form was
                                            // opened with.
                                            Intent intent = new Intent();
                                            intent.putExtra("lat_gps", result.latGps);
                                            intent.putExtra("lon_gps", result.lonGps);
                                            intent.putExtra("poi_name", result.poiName);
                                            intent.putExtra("address", result.poiAddress);
                                            intent.putExtra("pid", result.pid);
                                            intent.putExtra("d", result.needDeflect);
                                            Methods.showToast(Variables.applicationContext.getResources().getString(R.string.poi_success), true);
                                            if (isViewShowing()) {
                                                hideView();
                                            }

                                            getView().setTag(R.id.id_recommand_detail_view, false);
                                            // The result goes back through the same host type
                                            // check as launch, using the static requestCode and
                                            // RESULT_OK; any other host type gets no result.
                                            if(activity instanceof TerminalIndependenceActivity){
                                                ((TerminalIndependenceActivity)activity).dispatchResult(requestCode, Activity.RESULT_OK, intent);
                                            } else if(activity instanceof DesktopActivity){
                                                ((DesktopActivity)activity).handleActivityResult(requestCode, Activity.RESULT_OK, intent);
                                            }
                                            hideKeyboard(nameInput);
                                            hideKeyboard(descriptionInput);
                                        }

                                    }
                                });
                            } else {
                                // On a null result only the view is hidden. No toast and no result
                                // are delivered, and the typed input is kept.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isViewShowing()) {
                                            hideView();
                                        }
                                    }
                                });
                            }


                        }
                    };
                    // Sends the coordinates and deflect flag read from the arguments, the trimmed
                    // name, the description as typed, and the category, which is empty when none
                    // was chosen.
                    ServiceProvider.addPoi(latGps,lonGps,need2Deflect,null, nameStr.trim(), description, category, iNetResponse, activity, false, false);
                }
        }
    };

    /**
     * A static nested class that holds the fragment through an explicit reference rather than
     * being an inner class.
     */
    public static class OnBackClickListener implements View.OnKeyListener{
        private CreatePoiFragment createPoiFragment;
        public OnBackClickListener(CreatePoiFragment createPoiFragment){
            this.createPoiFragment = createPoiFragment;
        }
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            if(keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK){
                createPoiFragment.hideKeyboard(createPoiFragment.nameInput);
                createPoiFragment.hideKeyboard(createPoiFragment.descriptionInput);
            }
            // Returning false leaves the key unconsumed, so the back press still reaches the
            // normal back handling after the keyboard is hidden.
            return false;
        }
    }

    /**
     * Supplies the top-bar setup. The right-hand button, labelled with the poi string, is the only
     * place submitListener is attached.
     */
    @Override
    public final Mode getTopMode() {
        return new ModeBuilder()
                .setType(1)
                .setTitle(Variables.applicationContext.getResources().getString(R.string.create_poi))
                .setRightVisible(true)
                .setRightText(Variables.applicationContext.getResources().getString(R.string.poi))
                .setRightClickListener(submitListener)
                .build();
    }
}
