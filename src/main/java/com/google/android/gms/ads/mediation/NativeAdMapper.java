/*
 * Holds the shared state of a mapped native ad: the two override flags, the AdChoices view, the
 * media view, a video controller and an extras Bundle. The flags and the video controller have
 * final setters and getters, the media view and the video-content flag have getters only, and the
 * view-tracking and click hooks are empty so that subclasses can fill them in.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.internal.bkq;

@bkq
public class NativeAdMapper {
   protected boolean mOverrideImpressionRecording;
   protected boolean mOverrideClickHandling;
   /**
    * Protected, like the two flags, so a subclass may assign it directly; getAdChoicesContent is
    * not final and may be overridden as well.
    */
   protected View mAdChoicesContent;
   private View mMediaView;
   private VideoController mVideoController;
   private boolean mHasVideoContent;
   /**
    * Starts as an empty Bundle, so getExtras() does not return null unless a subclass replaces it.
    */
   protected Bundle mExtras = new Bundle();

   /**
    * Does nothing in this class, like untrackView, handleClick and recordImpression; subclasses
    * may override them.
    */
   public void trackView(View view) {
   }

   /**
    * The controller is only stored, and getVideoController hands back the same object.
    */
   public final void setVideoController(VideoController value) {
      this.mVideoController = value;
   }

   public final void setOverrideImpressionRecording(boolean value) {
      this.mOverrideImpressionRecording = value;
   }

   public final boolean getOverrideImpressionRecording() {
      return this.mOverrideImpressionRecording;
   }

   public void untrackView(View view) {
   }

   public final void setOverrideClickHandling(boolean value) {
      this.mOverrideClickHandling = value;
   }

   public final boolean getOverrideClickHandling() {
      return this.mOverrideClickHandling;
   }

   public final Bundle getExtras() {
      return this.mExtras;
   }

   public void handleClick(View view) {
   }

   public View getAdChoicesContent() {
      return this.mAdChoicesContent;
   }

   public void recordImpression() {
   }

   public final View getMediaView() {
      return this.mMediaView;
   }

   public final VideoController getVideoController() {
      return this.mVideoController;
   }

   /**
    * Nothing in this class sets mHasVideoContent, so this returns false unless overridden.
    */
   public boolean hasVideoContent() {
      return this.mHasVideoContent;
   }
}
