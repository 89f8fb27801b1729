/*
 * Binds search result rows to a simple item with title, time and image, and turns a tap on a row
 * into an OnRecyClickListener call. The list passed to the constructor is kept by reference, so
 * the owner changes rows in place and only has to notify the adapter, and getItemCount reports
 * that list's current size.
 */
package app.ixrevan.com.ixrevan.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ixrevan.com.ixrevan.R;
import app.ixrevan.com.ixrevan.listener.OnRecyClickListener;
import app.ixrevan.com.ixrevan.main.SearchBean;

import com.jalmebex.lib.util.ImageLoadUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyiewHolder>{
    private List<SearchBean.DataBean> datas=new ArrayList<>();
    private Context context;
    private OnRecyClickListener listener;

    public SearchAdapter(Context context, List<SearchBean.DataBean> datas, OnRecyClickListener listener) {
        this.context = context;
        // Replaces the initial empty ArrayList with the caller's list; the adapter itself never
        // adds or removes rows.
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public MyiewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_frag_jingdian_recy_nor,parent,false);
        return new MyiewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyiewHolder holder, final int position) {
        holder.tvNorTitle.setText(datas.get(position).getTitles());
        holder.tvNorTime.setText(datas.get(position).getTimes());
        ImageLoadUtils.LoadImgNormal(context,datas.get(position).getImg(),holder.imgNor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               if (listener!=null){
                   String id;
                   // The row's type picks the id prefix, so type 1 with id 42 gives
                   // "animeService_cos_42"; the numeric id and the type are passed along as well.
                   // Any other type, or a null listener, makes the tap do nothing.
                   switch (datas.get(position).getType()){
                       case 0:
                           SearchBean.DataBean dataBean=datas.get(position);
                           id="animeService_slow_"+dataBean.getId();
                           listener.onClick(id, dataBean.getTitles(), dataBean.getContext(),dataBean.getId(),0);
                           break;
                       case 1:
                           SearchBean.DataBean dataBean1=datas.get(position);
                           id="animeService_cos_"+dataBean1.getId();
                           listener.onClick(id, dataBean1.getTitles(), dataBean1.getContext(),dataBean1.getId(),1);
                           break;
                       case 2:
                           SearchBean.DataBean dataBean2=datas.get(position);
                           id="animeService_infor_"+dataBean2.getId();
                           listener.onClick(id, dataBean2.getTitles(), dataBean2.getContext(),dataBean2.getId(),2);
                           break;
                        default:
                            break;
                   }
               }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyiewHolder extends RecyclerView.ViewHolder{
        public ImageView imgNor;
        public TextView tvNorTitle;
        public TextView tvNorTime;
        public MyiewHolder(View itemView) {
            super(itemView);
            // Scales the item view's sizes through AutoUtils before the child views are looked up.
            AutoUtils.autoSize(itemView);
            imgNor= (ImageView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_img);
            tvNorTitle= (TextView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_title);
            tvNorTime= (TextView) itemView.findViewById(R.id.item_frag_jingdian_recy_nor_time);
        }
    }
}
