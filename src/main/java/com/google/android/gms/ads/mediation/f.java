package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.bkq;

@bkq
public class f {
   protected boolean a;
   protected boolean b;
   protected View d;
   private View e;
   private com.google.android.gms.ads.i f;
   private boolean g;
   /**
    * Starts as an empty Bundle, so c() does not return null unless a subclass replaces it.
    */
   protected Bundle c = new Bundle();

   /**
    * Does nothing in this class, like b(View), c(View) and e(); subclasses may override them.
    */
   public void a(View view) {
   }

   public final void a(com.google.android.gms.ads.i value) {
      this.f = value;
   }

   public final void a(boolean value) {
      this.a = value;
   }

   public final boolean a() {
      return this.a;
   }

   public void b(View view) {
   }

   public final void b(boolean value) {
      this.b = value;
   }

   public final boolean b() {
      return this.b;
   }

   public final Bundle c() {
      return this.c;
   }

   public void c(View view) {
   }

   public View d() {
      return this.d;
   }

   public void e() {
   }

   public final View f() {
      return this.e;
   }

   public final com.google.android.gms.ads.i g() {
      return this.f;
   }

   /**
    * Nothing in this class sets g, so this returns false unless overridden.
    */
   public boolean h() {
      return this.g;
   }
}
