/*
 * Callback that a card holder calls with the tapped view and its position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;

public interface CardItemClickListener {
    void onItemClick(View cardView, int position);
}
