/*
 * Lets the user choose between English and Hindi. onCreate binds two selectable rows with their
 * labels, subtitles and check icons plus a confirm button, and restores the highlight from the
 * "currentLanguage" preference. It then gives each row and the button a LanguageClickListener
 * built with case number 0, 1 or 2 and this activity. The static helpers take the activity as a
 * parameter. setLanguageAndNavigate saves a language code and opens either the dashboard or the
 * OTP login, depending on the stored "isLoggedIn" flag.
 */
package com.torrolix.drpetsapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrolix.drpetsapp.R;

import java.util.HashMap;

import app.config.PrefsHelper;
import app.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import unnamed.LanguageClickListener;

public final class ChangeLanguageActivity extends MainActivity {
   /**
    * Rows, labels, subtitles and check icons for the two languages. highlightEnglish and
    * highlightHindi always restyle all of them together, so exactly one row looks selected
    * afterwards.
    */
   public RelativeLayout englishLayout;
   public RelativeLayout hindiLayout;
   public TextView englishLabel;
   public TextView englishSubtitle;
   public TextView hindiLabel;
   public TextView hindiSubtitle;
   public ImageView selectEnglishIcon;
   public ImageView selectHindiIcon;
   public TextView confirmButton;
   /**
    * Id-to-view cache. It is created on the first getCachedView call.
    */
   public HashMap viewCache;

