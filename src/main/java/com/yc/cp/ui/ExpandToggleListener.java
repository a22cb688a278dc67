/*
 * Switches the description between a five-line cap and no cap each time the description or its
 * icon is tapped. It swaps the icon drawable (1 collapsed, 7 expanded) and flips
 * DetailView.collapsed, so the next tap reverses it.
 */
package com.yc.cp.ui;

import android.view.View;

import com.yc.cp.util.ImageUtil;

class ExpandToggleListener implements View.OnClickListener
{
    final DetailView detailView;

    ExpandToggleListener(DetailView detailView)
    {
       this.detailView = detailView;
    }

    @Override
    public void onClick(View v)
    {
        if(detailView.collapsed)
        {
            // Integer.MAX_VALUE lifts the line limit so the whole text shows.
            detailView.descriptionView.setMaxLines(Integer.MAX_VALUE);
            detailView.toggleIcon.setImageDrawable(ImageUtil.getDrawable(detailView.context, 7));
            detailView.collapsed = false;
        } else
        {
            detailView.descriptionView.setMaxLines(5);
            detailView.toggleIcon.setImageDrawable(ImageUtil.getDrawable(detailView.context, 1));
            detailView.collapsed = true;
        }
    }
}
