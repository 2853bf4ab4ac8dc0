/*
 * Shows a product bundle as a list with one header row and then one PathRowView row for each
 * product in the bundle. The header shows the bundle's name, price or purchase options,
 * difficulty, counts, logo and video thumbnail, and it offers a recommend action for coaches.
 * Purchase clicks go to the ProductBuyClickListener, and row clicks go to the OnItemClickListener
 * with the raw adapter position, which getSelectedProduct turns into a product by subtracting one
 * for the header. Paging works through the loadMoreItems callback: binding a row near the end
 * requests the bundle page's nextHref, and the caller then feeds the result back through addItems.
 * setPurchaseOptions must run before the header shows options or prices, and both listeners must
 * be set before the user taps.
 */
package solderel.topya.Modules.store.bundle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import solderel.topya.Model.MyProductModel;
import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.ProductObject;
import solderel.topya.Model.path.PathItem;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.Modules.coach.my_teams.CoachMyTeamsAddNewTeam;
import solderel.topya.Modules.coach.skils_academy.recommend.RecommendPathToTeamFragment;
import solderel.topya.Modules.store.adapter.AdapterPurchaseOptions;
import solderel.topya.R;
import solderel.topya.components.footerAdapter.TopYaFooterAdapter;
import solderel.topya.data.ThumbnailsClass;
import solderel.topya.data.VideoMediaClass;
import solderel.topya.data.VideoType;
import solderel.topya.listeners.LoadMoreItemsInTheList;
import solderel.topya.listeners.OnItemClickListener;
import solderel.topya.listeners.ProductBuyClickListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.views.PathRowView;
import solderel.topya.views.PerfectThumbnailImageView;

public class ProductBundleAdapter extends TopYaFooterAdapter<ProductBundleAdapter.ViewHolder> {
    public ProductsAvailableModelClass voteHeaders;
    private Context context;
    /**
     * This is assigned in every holder constructor, so it only ever refers to the binding made
     * most recently.
     */
    private Unbinder unbinder;
    private OnItemClickListener mItemClickListener;
    private boolean kidHasUnlimitedFreestyles = false;
    private ProductBuyClickListener productListener;
    public HashMap<String, Bitmap> bmpImages = new HashMap<>();
    private ProductsAvailableModelClass selectedBundle;
    private boolean isItCoach = false;
    private final User userMain;
    private ArrayList<PurchaseOption> purchaseOptions;
    private AdapterPurchaseOptions adapterPurchaseOptions;

    /**
     * The role and the user are read from PreferencesManager once, here. Later changes to the
     * stored user, such as a coach's team count, reach this adapter only if it is recreated. The
     * role check is an exact, case-sensitive match with "Coach".
     */
    ProductBundleAdapter(Context context, ProductsAvailableModelClass selectedBundle, boolean kidHasUnlimitedFreestyles, LoadMoreItemsInTheList loadMoreItems) {
        super(context, loadMoreItems);
        this.context = context;
        this.selectedBundle = selectedBundle;
        this.isItCoach = PreferencesManager.getInstance(context).getUserRole().equals("Coach");
        this.userMain = PreferencesManager.getInstance(context).getUser();
        this.kidHasUnlimitedFreestyles = kidHasUnlimitedFreestyles;
        // The header takes position 0, which is why every product lookup below uses position - 1.
        setHasHeader(true);
    }

    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemBuyClickListener(ProductBuyClickListener productListener) {
        this.productListener = productListener;
    }

    /**
     * A new inner adapter is built on every call, and the full refresh makes the header pick its
     * price layout again. More than one option gives the horizontal list, and one option gives the
     * single-price boxes.
     */
    void setPurchaseOptions(ArrayList<PurchaseOption> purchaseOptions) {
        this.purchaseOptions = purchaseOptions;
        adapterPurchaseOptions = new AdapterPurchaseOptions(context, purchaseOptions);
        notifyDataSetChanged();
    }

    /**
     * This empties the bundle's own item list in place. The next getItemCount therefore returns 0,
     * which removes the header as well.
     */
    public void clear() {
        this.selectedBundle.products.getItems().clear();
        notifyDataSetChanged();
    }

    /**
     * The page is replaced as well as the items extended, because the paging check in
     * bindTopYaViewHolder reads nextHref from this page.
     */
    public void addItems(MyProductModel products) {
        this.selectedBundle.products.getItems().addAll(products.getItems());
        this.selectedBundle.products.setPage(products.getPage());
        notifyDataSetChanged();
    }

    /**
     * The header offset is removed here, so adapter position 1 maps to the product at index 0.
     */
    public ProductObject getSelectedProduct(int position) {
        return this.selectedBundle.products.getItems().get(position - 1);
    }

