/*
 * Plays one video whose address arrives as the videoUrl extra. onCreate only binds the PlayerView.
 * onStart builds a new ExoPlayer, attaches it to the view, wraps the URL in a progressive media
 * source and prepares it from the start. onStop and onBackPressed call releasePlayer, which frees
 * the player and nulls the field, so a player lives only from onStart until the next stop or back
 * press. Which branch builds the player depends on the API level and on how strictly the URL is
 * checked.
 */
package com.torrolix.drpetsapp.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.torrolix.drpetsapp.R;

import java.util.HashMap;

import app.ui.MainActivity;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

public final class VideoViewActivity extends MainActivity {
   public PlayerView playerView;
   public SimpleExoPlayer player;
   public HashMap viewCache;
   /**
    * Passed to the player on each build, so playback begins as soon as preparation finishes.
    */
   public boolean playWhenReady = true;
   /**
    * Overwritten with the extra on each start, and it becomes null when that extra is absent.
    */
   public String videoUrl = "";

   public void onStart() {
      super.onStart();
      Intent intent = this.getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "intent");
      Bundle extras = intent.getExtras();
      if (extras != null) {
         String url = extras.getString("videoUrl");
         this.videoUrl = url;
         // Above API 23 the player is built for any URL that is given. At API 23 or below, the
         // checks on the next branch must pass first.
         if (Util.SDK_INT > 23 && this.videoUrl != null) {
            this.player = new SimpleExoPlayer.Builder(this).build();
            PlayerView view = this.playerView;
            Intrinsics.checkNotNull(view);
            view.setPlayer(this.player);
            Uri uri = Uri.parse(this.videoUrl);
            Intrinsics.checkNotNullExpressionValue(uri, "uri");
            // The user agent, built from the app name, is sent with the HTTP requests this data
            // source makes.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, this.getString(R.string.app_name)));
            ProgressiveMediaSource source = (new ProgressiveMediaSource.Factory(dataSourceFactory)).createMediaSource(uri);
            Intrinsics.checkNotNullExpressionValue(source, "ExtractorMediaSource.Fac…y).createMediaSource(uri)");
            SimpleExoPlayer exoPlayer = this.player;
            Intrinsics.checkNotNull(exoPlayer);
            exoPlayer.setPlayWhenReady(this.playWhenReady);
            exoPlayer = this.player;
            Intrinsics.checkNotNull(exoPlayer);
            // Window 0 at position 0 ms, so playback starts at the beginning of the first item.
            exoPlayer.seekTo(0, 0L);
            exoPlayer = this.player;
            Intrinsics.checkNotNull(exoPlayer);
            // The two false flags keep the position and state that were just set instead of
            // resetting them during preparation.
            exoPlayer.prepare(source, false, false);
         } else if (!TextUtils.isEmpty((CharSequence)this.videoUrl) && this.videoUrl != null && !StringsKt.equals(this.videoUrl, "", true) && this.videoUrl.length() != 0 && !StringsKt.equals(this.videoUrl, "null", true) && Util.SDK_INT <= 23) {
            // Older API levels only start playback for a usable URL
            this.player = new SimpleExoPlayer.Builder(this).build();
            PlayerView view = this.playerView;
            Intrinsics.checkNotNull(view);
            view.setPlayer(this.player);
            // For example, at API 23 an extra of "NULL" or "" is rejected and no player is built,
            // while at API 24 any non-null string, even an empty one, is parsed and prepared.
            Uri uri = Uri.parse(this.videoUrl);
            Intrinsics.checkNotNullExpressionValue(uri, "uri");
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, this.getString(R.string.app_name)));
            ProgressiveMediaSource source = (new ProgressiveMediaSource.Factory(dataSourceFactory)).createMediaSource(uri);
            Intrinsics.checkNotNullExpressionValue(source, "ExtractorMediaSource.Fac…y).createMediaSource(uri)");
            SimpleExoPlayer exoPlayer = this.player;
            Intrinsics.checkNotNull(exoPlayer);
            exoPlayer.setPlayWhenReady(this.playWhenReady);
            exoPlayer = this.player;
            Intrinsics.checkNotNull(exoPlayer);
            exoPlayer.seekTo(0, 0L);
            exoPlayer = this.player;
            Intrinsics.checkNotNull(exoPlayer);
            exoPlayer.prepare(source, false, false);
         }
      }

   }

   @Override
   public View getCachedView(int id) {
      // A miss, including an id that stored null earlier, falls back to findViewById and stores
      // the result.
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
    * releasePlayer nulls the field, so its later call from onStop does nothing.
    */
   public void onBackPressed() {
      super.onBackPressed();
      this.releasePlayer();
      this.finish();
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_video_view);
      // If the layout lacks this id the field is null, and onStart then fails at the checkNotNull
      // on the view.
      this.playerView = (PlayerView)this.findViewById(R.id.video_view);
   }

   public void onStop() {
      super.onStop();
      this.releasePlayer();
   }

   /**
    * Does nothing when no player exists; otherwise it frees the player and nulls the field, so
    * repeated calls are harmless and the next onStart builds a new one.
    */
   public final void releasePlayer() {
      if (this.player != null) {
         SimpleExoPlayer current = this.player;
         Intrinsics.checkNotNull(current);
         current.release();
         current = this.player;
         Intrinsics.checkNotNull(current);
         current.clearVideoSurface();
         current = this.player;
         Intrinsics.checkNotNull(current);
         current.clearAuxEffectInfo();
         this.player = (SimpleExoPlayer)null;
      }

   }
}
