/*
 * Feeds an ExpandableListView in which each group is a player from userSponsorModel. A group row
 * shows "Fundraisers for <username>" and the player's avatar; child rows show contest names from
 * contestModel. Only the group whose href equals childExpanded reports children, so the one shared
 * contest list appears under a single player. Players arrive through setKidsItems, sorted by
 * username. Contests arrive through setItems together with a player's href. onGroupExpanded resets
 * childExpandedSet, so an expanded empty group shows a spinner until setItems runs, and afterwards
 * shows either children or the "no items" text.
 */
package solderel.topya.Modules.Fundraiser.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.Comparator;

import solderel.topya.Model.Leaderboards.Contest.ContestData;
import solderel.topya.Model.Leaderboards.Contest.ContestModel;
import solderel.topya.Model.UserSponsorModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.R;

public class FundraiserStickyAdapter extends BaseExpandableListAdapter {
	/**
	 * These fields are shared by every row: each getGroupView or getChildView call rebinds them to
	 * the row being drawn, so they are valid only inside that call.
	 */
	@BindView(R.id.name)
	public TextView name;
	@BindView(R.id.textNoItems)
	public TextView textNoItems;
	@BindView(R.id.progressBarItem)
	public ProgressBar progressBarItem;
	@BindView(R.id.sample_activity_list_group_item_image)
	public ImageView imageGroupUser;

	@BindView(R.id.sample_activity_list_group_expanded_image)
	public ImageView expandedImage;
	@BindView(R.id.sample_activity_list_group_item_text)
	public TextView text;
	/**
	 * Starts non-null so early calls never see a null model; the counts still check its players
	 * and items for null.
	 */
	public UserSponsorModel userSponsorModel = new UserSponsorModel();
	/**
	 * Href of the one group whose children are shown; it is replaced on each setItems call.
	 */
	String childExpanded = "";
	private final LayoutInflater mLayoutInflater;
	private Context context;
	private Unbinder unbinder;
	private ContestModel contestModel;

	public FundraiserStickyAdapter(Context context) {
		this.context = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
	}


