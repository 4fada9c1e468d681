/*
 * Shows the videos of a playlist as a list of thumbnail-and-title rows and highlights the row at
 * videoPosition. onCreateViewHolder inflates each row and hands it the shared
 * LastItemReachedListener. onBindViewHolder fills in the title, loads the high-resolution
 * thumbnail with Glide and picks the title color. A tap on a row reports that row's adapter
 * position to the listener through nextVideoPosition, and the listener decides what happens next.
 */
package com.ixrovel.music.ytube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistVideos;
import com.ixrovel.paid.R;

import com.google.api.services.youtube.model.VideoSnippet;
public class PlayingPlaylistAdapter extends RecyclerView.Adapter<PlayingPlaylistAdapter.ViewHolder> {

    Context mContext;
    private final PlaylistVideos mPlaylistVideos;
    private final LastItemReachedListener mListener;
    /**
     * Playlist index of the row drawn in the highlight color; each holder's adapter position is
     * compared against it during bind, and it is assigned only in the constructor here.
     */
    private int videoPosition;

    public PlayingPlaylistAdapter(Context mContext, PlaylistVideos playlistVideos,LastItemReachedListener mListener,int videoPosition) {
        this.mContext = mContext;
        this.mPlaylistVideos=playlistVideos;
        this.mListener=mListener;
        this.videoPosition=videoPosition;
    }

    @Override
    public int getItemCount() {
        // Returns 0 both for a missing playlist object and for an empty list, so RecyclerView
        // never asks to bind a row in either case.
        if (mPlaylistVideos != null&&mPlaylistVideos.getVideoArrayList().size()>0) {
            return mPlaylistVideos.getVideoArrayList().size();
        }
        return 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final ImageView mThumbnailImage;
        public final TextView mTitleText;
        public final Context mContext;

        /**
         * Looks up the title and thumbnail views once per inflated row so binding does not repeat
         * findViewById; the row's own context is kept for Glide.
         */
        public ViewHolder(View itemView, final LastItemReachedListener mListener) {
            super(itemView);
            mContext = itemView.getContext();
            mTitleText = (TextView) itemView.findViewById(R.id.video_title);
            mThumbnailImage = (ImageView) itemView.findViewById(R.id.video_thumbnail);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // getAdapterPosition gives the row's position at click time, which can be
                        // RecyclerView.NO_POSITION (-1) while the layout is changing, and that
                        // value is passed on unchanged.
                        mListener.nextVideoPosition(getAdapterPosition());
                    }
                }
            });

        }

    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding only happens after getItemCount was positive, which already needs a non-null
        // playlist; this return covers a list that was emptied after that count.
        if (mPlaylistVideos.getVideoArrayList().size() == 0) {
            return;
        }

        // Items are looked up by the holder's adapter position rather than the position argument;
        // the two normally agree during bind.
        VideoSnippet video = mPlaylistVideos.getVideoArrayList().get(holder.getAdapterPosition()).getSnippet();
        holder.mTitleText.setText(video.getTitle());
        Glide.with(holder.mContext).load(video.getThumbnails().getHigh().getUrl()).into(holder.mThumbnailImage);

        // With videoPosition 3, row 3 gets startcolor and every other row white; the else branch
        // matters because a recycled holder keeps the color from its previous row.
        if (holder.getAdapterPosition() == videoPosition) {
            holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.startcolor));
        }
        else {
            holder.mTitleText.setTextColor(mContext.getResources().getColor(R.color.white));
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still applies the row layout's params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playing_youtube_playlist_video, parent, false);
        return new PlayingPlaylistAdapter.ViewHolder(v,mListener);
    }



}
