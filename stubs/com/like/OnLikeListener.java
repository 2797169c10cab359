// Stand-in for com.like.OnLikeListener (LikeButton library, JitPack only, not on Maven Central): told when a LikeButton is tapped on or off.
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