	/**
	 * Sorting by username in place makes group positions follow name order. A null username makes
	 * compare throw; the exception is only printed, and notifyDataSetChanged still runs.
	 */
	public void setKidsItems(UserSponsorModel userSponsorModel) {
		this.userSponsorModel = userSponsorModel;

		if (userSponsorModel!=null && userSponsorModel.getPlayers() != null && this.userSponsorModel.getPlayers().getItems() != null) {

            try {
                Collections.sort(this.userSponsorModel.getPlayers().getItems(), new Comparator<PlayerDetailsClass>() {
                    @Override
                    public int compare(PlayerDetailsClass pdc, PlayerDetailsClass t1) {
                        return pdc.getUsername().compareTo(t1.getUsername());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		notifyDataSetChanged();
	}

	/**
	 * False from a group expansion until the next setItems. It tells getGroupView whether an empty
	 * expanded group is still loading (spinner) or has loaded with nothing to show (textNoItems).
	 */
	private boolean childExpandedSet = false;

	@Override
	public void onGroupExpanded(int groupPosition) {
		childExpandedSet = false;
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * Returns null on any failure, such as before the first setItems or for a position past the
	 * end of the list.
	 */
	public ContestData getItem(int position) {
		try {
			return contestModel.getItems().get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getGroupCount() {
		if (userSponsorModel !=null &&userSponsorModel.getPlayers() != null && userSponsorModel.getPlayers().getItems() != null) {
			return this.userSponsorModel.getPlayers().getItems().size();
		}
		return 0;
	}

	/**
	 * The match uses equality, so only the group whose href equals childExpanded gets children.
	 * Any null on the way gives 0.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		try {
			if (childExpanded.equals(userSponsorModel.getPlayers().getItems().get(groupPosition).getHref())) {
				return contestModel.getItems().size();
			}
		} catch (Exception e) {

		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return userSponsorModel.getPlayers().getItems().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children have no backing object here; getChildView reads contestModel directly by
		// childPosition.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when setKidsItems re-sorts or clear empties the
		// list, so they cannot be stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.sample_recommended_list_group_item, parent, false);
		}
		// Rebinds the adapter's view fields to this row. Optional lookups set a field to null when
		// its id is missing from the layout, and getChildView may have nulled some of them, so
		// this rebind must come before any use.
		unbinder = ButterKnife.bind(this, convertView);

		PlayerDetailsClass pdc = userSponsorModel.getPlayers().getItems().get(groupPosition);
		try {
			String pName=pdc.getUsername();
			HeapInternal.suppress_android_widget_TextView_setText(text, "Fundraisers for " + pName);
		} catch (Exception e) {
			HeapInternal.suppress_android_widget_TextView_setText(text, "");
		}

		// While a group is expanded, the spinner shows until the group has children; a collapsed
		// row never shows it.
		if (isExpanded) {
			if (getChildrenCount(groupPosition) > 0) {
				progressBarItem.setVisibility(View.GONE);
			} else {
				progressBarItem.setVisibility(View.VISIBLE);
			}
			expandedImage.setImageResource(R.drawable.up_arrow_blue);
		} else {
			progressBarItem.setVisibility(View.GONE);
			expandedImage.setImageResource(R.drawable.down_arrow_blue);
		}

		// Expanded with no children: before setItems, the spinner stays and textNoItems is hidden.
		// After setItems returns 0 contests, or passes another player's href, the text shows and
		// the spinner hides.
		if (getChildrenCount(groupPosition) == 0 && isExpanded) {
			// textNoItems is bound optionally and may be absent from this layout, hence the null
			// check.
			if (textNoItems != null) {
				textNoItems.setVisibility(childExpandedSet ? View.VISIBLE : View.GONE);
			}
			if (childExpandedSet)
				progressBarItem.setVisibility(View.GONE);
		} else {
			if (textNoItems != null) {
				textNoItems.setVisibility(View.GONE);
			}
		}

		try {
			final ImageView avatarView = imageGroupUser;
			// Row views are reused, so a load still running for an earlier player is cancelled
			// first; otherwise its bitmap could land on this row after the new one.
			Object previous = avatarView.getTag(R.id.sample_activity_list_group_item_image);
			if (previous instanceof Target) {
				Picasso.get().cancelRequest((Target) previous);
			}
			Target target = new Target() {
				@Override
				public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
					avatarView.setImageBitmap(bitmap);
				}

				@Override
				public void onBitmapFailed(Exception e, Drawable errorDrawable) {

				}

				@Override
				public void onPrepareLoad(Drawable placeHolderDrawable) {

				}
			};
			// The Target is stored as a tag on the view so the next bind can find and cancel it,
			// and so the view keeps a strong reference to it while it loads.
			avatarView.setTag(R.id.sample_activity_list_group_item_image, target);
			Picasso.get().load(pdc.getAvatarURL()).placeholder(android.R.color.transparent).into(target);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the avatar is cleared, so no other player's image stays on the row.
			imageGroupUser.setImageBitmap(null);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.select_fundraiser_row, parent, false);
		}
		// Binding a child row replaces every field; ids missing from select_fundraiser_row leave
		// their fields null until the next getGroupView.
		unbinder = ButterKnife.bind(this, convertView);
		try {
			// childPosition indexes contestModel directly, the same list whose size
			// getChildrenCount reports.
			ContestData item = contestModel.getItems().get(childPosition);
			HeapInternal.suppress_android_widget_TextView_setText(name, item.getName());
		} catch (Exception e) {
			e.printStackTrace();
			HeapInternal.suppress_android_widget_TextView_setText(name, "");
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The first call keeps the given model; later calls append its items and take its page. For
	 * example, 10 contests and then 4 more gives 14 children under the matching group. After
	 * clearContests the emptied model is kept, so the next call appends to it rather than
	 * replacing it.
	 */
	public void setItems(ContestModel contestModel, String childExpanded) {
		if (this.contestModel == null) {
			this.contestModel = contestModel;
		} else {
			this.contestModel.getItems().addAll(contestModel.getItems());
			this.contestModel.setPage(contestModel.getPage());
		}
		this.childExpanded = childExpanded;
		// Marks that a load has finished, so an empty expanded group switches from the spinner to
		// textNoItems.
		childExpandedSet = true;

		notifyDataSetChanged();
	}

	/**
	 * Keeps the model object but empties its list, and notifies only when there was a list to
	 * clear.
	 */
	public void clearContests() {
		if (contestModel != null && contestModel.getItems() != null) {
			contestModel.setPage(null);
			contestModel.getItems().clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * childExpanded is left as it was. notifyDataSetChanged can run twice: once here and again
	 * inside clearContests.
	 */
	public void clear() {
		if (userSponsorModel != null && userSponsorModel.getPlayers() != null && userSponsorModel.getPlayers().getItems() != null) {
			this.userSponsorModel.getPlayers().getItems().clear();
		}
		notifyDataSetChanged();
		clearContests();
	}
}
