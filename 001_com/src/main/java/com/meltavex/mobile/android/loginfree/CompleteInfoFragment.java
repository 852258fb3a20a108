/*
 * Collects a user's education and workplace history on a scrolling form, offers server-backed
 * search for schools, departments and workplaces, and submits the result to the profile service.
 * onCreateView inflates the form and calls bindViews, which wires every button. The type, year,
 * course and department dialogs write their choice into button labels, and the add buttons turn
 * the current labels into rows backed by educationEntries or workplaceNames. One shared picker
 * dialog sends each edit of its search box to searchSchools or searchWorkInfo, chosen by
 * pickTarget, and addOptionViews turns each reply into tappable rows. On submit, collectEntries
 * folds in fields still on screen, submitInfo groups the entries into per-category JSON strings
 * plus a bit mask, and a successful reply opens SystemRecommendFragment with the first university,
 * high school and company.
 */
package com.meltavex.mobile.android.loginfree;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Views are built in onCreateView rather than initViews, so every handler below depends on fields
 * that onCreateView and bindViews fill in first.
 */
public class CompleteInfoFragment extends BaseSecondFragment {
    /**
     * Root of the inflated form: every findViewById on the form searches inside it, and it is the
     * parent passed when inflating entry rows (not attached), so their layout params fit the form.
     */
    ScrollView infoScrollView;
    /**
     * Both are set in onCreateView; activity is also set in onCreate and is the context for every
     * dialog and the target of runOnUiThread in the network callbacks.
     */
    LayoutInflater inflater;
    BaseActivity activity;
     
    /**
     * Shown while a submit is in flight; the response handler and onDestroy set it to null, so
     * each dismiss is guarded by a null check.
     */
    public ProgressDialog progressDialog;
    
    /**
     * Confirm and cancel belong to the picker dialog; they are shown only where free text may be
     * committed: the workplace picker, and the school picker when schoolType is 4.
     */
    public Button confirmButton;
    public Button cancelButton;
    /**
     * One dialog serves both searches; pickTarget tells the watcher, the confirm button and the
     * result rows whether they act on the workplace or the school label.
     */
    AlertDialog pickerDialog;
    private Button submitButton;
    /**
     * Holds the result rows added by addOptionViews; it is cleared each time the picker opens and
     * again before each new reply is drawn, so rows from an earlier search do not mix in.
     */
    public LinearLayout resultContainer;
    LinearLayout workplaceContainer;
    LinearLayout educationContainer;
    /**
     * Raw lists: workplaceNames holds plain Strings and educationEntries holds JsonObjects whose
     * "type" number picks the key names; submitInfo casts them to those element types.
     */
    ArrayList workplaceNames = new ArrayList();
    ArrayList educationEntries = new ArrayList();
    /**
     * pickTarget is -1 until a picker opens, then 0 for workplace and 1 for school. schoolType is
     * the index of the chosen label in the school_level array and stays 0, the university branch,
     * until the type dialog changes it.
     */
    int pickTarget = -1, schoolType;
    public EditText searchInput;
    /**
     * Count the rows currently shown; the add buttons refuse a sixth row, and removing a row
     * lowers the count and hides its container at zero.
     */
    public int educationCount, workplaceCount;
    /**
     * Rebuilt from the entry lists on every submitInfo call; the success handler then reads their
     * first elements to fill the next screen's arguments.
     */
    JsonArray universityList = new JsonArray();
    JsonArray highSchoolList = new JsonArray();
    JsonArray workplaceList = new JsonArray();
    JsonArray technicalSchoolList = new JsonArray();
    JsonArray juniorMiddleSchoolList = new JsonArray();
    JsonArray elementarySchoolList = new JsonArray();
    
    /**
     * Id of the school last tapped in the results, copied into each education entry built
     * afterwards; confirming free text sets it to null.
     */
    String selectedSchoolId;
    Button schoolTypeButton, enrollYearButton, departmentButton, courseTypeButton;
    Button workplaceNameButton;
    Button schoolNameButton;
    private Resources resources;
    
    /**
     * Bit values OR-ed into the mask sent with a submit: university 1, workplace 2, technical 128,
     * high school 256, junior middle 512, elementary 1024. A submit with one workplace and one
     * university sends 2 | 1 = 3.
     */
    private static int FLAG_UNIVERSITY = 1,FLAG_WORKPLACE = 1*2,FLAG_TECHNICAL_SCHOOL = 1*128, FLAG_HIGH_SCHOOL = 1*256;;
    private static int FLAG_JUNIOR_MIDDLE_SCHOOL=1*512, FLAG_ELEMENTARY_SCHOOL = 1 * 1024;
   
    /**
     * Header description built once by getTopMode and reused on later calls.
     */
    private BaseFlipperHead.Mode mode;
    private ArrayList unusedList;
    private ScrollView spareScrollView;
    private LinearLayout spareContainer1, spareContainer2;
    private LinearLayout extraContainer;
    private int pendingIndex;
    
    /**
     * Filled from the latest search replies. schoolNames and schoolIds are parallel, so the id of
     * schoolNames[i] is schoolIds[i]; departmentNames feeds the department dialog.
     */
    String[] workInfoNames; 
    String[] schoolNames;
    String selectedOption;
    String[] departmentNames;
    String[] schoolIds;
    /**
     * Year choices for the enroll-year dialog, filled in bindViews with 113 descending values.
     */
    String[] yearOptions = new String[113];
    /**
     * Set when collectEntries appends on-screen fields to the lists, so those appended items can
     * be taken back off the end later.
     */
    boolean educationPending=false, workplacePending=false;
       /**
        * Type index read from the type label when the type dialog opens; compared with schoolType
        * on dismiss to detect a change of type.
        */
       int previousSchoolType=0;
    

