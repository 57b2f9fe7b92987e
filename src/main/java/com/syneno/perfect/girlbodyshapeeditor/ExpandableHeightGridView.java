/*
 * GridView that, when expanded, measures to the full height of all its rows and writes that height
 * into its layout params, so a scrolling parent does the scrolling instead of the grid. When not
 * expanded, it measures as a normal GridView.
 */
package com.syneno.perfect.girlbodyshapeeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

@SuppressWarnings("WeakerAccess")
public class ExpandableHeightGridView
  extends GridView
{
  public boolean expanded = false;
  
  public ExpandableHeightGridView(Context paramContext)
  {
    super(paramContext);
  }
  
  public ExpandableHeightGridView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public ExpandableHeightGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  public boolean isExpanded()
  {
    return expanded;
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if (isExpanded())
    {
      // The largest size a MeasureSpec can hold, so AT_MOST lets the grid report its full content
      // height.
      super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST));
      // Pins the layout height to the measured content height so that later layout passes keep it.
      getLayoutParams().height = getMeasuredHeight();
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
  
  public void setExpanded(boolean paramBoolean)
  {
    // Nothing here requests a layout, so the change takes effect at the next measure pass.
    expanded = paramBoolean;
  }
}
