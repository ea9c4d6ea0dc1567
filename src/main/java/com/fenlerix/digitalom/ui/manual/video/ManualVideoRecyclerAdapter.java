/*
 * Binds each ManualVideo to a grid cell. It sizes the thumbnail to about half the screen width,
 * fills the duration and title text, and loads the icon with Glide. The icon URL is the shared
 * base URL, then the item's icon path, then an access signature. Cells in even positions get a
 * right margin and odd positions a left margin, which leaves a gap between the two columns.
 */
package com.fenlerix.digitalom.ui.manual.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fenlerix.digitalom.R;
import com.fenlerix.digitalom.util.ViewUtils;
import com.fenlerix.digitalom.data.BaseConfig;
import com.fenlerix.digitalom.data.model.ManualVideo;

import java.util.List;

/**
 * Every item's image gets its own copy of one of two LayoutParams, sized once in the constructor.
 */
public class ManualVideoRecyclerAdapter extends BaseQuickAdapter<ManualVideo,BaseViewHolder>{
    private Context context;
    private ConstraintLayout.LayoutParams leftParams;
    private ConstraintLayout.LayoutParams rightParams;

    ManualVideoRecyclerAdapter(Context context,List<ManualVideo> videoList){
        super(R.layout.item_manual_video_recyclerview_layout,videoList);
        this.context=context;

        // Half the screen minus 10 px for the margin, and the height keeps a 444:314
        // width-to-height ratio; e.g. a 1080 px screen gives width 530 and height 530*314/444 =
        // 374 after integer division.
        int width_pixel = ViewUtils.getScreenWidth(context)/2 - 10;
        int height_pixel = width_pixel*314/444;

        this.leftParams = new ConstraintLayout.LayoutParams(width_pixel,height_pixel);
        this.rightParams = new ConstraintLayout.LayoutParams(width_pixel,height_pixel);

    }
    @Override
    protected void convert(BaseViewHolder helper,ManualVideo item){

        View view = helper.getView(R.id.img_manual_item_video_img);

        // The margins are set on the templates at each bind, so the copies made below carry them.
        leftParams.leftMargin = 10;
        rightParams.rightMargin = 10;

        // The item's column decides: an even position (left column) gets the right-margin params.
        if(helper.getLayoutPosition()%2==0){
            view.setLayoutParams(new ConstraintLayout.LayoutParams(rightParams));
        }else{
            view.setLayoutParams(new ConstraintLayout.LayoutParams(leftParams));
        }

        // Duration and title strings go straight into their text views.
        helper.setText(R.id.tv_manual_item_duration,item.getDuration());
        helper.setText(R.id.tv_manual_item_title,item.getTitle());


        // The three parts are joined with no separators, so any slash or query separator has to
        // come from the parts themselves.
        String imageUrl = BaseConfig.azureBaseURL()+item.getIcon() + BaseConfig.azureAdminConfigSharedAccessSignature();


        ImageView videoImageView = helper.getView(R.id.img_manual_item_video_img);

        // The same placeholder is shown while the image loads and when loading fails.
        Glide.with(context).load(imageUrl).placeholder(R.drawable.ud_logo_place_holder).error(R.drawable.ud_logo_place_holder)
                .into(videoImageView);
    }
}