    @Override
    public int getItemCount() {
        try {
            // A non-empty list adds two rows: the header and one more row after the last product.
            // For example, 3 products give 5 rows. An empty list gives 0 rows, so not even the
            // header shows, and any exception, such as missing products, also gives 0.
            return this.selectedBundle.products.getItems().size() != 0 ? this.selectedBundle.products.getItems().size() + 2 : this.selectedBundle.products.getItems().size();
        } catch (Exception ex) {
            return 0;
        }
    }

    @Override
    public long getTopYaItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder TopYaItemViewHolder(ViewGroup parent, int viewType) {
        // View type 1 builds a PathRowView directly in code, and type 0 inflates the header
        // layout. Any other type throws, so the type numbering chosen in the base adapter must
        // stay limited to these two.
        if (viewType == 1) {
            View rowView = new PathRowView(parent.getContext());
            return new VHItem(rowView);
        } else if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bundle_item_header, parent, false);
            return new VHHeader(v);
        }
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    @Override
    public void bindTopYaViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            try {
                // Holders are recycled, so enabled is reset to true before the predecessor checks
                // below may disable the row.
                ProductObject pro = this.selectedBundle.products.getItems().get(position - 1);
                ((VHItem) holder).itemView.setEnabled(true);
                // A predecessor whose successor is hidden disables the row, so it ignores taps. A
                // required predecessor shows its successor. Every other case, including any
                // missing path level, uses DEFAULT.
                if (pro.getPath() != null && pro.getPath().getPath() != null && pro.getPath().getPath().getPathPredecessor() != null && !pro.getPath().getPath().getPathPredecessor().isSuccessorVisible()) {
                    ((VHItem) holder).rowView.setPathType(PathRowView.PathType.HIDE_SUCCESSOR);
                    ((VHItem) holder).itemView.setEnabled(false);
                } else if (pro.getPath() != null && pro.getPath().getPath() != null && pro.getPath().getPath().getPathPredecessor() != null && pro.getPath().getPath().getPathPredecessor().isRequiered()) {
                    ((VHItem) holder).rowView.setPathType(PathRowView.PathType.SHOW_SUCCESSOR);
                } else {
                    ((VHItem) holder).rowView.setPathType(PathRowView.PathType.DEFAULT);
                }

                ((VHItem) holder).rowView.setFromBundle(true);
                ((VHItem) holder).rowView.setSeparateAvailability(ProductBundleFragment.getInstance().alreadyPurchased ? null : (pro.getSeparateAvailability() != null) ? pro.getSeparateAvailability() : null);
                ((VHItem) holder).rowView.setRowNumber("SKILL PATH " + position);


                // A PathItem is created when it is missing, so morphPath has an object to run on
                // instead of failing. Any exception in this block is swallowed.
                PathSkillsItem path = pro.getPath();
                if (path.getPath() == null) {
                    path.setPath(new PathItem());
                }
                path.getPath().morphPath(pro.getPath());
                ((VHItem) holder).rowView.loadData(path);
            } catch (Exception e) {
                // Do nothing
            }
            // Binding either of the last two positions triggers paging when the page has a
            // nextHref. For example, 10 products give 12 rows, so binding position 10 (the last
            // product) calls loadMore. The call repeats on each such bind until addItems replaces
            // the page.
            if (position >= getItemCount() - 2 && this.selectedBundle.products.getPage() != null && this.selectedBundle.products.getPage().nextHref != null)
                loadMoreItems.loadMore(this.selectedBundle.products.getPage().nextHref);

        } else if (holder instanceof VHHeader) {
            ((VHHeader) holder).containerBanner.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());
            // Price area, three cases: if the bundle is already purchased, both top price boxes
            // are hidden. If there is more than one purchase option, a horizontal option list and
            // its discount label are shown. Otherwise a single price and discount are shown. The
            // coach branch further down may override these visibilities, so the order matters.
            if (ProductBundleFragment.getInstance().alreadyPurchased) {
                ((VHHeader) holder).price_text_box_top.setVisibility(View.GONE);
                ((VHHeader) holder).price_discount_text_box_top.setVisibility(View.GONE);
            } else if (adapterPurchaseOptions != null && purchaseOptions.size() > 1) {

                ((VHHeader) holder).price_discount_text_box_top.setVisibility(View.GONE);
                ((VHHeader) holder).price_text_box_top.setVisibility(View.GONE);

                ((VHHeader) holder).mRecyclerView.setVisibility(View.VISIBLE);
                ((VHHeader) holder).price_discount_text_box_top_options.setVisibility(View.VISIBLE);

                try {
                    // The discount is treated as a fraction and scaled to percent, so 0.25 becomes
                    // 25 before MyGlobalFunctions.math formats it. A missing first option is
                    // caught and leaves the label's previous text.
                    if (purchaseOptions.get(0).getDiscountPercent() != 0) {
                        ((VHHeader) holder).price_discount_text_box_top_options.setText(Html.fromHtml("BUY THE BUNDLE AND SAVE " + MyGlobalFunctions.math((purchaseOptions.get(0).getDiscountPercent() * 100)) + "%"));
                    }
                } catch (Exception e) {
                    // DO NOTHING
                }

                // Each bind attaches a fresh layout manager, because a RecyclerView cannot share
                // one with another list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                ((VHHeader) holder).mRecyclerView.setLayoutManager(layoutManager);
                ((VHHeader) holder).mRecyclerView.setHasFixedSize(true);
                ((VHHeader) holder).mRecyclerView.setAdapter(adapterPurchaseOptions);
                // A tapped option is passed with the bundle to productListener, which therefore
                // must be set through setOnItemBuyClickListener before the user taps.
                adapterPurchaseOptions.SetOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        productListener.setProduct(selectedBundle, adapterPurchaseOptions.getItem(position), false);
                    }
                });
                adapterPurchaseOptions.notifyDataSetChanged();
            } else {
                ((VHHeader) holder).price_text_box_top.setVisibility(View.VISIBLE);
                ((VHHeader) holder).price_discount_text_box_top.setVisibility(View.VISIBLE);
                ((VHHeader) holder).price_discount_text_box_top_options.setVisibility(View.GONE);
                ((VHHeader) holder).mRecyclerView.setVisibility(View.GONE);
            }

            // Coaches see the per-player price and the recommend button, and the top price box is
            // hidden whichever price branch ran above.
            if (isItCoach) {
                ((VHHeader) holder).price_text_box.setVisibility(View.VISIBLE);
                ((VHHeader) holder).recommendButton.setVisibility(View.VISIBLE);
                ((VHHeader) holder).price_text_box_top.setVisibility(View.GONE);
            } else {
                ((VHHeader) holder).price_text_box.setVisibility(View.GONE);
                ((VHHeader) holder).recommendButton.setVisibility(View.GONE);
            }
            ((VHHeader) holder).txtInfo.setVisibility(View.GONE);


            // The logo is loaded only when a URL exists, so a recycled header with no logo keeps
            // whatever image it had before.
            if (selectedBundle.contentProvider != null && selectedBundle.contentProvider.getBrandedLogoUrl() != null) {
                Picasso.get().load(selectedBundle.contentProvider.getBrandedLogoUrl()).placeholder(android.R.color.transparent).fit().centerInside().into(((VHHeader) holder).imageProfile);

            }
            try {
                ((VHHeader) holder).txtTitle.setText(selectedBundle.name);
                ((VHHeader) holder).pathName.setText(Html.fromHtml("<b>" + selectedBundle.name + "</b> "));
                // The description is set only when it is non-empty, and the view is hidden right
                // after either way.
                if (selectedBundle.description != null && !selectedBundle.description.equalsIgnoreCase("")) {
                    ((VHHeader) holder).txtDescription.setText(selectedBundle.description);
                }
            } catch (Exception e) {
                ((VHHeader) holder).txtTitle.setText("");
                ((VHHeader) holder).pathName.setText("");
            }
            ((VHHeader) holder).txtDescription.setVisibility(View.GONE);
            try {
                // This is the same discount text as in the options label, but with a line break,
                // because it goes into the single-price box.
                if (purchaseOptions.get(0).getDiscountPercent() != 0) {
                    ((VHHeader) holder).price_discount_text_box_top.setText(Html.fromHtml("BUY THE BUNDLE<br>AND SAVE " + MyGlobalFunctions.math((purchaseOptions.get(0).getDiscountPercent() * 100)) + "%"));
                }
            } catch (Exception e) {
                // DO NOTHING
            }


            ((VHHeader) holder).txtTitle.setVisibility(View.GONE);

            // The first option's display price fills both boxes. A null or empty option list is
            // caught and blanks both.
            try {
                ((VHHeader) holder).price_text_box.setText(purchaseOptions.get(0).getDisplayPrice() + " PER PLAYER");
                ((VHHeader) holder).price_text_box_top.setText(Html.fromHtml(purchaseOptions.get(0).getDisplayPrice()));


            } catch (Exception e) {
                ((VHHeader) holder).price_text_box.setText("");
                ((VHHeader) holder).price_text_box_top.setText("");
            }
            ((VHHeader) holder).price_text_box_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the top price always buys the first purchase option.
                    productListener.setProduct(selectedBundle, purchaseOptions.get(0), false);

                }
            });

            try {
                ((VHHeader) holder).skillsCount.setText("Included in this bundle:");
            } catch (Exception e) {
                ((VHHeader) holder).skillsCount.setText("");
            }
            // The text is built even though txtInfo was hidden above. A null recommendations or
            // counts object is caught and leaves it blank.
            try {
                ((VHHeader) holder).txtInfo.setText("Recommended to: " + selectedBundle.recommendations.getCounts().recommendedOrganizedTeams + " Teams | " + selectedBundle.recommendations.getCounts().recommendedPlayers + " Players");
            } catch (Exception e) {
                ((VHHeader) holder).txtInfo.setText("");
            }
            try {
                ((VHHeader) holder).path_stats.setText(selectedBundle.contentProvider.getName());
            } catch (Exception e) {
                ((VHHeader) holder).path_stats.setText("");
            }
            ((VHHeader) holder).path_stats.setVisibility(View.GONE);
            try {
                // On failure only the text is cleared, so the difficulty icon may keep an earlier
                // image.
                MyGlobalFunctions.setDifficulty(selectedBundle.difficulty, ((VHHeader) holder).difficultyIcon, ((VHHeader) holder).txtDifficulty);
            } catch (Exception e) {
                ((VHHeader) holder).txtDifficulty.setText("");
            }
            try {
                ((VHHeader) holder).count_goals.setText(String.valueOf((int) selectedBundle.products.getCounts().skills));
            } catch (Exception e) {
                ((VHHeader) holder).count_goals.setText("/");
            }
            try {
                ((VHHeader) holder).count_badges.setText(String.valueOf((int) selectedBundle.products.getCounts().skillsSum));
            } catch (Exception e) {
                ((VHHeader) holder).count_badges.setText("/");
            }
            ((VHHeader) holder).recommendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The no-team dialog appears only when the user, the coach details and the
                        // teams are all present and the count is 0. Any null on that chain falls
                        // through to the recommend screen instead.
                        if (userMain != null && userMain.getCoachDetail() != null && userMain.getCoachDetail().getTeams() != null && userMain.getCoachDetail().getTeams().getCount() == 0) {
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.coach_skills_academy_recommend_dialog);
                            Button createNewTeam = dialog.findViewById(R.id.create_new_team_button);
                            createNewTeam.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    context.startActivity(new Intent(context, CoachMyTeamsAddNewTeam.class));
                                    dialog.dismiss();
                                }
                            });
                            Button cancel = dialog.findViewById(R.id.cancel_button);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            Bundle bun = new Bundle();
                            // The recommend screen receives the bundle's href id and name, the
                            // first product's path when one exists, and the "Recommend" origin. A
                            // failure on the path is logged and that extra is left out.
                            bun.putString("EXTRA_PRODUCT", selectedBundle.getHrefId());
                            bun.putString("EXTRA_PRODUCT_NAME", selectedBundle.name);
                            try {
                                bun.putSerializable("EXTRA_PATH", selectedBundle.products.getItems().get(0).getPath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            bun.putString("EXTRA_FROM_WHERE", "Recommend");
                            // The context must be an AppCompatActivity. If it is not, the cast
                            // throws, the outer catch swallows it, and the tap does nothing.
                            FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                            BaseFragmentUtil.addFragment(R.id.container, fragmentManager, RecommendPathToTeamFragment.newInstance(bun));

                        }
                    } catch (Exception e) {
                        //DO Nothing
                    }
                }
            });
            ((VHHeader) holder).video.setImageBitmap(null);

            try {
                // The first thumbnail is the default, and the loop then keeps the last one whose
                // aspect ratio matches IMAGE_SIZE. A bundle without thumbnails fails at get(0), is
                // logged, and leaves the image cleared above.
                ArrayList<ThumbnailsClass> tumbArrayImage = new ArrayList<>();
                if (selectedBundle.bundleVideo != null && selectedBundle.bundleVideo.thumbnails != null)
                    tumbArrayImage = selectedBundle.bundleVideo.thumbnails;
                String tumbUrl = tumbArrayImage.get(0).mediaUrl;
                for (int i = 0; i < tumbArrayImage.size(); i++) {
                    if (tumbArrayImage.get(i).aspectRatio.equalsIgnoreCase(MyGlobalFunctions.IMAGE_SIZE)) {
                        tumbUrl = tumbArrayImage.get(i).mediaUrl;
                    }
                }
                try {
                    Picasso.get().load(tumbUrl).placeholder(android.R.color.transparent).fit().centerInside().into(((VHHeader) holder).video);
                } catch (Exception e) {
                    ((VHHeader) holder).video.setImageBitmap(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The play icon shows only when both the thumbnails and the video media lists exist.
            // It uses INVISIBLE rather than GONE, so the icon keeps its space.
            if (selectedBundle.bundleVideo != null && selectedBundle.bundleVideo.thumbnails != null && selectedBundle.bundleVideo.videoMedia != null)
                ((VHHeader) holder).playIcon.setVisibility(View.VISIBLE);
            else
                ((VHHeader) holder).playIcon.setVisibility(View.INVISIBLE);

            ((VHHeader) holder).video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // The first HLS entry is preferred, and the first entry is the fallback.
                        // For example, [mp4, hls, hls] plays index 1. A null video media list
                        // throws inside the try, so the tap does nothing.
                        if (selectedBundle.bundleVideo != null && !selectedBundle.bundleVideo.videoMedia.isEmpty()) {
                            String videoUrl;
                            ArrayList<VideoMediaClass> videoArray = selectedBundle.bundleVideo.videoMedia;
                            videoUrl = videoArray.get(0).mediaUrl;
                            for (int i = 0; i < videoArray.size(); i++) {
                                if (videoArray.get(i).type == VideoType.hls) {
                                    videoUrl = videoArray.get(i).mediaUrl;
                                    break;
                                }
                            }
                            MyGlobalFunctions.playExoVideo(context, videoUrl);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * The row view is the item view itself. Taps go through ViewHolder.onClick, but rows disabled
     * in bindTopYaViewHolder receive none.
     */
    public class VHItem extends ViewHolder {

        public PathRowView rowView;

        VHItem(View itemView) {
            super(itemView);
            rowView = (PathRowView) itemView;
            itemView.setOnClickListener(this);
        }


    }

    public class VHHeader extends ViewHolder {

        @BindView(R.id.price_text_box)
        public TextView price_text_box;
        @BindView(R.id.txtTitle)
        public TextView txtTitle;
        @BindView(R.id.txtInfo)
        public TextView txtInfo;
        @BindView(R.id.path_stats)
        public TextView path_stats;
        @BindView(R.id.button)
        public Button recommendButton;
        @BindView(R.id.branded_logo_bottom)
        public ImageView imageProfile;
        @BindView(R.id.price_text_box_top)
        public TextView price_text_box_top;
        @BindView(R.id.my_recycler_container_banner)
        public RelativeLayout containerBanner;
        @BindView(R.id.txtNameOfChallenge)
        public TextView txtNameOfChallenge;
        @BindView(R.id.imageVideo)
        public ImageView video;
        @BindView(R.id.play_icon)
        public PerfectThumbnailImageView playIcon;
        @BindView(R.id.pathName)
        public TextView pathName;
        @BindView(R.id.skills_count)
        public TextView skillsCount;
        @BindView(R.id.my_recycler_view)
        public RecyclerView mRecyclerView;
        @BindView(R.id.txtDescription)
        public TextView txtDescription;
        @BindView(R.id.price_discount_text_box_top)
        public TextView price_discount_text_box_top;
        @BindView(R.id.price_discount_text_box_top_options)
        public TextView price_discount_text_box_top_options;

        @BindView(R.id.txtDifficulty)
        public TextView txtDifficulty;
        @BindView(R.id.count_goals)
        public TextView count_goals;
        @BindView(R.id.count_badges)
        public TextView count_badges;
        @BindView(R.id.difficultyIcon)
        public ImageView difficultyIcon;

        VHHeader(View itemView) {
            super(itemView);
            // The ViewHolder constructor already bound this holder once, and this call repeats the
            // binding and replaces unbinder with it.
            unbinder = ButterKnife.bind(this, itemView);
            // The banner starts hidden. bindTopYaViewHolder only sets its height and never makes
            // it visible.
            containerBanner.setVisibility(View.GONE);
            txtNameOfChallenge.setVisibility(View.GONE);
            txtNameOfChallenge.setVisibility(View.GONE);
            video.setImageBitmap(null);
        }

        @Override
        public void onClick(View v) {
            // The header does not forward clicks to the item click listener
        }

    }

    /**
     * Every holder registers itself as its item view's click listener and forwards the raw adapter
     * position, including the header offset. Receivers should map that position with
     * getSelectedProduct. RecyclerView returns NO_POSITION (-1) when the holder is not currently
     * placed in the list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtHeader;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            unbinder = ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, this.getAdapterPosition());
            }
        }
    }
}
