package com.melraro.evolve.crtStaticModel;

import android.view.View;

/**
 * A class, not an interface. The default click handler does nothing, and subclasses override it to
 * respond.
 */
public class RecyclerViewClickListener {
    /**
     * This method will be called whenever a recycler item is clicked but similar to View.OnClickListener
     * **/
    public void onRecycleViewClick(View view, int position){

    }
}
