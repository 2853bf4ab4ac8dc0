/*
 * Lets a coach pick device contacts and send them as invitations to a team. On create it binds
 * views and wires the toolbar, search box and two buttons. Once READ_CONTACTS is available, it
 * reads phone rows and e-mail rows, merges them by display name into one sorted list in
 * completeListOfContactsSeparately, and shows that list through CustomAdapter. The selection lives
 * in the adapter's teamMemberModelHashMap, keyed by contact unique id, and enableSendButton keeps
 * the invite button in step with it. The invite button passes the selected members to addMembers,
 * which posts them to the REST API in a background task, sets a result and finishes.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

import solderel.topya.Model.TeamMemberModel;
import solderel.topya.R;
import solderel.topya.api.Constants;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.OnContactChangedListener;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.MyGlobalFunctions;

public class CoachWizardGetContactsActivity extends Activity {


    /**
     * Null until getNumber runs, then the merged and sorted contact list. The search filter always
     * reads from this full list, while the adapter may be showing a filtered subset.
     */
    private ArrayList<TeamMemberModel> completeListOfContactsSeparately;
    @BindView(R.id.lv)
    public ListView lv;
    @BindView(R.id.txtsearch)
    public EditText txtSearch;
    @BindView(R.id.toolbar_actionbar)
    public Toolbar mToolbar;
    TeamMemberModel data;
    /**
     * Reused as the current row's model inside getNumber's cursor loop.
     */
    TeamMemberModel teamMemberModel;
    @BindView(R.id.mainTitle)
    public TextView mainTitle;
    @BindView(R.id.btnSendInvite)
    public Button inviteTeamMember;

    @BindView(R.id.btnAddAnother)
    public Button doneButton;

    private RestApi api;

    /**
     * Team the invitations are sent to, read from the EXTRA_TEAM_ID intent extra. It is null if
     * that extra is absent.
     */
    String teamId;

    /**
     * Ties the READ_CONTACTS request to its answer in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        teamId = data.getStringExtra("EXTRA_TEAM_ID");

        {
            // The layout must be set and bound before anything below touches mToolbar, txtSearch
            // or the buttons.
            setContentView(R.layout.coach_wizard_get_contacts_recycler);
            ButterKnife.bind(this);

            final TextView title = (TextView) mToolbar.findViewById(R.id.mainTitle);
            RelativeLayout notificationView = (RelativeLayout) mToolbar.findViewById(R.id.relativeNotificationView);

            // The toolbar is reused for this screen: its title becomes Invite Player, the
            // notification area is hidden, and a back arrow that just finishes the activity is
            // shown.
            HeapInternal.suppress_android_widget_TextView_setText(title, "Invite Player");
            notificationView.setVisibility(View.INVISIBLE);
            ImageView backArrow = (ImageView) mToolbar.findViewById(R.id.backArrow);
            backArrow.setVisibility(View.VISIBLE);
            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler first reports the click through HeapInternal and then
                    // does its own work.
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                    finish();
                }
            });

            HeapInternal.instrument_android_widget_TextView_addTextChangedListener(txtSearch, new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    CustomAdapter localAdapter = (CustomAdapter) lv.getAdapter();
                    // Each edit re-filters the full merged list, not the one currently shown, so
                    // deleting characters widens the results again.
                    localAdapter.changeItems(filterContacts(txtSearch.getText().toString()));

                }
            });

            this.inviteTeamMember.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                    ArrayList<TeamMemberModel> listOfTeamMembers = new ArrayList<>();
                    CustomAdapter localAdapter = (CustomAdapter) lv.getAdapter();

                    // Members come from the selection map, so each selected contact is sent once
                    // however often it was tapped, in HashMap order rather than list order.
                    listOfTeamMembers.addAll(localAdapter.teamMemberModelHashMap.values());

                    for (int i = 0; i < listOfTeamMembers.size(); i++) {
                        // Java groups this as (first null and last null) or last null, so the
                        // branch runs whenever the last name is null. Example: first Ann, last
                        // null gives first = contact name, last empty. If only the first name is
                        // null, the name moves to last. If both are set, nothing changes.
                        if (listOfTeamMembers.get(i).getFirstName() == null && listOfTeamMembers.get(i).getLastName() == null || listOfTeamMembers.get(i).getLastName() == null) {
                            listOfTeamMembers.get(i).setFirstName(listOfTeamMembers.get(i).getOriginalContactName());
                            listOfTeamMembers.get(i).setLastName("");
                        } else if (listOfTeamMembers.get(i).getFirstName() == null) {
                            listOfTeamMembers.get(i).setFirstName("");
                            listOfTeamMembers.get(i).setLastName(listOfTeamMembers.get(i).getOriginalContactName());
                        }
                    }


                    addMembers(teamId, listOfTeamMembers, true);
                }
            });

            this.doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                    // Done returns RESULT_OK with teamsize 0, unlike the 20000 result code that
                    // addMembers sets after a send attempt.
                    setResult(RESULT_OK, new Intent().putExtra("teamsize", 0));
                    finish();
                }
            });

            completeListOfContactsSeparately = new ArrayList<>();

            api = new RestApi(CoachWizardGetContactsActivity.this);

            // Runtime permission requests exist only from API 23. Older versions grant contacts
            // access at install, so contacts are read directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkContactPermission();
            } else {
                getNumber(getContentResolver());
            }
            // At this point either no adapter exists yet (permission pending) or a fresh adapter
            // has an empty selection, so this call disables the invite button.
            enableSendButton();
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the contacts request is handled here. Without the grant the list cannot be
                // built, so a denial shows a toast and closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Call the same method again to get the Contacts
                    getNumber(getContentResolver());
                } else {
                    Toast.makeText(CoachWizardGetContactsActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void checkContactPermission() {
        // Make sure we have the contact permission granted and if not request it
        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Reading contacts then waits for onRequestPermissionsResult. If the permission is
            // already granted, they are read at once below.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            getNumber(getContentResolver());
        }
    }

    /**
     * Builds the contact list and installs a new adapter, which also starts with an empty
     * selection. Phone rows are kept only with both a name and a number, and each is labelled by
     * type. E-mail entries are appended, entries are merged by display name, and the result is
     * sorted.
     */
    public void getNumber(ContentResolver cr) {


        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        while (phones.moveToNext()) {
            // A new model per row is needed because each one is stored in the list; one shared
            // object would make every entry the same contact.
            teamMemberModel = new TeamMemberModel();

            String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String uniqueId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            if (number != null && name != null) {

                teamMemberModel.setPhoneNumber(number);
                teamMemberModel.setOriginalContactName(name);
                teamMemberModel.setUniqueId(uniqueId);
                String mimeTypeString = phones.getString(phones.getColumnIndex(ContactsContract.Data.MIMETYPE));

                // Types other than the four below leave the type label unset, so the row text
                // shows null before the value.
                if (mimeTypeString.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                    int type = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    switch (type) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                            teamMemberModel.setWhatType("Mobile");
                            break;
                        case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                            teamMemberModel.setWhatType("Home");
                            break;
                        case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                            teamMemberModel.setWhatType("Work");
                            break;
                        case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                            teamMemberModel.setWhatType("Other");
                            break;
                    }
                }
                completeListOfContactsSeparately.add(teamMemberModel);
            }
        }
        phones.close();
        // E-mail entries come from the method below and go after all phone entries. So for a name
        // that has both, the model kept in the merge is its first phone entry.
        completeListOfContactsSeparately.addAll(this.getNameEmailDetailsMarcin());
        HashMap<String, TeamMemberModel> mergedHashMap = new HashMap<>();
        TeamMemberModel teamMemberModel = new TeamMemberModel();

        // Merge phone and e-mail entries that share a contact name
        for (int i = 0; i < completeListOfContactsSeparately.size(); i++) {
            teamMemberModel = completeListOfContactsSeparately.get(i);
            if (mergedHashMap.containsKey(teamMemberModel.getOriginalContactName())) {
                mergedHashMap.get(teamMemberModel.getOriginalContactName()).addPhoneOrEmailInTheList(teamMemberModel.getEmailAddress(), teamMemberModel.getWhatType());
                mergedHashMap.get(teamMemberModel.getOriginalContactName()).addPhoneOrEmailInTheList(teamMemberModel.getPhoneNumber(), teamMemberModel.getWhatType());

            } else {
                mergedHashMap.put(teamMemberModel.getOriginalContactName(), teamMemberModel);
                mergedHashMap.get(teamMemberModel.getOriginalContactName()).addPhoneOrEmailInTheList(teamMemberModel.getEmailAddress(), teamMemberModel.getWhatType());
                mergedHashMap.get(teamMemberModel.getOriginalContactName()).addPhoneOrEmailInTheList(teamMemberModel.getPhoneNumber(), teamMemberModel.getWhatType());

            }
        }
        // A new list replaces the old one so that only one model per name remains. HashMap values
        // come out in no set order, hence the sort.
        completeListOfContactsSeparately = new ArrayList<>();
        completeListOfContactsSeparately.addAll(mergedHashMap.values());

        Collections.sort(completeListOfContactsSeparately, new Comparator<TeamMemberModel>() {
            @Override
            public int compare(TeamMemberModel o1, TeamMemberModel o2) {
                // String.compareTo is case-sensitive, so upper-case names sort before lower-case
                // ones, e.g. Zoe before adam.
                return o1.getOriginalContactName().compareTo(o2.getOriginalContactName());
            }
        });

        CustomAdapter adapter = new CustomAdapter(CoachWizardGetContactsActivity.this, completeListOfContactsSeparately);
        lv.setAdapter(adapter);

    }


    /**
     * Returns one model per distinct e-mail address, compared in lower case, each labelled Email
     * with the row's display name and data-row id. The query drops rows with an empty address. It
     * orders rows whose display name has no @ first, then by name, then by address ignoring case.
     * So when an address repeats, the kept row is one whose name lacks an @ if such a row exists.
     */
    public ArrayList<TeamMemberModel> getNameEmailDetailsMarcin() {
        ArrayList<TeamMemberModel> allEmails = new ArrayList<TeamMemberModel>();

        HashSet<String> emailsHashSet = new HashSet<>();
        ContentResolver cr = getContentResolver();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Email._ID,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Email.PHOTO_ID,
                ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.CONTACT_ID,
        };
        String SELECTION = ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''";
        Cursor cursor = cr.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, projection, SELECTION, null,
                "CASE WHEN " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME +
                        " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + ContactsContract.CommonDataKinds.Email.DISPLAY_NAME + ", " +
                        ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE");
        if (cursor.moveToFirst()) {
            do {
                // Indexes 1 and 3 are positions in the projection above: DISPLAY_NAME and DATA,
                // the address itself.
                String NAME = cursor.getString(1);
                String EMAIL = cursor.getString(3);
                String uniqueId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email._ID));
                // Skip e-mail addresses already seen, ignoring case
                if (emailsHashSet.add(EMAIL.toLowerCase())) {
                    TeamMemberModel data = new TeamMemberModel();
                    data.setOriginalContactName(NAME);
                    data.setEmailAddress(EMAIL);
                    data.setWhatType("Email");
                    data.setUniqueId(uniqueId);
                    allEmails.add(data);
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        return allEmails;
    }


    /**
     * Shows result, which is either the full contact list or a filtered copy. Positions therefore
     * change with filtering, while the selection map, keyed by unique id, does not.
     */
    public class CustomAdapter extends BaseAdapter {
        public ArrayList<TeamMemberModel> result;
        Context context;
        private LayoutInflater inflater = null;
        public Unbinder unbinder;
        /**
         * A contact counts as selected exactly when its unique id is a key here; the map's values
         * are what the invite button sends.
         */
        HashMap<String, TeamMemberModel> teamMemberModelHashMap = new HashMap<>();

        CustomAdapter(Context context, ArrayList<TeamMemberModel> contacts) {
            result = contacts;
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {

            return result.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the position itself, not the model; code needing the contact reads result
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Replaces the shown list but leaves the selection alone. Contacts hidden by a filter stay
         * selected and are still sent.
         */
        public void changeItems(ArrayList<TeamMemberModel> list) {
            result = list;
            this.notifyDataSetChanged();

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final TeamMemberModel finalData = result.get(position);

            final Holder holder;
            // A recycled row already carries its Holder in its tag, so views are bound only when a
            // row is first inflated.
            if (convertView != null) {
                holder = (Holder) convertView.getTag();
            } else {

                convertView = inflater.inflate(R.layout.list_row_contacts, null);
                holder = new Holder(convertView);

                convertView.setTag(holder);
            }
            holder.img.setVisibility(View.VISIBLE);
            HeapInternal.suppress_android_widget_TextView_setText(holder.tv, finalData.getOriginalContactName());

            if (finalData.getPhoneNumber() != null) {
                HeapInternal.suppress_android_widget_TextView_setText(holder.tv2, finalData.getWhatType() + ": " + finalData.getPhoneNumber());
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(holder.tv2, finalData.getWhatType() + ": " + finalData.getEmailAddress());
            }
            // The type-and-value line is filled in but then hidden, so rows show only the name and
            // the icon.
            holder.tv2.setVisibility(View.GONE);
            // A contact without a unique id always shows the add icon, and the click handlers
            // below ignore it, so it can never be selected.
            if (finalData.getUniqueId() != null) {
                if (!teamMemberModelHashMap.containsKey(finalData.getUniqueId())) {
                    holder.img.setImageResource(R.drawable.add_icon);
                } else {
                    holder.img.setImageResource(R.drawable.selected_coach);
                }
            } else {
                holder.img.setImageResource(R.drawable.add_icon);
            }

            // Tapping the icon toggles the contact in the selection map, updates the invite button
            // and redraws the rows. Listeners are set again on each bind because position and
            // finalData change when a row is recycled.
            holder.img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                    if (result.get(position).getUniqueId() != null) {
                        if (finalData.getUniqueId() != null && !teamMemberModelHashMap.containsKey(finalData.getUniqueId())) {
                            teamMemberModelHashMap.put(finalData.getUniqueId(), finalData);
                            enableSendButton();
                        } else {

                            if (teamMemberModelHashMap.containsKey(finalData.getUniqueId())) {
                                teamMemberModelHashMap.remove(finalData.getUniqueId());
                                enableSendButton();
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                    if (result.get(position).getUniqueId() != null) {
                        TeamMemberModel thisMember = result.get(position);
                        // A contact whose merged list holds more than one value opens a chooser.
                        // Any other contact is toggled just as by the icon.
                        if (thisMember.getExtraEmailOrNumbers().size() > 1) {
                            showContactDialog(CoachWizardGetContactsActivity.this, thisMember, thisMember.getOriginalContactName(), new OnContactChangedListener() {
                                @Override
                                public void onContactChanged(int position, String phoneNumber) {
                                    // Set the contact
                                    if (result.get(position).getUniqueId() != null) {
                                        // The chosen value is written to the model at the
                                        // callback's position, which is the position passed to
                                        // showContactDialog. The contact is then added rather than
                                        // toggled, so choosing again keeps it selected.
                                        result.get(position).addPhoneOrEmail(phoneNumber);
                                        teamMemberModelHashMap.put(finalData.getUniqueId(), finalData);
                                        enableSendButton();
                                        notifyDataSetChanged();
                                    }
                                }
                            }, position);
                        } else {

                            if (result.get(position).getUniqueId() != null) {
                                if (finalData.getUniqueId() != null && !teamMemberModelHashMap.containsKey(finalData.getUniqueId())) {
                                    teamMemberModelHashMap.put(finalData.getUniqueId(), finalData);
                                    enableSendButton();
                                } else {
                                    if (teamMemberModelHashMap.containsKey(finalData.getUniqueId())) {
                                        teamMemberModelHashMap.remove(finalData.getUniqueId());
                                        enableSendButton();
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
            return convertView;
        }


        class Holder {
            @BindView(R.id.textView1)
            TextView tv;

            @BindView(R.id.textView2)
            TextView tv2;
            @BindView(R.id.imageView1)
            ImageView img;


            public Holder(View inflate) {
                // Each new Holder overwrites the adapter's single unbinder field, so it refers to
                // the most recently bound row.
                unbinder = ButterKnife.bind(this, inflate);
            }

        }
    }

    /**
     * Enables invite only when an adapter exists and at least one contact is selected. It is
     * called after every selection change.
     */
    void enableSendButton() {
        CustomAdapter localAdapter = (CustomAdapter) this.lv.getAdapter();
        if (localAdapter != null && localAdapter.teamMemberModelHashMap.values().size() > 0 ) {
            this.inviteTeamMember.setEnabled(true);
        } else {
            this.inviteTeamMember.setEnabled(false);
        }
    }

    /**
     * The send is wrapped in a Runnable handed to api.checkInternet and runs through
     * BackgroundWorker with a Sending Invites... message. Both outcomes set result code 20000,
     * with teamsize 0 on error or the number of members sent on success, and finish when the
     * alert's button is pressed.
     */
    private void addMembers(final String teamId, final ArrayList<TeamMemberModel> teamMemberModels, final boolean createPlayerInvite) {

        api.checkInternet(new Runnable() {
            @Override
            public void run() {

                BackgroundWorker.run(CoachWizardGetContactsActivity.this, "Sending Invites...", new BackgroundWorker.TaskHandler() {

                    @Override
                    public void onError(final Exception e) {
                        e.printStackTrace();
                        // If showing the alert throws, the exception is dropped; the result has
                        // already been set.
                        try {
                            setResult(20000, new Intent().putExtra("teamsize", 0));
                            MyGlobalFunctions.showAlertDialogWithOneButton(CoachWizardGetContactsActivity.this, Constants.APP_VARIANT_NAME, "Invitation Not Sent.", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                                    finish();
                                }
                            });
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onComplete(final Object response) {
                        try {
                            setResult(20000, new Intent().putExtra("teamsize", teamMemberModels.size()));
                            MyGlobalFunctions.showAlertDialogWithOneButton(CoachWizardGetContactsActivity.this, Constants.APP_VARIANT_NAME, "Invitation Sent.", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                                    finish();

                                }
                            });

                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Sends the team id and the selected, name-adjusted models in one
                        // add-members request.
                        return api.addMembertoTeam(teamId, teamMemberModels).execute();
                    }
                });
            }
        });
    }


    /**
     * Returns contacts whose name, phone or e-mail contains the constraint, case ignored, in
     * merged-list order. Example: ANN matches Joanna by name. If checking a contact throws, the
     * error is printed and that contact is left out.
     */
    public ArrayList<TeamMemberModel> filterContacts(String constraint) {

        ArrayList<TeamMemberModel> teamMemberModelArrayList = new ArrayList<>();

        // Null before getNumber has run, in which case the result is an empty list.
        if (completeListOfContactsSeparately != null) {
            for (int i = 0; i < completeListOfContactsSeparately.size(); i++) {
                TeamMemberModel contact = completeListOfContactsSeparately.get(i);

                try {

                    if (contact.getOriginalContactName().toLowerCase().contains(constraint.toLowerCase())) {
                        teamMemberModelArrayList.add(contact);
                    } else if (contact.getPhoneNumber() != null
                            && contact.getPhoneNumber().toLowerCase().contains(constraint.toLowerCase())) {
                        teamMemberModelArrayList.add(contact);
                    } else if (contact.getEmailAddress() != null
                            && contact.getEmailAddress().toLowerCase().contains(constraint.toLowerCase())) {
                        teamMemberModelArrayList.add(contact);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return teamMemberModelArrayList;
    }

    /**
     * Lists the contact's values from getallNumbersInList in a dialog titled with its name, and
     * passes the picked value with the given position to the listener. Nothing is shown if the
     * list is empty.
     */
    public void showContactDialog(Context ctx, TeamMemberModel contact,
                                  String title, final OnContactChangedListener listener,
                                  final int position) {
        final ArrayList<String> numbers = contact.getallNumbersInList();

        if (numbers.size() > 0) {
            CharSequence[] charNums = numbers.toArray(new CharSequence[numbers.size()]);
            final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setTitle(title);
            builder.setItems(charNums,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                            String contactNumber = numbers.get(which);

                            // Entries may be "label\nvalue"; keep only the value
                            try {
                                String numberArray[] = contactNumber.split("\n");
                                // Index 1 is the text between the first and second newline, e.g.
                                // Work\nX\nY gives X. With no newline the index is out of range,
                                // the exception is ignored and the whole entry is passed on.
                                contactNumber = numberArray[1];
                            } catch (Exception e2) {
                            }
                            listener.onContactChanged(position, contactNumber);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
