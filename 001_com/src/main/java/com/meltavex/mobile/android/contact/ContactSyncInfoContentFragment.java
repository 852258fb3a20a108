/*
 * Runs the contact-sync screen: it syncs the device's contacts through ContactManager, can also
 * delete the synced data, and shows progress for both on two bars. A confirm dialog starts
 * startSync. That hands ContactManager a response callback, which sorts the loaded contacts,
 * updates the local-only ones and opens the result fragment, plus a progress listener that drives
 * the bar, a 600 ms ticker and a 15 second no-response timer. Delete runs deleteContacts on a
 * worker thread and reports through its own listener. The syncRunning and deleteRunning flags are
 * shared with the back-key handler, which uses them to ask before aborting or to swallow the key.
 * Worker callbacks reach the views only through the handler field, which each start call replaces
 * with a new Handler.
 */
package com.meltavex.mobile.android.contact;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The back-top annotation names returnTop, the empty method further down, as its target.
 */
@BackTop(method="returnTop")
public class ContactSyncInfoContentFragment extends BaseSecondFragment{
    /**
     * Full scale of the sync bar as a percentage; the code writes the literal 100 wherever it
     * fills or caps the bar.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Percentage where the time-driven preparation phase ends and per-contact progress takes over;
     * the code writes it as the literal 30.
     */
    private static final int PROGRESS_PHASE_LIMIT = 30;
    /**
     * Interval between progress ticks in milliseconds; the ticker is posted with the literal 600L.
     */
    private static final int TICK_DELAY_MS = 600;
    /**
     * Created by scheduleSyncTimeout once the bar reaches 30. It is cancelled on abort, on cancel,
     * on destroy, and as soon as real progress passes 30.
     */
    protected Timer syncTimer;
    Activity activity;
    ContactManager contactManager;
    Resources resources;
    SharedPreferences prefs;
    /**
     * Replaced with a new Handler at the start of each sync or delete, so posts from worker
     * threads run on the thread that started the action, normally the UI thread. The ticker and
     * every callback read this field at the moment they run.
     */
    Handler handler;
    private FrameLayout rootLayout;
    ProgressBar syncProgress;
    ProgressBar deleteProgress;
    TextView syncStatusText;
    TextView deleteStatusText;
    Button startButton;
    Button deleteButton;
    FrameLayout deleteLayout;
    LinearLayout hqPhotoLayout;
    TextView hqPhotoText;
    private Dialog confirmDialog;
    AlertDialog syncDialog;
    CheckBox hqPhotoCheckBox;
    /**
     * Taken from the "htf" argument and passed unchanged to syncContacts.
     */
    int sourceType;
    /**
     * Max last set on the delete bar by onMax; the finishing callback fills the bar to this value
     * before resetting it.
     */
    int deleteMax;
    /**
     * Mirrors the high-quality-photo checkbox. It is read from and written back to preferences
     * under the user id plus "_useHQPoto".
     */
    boolean useHqPhoto = false;
    /**
     * True from startSync until a complete, fail, cancel or error path clears it. While it is
     * true, the back key opens the abort dialog instead of leaving the screen.
     */
    boolean syncRunning = false;
    boolean deleteRunning = false;
    /**
     * The next six lists are refilled on each onContactsLoaded run. initViews clears them and sets
     * them to null, so they must not be touched after onDestroy.
     */
    ArrayList remoteOnlyContacts = new ArrayList();
    ArrayList localOnlyContacts = new ArrayList();
    ArrayList unusedContacts = new ArrayList();
    ArrayList photoSyncContacts = new ArrayList();
    ArrayList matchedContacts = new ArrayList();
    ArrayList processedContacts = new ArrayList();
    /**
     * Moves the sync bar forward on a timer before any real progress comes in. onStart sets the
     * bar to 1 and posts this every 600 ms, and each run adds one point. Reaching 30 takes 29
     * runs, about 17.4 seconds.
     */
    Runnable progressTicker = new Runnable() {
        public final void run() {
            int progress;
            ContactSyncInfoContentFragment.this.syncProgress.setProgress(progress = 1 + ContactSyncInfoContentFragment.this.syncProgress.getProgress());
            String statusText = new StringBuilder().append(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_synchronizing, new Object[]{progress})).append(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_percent_sign)).toString();
            ContactSyncInfoContentFragment.this.syncStatusText.setText(statusText);
            // Reposts itself before the checks so the chain keeps going. The removal below cancels
            // that post once the bar is at 30 or more.
            ContactSyncInfoContentFragment.this.handler.postDelayed(ContactSyncInfoContentFragment.this.progressTicker, 600L);
            // once the preparation phase is full, wait for the timeout instead of ticking on
            if (ContactSyncInfoContentFragment.this.syncProgress.getProgress() == 30) {
                ContactSyncInfoContentFragment.this.scheduleSyncTimeout();
            }
            // A higher value means onProgress or onPhaseDone has already set the bar. Removing the
            // pending post stops the ticker from pushing past real progress.
            if (ContactSyncInfoContentFragment.this.syncProgress.getProgress() >= 30) {
                ContactSyncInfoContentFragment.this.handler.removeCallbacks(ContactSyncInfoContentFragment.this.progressTicker);
            }
        }
    };
    /**
     * Set when the sync finishes while the fragment is not resumed; onResume then opens the result
     * screen and clears it.
     */
    boolean resultPending = false;
    /**
     * Number of local-only contacts passed to updateContact in the last sync, shown on the result
     * screen.
     */
    int syncedCount;
    /**
     * Array copies of the processed, remote-only and matched lists. They are kept in fields so a
     * deferred onResume can still hand them to the result fragment.
     */
    Contact[] processedArray;
    Contact[] remoteArray;
    Contact[] matchedArray;
    
    /**
     * Asks whether to abort a running sync. The dialog is built once and reused. Yes cancels the
     * timeout timer, puts back the start button and empty bar, calls finishSync and re-enables the
     * controls. No does nothing, so the sync goes on.
     */
    private void confirmAbortSync() {
        // A local handler bound to the calling thread, which is the UI thread for a back-key
        // press. The dialog's click listener posts view changes through it.
        final Handler handler = new Handler();
        if (this.syncDialog == null) {
            this.syncDialog = new AlertDialog.Builder(this.activity).setTitle(this.resources.getString(R.string.contact_suretodele)).setMessage(this.resources.getString(R.string.synccontact_cancel_tip)).setPositiveButton(this.resources.getString(R.string.contact_yes), new DialogInterface.OnClickListener() {
                public final void onClick(final DialogInterface dialogInterface, final int which) {
                    if (ContactSyncInfoContentFragment.this.syncTimer != null) {
                        ContactSyncInfoContentFragment.this.syncTimer.cancel();
                    }
                    if (ContactSyncInfoContentFragment.this.syncProgress != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                ContactSyncInfoContentFragment.this.startButton.setVisibility(View.VISIBLE);
                                ContactSyncInfoContentFragment.this.syncProgress.setProgress(0);
                            }
                        });
                    }
                    if (ContactSyncInfoContentFragment.this.contactManager != null) {
                        ContactSyncInfoContentFragment.this.contactManager.finishSync();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            ContactSyncInfoContentFragment.this.setSyncControlsEnabled(true, true);
                        }
                    });
                }
            }).setNegativeButton(this.resources.getString(R.string.contact_no), new DialogInterface.OnClickListener() {
                public final void onClick(final DialogInterface dialogInterface, final int which) {
                }
            }).create();
        }
        this.syncDialog.show();
    }
    
    /**
     * Shown when the user ticks the high-quality-photo box. Yes keeps the choice. No or dismissing
     * the dialog clears both the flag and the box. Unticking fires the check listener with false,
     * which does not reopen this dialog.
     */
    private void confirmHqPhoto() {
        final AlertDialog create = new AlertDialog.Builder(this.activity).setTitle(this.resources.getString(R.string.synccontact_term_title)).setMessage(this.resources.getString(R.string.synccontact_hqphoto_tip)).setPositiveButton(this.resources.getString(R.string.contact_yes), new DialogInterface.OnClickListener() {
            public final void onClick(final DialogInterface dialogInterface, final int which) {
            }
        }).setNegativeButton(this.resources.getString(R.string.contact_no), new DialogInterface.OnClickListener() {
            public final void onClick(final DialogInterface dialogInterface, final int which) {
                ContactSyncInfoContentFragment.this.useHqPhoto = false;
                ContactSyncInfoContentFragment.this.hqPhotoCheckBox.setChecked(false);
            }
        }).create();
        create.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public final void onCancel(final DialogInterface dialogInterface) {
                ContactSyncInfoContentFragment.this.useHqPhoto = false;
                ContactSyncInfoContentFragment.this.hqPhotoCheckBox.setChecked(false);
            }
        });
        create.show();
    }
    
    /**
     * Starts a sync. It locks the flipper, marks the sync as running, disables the delete button
     * and the photo option, then calls syncContacts with a response callback and a progress
     * listener. If contactManager is null it returns after these steps, so syncRunning stays true
     * and the flipper stays locked.
     */
    private void startSync() {
        this.getFlipperLayout().lock();
        this.syncRunning = true;
        this.handler = new Handler();
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                // With the first argument true, this toggles the delete button and the photo
                // controls. The start button was already hidden by confirmSync.
                ContactSyncInfoContentFragment.this.setSyncControlsEnabled(true, false);
            }
        });
        if (this.contactManager == null) {
            return;
        }
        this.contactManager.syncContacts(new ContactManager$ContactSyncResponse() {
            // Set by onCancel and read between contacts in onContactsLoaded, so a cancel takes
            // effect before the next updateContact call rather than in the middle of one.
            boolean aborted = false;
            
            @Override
            public final void onCancel() {
                this.aborted = true;
                ContactSyncInfoContentFragment.this.syncRunning = false;
                ContactSyncInfoContentFragment.this.handler.removeCallbacks(ContactSyncInfoContentFragment.this.progressTicker);
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ContactSyncInfoContentFragment.this.setSyncControlsEnabled(true, true);
                    }
                });
            }
            
            @Override
            public final void onError(final long errorCode, String message) {
                // These two error codes are shown with the app's network-exception string instead
                // of the message the server sent.
                if (errorCode == -99L || errorCode == -97L) {
                    message = ContactSyncInfoContentFragment.this.resources.getString(R.string.network_exception);
                }
                Methods.showToast(message, true);
                // Resets state only if a sync is still marked running, so an error that arrives
                // after the sync has ended just shows the toast.
                if (ContactSyncInfoContentFragment.this.syncRunning) {
                    this.aborted = false;
                    ContactSyncInfoContentFragment.this.syncRunning = false;
                    ContactSyncInfoContentFragment.this.handler.removeCallbacks(ContactSyncInfoContentFragment.this.progressTicker);
                    ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            ContactSyncInfoContentFragment.this.setSyncControlsEnabled(true, true);
                        }
                    });
                }
            }
            
            @Override
            public final void onContactsLoaded(final ArrayList list, final ContactManager$ContactSyncProgressListener listener) {
                int count = 0;
                // Locks on this response object, not on the fragment, so it only keeps overlapping
                // onContactsLoaded calls on the same response apart.
                synchronized (this) {
                    ContactSyncInfoContentFragment.this.localOnlyContacts.clear();
                    ContactSyncInfoContentFragment.this.photoSyncContacts.clear();
                    ContactSyncInfoContentFragment.this.remoteOnlyContacts.clear();
                    ContactSyncInfoContentFragment.this.unusedContacts.clear();
                    ContactSyncInfoContentFragment.this.processedContacts.clear();
                    ContactSyncInfoContentFragment.this.matchedContacts.clear();
                    for (final Contact contact : (ArrayList<Contact>) list) {
                        // Sorts by type. Type 1 goes to local-only (the only list updated below),
                        // 2 to matched, 3 gets its photo loaded and joins matched only if it has a
                        // non-empty headUrl, and 4 goes to remote-only. Any other type is dropped.
                        switch (contact.getType()) {
                            case 1: {
                                ContactSyncInfoContentFragment.this.localOnlyContacts.add(contact);
                                continue;
                            }
                            case 2: {
                                ContactSyncInfoContentFragment.this.matchedContacts.add(contact);
                                continue;
                            }
                            case 3: {
                                ContactSyncInfoContentFragment.this.loadContactPhoto(contact);
                                if (!TextUtils.isEmpty(contact.headUrl)) {
                                    ContactSyncInfoContentFragment.this.matchedContacts.add(contact);
                                }
                                continue;
                            }
                            case 4: {
                                ContactSyncInfoContentFragment.this.remoteOnlyContacts.add(contact);
                                continue;
                            }
                            default: {
                                continue;
                            }
                        }
                    }
                    // With 4 local-only contacts, progress runs 1 to 4 and onProgress gets (4, 1)
                    // through (4, 4), which the listener maps to 47, 65, 82 and 100 percent.
                    int progress = 0;
                    for (final Contact localContact : (ArrayList<Contact>) ContactSyncInfoContentFragment.this.localOnlyContacts) {
                        // An abort is consumed here: the flag is reset and the listener told, and
                        // nothing after this point runs. No result fragment opens and no photos
                        // are uploaded.
                        if (this.aborted) {
                            this.aborted = false;
                            listener.onCancelled();
                            return;
                        }
                        ++count;
                        // Each local-only contact is replaced by the contact updateContact
                        // returns. That result goes into the processed list and, if it asks for a
                        // photo sync, into the photo list.
                        final Contact updateContact = ContactSyncInfoContentFragment.this.contactManager.updateContact(localContact, ContactSyncInfoContentFragment.this.useHqPhoto);
                        if (updateContact.needsPhotoSync) {
                            ContactSyncInfoContentFragment.this.photoSyncContacts.add(updateContact);
                        }
                        ContactSyncInfoContentFragment.this.processedContacts.add(updateContact);
                        final int size = ContactSyncInfoContentFragment.this.localOnlyContacts.size();
                        ++progress;
                        listener.onProgress(size, progress);
                    }
                    // Completion is reported before the photo upload starts and before the result
                    // screen opens, so the bar and preferences show the sync as finished by then.
                    listener.onComplete();
                    // Photo insertion runs on a separate thread and is not waited on. The result
                    // screen can open while photos are still being saved.
                    if (ContactSyncInfoContentFragment.this.photoSyncContacts.size() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public final void run() {
                                ContactSyncInfoContentFragment.this.contactManager.insertContacts(ContactSyncInfoContentFragment.this.photoSyncContacts, ContactSyncInfoContentFragment.this.useHqPhoto, true);
                            }
                        }).start();
                    }
                    ContactSyncInfoContentFragment.this.syncedCount = count;
                    // Builds the result arrays and opens the result screen; this depends on
                    // whatever postIfActive does. processedArray is sized from the local-only
                    // list, which has the same length as the processed list because the loop adds
                    // one entry per local-only contact.
                    ContactSyncInfoContentFragment.this.postIfActive(new Runnable() {
                        @Override
                        public void run() {
                            ContactSyncInfoContentFragment.this.processedArray = new Contact[ContactSyncInfoContentFragment.this.localOnlyContacts.size()];
                            ContactSyncInfoContentFragment.this.remoteArray = new Contact[ContactSyncInfoContentFragment.this.remoteOnlyContacts.size()];
                            ContactSyncInfoContentFragment.this.matchedArray = new Contact[ContactSyncInfoContentFragment.this.matchedContacts.size()];
                            ContactSyncInfoContentFragment.this.processedContacts.toArray(ContactSyncInfoContentFragment.this.processedArray);
                            ContactSyncInfoContentFragment.this.remoteOnlyContacts.toArray(ContactSyncInfoContentFragment.this.remoteArray);
                            ContactSyncInfoContentFragment.this.matchedContacts.toArray(ContactSyncInfoContentFragment.this.matchedArray);
                            // Reads the callback's aborted field when the runnable runs, so an
                            // onCancel that arrives in between stops the hand-off.
                            if (!aborted) {
                                if (ContactSyncInfoContentFragment.this.syncDialog != null && ContactSyncInfoContentFragment.this.syncDialog.isShowing()) {
                                    ContactSyncInfoContentFragment.this.syncDialog.dismiss();
                                }
                                ContactSyncInfoContentFragment.this.flipperSlideRight();
                                // Saves the photo choice only after a successful, non-aborted
                                // sync; the checkbox is filled from this key next time the view is
                                // built.
                                ContactSyncInfoContentFragment.this.prefs.edit().putBoolean(Variables.userId + "_useHQPoto", ContactSyncInfoContentFragment.this.useHqPhoto).commit();
                                Methods.incrementActionLog("10359");
                                // If the fragment is not resumed, the hand-off waits for onResume
                                // through resultPending, using the arrays stored just above.
                                if (ContactSyncInfoContentFragment.this.isResumed()) {
                                    ContactSyncInfoResultContentFragment.open((BaseActivity) ContactSyncInfoContentFragment.this.activity, ContactSyncInfoContentFragment.this.syncedCount, ContactSyncInfoContentFragment.this.useHqPhoto, ContactSyncInfoContentFragment.this.processedArray, ContactSyncInfoContentFragment.this.remoteArray, ContactSyncInfoContentFragment.this.matchedArray);
                                } else {
                                    ContactSyncInfoContentFragment.this.resultPending = true;
                                }
                            }
                        }
                    });
                }
            }
        }, new ContactManager$ContactSyncProgressListener() {
            @Override
            public final void onComplete() {
                // Stores the sync time and a synced flag under keys built from the user id; each
                // is committed as its own edit.
                ContactSyncInfoContentFragment.this.prefs.edit().putLong(Variables.userId + "_date", System.currentTimeMillis()).commit();
                ContactSyncInfoContentFragment.this.prefs.edit().putBoolean(Variables.userId + "_synced", true).commit();
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Fills the bar to 100 and then sets it back to 0 in the same run, so only
                        // the finish text and the start button stay visible.
                        ContactSyncInfoContentFragment.this.syncProgress.setProgress(100);
                        ContactSyncInfoContentFragment.this.syncStatusText.setText(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_sync_finish));
                        ContactSyncInfoContentFragment.this.startButton.setVisibility(View.VISIBLE);
                        ContactSyncInfoContentFragment.this.syncProgress.setProgress(0);
                        ContactSyncInfoContentFragment.this.syncRunning = false;
                        ContactSyncInfoContentFragment.this.setSyncControlsEnabled(true, true);
                    }
                });
            }
            
            @Override
            public final void onFailed() {
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Stops the ticker inside the posted runnable so it happens in order with
                        // any tick already in the handler's queue.
                        ContactSyncInfoContentFragment.this.handler.removeCallbacks(ContactSyncInfoContentFragment.this.progressTicker);
                        if (ContactSyncInfoContentFragment.this.syncProgress != null) {
                            ContactSyncInfoContentFragment.this.syncProgress.setProgress(0);
                            if (ContactSyncInfoContentFragment.this.syncRunning) {
                                ContactSyncInfoContentFragment.this.syncRunning = false;
                            }
                        }
                        ContactSyncInfoContentFragment.this.startButton.setVisibility(View.VISIBLE);
                        ContactSyncInfoContentFragment.this.setSyncControlsEnabled(true, true);
                    }
                });
            }
            
            @Override
            public final void onCancelled() {
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Also cancels the no-response timer, which onFailed does not do, and then
                        // slides the flipper back after resetting the bar.
                        if (ContactSyncInfoContentFragment.this.syncTimer != null) {
                            ContactSyncInfoContentFragment.this.syncTimer.cancel();
                        }
                        ContactSyncInfoContentFragment.this.syncRunning = false;
                        ContactSyncInfoContentFragment.this.handler.removeCallbacks(ContactSyncInfoContentFragment.this.progressTicker);
                        ContactSyncInfoContentFragment.this.syncStatusText.setText(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_sync_cancel));
                        ContactSyncInfoContentFragment.this.syncProgress.setProgress(0);
                        ContactSyncInfoContentFragment.this.startButton.setVisibility(View.VISIBLE);
                        ContactSyncInfoContentFragment.this.setSyncControlsEnabled(true, true);
                        ContactSyncInfoContentFragment.this.flipperSlideRight();
                    }
                });
            }
            
            @Override
            public final void onPhaseDone() {
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ContactSyncInfoContentFragment.this.handler.removeCallbacks(ContactSyncInfoContentFragment.this.progressTicker);
                        ContactSyncInfoContentFragment.this.syncProgress.setProgress(30);
                        final StringBuilder sb = new StringBuilder();
                        final Resources res = ContactSyncInfoContentFragment.this.resources;
                        final Object[] array = new Object[1];
                        array[0] = 30;
                        ContactSyncInfoContentFragment.this.syncStatusText.setText(sb.append(res.getString(R.string.synccontact_synchronizing, array)).append(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_percent_sign)).toString());
                    }
                });
            }
            
            @Override
            public final void onProgress(final int total, final int current) {
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // contacts fill the range from 30 up to 100 percent
                        int percent = 100;
                        // Maps contact progress onto 30 to 100. Example: total 4 and current 1
                        // give 100 * 1 / 4 = 25, then 0.7 * 25 = 17.5, then 30 + 17.5 = 47.5,
                        // which the int cast truncates to 47. Current 4 gives exactly 100, and the
                        // check below caps anything higher.
                        final int computed = (int)(30.0f + 0.7f * ((float) (100 * current) / total));
                        if (computed < percent) {
                            percent = computed;
                        }
                        // The first real progress past 30 cancels the 15 second no-response timer.
                        if (percent > 30 && ContactSyncInfoContentFragment.this.syncTimer != null) {
                            ContactSyncInfoContentFragment.this.syncTimer.cancel();
                        }
                        ContactSyncInfoContentFragment.this.syncProgress.setProgress(percent);
                        final StringBuilder sb = new StringBuilder();
                        final Resources res = ContactSyncInfoContentFragment.this.resources;
                        final Object[] array = new Object[1];
                        array[0] = percent;
                        ContactSyncInfoContentFragment.this.syncStatusText.setText(sb.append(res.getString(R.string.synccontact_synchronizing, array)).append(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_percent_sign)).toString());
                    }
                });
            }
            
            @Override
            public final void onStart() {
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ContactSyncInfoContentFragment.this.syncProgress.setProgress(1);
                        final StringBuilder sb = new StringBuilder();
                        final Resources res = ContactSyncInfoContentFragment.this.resources;
                        final Object[] array = new Object[1];
                        array[0] = 1;
                        ContactSyncInfoContentFragment.this.syncStatusText.setText(sb.append(res.getString(R.string.synccontact_synchronizing, array)).append(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_percent_sign)).toString());
                    }
                });
                // The first tick comes 600 ms after the bar is set to 1; the ticker takes it from
                // there.
                ContactSyncInfoContentFragment.this.handler.postDelayed(ContactSyncInfoContentFragment.this.progressTicker, 600L);
            }
        }, this.sourceType);
    }
    
    /**
     * Starts deleting the synced data. It marks deletion as running, which makes the back key
     * swallowed, disables the start button and the photo option, and runs deleteContacts on a new
     * thread so the dialog click returns at once. A null contactManager returns before the thread,
     * leaving deleteRunning true.
     */
    private void startDeleteInfo() {
        this.deleteRunning = true;
        this.handler = new Handler();
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                ContactSyncInfoContentFragment.this.setSyncControlsEnabled(false, false);
            }
        });
        final ContactManager$ContactDeleInfoProgressListener contactDeleInfoProgressListener = new ContactManager$ContactDeleInfoProgressListener() {
            @Override
            public final void onMax(final int max) {
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ContactSyncInfoContentFragment.this.deleteProgress.setMax(max);
                        ContactSyncInfoContentFragment.this.deleteMax = max;
                        final StringBuilder sb = new StringBuilder();
                        final Resources res = ContactSyncInfoContentFragment.this.resources;
                        final Object[] array = new Object[1];
                        array[0] = 0;
                        ContactSyncInfoContentFragment.this.deleteStatusText.setText(sb.append(res.getString(R.string.synccontact_deleting, array)).append(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_percent_sign)).toString());
                    }
                });
            }
            
            @Override
            public final void onProgress(final int total, final int processed) {
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // The delete percentage is rounded from the processed count out of the total.
                        // Example: total 3 and processed 1 give 33.33, which rounds to 33. The bar itself is
                        // given the raw count, since its max was set to total in onMax.
                        final int round = Math.round((float) (processed * 100) / total);
                        ContactSyncInfoContentFragment.this.deleteStatusText.setText(new StringBuilder().append(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_deleting, new Object[] {round})).append(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_percent_sign)).toString());
                        ContactSyncInfoContentFragment.this.deleteProgress.setProgress(processed);
                    }
                });
            }
            
            @Override
            public final void onStart() {
                ContactSyncInfoContentFragment.this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ContactSyncInfoContentFragment.this.deleteProgress.setProgress(ContactSyncInfoContentFragment.this.deleteMax);
                        ContactSyncInfoContentFragment.this.deleteStatusText.setText(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_delete_finish, new Object[] { 100 }));
                        ContactSyncInfoContentFragment.this.deleteButton.setVisibility(View.VISIBLE);
                        ContactSyncInfoContentFragment.this.deleteProgress.setProgress(0);
                        ContactSyncInfoContentFragment.this.deleteLayout.setVisibility(View.INVISIBLE);
                        ContactSyncInfoContentFragment.this.deleteRunning = false;
                        ContactSyncInfoContentFragment.this.setSyncControlsEnabled(false, true);
                        Methods.showToast(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_delete_finish), false);
                    }
                });
            }
        };
        if (this.contactManager == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                ContactSyncInfoContentFragment.this.contactManager.deleteContacts(contactDeleInfoProgressListener);
            }
        }.start();
    }
    
    /**
     * Arms a one-shot 15 second timer when the ticker reaches 30. If no real progress cancels it
     * first, it shows a no-response toast, puts back the start button and empty bar, calls
     * finishSync and re-enables the controls.
     */
    private void scheduleSyncTimeout() {
        ContactSyncInfoContentFragment.this.syncTimer = new Timer();
        // Made on the ticker's thread. The timer task runs on the Timer's own thread, so view
        // updates must go through this handler.
        final Handler handler = new Handler();
        ContactSyncInfoContentFragment.this.syncTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Methods.showToast(ContactSyncInfoContentFragment.this.resources.getString(R.string.contact_no_response), true);
                if (ContactSyncInfoContentFragment.this.syncProgress != null) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            ContactSyncInfoContentFragment.this.startButton.setVisibility(View.VISIBLE);
                            ContactSyncInfoContentFragment.this.syncProgress.setProgress(0);
                        }
                    });
                }
                if (ContactSyncInfoContentFragment.this.contactManager != null) {
                    ContactSyncInfoContentFragment.this.contactManager.finishSync();
                }
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        ContactSyncInfoContentFragment.this.setSyncControlsEnabled(true, true);
                    }
                });
            }
        }, 15000L);
    }
    
    /**
     * Toggles one button together with the photo option. A true first argument acts on the delete
     * button, false on the start button. The photo label turns grey when disabled so the state is
     * visible.
     */
    private void setSyncControlsEnabled(final boolean forDelete, final boolean enabled) {
        if (forDelete) {
            this.deleteButton.setEnabled(enabled);
        }
        else {
            this.startButton.setEnabled(enabled);
        }
        this.hqPhotoLayout.setEnabled(enabled);
        if (enabled) {
            this.hqPhotoText.setTextColor(this.resources.getColor(R.color.light_black));
        }
        else {
            this.hqPhotoText.setTextColor(this.resources.getColor(R.color.v5_0_1_disable));
        }
        this.hqPhotoCheckBox.setEnabled(enabled);
    }
    
    /**
     * Opens this screen with the given source type in the "htf" argument. Only DesktopActivity and
     * TerminalIndependenceActivity are handled; any other activity opens nothing, though the
     * action is still logged.
     */
    private static void launch(final BaseActivity baseActivity, final int sourceType) {
        Methods.incrementActionLog("10125");
        System.gc();
        final Bundle arguments = new Bundle();
        arguments.putInt("htf", sourceType);
        if (baseActivity instanceof DesktopActivity) {
            ((DesktopActivity)baseActivity).openFragment(ContactSyncInfoContentFragment.class, arguments, null);
        }
        else if (baseActivity instanceof TerminalIndependenceActivity) {
            ((TerminalIndependenceActivity)baseActivity).showFragment(ContactSyncInfoContentFragment.class, arguments, null);
        }
    }
    
    /**
     * Does the same view binding as onCreateView, against a given view: it finds the widgets,
     * loads the saved photo choice, and wires the buttons and the back key.
     */
    private void bindViews(final View view) {
        this.hqPhotoText = (TextView)view.findViewById(R.id.usehrphoto_tip);
        this.hqPhotoCheckBox = (CheckBox)view.findViewById(R.id.synccontact_usehightphoto);
        this.useHqPhoto = this.prefs.getBoolean(Variables.userId + "_useHQPoto", false);
        this.hqPhotoCheckBox.setChecked(this.useHqPhoto);
        this.hqPhotoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(final CompoundButton compoundButton, final boolean useHqPhoto) {
                ContactSyncInfoContentFragment.this.useHqPhoto = useHqPhoto;
                if (useHqPhoto) {
                    ContactSyncInfoContentFragment.this.confirmHqPhoto();
                }
            }
        });
        (this.hqPhotoLayout = (LinearLayout)view.findViewById(R.id.usehrphoto_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                ContactSyncInfoContentFragment.this.hqPhotoCheckBox.performClick();
            }
        });
        (this.startButton = (Button)view.findViewById(R.id.syncinfo_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                ContactSyncInfoContentFragment.this.confirmSync();
            }
        });
        this.syncProgress = (ProgressBar)view.findViewById(R.id.syncinfo_progressbar);
        this.syncStatusText = (TextView)view.findViewById(R.id.syncinfo_tip);
        this.deleteLayout = (FrameLayout)view.findViewById(R.id.deleinfo_framelayout);
        // The delete section shows only when the manager reports synced data. The raw 0 and 4 are
        // View.VISIBLE and View.INVISIBLE.
        if (this.contactManager != null) {
            final FrameLayout deleteLayout = this.deleteLayout;
            int visibility;
            if (this.contactManager.hasSyncedData()) {
                visibility = 0;
            }
            else {
                visibility = 4;
            }
            deleteLayout.setVisibility(visibility);
        }
        (this.deleteButton = (Button)view.findViewById(R.id.deleinfo_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                ContactSyncInfoContentFragment.this.confirmDeleteInfo();
            }
        });
        this.deleteStatusText = (TextView)view.findViewById(R.id.deleinfo_tip);
        this.deleteProgress = (ProgressBar)view.findViewById(R.id.deleinfo_progressbar);
        // The root view has to take focus to receive key events, which is how the back key below
        // is caught.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
                boolean handled = true;
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    handled = false;
                }
                else {
                    // During a sync, back opens the abort dialog and is consumed. During a delete,
                    // back is consumed with no action. Otherwise it goes to the default handler.
                    if (ContactSyncInfoContentFragment.this.syncRunning) {
                        ContactSyncInfoContentFragment.this.confirmAbortSync();
                    }
                    else if (!ContactSyncInfoContentFragment.this.deleteRunning) {
                        handled = false;
                    }
                }
                return handled;
            }
        });
    }
    
    /**
     * Asks before deleting. Yes hides the delete button and starts the delete; No does nothing. A
     * new dialog is built on every call.
     */
    protected final void confirmDeleteInfo() {
        new AlertDialog.Builder(ContactSyncInfoContentFragment.this.activity).setTitle(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_delete_rusure)).setMessage(ContactSyncInfoContentFragment.this.resources.getString(R.string.synccontact_delete_info)).setPositiveButton(ContactSyncInfoContentFragment.this.resources.getString(R.string.contact_yes), new DialogInterface.OnClickListener() {
            public final void onClick(final DialogInterface dialogInterface, final int which) {
                ContactSyncInfoContentFragment.this.deleteButton.setVisibility(View.INVISIBLE);
                ContactSyncInfoContentFragment.this.startDeleteInfo();
            }
        }).setNegativeButton(ContactSyncInfoContentFragment.this.resources.getString(R.string.contact_no), new DialogInterface.OnClickListener() {
            public final void onClick(final DialogInterface dialogInterface, final int which) {
            }
        }).show();
    }
    
    /**
     * Cleans up instead of building views, and is called from onDestroy. It empties the lists and
     * sets them to null, cancels the timer, removes pending ticks and drops resources, so the
     * fields must not be used after this runs.
     */
    @Override
    public final void initViews() {
        if (this.processedContacts != null) {
            this.processedContacts.clear();
            this.processedContacts = null;
        }
        if (this.remoteOnlyContacts != null) {
            this.remoteOnlyContacts.clear();
            this.remoteOnlyContacts = null;
        }
        if (this.localOnlyContacts != null) {
            this.localOnlyContacts.clear();
            this.localOnlyContacts = null;
        }
        if (this.unusedContacts != null) {
            this.unusedContacts.clear();
            this.unusedContacts = null;
        }
        if (this.photoSyncContacts != null) {
            this.photoSyncContacts.clear();
            this.photoSyncContacts = null;
        }
        if (this.matchedContacts != null) {
            this.matchedContacts.clear();
            this.matchedContacts = null;
        }
        if (this.syncTimer != null) {
            this.syncTimer.cancel();
            this.syncTimer = null;
        }
        // Removes only pending ticks. Other runnables already posted to the handler will still
        // run.
        if (this.handler != null) {
            this.handler.removeCallbacks(this.progressTicker);
        }
        if (this.resources != null) {
            this.resources = null;
        }
    }
    
    /**
     * Loads the manager, preferences and resources, reads the source type, then inflates the
     * layout and binds its widgets the same way bindViews does.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.activity = this.getActivity();
        this.contactManager = ContactManager.getInstance(this.activity);
        this.prefs = this.activity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        this.resources = this.activity.getResources();
        final Bundle arguments = this.getArguments();
        // With arguments but no "htf" key, the source type is 583. With no arguments at all it
        // keeps its default of 0.
        if (arguments != null) {
            this.sourceType = arguments.getInt("htf", 583);
        }
        this.rootLayout = (FrameLayout)layoutInflater.inflate(R.layout.v5_0_1_contact_sync_info, viewGroup, false);
        final View rootLayout = this.rootLayout;
        this.hqPhotoText = (TextView)rootLayout.findViewById(R.id.usehrphoto_tip);
        this.hqPhotoCheckBox = (CheckBox)rootLayout.findViewById(R.id.synccontact_usehightphoto);
        this.useHqPhoto = this.prefs.getBoolean(Variables.userId + "_useHQPoto", false);
        this.hqPhotoCheckBox.setChecked(this.useHqPhoto);
        this.hqPhotoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(final CompoundButton compoundButton, final boolean useHqPhoto) {
                ContactSyncInfoContentFragment.this.useHqPhoto = useHqPhoto;
                if (useHqPhoto) {
                    ContactSyncInfoContentFragment.this.confirmHqPhoto();
                }
            }
        });
        (this.hqPhotoLayout = (LinearLayout)rootLayout.findViewById(R.id.usehrphoto_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                ContactSyncInfoContentFragment.this.hqPhotoCheckBox.performClick();
            }
        });
        (this.startButton = (Button)rootLayout.findViewById(R.id.syncinfo_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                ContactSyncInfoContentFragment.this.confirmSync();
            }
        });
        this.syncProgress = (ProgressBar)rootLayout.findViewById(R.id.syncinfo_progressbar);
        this.syncStatusText = (TextView)rootLayout.findViewById(R.id.syncinfo_tip);
        this.deleteLayout = (FrameLayout)rootLayout.findViewById(R.id.deleinfo_framelayout);
        if (this.contactManager != null) {
            final FrameLayout deleteLayout = this.deleteLayout;
            int visibility;
            if (this.contactManager.hasSyncedData()) {
                visibility = 0;
            }
            else {
                visibility = 4;
            }
            deleteLayout.setVisibility(visibility);
        }
        (this.deleteButton = (Button)rootLayout.findViewById(R.id.deleinfo_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                ContactSyncInfoContentFragment.this.confirmDeleteInfo();
            }
        });
        this.deleteStatusText = (TextView)rootLayout.findViewById(R.id.deleinfo_tip);
        this.deleteProgress = (ProgressBar)rootLayout.findViewById(R.id.deleinfo_progressbar);
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
        rootLayout.requestFocus();
        rootLayout.setOnKeyListener(new View.OnKeyListener() {
            public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
                boolean handled = true;
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    handled = false;
                }
                else {
                    if (ContactSyncInfoContentFragment.this.syncRunning) {
                        ContactSyncInfoContentFragment.this.confirmAbortSync();
                    }
                    else if (!ContactSyncInfoContentFragment.this.deleteRunning) {
                        handled = false;
                    }
                }
                return handled;
            }
        });
        return this.rootLayout;
    }
    
    /**
     * Shows the sync terms dialog, built once and reused. Yes starts the sync only if a network
     * check passes and always closes the dialog; No just closes it.
     */
    protected final void confirmSync() {
        if (this.confirmDialog == null) {
            this.confirmDialog = new AlertDialog.Builder(this.activity).setTitle(this.resources.getString(R.string.synccontact_term_title)).setMessage(this.resources.getString(R.string.synccontact_term)).setPositiveButton(this.resources.getString(R.string.contact_yes), new DialogInterface.OnClickListener() {
                public final void onClick(final DialogInterface dialogInterface, final int which) {
                    // When the check fails, the start button stays visible and nothing starts, so
                    // the user can try again.
                    if (Methods.isNetworkAvailable(ContactSyncInfoContentFragment.this.activity.getApplicationContext(), true)) {
                        ContactSyncInfoContentFragment.this.startButton.setVisibility(View.INVISIBLE);
                        ContactSyncInfoContentFragment.this.startSync();
                    }
                    dialogInterface.dismiss();
                }
            }).setNegativeButton(this.resources.getString(R.string.contact_no), new DialogInterface.OnClickListener() {
                public final void onClick(final DialogInterface dialogInterface, final int which) {
                    dialogInterface.dismiss();
                }
            }).create();
        }
        this.confirmDialog.show();
    }
    
    /**
     * Copies a device contact's name and photo into the Contact. It looks up the contacts row by
     * id to get the display name and photo id, then reads the photo bytes from the data row with
     * that id and the photo mimetype.
     */
    public final void loadContactPhoto(final Contact contact) {
        // The image is stored under the key of the contact's first phone, so the contact is
        // expected to have at least one phone entry.
        final String imageKey = contact.getPhones().get(0).key;
        final String contactId = String.valueOf(contact.getId());
        final ContentResolver contentResolver = this.activity.getContentResolver();
        final Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
        final String[] projection = new String[2];
        projection[0] = "display_name";
        projection[1] = "photo_id";
        final String[] selectionArgs = new String[1];
        selectionArgs[0] = contactId;
        // Only a row with a non-null display name matches. If none does, nothing is changed and
        // the cursor is simply closed.
        final Cursor cursor = contentResolver.query(contactsUri, projection, "_id = ? AND display_name is not null", selectionArgs, null);
        if (cursor.moveToFirst()) {
            contact.name = cursor.getString(cursor.getColumnIndex("display_name"));
            final String photoId = cursor.getString(cursor.getColumnIndex("photo_id"));
            if (!TextUtils.isEmpty(photoId)) {
                final ContentResolver photoResolver = this.activity.getContentResolver();
                final Uri dataUri = ContactsContract.Data.CONTENT_URI;
                final String[] photoProjection = new String[1];
                photoProjection[0] = "data15";
                final String[] photoSelectionArgs = new String[2];
                photoSelectionArgs[0] = photoId;
                photoSelectionArgs[1] = "vnd.android.cursor.item/photo";
                // Looks up the data row whose _id equals the photo id, limited to photo mimetype
                // rows with non-null data15, which is the column holding the photo bytes.
                final Cursor photoCursor = photoResolver.query(dataUri, photoProjection, "_id = ? AND mimetype = ? AND data15 is not null ", photoSelectionArgs, null);
                if (photoCursor.moveToFirst()) {
                    final byte[] blob = photoCursor.getBlob(photoCursor.getColumnIndex("data15"));
                    if (blob != null) {
                        try {
                            ((PicDAO)DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)).saveImage(blob, imageKey);
                        }
                        catch (NotFoundDAOException ex) {
                            ex.printStackTrace();
                        }
                        // The photo key is set even when the picture DAO lookup throws; that
                        // exception is only printed.
                        contact.photoKey = imageKey;
                    }
                }
                photoCursor.close();
            }
        }
        cursor.close();
    }
    
    /**
     * Header for this screen: mode type 1, the sync-info title, and the right-side action
     * disabled.
     */
    @Override
    public final BaseFlipperHead.Mode getTopMode() {
        return new BaseFlipperHead.ModeBuilder().setType(1).setTitle(this.resources.getString(R.string.contact_syncinfo_head)).setRightEnabled(false).build();
    }
    
    /**
     * Target of the back-top annotation on the class; it does nothing when called.
     */
    @ProguardKeep
    public void returnTop() {
    }
    
    /**
     * Opens a result screen that was held back because the sync finished while this fragment was
     * not resumed. The flag is cleared first so it opens only once.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (this.resultPending) {
            this.resultPending = false;
            ContactSyncInfoResultContentFragment.open((BaseActivity)this.activity, this.syncedCount, this.useHqPhoto, this.processedArray, this.remoteArray, this.matchedArray);
        }
    }
    
    /**
     * Cleans up through initViews before the superclass is destroyed, so the timer and pending
     * ticks stop with the fragment.
     */
    @Override
    public final void onDestroy() {
        this.initViews();
        super.onDestroy();
    }
}