   /**
    * Checks viewCache before calling findViewById. A stored null counts as a miss, so that id is
    * searched again next time.
    */
   @Override
   public View getCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Saves the given code under "currentLanguage", then picks the next screen from the same
    * preferences file. For example, with isLoggedIn true it opens DashboardActivity, and with the
    * flag false or absent it opens OTPLoginActivity.
    */
   public static final void setLanguageAndNavigate(ChangeLanguageActivity activity, String language) {
      // The code is written before navigating, so it is stored even though this activity finishes
      // right after.
      PrefsHelper.putPref(activity, "currentLanguage", language);
      Context context = activity.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
      Intent intent;
      if (context.getApplicationContext().getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode)
            .getBoolean("isLoggedIn", false)) {
         intent = new Intent(activity.getApplicationContext(), DashboardActivity.class);
      } else {
         intent = new Intent(activity.getApplicationContext(), OTPLoginActivity.class);
      }
      activity.startActivity(intent);
      // Finishing removes this screen from the back stack, so Back from the next screen does not
      // return here.
      activity.finish();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_change_language);
      View view = this.findViewById(R.id.rlEnglish);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.rlEnglish)");
      this.englishLayout = (RelativeLayout)view;
      view = this.findViewById(R.id.rlHindi);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.rlHindi)");
      this.hindiLayout = (RelativeLayout)view;
      view = this.findViewById(R.id.ivSelectEnglish);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivSelectEnglish)");
      this.selectEnglishIcon = (ImageView)view;
      view = this.findViewById(R.id.ivSelectHindi);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.ivSelectHindi)");
      this.selectHindiIcon = (ImageView)view;
      view = this.findViewById(R.id.tvConfirm);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvConfirm)");
      this.confirmButton = (TextView)view;
      view = this.findViewById(R.id.tvEnglish);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvEnglish)");
      this.englishLabel = (TextView)view;
      view = this.findViewById(R.id.tv3);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv3)");
      this.englishSubtitle = (TextView)view;
      view = this.findViewById(R.id.tvHindi);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tvHindi)");
      this.hindiLabel = (TextView)view;
      view = this.findViewById(R.id.tv4);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.tv4)");
      this.hindiSubtitle = (TextView)view;
      // The variable first holds the preference key and is then overwritten with the value it
      // reads.
      String language = "currentLanguage";
      Intrinsics.checkNotNullParameter(language, "key");
      Context context = getApplicationContext();
      // prefs stays null only if there is no application context. Both that case and a missing key
      // give an empty string.
      SharedPreferences prefs = null;
      if (context != null) {
         prefs = context.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
      }

      String storedLanguage;
      if (prefs != null && (storedLanguage = prefs.getString(language, "")) != null) {
         language = storedLanguage;
      } else {
         language = "";
      }

      // A stored "en" highlights English and skips the Hindi branch entirely.
      if (Intrinsics.areEqual(language, "en")) {
         this.highlightEnglish();
      } else {
         // Reads the same key a second time. Only "hi" highlights Hindi. Any other value,
         // including "" when nothing is stored, leaves both rows as the layout draws them.
         language = "currentLanguage";
         Intrinsics.checkNotNullParameter(language, "key");
         context = getApplicationContext();
         prefs = null;
         if (context != null) {
            prefs = context.getSharedPreferences(PrefsHelper.prefsName, PrefsHelper.prefsMode);
         }

         if (prefs != null && (storedLanguage = prefs.getString(language, "")) != null) {
            language = storedLanguage;
         } else {
            language = "";
         }

         if (Intrinsics.areEqual(language, "hi")) {
            this.highlightHindi();
         }
      }
      // Listeners are attached in the order English row (0), Hindi row (1), confirm button (2). A
      // null field stops attachment at that point with an UninitializedPropertyAccessException.
      RelativeLayout rlEnglish = this.englishLayout;
      if (rlEnglish != null) {
         rlEnglish.setOnClickListener(new LanguageClickListener(0, this));
         RelativeLayout rlHindi = this.hindiLayout;
         if (rlHindi != null) {
            rlHindi.setOnClickListener(new LanguageClickListener(1, this));
            TextView txConfirm = this.confirmButton;
            if (txConfirm != null) {
               txConfirm.setOnClickListener(new LanguageClickListener(2, this));
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("rlHindi");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rlEnglish");
         throw null;
      }
   }

   /**
    * Static entry point that applies the English highlight to the given activity.
    */
   public static final void selectEnglish(ChangeLanguageActivity activity) {
      activity.highlightEnglish();
   }

   /**
    * Static entry point that applies the Hindi highlight to the given activity.
    */
   public static final void selectHindi(ChangeLanguageActivity activity) {
      activity.highlightHindi();
   }

   /**
    * Marks English as chosen. The English row gets the selected background, white text and a
    * visible check. The Hindi row gets the unselected background, black text and a hidden check.
    */
   public final void highlightEnglish() {
      RelativeLayout rlEnglish = this.englishLayout;
      if (rlEnglish != null) {
         // The restyle runs only when Intrinsics.areEqual finds the row's current background
         // unequal to a freshly loaded bg_pet_unselected drawable. Otherwise the method returns
         // without changing anything.
         if (!Intrinsics.areEqual(rlEnglish.getBackground(), getDrawable(R.drawable.bg_pet_unselected))) {
            rlEnglish = this.englishLayout;
            if (rlEnglish != null) {

               // Both backgrounds are set in one pass so the two rows never look selected at the
               // same time.
               rlEnglish.setBackground(getDrawable(R.drawable.bg_pet_selected));
               rlEnglish = this.hindiLayout;
               if (rlEnglish != null) {
                  rlEnglish.setBackground(getDrawable(R.drawable.bg_pet_unselected));
                  TextView txEng = this.englishLabel;
                  if ( txEng != null) {
                     txEng.setTextColor(ContextCompat.getColor(this, R.color.white));
                     txEng = this.englishSubtitle;
                     if (txEng != null) {
                        txEng.setTextColor(ContextCompat.getColor(this, R.color.white));
                        txEng = this.hindiLabel;
                        if ( txEng != null) {
                           txEng.setTextColor(ContextCompat.getColor(this, R.color.black));
                           txEng = this.hindiSubtitle;
                           if ( txEng != null) {
                              txEng.setTextColor(ContextCompat.getColor(this, R.color.black));
                              ImageView selectEnNow = this.selectEnglishIcon;
                              if (selectEnNow != null) {
                                 selectEnNow.setVisibility(View.VISIBLE);
                                 ImageView selectHindiNow = this.selectHindiIcon;
                                 if (selectHindiNow != null) {
                                    // GONE instead of INVISIBLE, so the hidden Hindi check takes
                                    // no space in the layout.
                                    selectHindiNow.setVisibility(View.GONE);
                                 } else {
                                    // Each else branch reports the missing view by its layout id
                                    // name and stops the restyle partway.
                                    Intrinsics.throwUninitializedPropertyAccessException("ivSelectHindi");
                                    throw null;
                                 }
                              } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("ivSelectEnglish");
                                 throw null;
                              }
                           } else {
                              Intrinsics.throwUninitializedPropertyAccessException("tv4");
                              throw null;
                           }
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("tvHindi");
                           throw null;
                        }
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tv3");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("tvEnglish");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("rlHindi");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("rlEnglish");
               throw null;
            }
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rlEnglish");
         throw null;
      }
   }

   /**
    * Mirror of highlightEnglish with the roles swapped. Hindi gets the selected background, white
    * text and a visible check, and English gets the unselected background, black text and a GONE
    * check.
    */
   public final void highlightHindi() {
      RelativeLayout rlHindi = this.hindiLayout;
      if (rlHindi != null) {
         // Same gate as highlightEnglish, applied here to the Hindi row's background.
         if (!Intrinsics.areEqual(rlHindi.getBackground(), getDrawable(R.drawable.bg_pet_unselected))) {
            rlHindi = this.hindiLayout;
            if (rlHindi != null) {
               rlHindi.setBackground(getDrawable(R.drawable.bg_pet_selected));
               rlHindi = this.englishLayout;
               if (rlHindi != null) {
                  rlHindi.setBackground(getDrawable(R.drawable.bg_pet_unselected));
                  TextView engLabel = this.englishLabel;
                  if ( engLabel!= null) {
                     engLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                     engLabel = this.englishSubtitle;
                     if (engLabel != null) {
                        engLabel.setTextColor(ContextCompat.getColor(this, R.color.black));
                        engLabel= this.hindiLabel;
                        if (engLabel != null) {
                           engLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
                           engLabel = this.hindiSubtitle;
                           if (engLabel != null) {
                              engLabel.setTextColor(ContextCompat.getColor(this, R.color.white));
                              ImageView engIconVis = this.selectEnglishIcon;
                              if (engIconVis != null) {
                                 // The English check is hidden before the Hindi one is shown. Both
                                 // states are set before the method returns.
                                 engIconVis.setVisibility(View.GONE);
                                 ImageView hindiIconVis = this.selectHindiIcon;
                                 if (hindiIconVis != null) {
                                    hindiIconVis.setVisibility(View.VISIBLE);
                                 } else {
                                    // Each else branch throws UninitializedPropertyAccessException
                                    // naming the unbound view and leaves the earlier changes in
                                    // place.
                                    Intrinsics.throwUninitializedPropertyAccessException("ivSelectHindi");
                                    throw null;
                                 }
                              } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("ivSelectEnglish");
                                 throw null;
                              }
                           } else {
                              Intrinsics.throwUninitializedPropertyAccessException("tv4");
                              throw null;
                           }
                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("tvHindi");
                           throw null;
                        }
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tv3");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("tvEnglish");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("rlEnglish");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("rlHindi");
               throw null;
            }
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("rlHindi");
         throw null;
      }
   }
}
