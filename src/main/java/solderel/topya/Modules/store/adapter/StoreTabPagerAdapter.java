/*
 * Supplies the three tabs of the store screen, picking player or non-player titles and fragments
 * for the first and last tab from the isPlayer flag given to the constructor. The purchase click
 * listener must be set before the pager first asks for fragments, because it is only handed to
 * fragments as they are created.
 */
package solderel.topya.Modules.store.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import solderel.topya.Modules.store.StoreAllAvailableFragment;
import solderel.topya.Modules.store.StoreFeaturedFragment;
import solderel.topya.Modules.store.StorePlayerPurchasedFragment;
import solderel.topya.Modules.store.StorePurchasedStickyFragment;
import solderel.topya.Modules.store.StoreRecommendedStickyFragment;
import solderel.topya.listeners.FragmentCallback;
import solderel.topya.listeners.ProductBuyClickListener;

public class StoreTabPagerAdapter extends FragmentPagerAdapter {

    private final String[] TITLES = {"RECOMMENDED", "ALL AVAILABLE",
            "PURCHASED"};
    private final String[] TITLES_PLAYER = {"FEATURED", "ALL AVAILABLE",
            "PURCHASED"};
    private ProductBuyClickListener productClick;
    private boolean isPlayer = false;
    private FragmentCallback fragmentCallback;
    private Runnable runnable;

    public StoreTabPagerAdapter(FragmentManager fm, boolean isPlayer, FragmentCallback fragmentCallback) {
        super(fm);
        this.isPlayer = isPlayer;
        this.fragmentCallback = fragmentCallback;
    }

    public void setOnItemBuyClick(ProductBuyClickListener productClick) {
        this.productClick = productClick;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position indexes the array directly, so anything outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return isPlayer ? TITLES_PLAYER[position] : TITLES[position];
    }

    @Override
    public int getCount() {
        // Both title arrays have three entries, so TITLES.length serves player and non-player
        // modes alike.
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                // Only the player Featured tab receives fragmentCallback; position 1 gets the
                // click listener in both modes.
                return isPlayer ? StoreFeaturedFragment.newInstance(position, this.productClick, fragmentCallback) : StoreRecommendedStickyFragment.newInstance(position);
            }
            case 1: {
                return StoreAllAvailableFragment.newInstance(position, this.productClick);
            }
            case 2: {
                return isPlayer ? StorePlayerPurchasedFragment.newInstance(position) : StorePurchasedStickyFragment.newInstance(position);
            }
            // Not reached through getCount, which stops at 2; an out-of-range position falls back
            // to the first tab's fragment.
            default:
                return isPlayer ? StoreFeaturedFragment.newInstance(position, this.productClick, fragmentCallback) : StoreRecommendedStickyFragment.newInstance(position);
        }

    }
}
