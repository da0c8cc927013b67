/*
 * Lays out a single ad child centred in its bounds and sizes itself from that child, or from the
 * configured ad size when there is no visible child. The listener, ad size and ad unit id are not
 * kept in fields of this class: the getters and setters all pass through the one awj object held
 * in a, which is created with the view. setAdSize wraps its single size in a one-element array
 * before passing it on.
 */
package com.google.android.gms.ads.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.awj;
import com.google.android.gms.internal.bkq;
import com.google.android.gms.internal.it;

@bkq
public final class SearchAdView extends ViewGroup {
   private awj a = new awj();

   public final AdListener getAdListener() {
      return this.a.b();
   }

   public final AdSize getAdSize() {
      return this.a.c();
   }

   public final String getAdUnitId() {
      return this.a.e();
   }

   /**
    * Centers the first child, unless it is GONE, within this view's bounds. For example, a
    * 400-wide view with a 320-wide child puts the child's left edge at 40.
    */
   @Override
   protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      View child = this.getChildAt(0);
      if(child != null && child.getVisibility() != View.GONE) {
         int width = child.getMeasuredWidth();
         int height = child.getMeasuredHeight();
         // center the child inside this view
         int childLeft = (right - left - width) / 2;
         // Positions are relative to this view, which is why left and top are subtracted. Odd
         // leftovers round down: a 101-high view with a 50-high child puts the top at 25 and
         // leaves 26 below. A child larger than the view gets a negative offset and overflows both
         // sides equally.
         int childTop = (bottom - top - height) / 2;
         child.layout(childLeft, childTop, width + childLeft, height + childTop);
      }

   }

   /**
    * Sizes to the first visible child. With no visible child, it falls back to the ad size
    * converted to pixels for this context.
    */
   @Override
   protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int height = 0;
      View child = this.getChildAt(0);
      int width;
      if(child != null && child.getVisibility() != View.GONE) {
         // measureChild hands the child this view's measure specs, less padding.
         this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
         width = child.getMeasuredWidth();
         height = child.getMeasuredHeight();
      } else {
         AdSize adSize;
         // A NullPointerException here is logged and treated as no size. Height then stays at its
         // initial 0 and width is set to 0.
         try {
            adSize = this.getAdSize();
         } catch (NullPointerException e) {
            it.b("Unable to retrieve ad size.", e);
            adSize = null;
         }

         if(adSize != null) {
            Context context = this.getContext();
            // For example, a 320x50 size at density 2.0 asks for 640x100 before the minimums and
            // the parent's spec apply.
            width = adSize.getWidthInPixels(context);
            height = adSize.getHeightInPixels(context);
         } else {
            width = 0;
         }
      }

      // With neither a child nor an ad size, both values are 0 here, so only the suggested
      // minimums and the specs decide the result.
      int maxWidth = Math.max(width, this.getSuggestedMinimumWidth());
      int maxHeight = Math.max(height, this.getSuggestedMinimumHeight());
      // Suggested minimums apply first, then resolveSize lets the parent's measure spec cap or
      // override the wanted size.
      this.setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
   }

   public final void setAdListener(AdListener listener) {
      this.a.a(listener);
   }

   public final void setAdSize(AdSize adSize) {
      this.a.a(new AdSize[]{adSize});
   }

   public final void setAdUnitId(String adUnitId) {
      this.a.a(adUnitId);
   }

   protected SearchAdView() {
      super(null);
   }
}
