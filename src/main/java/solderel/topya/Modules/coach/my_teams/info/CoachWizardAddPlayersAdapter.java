/*
 * Feeds the wizard's list of players to a ListView, one swipeable row per TeamMemberModel showing
 * the name in color followed by an email address or phone number. The list is held by reference,
 * so a row's delete action removes the player from the caller's own list. It then refreshes the
 * rows and runs the caller's callback so related displays can update.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;

import solderel.topya.Model.TeamMemberModel;
import solderel.topya.R;

class CoachWizardAddPlayersAdapter extends ArrayAdapter<TeamMemberModel> {
    /**
     * Used only to get the layout inflater in getView.
     */
    private final Context context;
    /**
     * Runs after a row is deleted and the list refreshed; the activity here passes one that
     * redraws its invited counter.
     */
    private final Runnable deleteItemRunnable;
    /**
     * Stays null until setItems, and setItems keeps the given list rather than copying it.
     */
    public ArrayList<TeamMemberModel> values;

    CoachWizardAddPlayersAdapter(Context context, Runnable deleteItemRunnable) {
        super(context, R.layout.coach_wizard_invite_players_custom_view);
        this.deleteItemRunnable = deleteItemRunnable;
        this.context = context;
    }

    public void setItems(ArrayList<TeamMemberModel> listOfPlayersToShow) {
        this.values = listOfPlayersToShow;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reporting zero before setItems keeps the list view from asking getView for rows of a
        // null list.
        if (values == null) {
            return 0;
        } else {
            return values.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not used.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.coach_wizard_invite_players_custom_view,
                parent, false);
        TextView tv = (TextView) rowView.findViewById(R.id.tv);
        SwipeLayout swipeLayout = (SwipeLayout) rowView.findViewById(R.id.swipe);
        LinearLayout delete = (LinearLayout) rowView.findViewById(R.id.delete);
        // Captured for the delete listener so that object is removed even if positions shift
        // before the click.
        final TeamMemberModel data = values.get(position);
        swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // remove(Object) drops the first element equal to data; refreshing before the
                // callback lets the callback read the new size.
                values.remove(data);
                CoachWizardAddPlayersAdapter.this.notifyDataSetChanged();
                deleteItemRunnable.run();
            }
        });

        String primaryTextString = "<font color='#946711'>" + data.getFirstName() + " " + data.getLastName() + "</font> ";
        // The email is shown when it is non-null and non-empty; otherwise the phone number is
        // appended as it is.
        if (data.getEmailAddress() != null && !data.getEmailAddress().equalsIgnoreCase("")) {
            primaryTextString += data.getEmailAddress();
        } else {
            primaryTextString += data.getPhoneNumber();
        }
        tv.setText(Html.fromHtml(primaryTextString));

        return rowView;
    }
}
