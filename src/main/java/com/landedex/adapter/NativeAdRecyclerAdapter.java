/*
 * Lists ringtone titles in a RecyclerView, puts a native ad slot after every six rows, and plays
 * the chosen ringtone from the app's raw resources. onBindViewHolder turns each list position back
 * into a data index. It fills ad slots from the NativeAdsManager when showAds is true, and it
 * wires each row's clicks either to playback or to RingsInfoActivity. The MediaPlayer and the
 * holder of the playing row are static, so every instance of the adapter shares them, and the
 * constructor releases any player left by an earlier adapter. currentPlayingPosition holds the
 * playing row's list position, or -1 when no row is selected.
 */
package com.landedex.adapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.appsstudioamazing.instumrntal.ringtones.music.R;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.landedex.instrumental_ringtones.RingsInfoActivity;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //-------------VarDefs-----------------------
    private static final int POST_TYPE = 0;
    /**
     * getItemViewType returns these codes, and onCreateViewHolder uses them to pick the layout and
     * holder class.
     */
    private static final int AD_TYPE = 1;

    private Context context;
    private NativeAdsManager mNativeAdsManager;
    /**
     * Static, so RingsActivity can stop playback through stopPlayer without holding an adapter,
     * and each new adapter reuses the same slot.
     */
    static MediaPlayer mediaPlayer;
    private ArrayList<String> data = new ArrayList<>();
    /**
     * A list position that counts ad slots, not an index into data, which is why it can be
     * compared directly with getAdapterPosition().
     */
    private int currentPlayingPosition;
    /**
     * The holder whose views are reset to the idle look when another row starts playing or when
     * the player is released.
     */
    private static PostHolder playingHolder;
    /**
     * When false, ad slots are hidden but still take up positions in the list.
     */
    Boolean showAds;
    private Activity mActivity;

    public NativeAdRecyclerAdapter(Activity activity, Context context,
                                   ArrayList<String> data,
                                   NativeAdsManager nativeAdsManager, Boolean showAds) {
        this.mNativeAdsManager = nativeAdsManager;
        this.mActivity = activity;
        this.data = data;
        this.context = context;
        // Releases the player left by the previous adapter before the static reference is
        // replaced.
        stopPlayer();
        // A fresh player, so the first play click has a player to release in its new-item branch.
        mediaPlayer = new MediaPlayer();
        currentPlayingPosition = -1;
        this.showAds = showAds;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit_adapter, parent, false);
            return new AdHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ringtone, parent, false);
            return new PostHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every seventh position is an ad: position 6 gives (6 + 1) % 7 == 0, then 13, 20 and so
        // on.
        return (position + 1) % 7 == 0 ? AD_TYPE : POST_TYPE;
    }

    @Override
    public int getItemCount() {
        // With the 89 titles, this returns 89 + 88 / 6 = 103 positions, 14 of them ads. Using size
        // - 1 means no ad follows the last row: six titles give 6 + 5 / 6 = 6 positions.
        if (data.size() > 0) {
            // One ad slot follows every six rows
            return data.size() + (data.size() - 1) / 6;
        } else {
            return data.size();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int adjustedPosition) {
        if (holder.getItemViewType() == AD_TYPE) {
            AdHolder adHolder = (AdHolder) holder;

            // Holders are recycled, so the AdChoices view from an earlier bind is cleared here;
            // without this, views would stack up on each rebind.
            adHolder.adChoicesContainer.removeAllViews();

            if (showAds) {
                adHolder.linear.setVisibility(View.VISIBLE);
                // The ads manager hands out its loaded ads in turn. When it returns null, the ad
                // fields are left unset.
                NativeAd nativeAd = mNativeAdsManager.nextNativeAd();
                if (nativeAd != null) {

                    adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                    adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                    adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                    adHolder.tvAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                    adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // INVISIBLE rather than GONE, so the button keeps its space in the ad layout.
                    adHolder.btnAdCallToAction.setVisibility(
                            nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    AdChoicesView adChoicesView = new AdChoicesView(mActivity, nativeAd, true);
                    adHolder.adChoicesContainer.addView(adChoicesView, 0);


                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adHolder.ivAdIcon);
                    clickableViews.add(adHolder.mvAdMedia);
                    clickableViews.add(adHolder.btnAdCallToAction);

                    // The whole row is registered with the ad, and the icon, media and button are
                    // its clickable areas.
                    nativeAd.registerViewForInteraction(adHolder.itemView, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
                }
            } else {
                // The slot collapses, but getItemCount still counts it and the index math still
                // skips it.
                adHolder.linear.setVisibility(View.GONE);

            }
        } else {
            final PostHolder postHolder = (PostHolder) holder;
            // Subtracts the ad slots before this position. For example, position 7 gives 7 - 1 =
            // 6, and position 102 gives 102 - 14 = 88, the last of 89 titles.
            final int i = adjustedPosition - adjustedPosition / 7;
            if (adjustedPosition == currentPlayingPosition) {
                // Records the holder now showing the playing row, since a recycled holder may be
                // bound here after scrolling.
                playingHolder = postHolder;
                if (mediaPlayer.isPlaying()) {
                    postHolder.equalizer.animateBars();
                    postHolder.equalizer.setVisibility(View.VISIBLE);
                    postHolder.ivRingtone.setVisibility(View.GONE);
                    postHolder.ivPlayPause.setImageResource(R.drawable.pause);
                } else {
                    postHolder.equalizer.stopBars();
                    postHolder.equalizer.setVisibility(View.GONE);
                    postHolder.ivRingtone.setVisibility(View.VISIBLE);
                    postHolder.ivPlayPause.setImageResource(R.drawable.play);
                }

            } else {
                // Recycled holders may still show the playing look from another row, so every
                // other row is set to idle.
                updateNonPlayingView(postHolder);

            }


            String ringtoneName = data.get(i);
            postHolder.tvRingtone.setText(ringtoneName);
            // Rebuilt on each bind, so it captures this holder and its current data index.
            postHolder.ivPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the position at click time, so a click on the row already selected
                    // toggles pause and resume instead of creating a new player.
                    if (postHolder.getAdapterPosition() == currentPlayingPosition) {
                        // The same ringtone button was clicked for a previously played item, pause OR resume the media player
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                            mediaPlayer.setLooping(true);
                        }
                    } else {
                        // A new Item in the recyclerview is clicked
                        // store its position for updating its views in the onBindViewHolder, in case it is onscreen
                        currentPlayingPosition = postHolder.getAdapterPosition();

                        // A media player is already playing, so release it
                        if (mediaPlayer != null) {
                            // Reset the views of the previously playing item.
                            if (playingHolder != null) {
                                // Returns the previously playing row to the idle look before its
                                // player is released.
                                updateNonPlayingView(playingHolder);
                            }
                            // Release the media player resources
                            mediaPlayer.release();
                        }

                        // Start the function to play and initalize the new media player
                        startMediaPlayer(postHolder.tvRingtone.getText().toString().toLowerCase().trim());
                    }

                    // Updates the clicked row at once; notifyDataSetChanged below then rebinds
                    // every row from mediaPlayer and currentPlayingPosition.
                    if (mediaPlayer.isPlaying()) {
                        postHolder.equalizer.animateBars();
                        postHolder.equalizer.setVisibility(View.VISIBLE);
                        postHolder.ivRingtone.setVisibility(View.GONE);
                        postHolder.ivPlayPause.setImageResource(R.drawable.pause);
                    } else {
                        postHolder.equalizer.stopBars();
                        postHolder.equalizer.setVisibility(View.GONE);
                        postHolder.ivRingtone.setVisibility(View.VISIBLE);
                        postHolder.ivPlayPause.setImageResource(R.drawable.play);
                    }

                    //Notify the whole dataset that a new item is clicked
                    notifyDataSetChanged();
                }
            });
            postHolder.tvRingtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Spaces are stripped for the "calls" extra: "Instrument 12" becomes
                    // "Instrument12". "heading" keeps the text as displayed.
                    String ringtonename = data.get(i).replace(" ", "");
                    Intent intent = new Intent(context, RingsInfoActivity.class);
                    intent.putExtra("calls", ringtonename);
                    intent.putExtra("heading", postHolder.tvRingtone.getText().toString());
                    // Needed because context can be the application context, which RingsActivity
                    // passes in, and starting an activity from outside an activity requires a new
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            // The ringtone icon opens the same info screen as the title.
            postHolder.ivRingtone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String ringtonename = data.get(i).replace(" ", "");
                    Intent intent = new Intent(context, RingsInfoActivity.class);
                    intent.putExtra("calls", ringtonename);
                    intent.putExtra("heading", postHolder.tvRingtone.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            // While playing, the equalizer takes the icon's place, so it also opens the info
            // screen.
            postHolder.equalizer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String ringtonename = data.get(i).replace(" ", "");
                    Intent intent = new Intent(context, RingsInfoActivity.class);
                    intent.putExtra("calls", ringtonename);
                    intent.putExtra("heading", postHolder.tvRingtone.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }


        /**
         * The idle look: bars stopped and hidden, ringtone icon shown, play image on the button.
         */
        private void updateNonPlayingView (PostHolder holder){
            holder.equalizer.stopBars();
            holder.equalizer.setVisibility(View.GONE);
            holder.ivRingtone.setVisibility(View.VISIBLE);
            holder.ivPlayPause.setImageResource(R.drawable.play);
        }

        /**
         * Sets only the play or pause image on playingHolder, so playingHolder must be non-null
         * when this is called.
         */
        private void updatePlayingView () {
            if (mediaPlayer.isPlaying()) {
                playingHolder.ivPlayPause.setImageResource(R.drawable.pause);
            } else {
                playingHolder.ivPlayPause.setImageResource(R.drawable.play);
            }
        }


    /**
     * ViewHolder for a List Item row, with references to its Views
     */
    private static class PostHolder extends RecyclerView.ViewHolder {

        ImageView ivRingtone, ivPlayPause;
        LinearLayout linear;
        TextView tvRingtone;
        EqualizerView equalizer;

        PostHolder(View itemView) {
            super(itemView);
            // Each newly created holder becomes playingHolder until a bind at
            // currentPlayingPosition sets it again.
            playingHolder = this;
            ivRingtone = (ImageView) itemView.findViewById(R.id.ivSetRingtone);
            ivPlayPause = (ImageView) itemView.findViewById(R.id.iv_info);
            equalizer = (EqualizerView) itemView.findViewById(R.id.equalizer_view);
            tvRingtone = (TextView) itemView.findViewById(R.id.text_view);
            linear = (LinearLayout) itemView.findViewById(R.id.linear);
        }
    }

    /**
     * Holds the views that onBindViewHolder fills with a native ad's text, icon, media and
     * AdChoices.
     */
    private static class AdHolder extends RecyclerView.ViewHolder {
        Button btnAdCallToAction;
        public TextView tvAdTitle;
        TextView tvAdSocialContext, tvAdBody, tvAdSponsoredLabel;
        public MediaView mvAdMedia;
        public AdIconView ivAdIcon;
        LinearLayout adChoicesContainer;
        LinearLayout linear;


        AdHolder(View itemView) {
            super(itemView);

            mvAdMedia = (MediaView) itemView.findViewById(R.id.native_ad_media);
            tvAdTitle = (TextView) itemView.findViewById(R.id.native_ad_title);
            tvAdBody = (TextView) itemView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = (TextView) itemView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = (TextView) itemView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = (Button) itemView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = (AdIconView) itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = (LinearLayout) itemView.findViewById(R.id.ad_choices_container);
            linear = (LinearLayout) itemView.findViewById(R.id.linear);

        }
    }

    /**
     * Releases the shared player but leaves row views and currentPlayingPosition unchanged.
     */
    public static void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Unlike stopPlayer, this also resets the playing row, sets the reference to null and clears
     * the selection.
     */
    void stop() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    private void startMediaPlayer(String ringtoneName) {
        // The caller passes the title lowercased and trimmed, so "Instrument 12" becomes
        // "instrument12". That name is looked up as a raw resource, and its numeric id becomes the
        // path of an android.resource URI for this package.
        ringtoneName = ringtoneName.replace(" ", "");
        // MediaPlayer.create returns a player that is already prepared, so start can be called
        // right away.
        mediaPlayer = MediaPlayer
                .create(context, new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(context.getPackageName())
                        .appendPath(String.valueOf(context.getResources()
                                .getIdentifier(ringtoneName, "raw", context.getPackageName())))
                        .build());
        // If playback completes, the row is reset and the player is dropped, so the next click
        // creates a new one.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                releaseMediaPlayer();
            }
        });
        mediaPlayer.start();
        // Looping is set after start, so the sound repeats until it is paused or released.
        mediaPlayer.setLooping(true);
    }

    /*
    *Clean up the media player by releasing its resources.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }

        // Regardless of the current state of the media player, release its resources
        // because we no longer need it.
        mediaPlayer.release();

        // Set the media player back to null. For our code, we've decided that
        // setting the media player to null is an easy way to tell that the media player
        // is not configured to play an audio file at the moment.
        mediaPlayer = null;
        // With no selection, the next click on any row goes through the new-item branch and builds
        // a new player.
        currentPlayingPosition = -1;
    }


}
