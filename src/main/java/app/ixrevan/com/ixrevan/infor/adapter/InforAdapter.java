/*
 * Shows an information feed in a RecyclerView where the first row is a rotating banner built from
 * records 0 to 2 and each later row shows one further record. getItemCount reports datas.size()-2
 * rows, so 10 records give 8 rows: row 0 for the banner and rows 1 to 7 for records 3 to 9 through
 * the position+2 offset. The banner field is set by BannerViewHolder's constructor and read in
 * onBindViewHolder, so the banner holder must exist before row 0 is bound. Taps on either kind of
 * row pass the record's key, title, content, id and type code 2 to the OnRecyClickListener.
 */
package app.ixrevan.com.ixrevan.infor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.cos.imageloader.GlideImageLoader;
import app.ixrevan.com.ixrevan.infor.bean.InforBean;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;

import com.jalmebex.lib.util.ImageLoadUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class InforAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    //记录位置
    public static final int POS_BANNER=0;
    public static final int POS_LIST=1;
    /**
     * The constructor replaces this default with the caller's list without copying it, so rows
     * follow changes the owner makes before notifying.
     */
    private List<InforBean.DataBean> datas=new ArrayList<>();
    private Context context;
    private  OnRecyClickListener listener;
    private Banner banner;
    public InforAdapter(Context context, List<InforBean.DataBean> datas, OnRecyClickListener listener){
        this.context=context;
        this.datas=datas;
        this.listener=listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case POS_BANNER:
                View bannerView= LayoutInflater.from(context)
                        .inflate(R.layout.item_infor_banner,parent,false);
                holder=new BannerViewHolder(bannerView);
                break;
            case POS_LIST:
                View itemView=LayoutInflater.from(context)
                        .inflate(R.layout.item_infor,parent,false);
                holder=new InforListHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With no records nothing is bound, so a recycled holder keeps its old content.
        if (datas.size()>0 ){
            switch (getItemViewType(position)){
                case POS_BANNER:
                    // Records 0 to 2 go to the banner in order, which is why list rows start at
                    // record 3.
                    List<String> bannerImgs=new ArrayList<>();
                    List<String> bannerTitles=new ArrayList<>();
                    for (int i=0;i<3;i++){//最多三个轮播
                        bannerImgs.add(datas.get(i).getImage());
                        bannerTitles.add(datas.get(i).getTitle());
                    }
                    banner.setImages(bannerImgs);
                    banner.setBannerTitles(bannerTitles);
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            if (listener!=null){
                                InforBean.DataBean dataBean=datas.get(position);
                                // The key is a fixed prefix plus the record id, e.g. id 12 gives
                                // "animeService_infor_12".
                                String imgid="animeService_infor_"+dataBean.getId();
                                listener.onClick(imgid,dataBean.getTitle(),dataBean.getContent(),dataBean.getId(),2);
                            }
                        }
                    });
                    banner.start();

                    break;
                // Row position p shows record p+2, so row 1 shows record 3, skipping the three
                // banner records that share row 0.
                case POS_LIST:
                    ((InforListHolder) holder).textView.setText(datas.get(position+2).getTitle());
                    ImageLoadUtils.LoadImg(context,datas.get(position+2).getImage(),((InforListHolder) holder).imageView);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener!=null){
                                // The record is looked up again at tap time from the bound
                                // position, so it reflects the list's contents when the row is
                                // tapped.
                                InforBean.DataBean dataBean=datas.get(position+2);
                                String imgid="animeService_infor_"+dataBean.getId();
                                listener.onClick(imgid,dataBean.getTitle(),dataBean.getContent(),dataBean.getId(),2);
                            }
                        }
                    });
                    break;
            }
        }

    }



    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 0 is the banner; every other position is a list row.
        switch (position){
            case POS_BANNER:
                type=POS_BANNER;
                break;
            default:
                type=POS_LIST;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return Math.max(datas.size()-2, 0);//前三条合并为一个轮播
    }
    // 轮播模块
    class BannerViewHolder extends RecyclerView.ViewHolder{


        public BannerViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            // Writes the adapter's banner field, so binding uses the banner of the most recently
            // created banner holder.
            banner=(Banner)itemView.findViewById(R.id.banner_infor);
            banner.setBannerStyle(4);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.setDelayTime(2000);
            banner.setIndicatorGravity(6);

        }
    }
class InforListHolder extends RecyclerView.ViewHolder{
        public TextView textView;
        public ImageView imageView;
        public InforListHolder(View itemView) {
            super(itemView);
            // Scales the inflated row's dimensions before its child views are looked up.
            AutoUtils.autoSize(itemView);
            imageView=(ImageView)itemView.findViewById(R.id.img_infor_item);
            textView=(TextView)itemView.findViewById(R.id.tv_infor_item);
        }
    }
}
