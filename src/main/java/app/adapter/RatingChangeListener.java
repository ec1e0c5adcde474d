/*
 * Copies every rating bar change into the bound DoctorRating model, whether the change came from
 * the user or from code, so the model holds the value last shown.
 */
package app.adapter;

import android.widget.RatingBar;

import app.chat.model.DoctorRating;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
  public final DoctorRatingAdapter owner;
  public final DoctorRating model;

  public RatingChangeListener(DoctorRatingAdapter owner, DoctorRating model) {
    super();
    this.owner = owner;
    this.model = model;
  }

  @Override
  public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    this.model.setRating(rating);
  }
}
