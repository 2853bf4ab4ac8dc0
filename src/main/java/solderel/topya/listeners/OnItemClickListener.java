/*
 * Click callback that receives the clicked view and its position.
 */
package solderel.topya.listeners;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