    /**
     * Finds the form's views, builds the shared picker dialog and attaches every handler; it
     * relies on infoScrollView, inflater and activity already being set by onCreateView.
     */
    private void bindViews(){
           schoolNameButton = (Button) infoScrollView.findViewById(R.id.save_root);
           infoScrollView.findViewById(R.id.save_title);
           educationContainer = (LinearLayout) infoScrollView.findViewById(R.id.save_left);
           workplaceContainer = (LinearLayout)infoScrollView.findViewById(R.id.other_clickable);
           workplaceNameButton = (Button)infoScrollView.findViewById(R.id.other_inner_clickable);
           submitButton = (Button)infoScrollView.findViewById(R.id.other_avatar);
           infoScrollView.findViewById(R.id.education_bottom);
           infoScrollView.findViewById(R.id.add_education_nav);
           
           // Submit runs in a fixed order: drop leftovers from an earlier collect, collect the
           // fields on screen, refuse an empty submit, then show the spinner and send.
           submitButton.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                  // A previous collectEntries may have appended the on-screen fields and left its
                  // flag set; removing that last item first keeps the same fields from being sent
                  // twice when collectEntries appends them again.
                  if(educationPending){
                      educationEntries.remove(educationEntries.size() - 1);
                      educationPending = false;
                  }
                  if(workplacePending){
                      workplaceNames.remove(workplaceNames.size() - 1);
                      workplacePending = false;
                  }
                  collectEntries();
                  // Checked after collecting, so fields typed but never added still count; only
                  // when both lists are empty is nothing sent.
                  if(workplaceNames.size() == 0&& educationEntries.size() == 0){
                      Methods.showToast(getResources().getString(R.string.empty_submit_hint), false);
                  }else{
                      progressDialog = new ProgressDialog(activity);
                      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//进度样式
                      progressDialog.setTitle(getResources().getString(R.string.dialog_title));
                      progressDialog.setMessage(getResources().getString(R.string.dialog_loading_hint));
                      progressDialog.setIndeterminate(false);
                      progressDialog.setCancelable(true);
                      progressDialog.show();
                      submitInfo();
                  }
                  
               }
           }); 
           
           schoolTypeButton = (Button) infoScrollView.findViewById(R.id.avatar_bottom);
           enrollYearButton = (Button) infoScrollView.findViewById(R.id.education_avatar);
           departmentButton = (Button) infoScrollView.findViewById(R.id.college_title);
           courseTypeButton = (Button) infoScrollView.findViewById(R.id.add_college_nav);
           // Index 0 gets the starting year in the expression and each later index one year less,
           // so the last of the 113 slots holds a year 112 below the first; the dialog opens with
           // index 0 checked.
           for (int i = 0; i < yearOptions.length; i++) {
               yearOptions[i] = String.valueOf(2012 - i);
           }
           
           // The picker's content view is sized from the display so it fills a good part of the
           // screen, e.g. a 1080 by 1920 display gives a minimum of 720 wide and 960 high.
           View dialogView = inflater.inflate(R.layout.settings_location_picker_city_dialog, null);
           DisplayMetrics metrics = new DisplayMetrics();   
           activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);  
           dialogView.setMinimumHeight(metrics.heightPixels/2);
           dialogView.setMinimumWidth(metrics.widthPixels*2/3);
           pickerDialog = new AlertDialog.Builder(activity).create();
           // The view is set with zero spacing on all four sides, so the inflated layout alone
           // controls its padding.
           pickerDialog.setView(dialogView,0,0,0,0);
           dialogView.findViewById(R.id.settings_location_searcher);
           resultContainer = (LinearLayout)dialogView.findViewById(R.id.picker_result_list);
           searchInput = (EditText)dialogView.findViewById(R.id.settings_location_city_input);
           
           confirmButton = (Button)dialogView.findViewById(R.id.confirm_search);
           confirmButton.setOnClickListener(new View.OnClickListener() {
               
               @Override
               public void onClick(View v) {

                   // pickTarget 0 writes the workplace, anything else writes the school. Free text
                   // changes the label and clears selectedSchoolId, since no listed school was
                   // picked.
                   if(pickTarget == 0){
                       workplaceNameButton.setText(searchInput.getText().toString().trim());
                   }else{
                       selectedSchoolId = null;
                       schoolNameButton.setText(searchInput.getText().toString().trim());
                   }
                       
                   pickerDialog.dismiss(); 
               }
           });
           
         cancelButton = (Button)dialogView.findViewById(R.id.cancel_search);
           
           // Cancel only closes the picker; the labels and selectedSchoolId keep their earlier
           // values.
           cancelButton.setOnClickListener(new View.OnClickListener() {
               
               @Override
               public void onClick(View v) {
                    pickerDialog.dismiss(); 
               }
           });
           
           // These bind handlers to the buttons looked up above and to searchInput, so they must
           // run after those lookups.
           bindSchoolTypeClicks();
           bindDepartmentClicks();
           bindSearchWatcher();
           bindSchoolNameClick();
           bindWorkplaceClick();
    }
    
    @Override
    public final void initViews() {
    }
    
    
    /**
     * Opens the picker for the school name. pickTarget is set before searchInput.setText because
     * that setText fires the text watcher, which then searches schools for the current label; the
     * results are cleared first so old rows do not show.
     */
    private void bindSchoolNameClick(){
        schoolNameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickTarget = 1;
                resultContainer.removeAllViews();
                if(schoolType == 0){
                    departmentButton.setClickable(true);
                   
                }
              
                // Only type index 4 shows confirm, so free text can be committed as a school name
                // only there; for other types the label changes only by tapping a result row.
                if(schoolType == 4){
                    cancelButton.setVisibility(View.VISIBLE);
                    confirmButton.setVisibility(View.VISIBLE);
                }else{
                    cancelButton.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.GONE);
                }
                searchInput.setText(schoolNameButton.getText().toString().trim());
                pickerDialog.show();
            }

        });
    }
    
    /**
     * Opens the picker for the workplace; confirm and cancel are shown every time, so any typed
     * name can be kept. Setting the text again triggers a workplace search through the watcher,
     * because pickTarget is already 0.
     */
    private void bindWorkplaceClick(){
        workplaceNameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pickTarget = 0;
                resultContainer.removeAllViews();
                cancelButton.setVisibility(View.VISIBLE);
                 confirmButton.setVisibility(View.VISIBLE);
                searchInput.setText(workplaceNameButton.getText().toString().trim());
                pickerDialog.show();
            }
        });
    }
    
    /**
     * Each edit of the search box starts a new request: nonempty text searches schools or
     * workplaces depending on pickTarget, and empty text just clears the rows. With pickTarget
     * still -1 nothing is sent.
     */
    private void bindSearchWatcher(){
        searchInput.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if( searchInput.getText().toString().length()>0 ){
                    if(pickTarget == 1){
                        searchSchools(searchInput.getText().toString());
                    }else if(pickTarget == 0){
                        searchWorkInfo(searchInput.getText().toString());
                    }
                }else{
                    resultContainer.removeAllViews();
                }
                
                
                
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
    }
    
    /**
     * Binds the school type, enroll year and course type buttons to single-choice dialogs. Each
     * dialog opens with item 0 checked, so selectedOption is preset to item 0 to match a confirm
     * without any tap.
     */
    private void bindSchoolTypeClicks(){
        final String[] schoolLevels = getResources().getStringArray(R.array.school_level);
        final String[] courseTypes = getResources().getStringArray(R.array.type);
        schoolTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Example: the label shows high school (index 1) and the user chooses technical
                // school (index 2) and confirms. onShow records 1, confirm writes the label,
                // onDismiss reads 2 into schoolType, sees the change, clears the form and restores
                // the label, then disables department and course type.
                selectedOption = schoolLevels[0];
                
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(getResources().getString(R.string.school_type_hint))
                        .setSingleChoiceItems(schoolLevels, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        selectedOption = schoolLevels[which];

                                    }
                                })
                        .setPositiveButton(getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        schoolTypeButton.setText(selectedOption);
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {

                                        dialog.dismiss();

                                    }
                                }).create();
                
                // Runs as the dialog appears, before any choice; an empty or unmatched label
                // leaves previousSchoolType at its last value.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        
                        final String schoolName = schoolTypeButton.getText().toString().trim();
                        if(schoolName!=null){
                        for(int i = 0; i < schoolLevels.length;i++){
                            if(schoolName.equals(schoolLevels[i])){
                                previousSchoolType = i;
                            }
                        }
                        }
                        
                    }
                });
                
                // onDismiss runs after confirm, cancel or a back press, so the type label is
                // re-read here in every case; after cancel the label is unchanged and schoolType
                // normally stays the same.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        
                        final String schoolName = schoolTypeButton.getText().toString().trim();
                        if(schoolName!=null)
                        for(int i = 0; i < schoolLevels.length;i++){
                            if(schoolName.equals(schoolLevels[i])){
                                schoolType = i;
                            }
                        }
                        
                      
                        
                      // resetInputs clears the type label along with the other fields, so the
                      // chosen label is written back right after it.
                      if(previousSchoolType != schoolType){
                           
                           resetInputs();
                           
                           schoolTypeButton.setText(selectedOption);
                       }
                     
                       
                        // Only the university type (index 0) uses department and course type; for
                        // any other type both buttons are greyed out and made unclickable.
                        if(schoolType != 0){
                       
                            departmentButton.setBackgroundResource(R.drawable.disableinputbutton);
                            courseTypeButton.setBackgroundResource(R.drawable.disableinputbutton);
                            
                            departmentButton.setClickable(false);
                            courseTypeButton.setClickable(false);
                        }else{
                            departmentButton.setBackgroundResource(R.drawable.alphainputbutton);
                            courseTypeButton.setBackgroundResource(R.drawable.alphainputbutton);
                           
                            departmentButton.setClickable(true);
                            courseTypeButton.setClickable(true);
                        }
                    }
                });
                
                dialog.show();
            }
   
        });
        
        // Same pattern as the type dialog, over the 113 year strings; only confirm writes the
        // label.
        enrollYearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              selectedOption = yearOptions[0];

                new AlertDialog.Builder(activity)
                        .setTitle(getResources().getString(R.string.enroll_year_hint))
                        .setSingleChoiceItems(yearOptions, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        selectedOption = yearOptions[which];

                                    }
                                })
                        .setPositiveButton(getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        enrollYearButton
                                                .setText(selectedOption);
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {

                                        dialog.dismiss();

                                    }
                                }).create().show();
            }

        });
        
        
        // Course types come from the type string array; the chosen text is stored as given in
        // type_of_course of a university entry.
        courseTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedOption = courseTypes[0];

                new AlertDialog.Builder(activity)
                        .setTitle(getResources().getString(R.string.type_hint))
                        .setSingleChoiceItems(courseTypes, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        selectedOption = courseTypes[which];

                                    }
                                })
                        .setPositiveButton(getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        courseTypeButton
                                                .setText(selectedOption);
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {

                                        dialog.dismiss();

                                    }
                                }).create().show();
            }

        });
    }
    
    /**
     * Binds the two add buttons. Each tap inflates a fresh row showing the current label,
     * validates the fields, and only on success adds the row and the matching list item; a
     * rejected row is dropped without being shown.
     */
    private void bindDepartmentClicks(){
        Button appendEducationButton = (Button)infoScrollView.findViewById(R.id.collegeinfo_cancel);
        Button appendWorkplaceButton = (Button)infoScrollView.findViewById(R.id.clickable_root);
        
        appendEducationButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final RelativeLayout educationEntryLayout = (RelativeLayout) inflater.inflate(R.layout.login_complete_info_education_entry, infoScrollView,false);
                final TextView fullNameText7 = (TextView)educationEntryLayout.findViewById(R.id.save_hight_avartar);
                fullNameText7.setText(schoolNameButton.getText());
                educationEntryLayout.findViewById(R.id.edittext_out);
                // Tapping a listed entry removes it. The list element is found by the displayed
                // name, and the last match is the one removed. The counter drops only when an
                // entry is removed, and the container hides at zero.
                educationEntryLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        String name = fullNameText7.getText().toString().trim();
                        
                        int pos = indexOfContaining(educationEntries, name);
                        if(pos != -1){
                            educationContainer.removeView(educationEntryLayout);
                            educationEntries.remove(pos);
                            educationCount--;
                        }
                        if(educationCount == 0){
                            educationContainer.setVisibility(View.GONE);
                        }
                    }
                });
                
                // Checks run in order: the cap of five rows, then school name and enroll year,
                // then for a university also department and course type.
                if(educationCount>=5){
                    Methods.showToast(getResources().getString(R.string.max_education_count), true);
                }else if(TextUtils.isEmpty(fullNameText7.getText())||TextUtils.isEmpty(enrollYearButton.getText().toString())){
                    Methods.showToast(getResources().getString(R.string.empty_input_hint), false);
                }else{
                    // Cases 1 to 4 need only name and year. Each branch builds the entry from the
                    // labels before resetInputs clears them; resetInputs leaves schoolType as it
                    // was, so the next entry keeps the same type until the type dialog changes it.
                    switch (schoolType) {
                    case 0:
                        if(TextUtils.isEmpty(departmentButton.getText().toString())||TextUtils.isEmpty(courseTypeButton.getText().toString())){
                            Methods.showToast(getResources().getString(R.string.empty_input_hint), false);
                        }else{
                        
                            educationContainer.addView(educationEntryLayout);
                            educationEntries.add(buildUniversityEntry());
                            educationContainer.setVisibility(View.VISIBLE);
                            educationCount++;
                            resetInputs();
                        }
                        
                        break;
             
                    case 1:
                        educationContainer.setVisibility(View.VISIBLE);
                        educationContainer.addView(educationEntryLayout);
                        educationEntries.add(buildHighSchoolEntry());
                        educationCount++;
                        
                        resetInputs();
                        break;
                        
                    case 2:
                        educationContainer.setVisibility(View.VISIBLE);
                        educationContainer.addView(educationEntryLayout);
                        educationEntries.add(buildTechnicalSchoolEntry());
                        educationCount++;
                        resetInputs();
                        break;
                        
                    case 3:
                        educationContainer.setVisibility(View.VISIBLE);
                        educationContainer.addView(educationEntryLayout);
                        educationEntries.add(buildMiddleSchoolEntry());
                        educationCount++;
                        resetInputs();
                        break;
                        
                    case 4:
                        educationContainer.setVisibility(View.VISIBLE);
                        educationContainer.addView(educationEntryLayout);
                        educationEntries.add(buildElementarySchoolEntry());
                        educationCount++;
                        resetInputs();
                        break;
                    
                    default:
                        break;
                    }
                }
              
            }
        });
       
        
        // Adds a workplace row while fewer than five are shown and the name label is not empty; an
        // empty name does nothing and shows no message.
        appendWorkplaceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                final RelativeLayout workplaceEntryLayout = (RelativeLayout)inflater.inflate(R.layout.login_complete_info_education_entry, infoScrollView,false);
                final TextView fullNameText = (TextView)workplaceEntryLayout.findViewById(R.id.save_hight_avartar);
                fullNameText.setText(workplaceNameButton.getText());
                workplaceEntryLayout.findViewById(R.id.edittext_out);
                // Removal finds the list index by the row's trimmed text, so with two equal names
                // the later item is removed along with this row.
                workplaceEntryLayout.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        String name = fullNameText.getText().toString().trim();
                        
                        int pos = indexOfContaining(workplaceNames, name);
                        if(pos != -1){
                            workplaceContainer.removeView(workplaceEntryLayout);
                            workplaceNames.remove(pos);
                            workplaceCount--;
                        }
                        if(workplaceCount == 0){
                            workplaceContainer.setVisibility(View.GONE);
                        }
                        
                    }
                });
                
                
                if(workplaceCount>=5){
                    Methods.showToast(getResources().getString(R.string.max_workplace_count), true);
                }else if(!TextUtils.isEmpty(fullNameText.getText())){
                    // The label is cleared after adding so collectEntries will not append the same
                    // name again at submit.
                    workplaceNames.add(fullNameText.getText().toString());
                    workplaceContainer.setVisibility(View.VISIBLE);
                    workplaceContainer.addView(workplaceEntryLayout);
                    workplaceNameButton.setText("");
                    workplaceCount++;
                }
            }
        });
    }
    
    /**
     * Builds the reply handler, regroups every entry into per-category JSON arrays, and sends them
     * in one update call together with a mask saying which categories are present.
     */
    private void submitInfo() {
        INetResponse submitResponse = new INetResponse() {

            @Override
            public final void onResponse(final INetRequest request, final JsonValue value) {

                // The handler posts its work to the UI thread, because it dismisses a dialog,
                // shows toasts and opens the next fragment.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (value instanceof JsonObject) {
                            JsonObject result = (JsonObject) value;
                            // On success, the first university and high school entries and the
                            // first company name go into the bundle, so the next screen receives
                            // at most one of each.
                            if (Methods.checkResponse(request, result)) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Methods.showToast(getResources().getString(R.string.v5_0_1_guide_complete_info_succest_txt), false);
                                progressDialog = null;
                                Bundle bundle = new Bundle();
                                if (universityList.size() != 0 && universityList.get(0) != null) {
                                    JsonObject university = (JsonObject) universityList.get(0);
                                    bundle.putString("university_id", university.getString("university_id"));
                                    bundle.putString("university_name", university.getString("university_name"));
                                    bundle.putString("university_enroll_year", university.getString("enroll_year"));
                                    bundle.putString("department", university.getString("department"));
                                }
                                if (highSchoolList.size() != 0 && highSchoolList.get(0) != null) {
                                    JsonObject highSchool = (JsonObject) highSchoolList.get(0);
                                    bundle.putString("high_school_id", highSchool.getString("high_school_id"));
                                    bundle.putString("high_school_name", highSchool.getString("high_school_name"));
                                    bundle.putString("high_school_enroll_year", highSchool.getString("enroll_year"));
                                }
                                if (!workplaceNames.isEmpty() && workplaceNames.get(0) != null) {
                                    bundle.putString("company_name", (String) workplaceNames.get(0));
                                }
                                // Categories other than university, high school and workplace are
                                // sent but not passed on to the next screen.
                                SystemRecommendFragment.launch(activity, bundle);
                            } else {
                                Methods.showToast(getResources().getString(R.string.v5_0_1_guide_complete_info_fail_txt), false);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                progressDialog = null;
                                // 提交失败时撤回 collectEntries 中临时加入的条目
                                if (educationPending) {
                                    educationEntries.remove(educationEntries.size() - 1);
                                }
                                if (workplacePending) {
                                    workplaceNames.remove(workplaceNames.size() - 1);
                                }
                                educationPending = false;
                                workplacePending = false;
                            }
                        }
                    }
                });

            }

        };
        JsonObject universityObject = new JsonObject();
        JsonObject workplaceObject = new JsonObject();
        JsonObject highSchoolObject = new JsonObject();
        JsonObject technicalSchoolObject = new JsonObject();
        JsonObject juniorMiddleSchoolObject = new JsonObject();
        JsonObject elementarySchoolObject = new JsonObject();
        // The arrays are shared fields, so they are emptied first; without this a second submit
        // would resend everything from the first.
        workplaceList.clear();
        universityList.clear();
        highSchoolList.clear();
        technicalSchoolList.clear();
        juniorMiddleSchoolList.clear();
        elementarySchoolList.clear();
        // Each name becomes a full workplace object whose other fields are zero or empty.
        for (String name : (ArrayList<String>) workplaceNames) {
            workplaceList.add(buildWorkplaceJson(name));
        }
        // The "type" number written by the entry builders selects the keys to read: 0 university,
        // 1 high school, 2 technical, 3 junior middle, 4 elementary. An entry with any other type
        // is skipped.
        for (JsonObject entry : (ArrayList<JsonObject>) educationEntries) {
            switch ((int) entry.getNum("type")) {
            case 0:
                universityList.add(buildUniversityJson(entry.getString("university_name"),
                        entry.getString("university_id"), entry.getString("enroll_year"),
                        entry.getString("department"), entry.getString("type_of_course")));
                break;
            case 1:
                highSchoolList.add(buildHighSchoolJson(entry.getString("high_school_name"),
                        entry.getString("high_school_id"), entry.getString("enroll_year")));
                break;
            case 2:
                technicalSchoolList.add(buildTechnicalSchoolJson(entry.getString("technical_school_name"),
                        entry.getString("technical_school_id"), entry.getString("enroll_year")));
                break;
            case 3:
                juniorMiddleSchoolList.add(buildJuniorMiddleSchoolJson(entry.getString("middle_school_name"),
                        entry.getString("middle_school_id"), entry.getString("enroll_year")));
                break;
            case 4:
                elementarySchoolList.add(buildElementarySchoolJson(entry.getString("elementary_school_name"),
                        entry.getString("elementary_school_id"), entry.getString("enroll_year")));
                break;
            default:
                break;
            }
        }
        // flags 标记本次提交包含哪些类别
        String workplaceJson;
        // Example: one workplace and two high school entries give flags 2 | 256 = 258, the
        // workplace and high school strings filled, and the other four null.
        int flags;
        // A category with no items is sent as a null string and leaves its bit clear.
        if (workplaceNames.size() != 0) {
            workplaceObject.put("workplace_list", workplaceList);
            workplaceJson = workplaceObject.toJsonString();
            flags = FLAG_WORKPLACE;
        } else {
            workplaceJson = null;
            flags = 0;
        }
        String universityJson;
        if (universityList.size() != 0) {
            universityObject.put("university_list", universityList);
            universityJson = universityObject.toJsonString();
            flags |= FLAG_UNIVERSITY;
        } else {
            universityJson = null;
        }
        String highSchoolJson;
        if (highSchoolList.size() != 0) {
            highSchoolObject.put("high_school_list", highSchoolList);
            highSchoolJson = highSchoolObject.toJsonString();
            flags |= FLAG_HIGH_SCHOOL;
        } else {
            highSchoolJson = null;
        }
        String technicalSchoolJson;
        if (technicalSchoolList.size() != 0) {
            technicalSchoolObject.put("technical_school_list", technicalSchoolList);
            technicalSchoolJson = technicalSchoolObject.toJsonString();
            flags |= FLAG_TECHNICAL_SCHOOL;
        } else {
            technicalSchoolJson = null;
        }
        String juniorMiddleSchoolJson;
        if (juniorMiddleSchoolList.size() != 0) {
            juniorMiddleSchoolObject.put("juniormiddle_school_list", juniorMiddleSchoolList);
            juniorMiddleSchoolJson = juniorMiddleSchoolObject.toJsonString();
            flags |= FLAG_JUNIOR_MIDDLE_SCHOOL;
        } else {
            juniorMiddleSchoolJson = null;
        }
        String elementarySchoolJson;
        if (elementarySchoolList.size() != 0) {
            elementarySchoolObject.put("elementary_school_list", elementarySchoolList);
            elementarySchoolJson = elementarySchoolObject.toJsonString();
            flags |= FLAG_ELEMENTARY_SCHOOL;
        } else {
            elementarySchoolJson = null;
        }
        ServiceProvider.updateProfileInfo(submitResponse, flags, universityJson, highSchoolJson, technicalSchoolJson,
                juniorMiddleSchoolJson, elementarySchoolJson, workplaceJson, false);
    }
    
    // 返回最后一个名称等于 s 的元素下标，没有则返回 -1
    public static int indexOfContaining(ArrayList list, String s) {
        // Example: for ["A", "B", "A"] and s equal to "A" the loop passes indices 0 and 2 and
        // returns 2; for a name not present it returns -1.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            // Matching compares the whole name: a string element is the name itself, and an
            // education entry's name is read from the key for its type.
            String name = entryName(list.get(i));
            if (name != null && name.trim().equals(s)) {
                index = i;
            }
        }
        return index;
    }
    
    /**
     * A non-JSON element is turned into text with String.valueOf, so a null element becomes
     * "null". A JSON entry yields the name under its type's key; an unknown type gives null, which
     * the caller skips.
     */
    private static String entryName(Object entry) {
        if (!(entry instanceof JsonObject)) {
            return String.valueOf(entry);
        }
        JsonObject o = (JsonObject) entry;
        switch ((int) o.getNum("type")) {
        case 0:
            return o.getString("university_name");
        case 1:
            return o.getString("high_school_name");
        case 2:
            return o.getString("technical_school_name");
        case 3:
            return o.getString("middle_school_name");
        case 4:
            return o.getString("elementary_school_name");
        default:
            return null;
        }
    }
    
    /**
     * High school objects carry the two class fields as empty strings beside id, name and enroll
     * year.
     */
    private static JsonObject buildHighSchoolJson(String name, String id, String enrollYear) {
        JsonObject o = new JsonObject();
        o.put( "high_school_id", id );
        o.put( "high_school_name", name );
        o.put( "enroll_year", enrollYear );
        o.put( "h_class1", "" );
        o.put( "h_class2", "" );
        return o;
    }
    
    /**
     * University objects get a zero id, an empty dorm, and the current user id from Variables,
     * alongside the fields read from the entry.
     */
    private static JsonObject buildUniversityJson(String name, String id, String enrollYear, String department,
            String courseType) {
        JsonObject o = new JsonObject();
        o.put( "id", 0L );
        o.put( "university_id", id );
        o.put( "university_name", name );
        o.put( "enroll_year", enrollYear );
        o.put( "dorm", "" );
        o.put( "department", department );
        o.put( "type_of_course", courseType );
        o.put( "user_id", Variables.userId );
        return o;
    }
    
    /**
     * Opens this fragment through whichever of the two host activity types the context is; any
     * other context does nothing.
     */
    public static void launch(Context context, Bundle args) {
        if (context instanceof DesktopActivity) {
            ((DesktopActivity) context).openFragment(CompleteInfoFragment.class, null, null);
        } else if (context instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity) context).showFragment(CompleteInfoFragment.class, null, null);
        }
    }
    
    /**
     * Technical school objects add an empty department field to id, name and enroll year.
     */
    private static JsonObject buildTechnicalSchoolJson(String name, String id, String enrollYear) {
        JsonObject o = new JsonObject();
        o.put( "technical_school_id", id );
        o.put( "technical_school_name", name );
        o.put( "enroll_year", enrollYear );
        o.put( "department", "" );
        return o;
    }
    
    /**
     * The entry stores middle_school_* keys, while this object uses juniormiddle_school_* keys;
     * submitInfo does the mapping when it passes the values in.
     */
    private static JsonObject buildJuniorMiddleSchoolJson(String name, String id, String enrollYear) {
        JsonObject o = new JsonObject();
        o.put( "juniormiddle_school_id", id );
        o.put( "juniormiddle_school_name", name );
        o.put( "enroll_year", enrollYear );
        return o;
    }
    
    /**
     * Only the name and user id vary; every id, date and location field is zero or empty.
     */
    private static JsonObject buildWorkplaceJson(String name) {
        JsonObject o = new JsonObject();
        o.put( "id", 0L );
        o.put( "workplace_id", 0L );
        o.put( "workplace_name", name );
        o.put( "join_year", 0L );
        o.put( "join_month", 0L );
        o.put( "address", "" );
        o.put( "description", "" );
        o.put( "province", "" );
        o.put( "city_id", 0L );
        o.put( "city_name", "" );
        o.put( "quit_year", 0L );
        o.put( "quit_month", 0L );
        o.put( "type", 0L );
        o.put( "job_title_id", 0L );
        o.put( "position_id", 0L );
        o.put( "user_id", Variables.userId );
        return o;
    }
    
    private static JsonObject buildElementarySchoolJson(String name, String id, String enrollYear) {
        JsonObject o = new JsonObject();
        o.put( "elementary_school_id", id );
        o.put( "elementary_school_name", name );
        o.put( "enroll_year", enrollYear );
        return o;
    }
    
    /**
     * Each entry builder reads the labels and selectedSchoolId at the moment it is called and
     * records schoolType under "type"; the type-specific key names are the ones submitInfo and
     * entryName read back.
     */
    public final JsonObject buildHighSchoolEntry() {
        JsonObject o = new JsonObject();
        o.put( "type", schoolType );
        o.put( "high_school_id", selectedSchoolId );
        o.put( "high_school_name", schoolNameButton.getText().toString() );
        o.put( "enroll_year", enrollYearButton.getText().toString() );
        return o;
    }
    
    public final JsonObject buildTechnicalSchoolEntry() {
        JsonObject o = new JsonObject();
        o.put( "type", schoolType );
        o.put( "technical_school_id", selectedSchoolId );
        o.put( "technical_school_name", schoolNameButton.getText().toString() );
        o.put( "enroll_year", enrollYearButton.getText().toString() );
        o.put( "department", "" );
        return o;
    }
    
    public final JsonObject buildMiddleSchoolEntry() {
        JsonObject o = new JsonObject();
        o.put( "type", schoolType );
        o.put( "middle_school_id", selectedSchoolId );
        o.put( "middle_school_name", schoolNameButton.getText().toString() );
        o.put( "enroll_year", enrollYearButton.getText().toString() );
        return o;
    }
    
    public final JsonObject buildElementarySchoolEntry() {
        JsonObject o = new JsonObject();
        o.put( "type", schoolType );
        o.put( "elementary_school_id", selectedSchoolId );
        o.put( "elementary_school_name", schoolNameButton.getText().toString() );
        o.put( "enroll_year", enrollYearButton.getText().toString() );
        return o;
    }
    
    /**
     * Clears the five education labels and makes the department button unclickable;
     * selectedSchoolId, schoolType and the workplace label are left as they are.
     */
    public final void resetInputs() {
        schoolTypeButton.setText("");
        enrollYearButton.setText("");
        schoolNameButton.setText("");
        courseTypeButton.setText("");
        departmentButton.setText("");
        departmentButton.setClickable(false);
        
    }
    
    /**
     * Appends the fields still on screen as one more entry, so a submit without pressing the add
     * buttons still sends them. The type is found by matching the type label against school_level.
     * An empty or unmatched label leaves levelIndex at 0, the university branch, which then needs
     * department and course type. The pending flags let a failed submit take these entries back
     * off the end of the lists.
     */
    public final void collectEntries() {
        final String schoolName = schoolTypeButton.getText().toString().trim();
        final String[] schoolLevels = getResources().getStringArray(R.array.school_level);
        int levelIndex = 0;
        for(int i = 0; i < schoolLevels.length;i++){
            if(schoolName.equals(schoolLevels[i])){
                levelIndex = i;
            }
        }
        
        if(!TextUtils.isEmpty(schoolNameButton.getText().toString())&&!TextUtils.isEmpty(enrollYearButton.getText().toString())){
            switch (levelIndex) {
            case 0:
                if(TextUtils.isEmpty(departmentButton.getText().toString())||TextUtils.isEmpty(courseTypeButton.getText().toString())){
                    // The warning shows only when no education entry exists yet; with entries
                    // already added, a half-filled university form is ignored quietly at submit.
                    if(educationEntries.size() == 0){
                        Methods.showToast(getResources().getString(R.string.empty_input_hint), false);
                    }
                }else{
                    educationEntries.add(buildUniversityEntry());
                    educationPending = true;
                }
                
                break;
            case 1:
                educationEntries.add(buildHighSchoolEntry());
                educationPending = true;
                break;
            case 2:
                educationEntries.add(buildTechnicalSchoolEntry());
                educationPending = true;
                break;
            case 3:
                educationEntries.add(buildMiddleSchoolEntry());
                educationPending = true;
                break;
            case 4:
                educationEntries.add(buildElementarySchoolEntry());
                educationPending = true;
                break;

            default:
                break;
            }
        }
        // The workplace label is appended trimmed and only when not blank, independent of the
        // education fields.
        if(!TextUtils.isEmpty(workplaceNameButton.getText().toString().trim())){
            workplaceNames.add(workplaceNameButton.getText().toString().trim());
            workplacePending = true;
        }
        
    
    }
    
    /**
     * Stores the inflater and activity before bindViews, which uses both.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater_, ViewGroup container, Bundle savedInstanceState) {
        inflater = inflater_;
        activity = (BaseActivity)getActivity();
        infoScrollView = (ScrollView)inflater_.inflate(R.layout.login_complete_info, container, false);
        bindViews();
        
        // The root view is made focusable and given focus so its key listener receives the back
        // key; returning true consumes back key events that reach it.
        infoScrollView.setFocusable(true);
        infoScrollView.setFocusableInTouchMode(true);
        infoScrollView.requestFocus();
        infoScrollView.setOnKeyListener(new View.OnKeyListener(){
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode==KeyEvent.KEYCODE_BACK){
                return true;
                }
                return false;
            }
        });
        
        return infoScrollView;
    }
    
    /**
     * Unlike the other builders, this one also copies department and course type from their
     * labels.
     */
    public final JsonObject buildUniversityEntry() {
        JsonObject o = new JsonObject();
        o.put( "type", schoolType );
        o.put( "university_id", selectedSchoolId );
        o.put( "university_name", schoolNameButton.getText().toString() );
        o.put( "enroll_year", enrollYearButton.getText().toString() );
        o.put( "department", departmentButton.getText().toString() );
        o.put( "type_of_course", courseTypeButton.getText().toString() );
        return o;
    }
    
    /**
     * activity and resources are captured before super.onCreate; getTopMode later reads the header
     * button text through resources.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        activity = (BaseActivity)getActivity();
        resources = getResources();
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Adds one tappable row per nonempty string; a null or empty string gets a row inflated but
     * not added. Tapping a row writes its text into the workplace or school label, depending on
     * pickTarget, then closes the picker.
     */
    public final void addOptionViews(final String[] ret){
        
        for (final String workInfoName : ret) {
            RelativeLayout optionLayout = (RelativeLayout)inflater.inflate(R.layout.settings_location_picker_option_entry, infoScrollView,false);
            final TextView label = (TextView)optionLayout.findViewById(R.id.settings_location_picker_option_text);
            optionLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                  
                    if(pickTarget == 0){
                        
                            workplaceNameButton.setText(label.getText());
                        
                        
                    }else if(pickTarget == 1){
                        
                           // The school id is found by comparing the row text with each name in
                           // schoolNames; the loop does not stop, so the last equal name gives the
                           // id.
                           for(int i = 0; i < schoolNames.length;i++){
                               if(schoolNames[i].equals(label.getText())){
                                   selectedSchoolId = schoolIds[i]; 
                               }
                           } 
                           // 查找该大学的院系
                           if(schoolType == 0){
                               // The department search is asynchronous; its reply replaces the
                               // department button's handler and fills the label with the first
                               // department.
                               searchDepartments(selectedSchoolId);
                           }
                           schoolNameButton.setText(label.getText());
                        
                    }
                    pickerDialog.dismiss(); 
                    
                }

                 });
            if(workInfoName!=null && !workInfoName.equals("")){
                label.setText(workInfoName);
                resultContainer.addView(optionLayout); 
            }
                
      
        }
    }
    
    /**
     * Replaces the department button's click handler with a dialog over the given options. The
     * dialog opens with item 0 checked and selectedOption preset to departmentNames[0], the array
     * the only caller passes in; it opens only while a school name is shown.
     */
    public final void bindDepartmentOptions(final String[] options){
        departmentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                selectedOption = departmentNames[0];
                
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(getResources().getString(R.string.department_hint))
                        .setSingleChoiceItems(options, 0,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        selectedOption = options[which];

                                    }
                                })
                        .setPositiveButton(getResources().getString(R.string.confirm),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        departmentButton.setText(selectedOption);
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {

                                        dialog.dismiss();

                                    }
                                }).create();
                if(!TextUtils.isEmpty(schoolNameButton.getText())){
                    dialog.show();
                }
                
            }
   
        });
    }

  
    /**
     * The header is built on first call and cached. Its right button asks for confirmation: one
     * choice just closes the question and keeps the form, the other logs an action and opens
     * SystemRecommendFragment without arguments, skipping the submit.
     */
    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        if (mode != null) {
            return mode;
        }
        mode = new BaseFlipperHead.ModeBuilder().setType(1).setTitle(getResources().getString(R.string.title)).setRightText(
                resources.getString( R.string.btn_login_text)).setBackVisible(false).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new AlertDialog.Builder(activity)
                .setTitle(getResources().getString(R.string.dialog_title))
                .setMessage(getResources().getString(R.string.back_dialog_hint))
                .setPositiveButton(getResources().getString(R.string.back), new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.btn_login_text), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                        Methods.incrementActionLog(String.valueOf(10112));

                        dialog.dismiss();
                        
                        SystemRecommendFragment.launch(activity, (Bundle) null);
                    }
                }).create().show();
            }
        }).setRightEnabled(true).build();
        return mode;
    }
    
    /**
     * Each element of workInfo_list is turned into text and split at commas; the second piece
     * becomes the shown name, e.g. "5,Main Office" gives "Main Office". The names replace the
     * previous rows in the picker.
     */
    private void searchWorkInfo(String keyword){
        ServiceProvider.searchByKeyword(new INetResponse() {

            @Override
            public final void onResponse(final INetRequest request, final JsonValue value) {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (value instanceof JsonObject) {
                            JsonObject result = (JsonObject) value;
                            if (Methods.checkResponse(request, result)) {
                                JsonArray array = result.getJsonArray("workInfo_list");
                                if (array != null) {
                                    JsonValue[] values = array.toArray();
                                    workInfoNames = new String[values.length];
                                    resultContainer.removeAllViews();
                                    for (int i = 0; i < values.length; i++) {
                                        workInfoNames[i] = values[i].toString().split(",")[1];
                                    }
                                    addOptionViews(workInfoNames);
                                }
                            }
                        }
                    }
                });

            }

        }, 32, keyword, false);
    }
    
    /**
     * Sends the typed keyword and the current schoolType as a small JSON request. Each reply
     * element is split at commas into id and name, e.g. "5,Example School" gives schoolIds[i] =
     * "5" and schoolNames[i] = "Example School", and the names become rows.
     */
    private void searchSchools(String keyword){
        INetResponse schoolResponse = new INetResponse() {

            @Override
            public final void onResponse(final INetRequest request, final JsonValue value) {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (value instanceof JsonObject) {
                            JsonObject result = (JsonObject) value;
                            if (Methods.checkResponse(request, result)) {
                                JsonArray array = result.getJsonArray("university_list");
                                if (array != null) {
                                    JsonValue[] values = array.toArray();
                                    schoolNames = new String[values.length];
                                    schoolIds = new String[values.length];
                                    resultContainer.removeAllViews();
                                    // 每项为 "id,名称"
                                    for (int i = 0; i < values.length; i++) {
                                        String[] parts = values[i].toString().split(",");
                                        schoolNames[i] = parts[1];
                                        schoolIds[i] = parts[0];
                                    }
                                    addOptionViews(schoolNames);
                                }
                            }
                        }
                    }
                });

            }

        };
        JsonObject o = new JsonObject();
        o.put( "school_name", keyword );
        o.put( "school_type", schoolType );
        ServiceProvider.searchInfo(schoolResponse, 4, o.toJsonString(), 1, false);
    }
    
    /**
     * Requests the departments of the given university id. Each reply element is split at commas
     * and its second piece kept; the department dialog is rebound to the new list and the first
     * entry is preselected in the label, so a university entry can be added without opening that
     * dialog.
     */
    private void searchDepartments(String schoolId){
        INetResponse departmentResponse = new INetResponse() {

            @Override
            public final void onResponse(final INetRequest request, final JsonValue value) {

                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (value instanceof JsonObject) {
                            JsonObject result = (JsonObject) value;
                            if (Methods.checkResponse(request, result)) {
                                JsonArray array = result.getJsonArray("university_department_list");
                                if (array != null) {
                                    JsonValue[] values = array.toArray();
                                    departmentNames = new String[values.length];
                                    for (int i = 0; i < values.length; i++) {
                                        departmentNames[i] = values[i].toString().split(",")[1];
                                    }
                                    bindDepartmentOptions(departmentNames);
                                    if (departmentNames.length > 0) {
                                        departmentButton.setText(departmentNames[0]);
                                    }
                                }
                            }
                        }
                    }
                });

            }

        };
        JsonObject o = new JsonObject();
        o.put( "university_id", schoolId );
        ServiceProvider.searchInfo(departmentResponse, 8, o.toJsonString(), 0, false);
    }
    
    /**
     * Clearing the field makes a submit reply that arrives later skip its dismiss call.
     */
    @Override
    public final void onDestroy() {
        progressDialog = null;
        super.onDestroy();
    }

}
