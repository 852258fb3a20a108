/*
 * Launches CommonResizeActivity to host a fragment named by its class. The class name, a tab index
 * of -1 and the argument bundle go in as extras, and a roll-up transition is applied. Launch flags
 * and the result mode come from the arguments and the forResult switch.
 */
package com.meltavex.mobile.android.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.meltavex.mobile.android.R;

public class CommonResizeActivity extends TerminalIndependenceActivity {
    public static void startFragmentActivity(Context context, Class fragmentClass, Bundle args, int index, boolean flag, boolean forResult, int requestCode) {
        Intent intent = new Intent(context, CommonResizeActivity.class);
        // Class.toString() yields "class <name>", keep only the name
        intent.putExtra("the_show_fragment", fragmentClass.toString().split(" ")[1]);
        intent.putExtra("the_selected_tab", -1);
        if (args == null)
            args = new Bundle(); 
        // The caller's bundle itself gains this flag when it is not null, because that same object
        // goes into the intent.
        args.putBoolean("is_finish_activity_with_ainm", true);
        intent.putExtra("the_fragment_args", args);
        intent.putExtra("is_start_activity_with_ainm", true);
        intent.putExtra("is_start_activity_forresult", forResult);
        if (args.getBoolean("is_com_from_timescape", false))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        // setFlags replaces the earlier flags rather than adding to them, so when both argument
        // flags are set only CLEAR_TOP remains.
        if (args.getBoolean("is_from_friendStream", false))
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        if (forResult) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        } 
        ((Activity)context).overridePendingTransition(R.anim.roll_up, R.anim.still_when_up);
    }
}
