/*
 * Binds user profiles to the pages of a home-screen banner. Each page shows a rounded head image,
 * an optional country flag, the nickname, a gender-dependent badge and, for some users, an
 * animated call button. The base BannerAdapter holds the list in mDatas, gets each page view from
 * onCreateHolder and fills it through onBindView. Every tap is forwarded to the HomeTabActivity
 * given to the constructor, which opens a chat request, the user's space or the message page.
 * Listeners are attached again on every bind, so each one holds the user currently shown.
 */
package com.draralor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.util.text.StringUtils;
import com.draralor.Drawable2;
import com.draralor.ViewIds;
import com.draralor.LayoutIds;
import com.draralor.model.bean.AreaBean;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.activity.HomeTabActivity;
import com.draralor.util.AnimationHelper;
import com.draralor.util.EventStatistics;
import com.draralor.util.ImageLoader;
import com.draralor.widget.RippleBackground;
import com.draralor.widget.banner.adapter.BannerAdapter;

public class HomeBannerAdapter extends BannerAdapter<UserBaseBean, HomeBannerAdapter.BannerViewHolder> {
    /**
     * Host activity, used both as the image-loading context and as the target of every click; the
     * click handlers do nothing when it is null.
     */
    private HomeTabActivity mContext;

    public HomeBannerAdapter(HomeTabActivity mContext){
        this.mContext=mContext;
    }

    @Override
    public void onBindView(BannerViewHolder holder, UserBaseBean data, int position, int size) {
        // A null entry leaves the page views exactly as an earlier bind left them.
        if (data!=null){

            ImageBean image = data.getImage();
            if (image!=null){
                // The full image URL is preferred, and an empty one falls back to the thumbnail,
                // so a user with only a thumbnail still gets a head image. With no ImageBean at
                // all, the head view is not touched.
                String real = image.getImageUrl();
                if (StringUtils.isEmpty(real)){
                    real =image.getThumbnailUrl();
                }
                ImageLoader.getInstance().loadRoundImage(mContext, holder.home_banner_item_head_im, real, 10);
            }

            AreaBean area = data.getArea();
            // The flag view is hidden when the user has no area, so a reused page never shows
            // another user's country.
            if (area!=null){
                holder.home_item_address_im.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(mContext, holder.home_item_address_im, area.getCountryLogo());
            }else {
                holder.home_item_address_im.setVisibility(View.GONE);
            }

            holder.tv_banner_item_nick_1.setText(data.getNickName());
            // Only a gender value of 1 selects the first badge drawable; every other value,
            // unknown ones included, gets the second.
            if (data.getGender()==1){
                holder.home_item_age_im.setBackgroundResource(Drawable2.video_grid_im);
            }else {
                holder.home_item_age_im.setBackgroundResource(Drawable2.video_boy_im);
            }

            // Types 1 and 2 both show the call container with the same background, pulse animation
            // and ripple. They differ only in the icon and in the mode argument sent on click. Any
            // other type hides the container and starts no animation.
            if (data.getVvBtnType()==1){
                holder.rv_banner_item_voice.setBackgroundResource(Drawable2.nearby_photo_anim_bg);
                holder.iv_banner_item_photo_voice.setBackgroundResource(Drawable2.online_call_icon);
                holder.home_message_ll_two.setVisibility(View.VISIBLE);
                AnimationHelper.getInstance().startAnimation(holder.iv_banner_item_photo_voice);
                AnimationHelper.getInstance().startRipple(holder.rippleBackground, 1);
            }else if (data.getVvBtnType()==2){
                holder.rv_banner_item_voice.setBackgroundResource(Drawable2.nearby_photo_anim_bg);
                holder.iv_banner_item_photo_voice.setBackgroundResource(Drawable2.online_video_icon);
                holder.home_message_ll_two.setVisibility(View.VISIBLE);
                AnimationHelper.getInstance().startAnimation(holder.iv_banner_item_photo_voice);
                AnimationHelper.getInstance().startRipple(holder.rippleBackground, 1);
            }else {
                holder.home_message_ll_two.setVisibility(View.GONE);
            }

            holder.rv_banner_item_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read when the tap happens, not when the page was bound: type 1
                    // sends mode 2, type 2 sends mode 1, and any other value does nothing.
                    if (mContext!=null){
                        if (data.getVvBtnType()==1) {
                            mContext.videoChatLaunchApply(data, 2, 1);
                        }else if (data.getVvBtnType()==2){
                            mContext.videoChatLaunchApply(data, 1, 1);
                        }
                    }
                }
            });

            holder.home_banner_item_head_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The HomeClickUserInfo statistics event is logged before the user's space
                    // opens, once for each tap that navigates.
                    if (data!=null&&mContext!=null){
                        EventStatistics.getInstance().onEvent("HomeClickUserInfo");
                        mContext.jumpUserSpace(data, 0);
                    }
                }
            });

            holder.home_banner_video_im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext!=null&&data!=null){
                        mContext.jumpMessagePage(data);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero pages until the base class has been given a list.
        return mDatas!=null?mDatas.size():0;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        // View.inflate with a null root leaves the page root without parent layout params, so
        // match-parent params are set here to make each page fill the banner.
        View view = View.inflate(viewGroup.getContext(), LayoutIds.home_banner_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated page, so onBindView can set them without
     * searching the view tree.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
         ImageView iv_banner_item_photo_voice;
         ImageView home_banner_video_im;
         ImageView home_banner_item_head_im; //头像
         TextView  tv_banner_item_nick_1;
         TextView  home_banner_item_marker_tv;
         RelativeLayout rv_banner_item_voice;
         RippleBackground rippleBackground;  //圆圈扩散效果

         TextView  home_item_address_tv; //地址
         ImageView home_item_address_im; //国家
         ImageView home_item_age_im;

         RelativeLayout home_message_ll_two;
         BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_banner_item_photo_voice=itemView.findViewById(ViewIds.iv_banner_item_photo_voice);
            home_banner_item_head_im=itemView.findViewById(ViewIds.home_banner_item_head_im);
            tv_banner_item_nick_1=itemView.findViewById(ViewIds.tv_banner_item_nick_1);
            rv_banner_item_voice=itemView.findViewById(ViewIds.rv_banner_item_voice);
            home_banner_item_marker_tv=itemView.findViewById(ViewIds.home_banner_item_marker_tv);
            rippleBackground=itemView.findViewById(ViewIds.rb_banner_ripplr);

            home_item_address_im=itemView.findViewById(ViewIds.home_item_address_im);
            home_item_address_tv=itemView.findViewById(ViewIds.home_item_address_tv);
            home_item_age_im=itemView.findViewById(ViewIds.home_item_age_im);
            home_banner_video_im=itemView.findViewById(ViewIds.home_banner_video_im);

             home_message_ll_two=itemView.findViewById(ViewIds.home_message_ll_two);

        }
    }
}
