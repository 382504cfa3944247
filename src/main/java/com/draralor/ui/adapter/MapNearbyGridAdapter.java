/*
 * Shows nearby users in fixed-size cells, two per row, each with a rounded head image, the
 * nickname and the distance text. The constructor derives one cell size from the screen width and
 * a few dimension resources. onCreateViewHolder applies that size to every new cell, and
 * onBindViewHolder fills the cell from the NearbyUserBean at its position. A tap on a cell hands
 * that bean to the listener registered through setOnItemClickLintent.
 */
package com.draralor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.AppStatePrefs;
import com.base.util.text.StringUtils;
import com.draralor.DimenRes;
import com.draralor.ViewIds;
import com.draralor.LayoutIds;
import com.draralor.model.bean.ImageBean;
import com.draralor.model.bean.NearbyUserBean;
import com.draralor.model.bean.UserBaseBean;
import com.draralor.ui.HugBaseActivity;
import com.draralor.util.ImageLoader;
import com.draralor.util.prefs.AppPreferences;

import java.util.List;

public class MapNearbyGridAdapter extends RecyclerView.Adapter<MapNearbyGridAdapter.MyViewhorder> {
    private HugBaseActivity  activity;
    /**
     * Kept by reference, not copied, so changes the caller makes show up only after a notify call.
     * It must not be null, since getItemCount reads its size.
     */
    private List<NearbyUserBean> list;
    private OnItemClickLintent lintent;
    private float itemWidth;
    private float itemHeight;

    public MapNearbyGridAdapter(HugBaseActivity activity, List<NearbyUserBean> list){
        this.activity=activity;
        this.list=list;
        AppStatePrefs prefs = AppPreferences.getInstance();

        float textHeight = activity.getResources().getDimension(DimenRes.dp_15);
        float allLeft = activity.getResources().getDimension(DimenRes.dp_0);
        float middlDistance = activity.getResources().getDimension(DimenRes.dp_1);
        // Cell width is half the screen width after subtracting two gaps and two edge margins, and
        // the height adds room for one text line. On a 1080 px screen where dp_1 is 3 px, dp_0 is
        // 0 and dp_15 is 45 px, a cell is (1080 - 6 - 0) / 2 = 537 px wide and 582 px high.
        float allItemWidth=(prefs.getScreenWidth()-middlDistance*2f-allLeft*2f)/2f;
        itemWidth=Math.round(allItemWidth);
        itemHeight=Math.round(allItemWidth+textHeight);

        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return list.size();
    }


    public void setOnItemClickLintent(OnItemClickLintent lintent){
        this.lintent=lintent;
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewhorder myViewhorder, int position) {
        NearbyUserBean nearbyUserBean = list.get(position);
        if (nearbyUserBean!=null){
            // Cleared first so a recycled cell keeps no name or head image of its previous user.
            myViewhorder.tv_map_near_rv_name.setText("");
            myViewhorder.img_map_near_rv_head.setImageDrawable(null);
            UserBaseBean userBase = nearbyUserBean.getUserBase();
            if (userBase!=null){
                myViewhorder.tv_map_near_rv_name.setText(userBase.getNickName());
                ImageBean image = userBase.getImage();
                if (image!=null){
                    String imageUrl = image.getImageUrl();
                    // An empty URL leaves the head image cleared by the reset above.
                    if (!StringUtils.isEmpty(imageUrl)){
                        ImageLoader.getInstance().loadRoundImage(activity, myViewhorder.img_map_near_rv_head, imageUrl, 20);
                    }
                }
            }
           myViewhorder. tv_map_near_rv_address.setText(nearbyUserBean.getDistance());

            // The bean captured here is the one bound last, so the tap reports the user now shown;
            // a listener must be set before the first tap.
            myViewhorder.rl_rv_item_map_nearby.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lintent.onItemClick(nearbyUserBean);
                }
            });
        }

    }

    @NonNull
    @Override
    public MyViewhorder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = View.inflate(activity, LayoutIds.map_nearby_ada_item, null);
        MyViewhorder myViewhorder=new MyViewhorder(view);
        myViewhorder.img_map_near_rv_head=view.findViewById(ViewIds.img_map_near_rv_head);
        myViewhorder.tv_map_near_rv_name=view.findViewById(ViewIds.tv_map_near_rv_name);
        myViewhorder.tv_map_near_rv_address=view.findViewById(ViewIds.tv_map_near_rv_address);
        myViewhorder.rl_rv_item_map_nearby=view.findViewById(ViewIds.rl_rv_item_map_nearby);
        // The container's width and height are overwritten with the sizes computed in the
        // constructor, so every cell has the same size.
        myViewhorder.rl_rv_item_map_nearby.getLayoutParams().width=Math.round(itemWidth);
        myViewhorder.rl_rv_item_map_nearby.getLayoutParams().height=Math.round(itemHeight);
        return myViewhorder;
    }

    /**
     * Holds a cell's views; onCreateViewHolder fills them rather than this constructor.
     */
    public class MyViewhorder extends RecyclerView.ViewHolder {
        ImageView img_map_near_rv_head;
        TextView tv_map_near_rv_name;
        TextView tv_map_near_rv_address;
        RelativeLayout rl_rv_item_map_nearby;
        public MyViewhorder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickLintent {
        void onItemClick(NearbyUserBean bean);
    }
}
