/*
 * On a tap on a row's photo, shows that resume's image in the activity's shared enlarged image
 * view. The thumbnail is copied in at once and the zoom state is reset. The holder's controller is
 * then handed to the activity and opened, and Glide loads the full image from the resume's path.
 */
package com.draberex.bulider.cvmaker.ActivityList;

import android.view.View;
import android.widget.ImageView;

import com.draberex.bulider.cvmaker.model.ResumeModel;

class ResumeImageClickListener implements View.OnClickListener {
    final ResumeListActivity.ResumeAdapter.ResumeViewHolder holder;
    final ResumeModel resume;

    ResumeImageClickListener(ResumeListActivity.ResumeAdapter adapter, ResumeListActivity.ResumeAdapter.ResumeViewHolder resumeViewHolder, ResumeModel resume2) {
        holder = resumeViewHolder;
        resume = resume2;
    }

    @Override
    public void onClick(View view) {
        ResumeListActivity.ResumeAdapter.ResumeViewHolder resumeViewHolder = holder;
        ImageView imageView = resumeViewHolder.profileImageView;
        String imagePath = resume.getImagePath();
        // Show the tapped thumbnail in the enlarged view until the full image is loaded, also in
        // place of an image an earlier tap left there
        holder.adapter.activity.profileImage.setImageDrawable(imageView.getDrawable());
        holder.adapter.activity.getOptions().applyTo(holder.adapter.activity.profileImage);
        // Clears any zoom or pan left from an earlier image.
        holder.adapter.activity.profileImage.getController().resetState();
        // The activity keeps this holder's controller, so it refers to the row last tapped.
        holder.adapter.activity.imageController = holder.imageController;
        holder.imageController.enterSingle(true);
        com.bumptech.glide.Glide.with(holder.adapter.activity)
                .asBitmap()
                .load(imagePath)
                .into(holder.adapter.activity.profileImage);
    }
}
