/*
 * Extends the card callback with a second method, for a button inside the card.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;

public interface CardItemClickListener2 extends CardItemClickListener {
    @Override
    void onItemClick(View cardView, int position);
    void onGumbClick(View gumb, int position);
}
