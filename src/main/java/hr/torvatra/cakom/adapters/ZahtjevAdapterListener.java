/*
 * Two click callbacks, each given the clicked view and the row position.
 */
package hr.torvatra.cakom.adapters;

import android.view.View;

public interface ZahtjevAdapterListener {
    void itemViewOnClick(View v, int position);
    void gumbViewOnClick(View v, int position);

}
