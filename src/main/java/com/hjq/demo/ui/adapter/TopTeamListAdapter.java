/*
 * Binds leaderboard rows. Each row shows its one-based rank, the user's nickname and the ladder
 * coin count. The top three ranks get a medal image and a medal text colour, and later ranks get a
 * transparent image and dark grey text. Two helpers share a progress bar's tag: animateProgress
 * stores its running animator there, and clearProgressAnimation cancels whatever animator it finds
 * there before clearing the tag.
 */
package com.hjq.demo.ui.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.TopTeamListApi;

/**
 *    desc   : 排行榜
 */
public final class TopTeamListAdapter extends AppAdapter<TopTeamListApi.mList> {
    private final int rankLimit;

    public TopTeamListAdapter(Context context) {
        super(context);
        rankLimit = 2;
    }

    /**
     * The tag is cancelled only if it is an Animator; any other tag value, or null, is simply
     * cleared.
     */
    private void clearProgressAnimation(ProgressBar progressBar) {
        Object tag = progressBar.getTag();
        if (tag instanceof Animator) {
            ((Animator) tag).cancel();
        }
        progressBar.setTag(null);
    }

    private void animateProgress(ProgressBar progressBar, int progress) {
        // Counts from 0 up to the target over 200 ms, slowing towards the end. Each frame pushes
        // the current value into the bar, so a target of 80 leaves the bar at 80.
        ValueAnimator animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                progressBar.setProgress(progress);
            }
        });
        // The animator is stored before it starts, so a later clearProgressAnimation call can find
        // it and cancel it.
        progressBar.setTag(animator);
        animator.start();
    }



    @NonNull
    @Override
    public TopTeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopTeamViewHolder();
    }

    public final class TopTeamViewHolder extends AppAdapter<?>.ViewHolder {
        private int rankScore = 0;
        private final TextView indexText;
        private final ImageView indexImage;
        private final TextView coinCountText;
        private final TextView userNameText;


        private TopTeamViewHolder() {
            super(R.layout.topteamlist_item);
            indexText = findViewById(R.id.tv_index);
            indexImage = findViewById(R.id.iv_index);
            coinCountText = findViewById(R.id.tv_coin_count);
            userNameText = findViewById(R.id.tv_user_name);

        }

        @Override
        public void onBindView(int position) {
            rankScore = getItem(position).getIndirec1Active();

            // The rank comes from the holder's adapter position, not from the item data: position
            // 0 gives rank 1 and position 3 gives rank 4.
            int rank = getAdapterPosition() + 1;
            indexText.setText(rank + "");
            // A null nickname or a null coin count is shown as empty text.
            userNameText.setText(getItem(position).getUser().getNickname() == null ? "" : getItem(position).getUser().getNickname());
            coinCountText.setText(getItem(position).getLadder().getCoinCount() != null ? getItem(position).getLadder().getCoinCount() : "");

            // Each branch sets both the image and the colour, because a recycled holder may still
            // carry a medal from an earlier rank.
            if (rank == 1) {
                indexImage.setImageResource(R.drawable.ic_rank_1);
                indexText.setTextColor(Color.parseColor("#ffca28"));
            } else if (rank == 2) {
                indexImage.setImageResource(R.drawable.ic_rank_2);
                indexText.setTextColor(Color.parseColor("#cdcdcd"));
            } else if (rank == 3) {
                indexImage.setImageResource(R.drawable.ic_rank_3);
                indexText.setTextColor(Color.parseColor("#d49682"));
            } else {
                indexImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The plain colour replaces any medal colour left on a reused row.
                indexText.setTextColor(Color.parseColor("#333333"));
            }

            // getDimension already returns the dimension converted to pixels, so the size is set
            // with the pixel unit to avoid scaling it a second time.
            indexText.setTextSize(TypedValue.COMPLEX_UNIT_PX, indexText.getContext().getResources().getDimension(R.dimen.sp_13));

        }
    }
}
