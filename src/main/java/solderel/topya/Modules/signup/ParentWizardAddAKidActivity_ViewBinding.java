/*
 * Binds view widgets of the add-a-kid wizard screen to fields of ParentWizardAddAKidActivity, and
 * releases them again, through ButterKnife's Unbinder contract. A constructor looks up every
 * widget by resource id under a root view and assigns it to the matching activity field. unbind()
 * later sets those same fields back to null. The two must be called in that order: construct once,
 * then unbind at most once.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

/**
 * Holds one activity between binding and unbinding, so a new instance is needed for each bind.
 */
public class ParentWizardAddAKidActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(). unbind() clears it, and a second unbind() checks
     * it to detect that the fields were already released.
     */
    private ParentWizardAddAKidActivity target;

    /**
     * Uses the window's decor view as the search root, so it only works once the activity's layout
     * has been set. Before that the lookups find nothing and throw.
     */
    public ParentWizardAddAKidActivity_ViewBinding(ParentWizardAddAKidActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup finds the view by id under source and casts it to the given class. It throws
     * IllegalStateException, naming the field in its message, if the id is absent or the view has
     * another type. Lookups run top to bottom, so a failure partway leaves the earlier fields
     * assigned and the later ones untouched.
     */
    public ParentWizardAddAKidActivity_ViewBinding(ParentWizardAddAKidActivity target, View source) {
        this.target = target;

        target.playerFirstName = Utils.findRequiredViewAsType(source, R.id.textViewFirstName, "field 'playerFirstName'", EditText.class);
        target.playerLastName = Utils.findRequiredViewAsType(source, R.id.textViewLastName, "field 'playerLastName'", EditText.class);
        target.playerEMail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'playerEMail'", EditText.class);
        target.playerUsername = Utils.findRequiredViewAsType(source, R.id.textViewUsername, "field 'playerUsername'", EditText.class);
        target.playerInviteCode = Utils.findRequiredViewAsType(source, R.id.textViewInviteCode, "field 'playerInviteCode'", EditText.class);
        target.playerBirthday = Utils.findRequiredViewAsType(source, R.id.textViewBirthday, "field 'playerBirthday'", TextView.class);
        target.titleKidNumber = Utils.findRequiredViewAsType(source, R.id.kidNumberTitle, "field 'titleKidNumber'", TextView.class);
        target.playerGender = Utils.findRequiredViewAsType(source, R.id.textViewGender, "field 'playerGender'", AutoCompleteTextView.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.textViewCountry, "field 'countryCode'", AutoCompleteTextView.class);
        target.addBtn = Utils.findRequiredViewAsType(source, R.id.button2, "field 'addBtn'", Button.class);
        target.textInviteEmail = Utils.findRequiredViewAsType(source, R.id.textInviteEmail, "field 'textInviteEmail'", EditText.class);
        target.textInviteSms = Utils.findRequiredViewAsType(source, R.id.textInviteSms, "field 'textInviteSms'", EditText.class);
        target.buttonSendMail = Utils.findRequiredViewAsType(source, R.id.buttonSendMail, "field 'buttonSendMail'", Button.class);
        target.buttonSendSMS = Utils.findRequiredViewAsType(source, R.id.buttonSendSMS, "field 'buttonSendSMS'", Button.class);
        target.buttonSendInvite = Utils.findRequiredViewAsType(source, R.id.buttonSendInvite, "field 'buttonSendInvite'", Button.class);
        target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txtUsername, "field 'txtUsername'", EditText.class);

        // The four containers are the screen's separate panels, each bound as a RelativeLayout. A
        // layout change to another ViewGroup type would fail the cast here.
        target.firstLayout = Utils.findRequiredViewAsType(source, R.id.containerFirst, "field 'firstLayout'", RelativeLayout.class);
        target.secondLayout = Utils.findRequiredViewAsType(source, R.id.containerSecond, "field 'secondLayout'", RelativeLayout.class);
        target.thirdLayout = Utils.findRequiredViewAsType(source, R.id.containerThird, "field 'thirdLayout'", RelativeLayout.class);
        target.preFirstLayout = Utils.findRequiredViewAsType(source, R.id.containerPreFirst, "field 'preFirstLayout'", RelativeLayout.class);

        target.wantToInviteTxt = Utils.findRequiredViewAsType(source, R.id.wantToInviteTxt, "field 'wantToInviteTxt'", TextView.class);
        target.inviteTxt = Utils.findRequiredViewAsType(source, R.id.inviteTxt, "field 'inviteTxt'", TextView.class);
        target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);

        target.buttonShare = Utils.findRequiredViewAsType(source, R.id.buttonShare, "field 'buttonShare'", Button.class);
        target.buttonFinish = Utils.findRequiredViewAsType(source, R.id.buttonFinish, "field 'buttonFinish'", Button.class);
        target.buttonYes = Utils.findRequiredViewAsType(source, R.id.buttonYes, "field 'buttonYes'", Button.class);
        target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
        target.buttonAddKid = Utils.findRequiredViewAsType(source, R.id.buttonAddKid, "field 'buttonAddKid'", Button.class);
        target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local before clearing it, so the rest of the method still has the
        // activity after this.target becomes null.
        ParentWizardAddAKidActivity target = this.target;
        // A second call finds target already null and fails fast rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, one for one. A field added there
        // must also be added here, or it keeps its view after unbind. Code that reads these fields
        // after unbind gets null.
        target.playerFirstName = null;
        target.playerLastName = null;
        target.playerEMail = null;
        target.playerUsername = null;
        target.playerInviteCode = null;
        target.playerBirthday = null;
        target.titleKidNumber = null;
        target.playerGender = null;
        target.countryCode = null;
        target.addBtn = null;
        target.textInviteEmail = null;
        target.textInviteSms = null;
        target.buttonSendMail = null;
        target.buttonSendSMS = null;
        target.buttonSendInvite = null;
        target.txtUsername = null;

        target.firstLayout = null;
        target.secondLayout = null;
        target.thirdLayout = null;
        target.preFirstLayout = null;

        target.wantToInviteTxt = null;
        target.inviteTxt = null;
        target.mainTitle = null;

        target.buttonShare = null;
        target.buttonFinish = null;
        target.buttonYes = null;
        target.buttonSkip = null;
        target.buttonAddKid = null;
        target.buttonCancel = null;
    }
}
