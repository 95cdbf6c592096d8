// Stand-in for PullRefreshLayout (com.baoyz.widget, served by no registry reachable here): the pull
// itself is androidx SwipeRefreshLayout's, which calls the app's OnRefreshListener when pulled.
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullRefreshLayout extends SwipeRefreshLayout {

    // The app's listeners are SwipeRefreshLayout listeners too, so the inherited
    // setOnRefreshListener and setRefreshing serve them as they are.
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
